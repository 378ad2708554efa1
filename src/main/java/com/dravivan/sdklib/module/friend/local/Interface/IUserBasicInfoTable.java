/*
 * Declares the local store contract for users' basic profile rows: the table name, the column
 * names and their cursor indexes, plus methods to insert, query, update and sync rows keyed by a
 * user's integer iid. Callers pass and receive UserEntity objects. Bulk sync methods take lists of
 * iids. The constants let an implementation build the table and read columns by position.
 */
package com.dravivan.sdklib.module.friend.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

/**
 * The seven column indexes run from 0 to 6, which matches COLUMN_COUNT. PINYIN sits at index 4 and
 * HEAD_FILE_ID at index 5, which is not the order the names are declared in, so read cursor
 * columns by these constants rather than by declaration order.
 */
public interface IUserBasicInfoTable extends IBaseTable {

	/**
	 * Key column shared with IUserExtraInfoTable, which declares the same "IID" name, so rows in
	 * both tables can be matched per user.
	 */
	public static final String IID = "IID";
	/** 备注名 */
	public static final String USER_NICK = "USER_NICK";
	/** 手机号 */
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	/** 是否有头像 0 没有，1 有 */
	public static final String HAS_HEAD = "HAS_HEAD";
	/** 昵称首字母  */
	public static final String PINYIN = "PINYIN";
	/** 头像图片fileid */
	public static final String HEAD_FILE_ID = "HEAD_FILE_ID";
	/** 是否关注  0：未关注， 1：已关注*/
	public static final String IS_ATTENTION = "IS_ATTENTION";
	public static final String TABLE_NAME = "UserBasicInfoTable";
	public static final int COLUMN_COUNT = 7;
	public static final int IID_INDEX = 0;
	public static final int USER_NICK_INDEX = 1;
	public static final int PHONE_NUMBER_INDEX=2;
	public static final int HAS_HEAD_INDEX = 3;
	public static final int HEAD_FILE_ID_INDEX = 5;
	public static final int PINYIN_INDEX = 4;
	public static final int IS_ATTENTION_INDEX = 6;

	/**
	 * Overloaded by insertUser(int), which takes only an iid, and by insertOrUpdateOne for the
	 * case where the row may already exist.
	 */
	void insertOne(UserEntity user);

	boolean isUserExist(int iid);

	/**
	 * Returns a new entity for an iid; the queryOne(UserEntity) overload instead fills in the
	 * entity it is given.
	 */
	UserEntity queryOne(int iid);
	
	String queryPhoneNumber(int iid);

	void updateUserBasicInfo(UserEntity user);

	/**
	 * Marked deprecated; syncIIds and partSync are the list-based paths for changing which iids
	 * are stored.
	 */
	@Deprecated
	void deleteUser(int iid);

	/**
	 * 同步关系
	 * */
	void syncIIds(List<Integer> iids, boolean createExtraInfo);

	/**
	 * 更新头像标识
	 * */
	void updateHeadFlag(int iid, int hasHead);

	/**
	 *插入用户
	 * */
	void insertUser(int iid);

	/**
	 * 根据条件查询联系人
	 * */
	void queryUsersByCondition(List<UserEntity> users, String condition);

	/**
	 * 更新用户基本信息列表
	 * */
	void updateUserBasicInfo(List<UserEntity> userList);

	/**
	 * 根据条件查询单一结果
	 * */
	void queryOne(UserEntity userEntity);

	/**
	 * 插入或者更新一条记录
	 * */
	void insertOrUpdateOne(UserEntity user);

	/**
	 * 更新用户备注名
	 * */
	void updateUserNick(int iid, String nick);

	/**
	 * 查询全部
	 * */
	List<UserEntity> queryAllUserBasicInfo();

	/**
	 * 根据iid列表查询
	 * */
	List<UserEntity> queryAll(List<Integer> iids);

	/**
	 * 查询用户昵称（备注）
	 * */
	String queryUserNick(int iid);

	/**
	 * Takes a boxed Integer iid, unlike queryUserNick(int), together with an extra condition
	 * string for the lookup.
	 */
	String queryUserNickByCondition(Integer iid, String condition);

	/**
	 * 更新是否是关注状态
	 * */
	void updateIsAttention(int iid, int isAttention);

	/**
	 * 部分同步关系
	 * */
	void partSync(List<Integer> newIids, List<Integer> oldIids);
	
	
}
