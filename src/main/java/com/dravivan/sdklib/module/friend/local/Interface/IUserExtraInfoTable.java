/*
 * Declares the local store contract for users' extended profile rows: sex, birthday, signature,
 * hobby, background id, counts, roles and a flag for whether the extra info was fetched. Rows are
 * keyed by the same "IID" column as the basic info table. Methods update single fields, update or
 * upsert whole entities, and sync the stored set against iids returned by the server.
 */
package com.dravivan.sdklib.module.friend.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

public interface IUserExtraInfoTable extends IBaseTable{

	/** 性别 */
	public static final String SEX = "SEX";
	/**生日*/
	public static final String BIRTHDAY = "BIRTHDAY";
	/**个性签名*/
	public static final String USER_SIGN = "USER_SIGN";
	/**
	 * Has a column name and index 4 but no update method of its own in this interface.
	 */
	public static final String DISPLAY_ID = "DISPLAY_ID";
	/**额外信息是否获取成功*/
	public static final String LOCAL_EXTRA_INFO_FLAG = "LOCAL_EXTRA_INFO_FLAG";
	/**爱好*/
	public static final String HOBBY = "HOBBY";
	/**用户所在地区*/
	public static final String USER_LOCAL = "USER_LOCAL";
	/**背景id*/
	public static final String BGID = "BGID";
	/**粉丝数*/
	public static final String FANS_COUNT = "FANS_COUNT";
	/**关注数*/
	public static final String ATTENTION_COUNT = "ATTENTION_COUNT";
	/**加入俱乐部数*/
	public static final String JOIN_CLUB_COUNT = "JOIN_CLUB_COUNT";
	/**用户所有角色*/
	public static final String USER_ALL_ROLE = "USER_ALL_ROLE";
	/**用户默认加入团队后的角色*/
	public static final String USER_DEFAULT_ROLE = "USER_DEFAULT_ROLE";
	/**
	 * Unlike the basic table there is no COLUMN_COUNT constant here; the indexes below run from 0
	 * to 13, which makes fourteen columns.
	 */
	public static final String TABLE_NAME = "UserExtraInfoTable";
	public static final String IID = "IID";
	public static final int IID_INDEX = 0;
	public static final int SEX_INDEX = 1;
	public static final int BIRTHDAY_INDEX = 2;
	public static final int USER_SIGN_INDEX = 3;
	public static final int DISPLAY_ID_INDEX = 4;
	public static final int LOCAL_EXTRA_INFO_FLAG_INDEX = 5;
	public static final int HOBBY_INDEX = 6;
	public static final int BGID_INDEX = 7;
	public static final int FANS_COUNT_INDEX = 8;
	public static final int ATTENTION_COUNT_INDEX = 9;
	public static final int JOIN_CLUB_COUNT_INDEX = 10;
	/**用户所有角色*/
	public static final int USER_ALL_ROLE_INDEX = 11;
	/**默认加入团队的角色*/
	public static final int USER_DEFAULT_ROLE_INDEX = 12;
	/**
	 * Index for USER_LOCAL, which is declared under a differently spelled constant name.
	 */
	public static final int USERLOCAL_INDEX = 13;

	void updateUserExtraInfo(UserEntity uE);

	boolean isUserExist(int iid);

	/**
	 * 用来同步相关用户的额外信息
	 * @param oriIids 服务器返回的好友关系iids
	 * */
	void syncIIds(List<Integer> oriIids, boolean isFullSync);

	/**
	 * List overload of updateUserExtraInfo(UserEntity), for a batch of entities.
	 */
	void updateUserExtraInfo(List<UserEntity> extraList);

	void insertOrUpdateOne(UserEntity finalEntity);

	List<UserEntity> queryAllUserDetail();

	UserEntity queryUserDetail(int iid);

	/**
	 * Takes a boxed Integer, so callers may pass null for sex.
	 */
	void updateSex(int iid, Integer sex);

	/**
	 * Sets the LOCAL_EXTRA_INFO_FLAG column, which records whether the extra info was fetched
	 * successfully.
	 */
	void updateExtraInfoFlag(int iid, int flag);

	void updateBirthday(int iid, String birth);

	void updateSignature(int iid, String sign);
}
