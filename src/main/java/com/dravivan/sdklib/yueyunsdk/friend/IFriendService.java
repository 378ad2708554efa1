package com.dravivan.sdklib.yueyunsdk.friend;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.List;

/**
 * Friend and user service. The req* methods are void and report through their callback; the query*
 * and get* methods read local data.
 */
public interface IFriendService extends IBaseService {

    /**
     * Presence check by user ID.
     */
    public boolean isUserOnline(int userId);

    /**
     * 搜索用户/老师
     * @param searchCondition
     * 可以是userId
     * 可以是手机号码
     * 可以是昵称
     * 三种类型的搜索，后续根据 searchCondition 自行进行判别
     * @param iNotifyCallBack
     */
    public void reqSearchFriend(String searchCondition, INotifyCallBack
            iNotifyCallBack);

    /**
     * 添加好友,包括申请添加和通过
     * @param friendId
     * @param verMsg
     * @param iNotifyCallBack
     */
    public void reqAddFriend(int friendId, String verMsg, INotifyCallBack iNotifyCallBack);

    /**
     * 同意添加好友
     * @param friendId
     * @param iNotifyCallBack
     */
    public void reqAddFriendPass(int friendId,INotifyCallBack iNotifyCallBack);


    /**
     * 申请添加好友的回复
     * @param friendId
     * @param agree
     * @param IReason
     * @param iNotifyCallBack
     */
    public void reqReplyFriendInvite(boolean agree, int friendId, String IReason, String sethnick, INotifyCallBack
                                     iNotifyCallBack);

    /**
     * 删除好友
     * @param friendId
     * @param iNotifyCallBack
     */
    public void reqDelFriend(int friendId, INotifyCallBack iNotifyCallBack);


    /**
     * 是否是好友，内部查询数据库
     * @param userId
     * @return
     */
    public boolean isFriend(int userId);

    /**
     * 查询好友信息
     * @param userId
     * @return
     */
    public UserEntity queryFriend(int userId);

    /**
     * 是否是用户，内部查询数据库
     * @param userId
     * @return
     */
    public boolean isUserExist(int userId);

    /**
     * 查询用户信息，先从数据库读取，如果没有向服务器发起请求
     * @param friendId
     * @return
     */
    @Deprecated
    public UserEntity queryUserInfo(int friendId);


    /**
     * 查询用户信息，先从数据库读取，如果没有向服务器发起请求(自动完成请求，流程内部控制，暂时作为老接口，后续告知)
     * @param friendId
     * @return
     */
    public UserEntity getUserInfo(int friendId, INotifyCallBack iNotifyCallBack);


    /**
     *  单个用户查询详细信息(方法声明的iNotifyCallBack本质上不会进行回调，建议可以采用eventbus的方式接受数据)
     * @param friendId
     * @param iNotifyCallBack
     * @return
     */
    public UserEntity queryUserDetailAutoReq(int friendId, INotifyCallBack iNotifyCallBack);

    /**
     * 批量查询用户信息,方法声明的iNotifyCallBack会在每个接口调用完成后进行回调
     * @param userIds
     * @param iNotifyCallBack
     */
    public void getUserInfoBatch(List<Integer> userIds, INotifyCallBack<UIData> iNotifyCallBack);


    /**
     * 查询用户的基本信息
     * @param userId 用户ID
     * @return
     */
    public UserEntity queryUserBasicInfoDB(int userId);


    /**
     * Lists every user whose basic info is stored locally, not just friends.
     */
    public List<UserEntity> queryAllUserBasicFromDB();


    /**
     * Lists only friends from the local database.
     */
    public List<UserEntity> queryAllFriendsFromDb();

    /**
     * Returns void, so matches by nickname come back only through the supplied list.
     */
    public void queryUsersByConditionDB(List<UserEntity> userEntities, String nickName);

    /**
     * Takes a boxed Integer, so the caller may pass null. defaultResult is the fallback when no
     * nickname is found.
     */
    public String queryUserNickByConditionDB(Integer userId, String defaultResult);

    /**
     * 获取用户昵称，如果没有直接返回null,同时请求服务器
     * @param userId
     * @param iNotifyCallBack
     * @return
     */
    public String getUserNick(int userId, INotifyCallBack iNotifyCallBack);


    /**
     * Overload without a callback. The two-argument form above is documented to return null and
     * ask the server when no nickname is known.
     */
    public String getUserNick(int userId);


    /**
     * The DB suffix marks a local database lookup.
     */
    public String getUserNickDB(int userId);


    /**
     * 查询好友申请列表，如果不更新忧患reqFriendPost()
     */
    public void queryInvites(List<FriendInvite> invites);


    /**
     * Returns the invite with the largest notify timestamp.
     */
    public FriendInvite queryNotifyTimestampMAX();


    /**
     * Fills the supplied list with invite notify entries, as queryInvites does with FriendInvite.
     */
    public void queryInvitesNotify(List<INotifyEntry> invites);

    /**
     * 通知页面显示红点用,如果查询到选择0，那么不显示
     * @return
     */
    public int queryInviteCount();


    /**
     * 批量获取用户信息
     * @param userIds
     */
    public void queryUsers(List<UserEntity> userIds);

    /**
     * 刷新好友列表
     */
    public void reqFriendPost(long friTimeMax);

    /**
     * 内部数据库更新好友申请已读
     * @param inviteId
     */
    public void updateInviteReadStatus(int inviteId);


    /**
     * Builds the JSON text for an invite. pareserInviteUserJson below reads that text back into a
     * FriendInvite, so the two formats must stay in step.
     */
    public String getInviteUserJson(int opt, int friendId);


    /**
     * Name kept as spelled. This is the inverse of getInviteUserJson.
     */
    public FriendInvite pareserInviteUserJson(String json);


    /**
     * Writes a new nickname for the user.
     */
    public void updateUserNick(int userId, String nickName);


    /**
     * 查询用户的基本信息
     * @param UserId
     */
    public void reqUserBasicInfo(int UserId, INotifyCallBack iNotifyCallBack);


    /**
     * 查询注册用户的扩展信息
     * @param UserId
     * @param iNotifyCallBack
     */
    public void reqUserExtraInfo(int UserId, INotifyCallBack iNotifyCallBack);



    /**
     * 查询用户的基本信息
     * @param userIds
     */
    public void reqUserBasicInfoBatch(List<Integer> userIds, INotifyCallBack iNotifyCallBack);


    /**
     *  查询未已读和未同意
     * @param userId
     * @return
     */
    public boolean haveUnAgree(int userId);


    /**
     * 修改用户基本信息
     * @param oldPassword  旧密码
     * @param newPassword 密码信息 如果不修给username, sex, province, city, telphone, email, province, city, description
     *                 修改为NULL
     */
    public void reqModifyPassword(String oldPassword, String newPassword, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户基本信息
     * @param cellPhone  手机号
     * @param code 验证码
     */
    public void reqBindCellPhone(String cellPhone, String code, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户昵称
     * @param nickname  昵称
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyNick(String nickname, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户一起生日
     * @param birthday  生日
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyBirthday(String birthday, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户个性签名
     * @param signature  个性签名
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifySignature(String signature, INotifyCallBack iNotifyCallBack);

    /**
     * 修改用户背景
     * @param bgId  背景
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyBg(String bgId, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户头像地址
     * @param headFileName  头像地址
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyHeadPortrait(String headFileName, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户地址
     * @param location  地址
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyLocal(String location, INotifyCallBack iNotifyCallBack);

    /**
     * 修改用户爱好
     * @param hobby  爱好
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModufyHobby(String hobby, INotifyCallBack iNotifyCallBack);



    /**
     * 修改用户信息
     * @param userId  用户Id
     * @param sexFlag  性别(2字节保留格式)
     * @param signature(保留格式)
     * @param birthday    生日(保留格式)
     * @param iNotifyCallBack
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifyOtherInfo(int userId, int sexFlag, String signature, String birthday, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户性别
     * @param sex 性别标识
     * @param iNotifyCallBack
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqModifySex(boolean sex, INotifyCallBack iNotifyCallBack);


    /**
     * 获取验证码
     * @param phone 手机号
     * @param iNotifyCallBack
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqGetValidateCode(String phone, INotifyCallBack iNotifyCallBack);


    /**
     * 修改用户头像地址
     * @param headImgUrl  头像地址
     *
     * 结果回调的直属事件和优先级不等
     *   CMD_USER_MODIFY_OTHER
     */
    public void reqUpdateHeadImg(String headImgUrl, INotifyCallBack iNotifyCallBack);



    /**
     * Sets or changes the remark name shown for targetId.
     */
    public void reqAddOrgChangeFriendRemarks(int targetId, String newRemarks, INotifyCallBack iNotifyCallBack);



    /**
     * 关注该用户,不区分fans,teacher或user
     * @param userId
     * @param iNotifyCallBack
     */
    public void reqAttentionUser(int userId, int type, INotifyCallBack iNotifyCallBack);


    /**
     * 查询是否关注该用户
     * @param userId
     * @param iNotifyCallBack
     */
    public void reqIsAttentionUser(int userId, INotifyCallBack iNotifyCallBack);



    /**
     * 粉丝列表
     * @param pageIndex
     * @param iNotifyCallBack
     */
    public void reqFansList(int pageIndex, INotifyCallBack iNotifyCallBack);


    /**
     * 关注列表
     * @param pageIndex
     * @param iNotifyCallBack
     */
    public void reqAttentionList(int pageIndex, INotifyCallBack iNotifyCallBack);

}
