/*
 * Turns friend replies and server pushes into local table writes and UI notices. Reply handlers
 * put their work in an RspHandle passed to commonHandle; the value onSuccess returns is the data
 * the handler comments describe. Push handlers parse, write and notify directly. Handlers tied to
 * a sent request read its echo with getParam(msgId). Some handlers clear their in-flight marks in
 * FriendServiceShare before commonHandle, so that happens whatever the reply holds. User rows go
 * through saveUsers, which writes the basic table and then re-reads the stored rows for the
 * notices.
 */
package com.dravivan.sdklib.module.friend.service;

import android.util.Pair;

import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.friend.local.Interface.IUserBasicInfoTable;
import com.dravivan.sdklib.module.friend.remote.BaseQueryParser;
import com.dravivan.sdklib.module.friend.remote.ExtraQueryParser;
import com.dravivan.sdklib.module.friend.remote.FriendInviteParser;
import com.dravivan.sdklib.module.property.local.ProPertyTableManager;
import com.dravivan.sdklib.module.qlcontent.remote.QLContentParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles friend replies and pushes for FriendProcess. Replies to a request sent to a user
 * (tiid = user) carry that user in fiid, so handlers take the user id from fiid. User lists use
 * the fans-list layout {a:[{b:uid,c:nick,d:isAttention,e:role}]}.
 */
final class FriendServiceProcess extends BaseServiceProcess implements IFriendServiceProcess, FriendDefine {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FriendServiceProcess instance;

    /** For replies whose body is not read and that change nothing locally. */
    private final RspHandle noData = new RspHandle() {
        @Override
        public Object onSuccess() {
            return null;
        }
    };

    private FriendServiceProcess() {
    }

    /**
     * The first check runs without the lock and the second runs under it, so only early callers
     * synchronize and only one instance is ever built.
     */
    public static FriendServiceProcess getInstance() {
        if (instance == null) {
            synchronized (FriendServiceProcess.class) {
                if (instance == null) {
                    instance = new FriendServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public FriendServiceShare getServiceShare() {
        // The share is a singleton, so the in-flight and online sets touched here are the same
        // ones every other user of FriendServiceShare sees.
        return FriendServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return MID_FRIEND;
    }

    /**
     * Runs first after login (sort 1): loads the friend list.
     */
    @Override
    protected void syncModuleData() {
        // handleFullSync sends this same request again later.
        FriendService.getFriendService().reqFriendPost(0);
    }

    @Override
    public void onStatusChanged() {
    }

    /**
     * Stores users' basic info and tells the user cache and the screens, with the stored rows,
     * then each user's name (NOTIFY_ID_UPDATE_NICK).
     * List replies carry no head or phone, so for them only the nick of a stored row changes.
     */
    private void saveUsers(List<UserEntity> users, boolean whole) {
        // A null or empty list returns before any write, so no empty change notice is ever sent.
        if (users == null || users.isEmpty()) {
            return;
        }
        IUserBasicInfoTable table = FriendTableManager.getUserBasicInfoTable();
        List<Integer> ids = new ArrayList<>();
        for (UserEntity user : users) {
            // With whole set, every column is replaced, including head, phone and attention;
            // single-user replies and pushes carry those fields.
            if (whole) {
                table.insertOrUpdateOne(user);
            } else {
                // List entries have no head or phone. insertUser makes sure a row exists and
                // leaves an existing one untouched, so the nick update that follows has a row to
                // change and the other columns are kept.
                table.insertUser(user.getUserId());
                table.updateUserNick(user.getUserId(), user.getUserName());
            }
            // Ids keep the input order, and a duplicate id in the input is queried twice and shows
            // up twice in the notice.
            ids.add(user.getUserId());
        }
        UserChangedNotify changed = new UserChangedNotify();
        // The stored rows are re-read instead of reusing the parsed ones, so with whole false the
        // notice still carries the kept head and phone. An id whose write failed and has no row is
        // dropped by queryAll.
        changed.setUserBasicInfos(table.queryAll(ids));
        notifyUI(NOTIFY_ID_USER_CHANGE_NOTIFY, changed);
        // One nick notice per stored row follows the batch notice; for example, three saved users
        // give one change notice and then three nick notices.
        for (UserEntity user : changed.getUserBasicInfos()) {
            notifyUIObj(NOTIFY_ID_UPDATE_NICK, user);
        }
    }

    private static UserEntity self() {
        return AuthManager.getService().getSelfInfo();
    }

    @Override
    public void handleSearchFriend(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Search results are only handed back; nothing is stored locally.
                return QLContentParser.parseFansUserList(rsp.getParam());
            }
        });
    }

    @Override
    public void handleAddFriend(RspParam rsp) {
        commonHandle(rsp, noData);
    }

    /**
     * Push {n:inviter nick}, fiid = inviter. Stored as a new unread invite.
     */
    @Override
    public void handleFriendInvite(RspParam rsp) {
        // A push that parses to null is dropped without storing or notifying anything.
        FriendInvite invite = FriendInviteParser.parseInvite(rsp);
        if (invite != null) {
            // The timestamp is the local receive time as a string, not a time taken from the push.
            invite.setTimeStamp(DateUtil.currentTime() + "");
            FriendTableManager.getFriendInviteTable().insertInvite(invite);
            notifyUI(NOTIFY_ID_FRIEND_INVITE_NOTIFY, invite);
        }
    }

    /**
     * Only acceptances are sent, so success makes the inviter a friend. Data: Integer user id.
     */
    @Override
    public void handleReplyInvite(final RspParam rsp) {
        // Cleared before commonHandle runs, so the inviter's id can be requested again whatever
        // the reply holds.
        getServiceShare().removeReplyInviteReq(rsp.getFiid());
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored invite from this user gets status 1 before the friendship is added.
                FriendTableManager.getFriendInviteTable().updateStatus(rsp.getFiid(), 1);
                return addFriend(rsp.getFiid());
            }
        });
    }

    private Integer addFriend(int userId) {
        // The basic row is created first (insert or ignore), so the new friend has a user row
        // before any info is fetched, and an existing row keeps its data.
        FriendTableManager.getUserBasicInfoTable().insertUser(userId);
        FriendTableManager.getFriendTable().insertFriend(userId);
        // The notice carries only the user id; listeners read the rest from the tables.
        notifyUI(NOTIFY_ID_FRIEND_CHANGE_NOTIFY, userId);
        return userId;
    }

    private Integer delFriend(int userId) {
        // Only the friend row goes; the user's basic row stays, so the name can still be shown.
        FriendTableManager.getFriendTable().deleteFriend(userId);
        notifyUI(NOTIFY_ID_FRIEND_CHANGE_NOTIFY, userId);
        return userId;
    }

    @Override
    public void handleDelFriend(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return delFriend(rsp.getFiid());
            }
        });
    }

    /**
     * Push {a:1 added|2 removed}, fiid = the friend.
     */
    @Override
    public void handleFriendIncrementPush(RspParam rsp) {
        // Any value other than 2 counts as an add, including a missing key or unreadable JSON, for
        // which readInt gives 0.
        if (readInt(rsp.getParam(), "a") == 2) {
            delFriend(rsp.getFiid());
        } else {
            addFriend(rsp.getFiid());
        }
    }

    /**
     * Push {a:uid, b:1 online|0 offline}.
     */
    @Override
    public void handleFriendOnlineStatusPush(String param) {
        // Online ids are kept as decimal strings; a missing a gives "0".
        String userId = String.valueOf(readInt(param, "a"));
        // Only b == 1 means online; any other value, including a missing b, removes the id.
        if (readInt(param, "b") == 1) {
            getServiceShare().getOnlines().add(userId);
        } else {
            getServiceShare().getOnlines().remove(userId);
        }
        notifyUI(NOTIFY_ID_FRIEND_ONLINE_STATUS, userId);
    }

    /**
     * optInt gives 0 for a missing or non-numeric key and a parse failure also gives 0, so callers
     * cannot tell an absent value from 0.
     */
    private static int readInt(String json, String key) {
        try {
            return new JSONObject(json).optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Data: UserEntity, also stored and announced as a user change.
     */
    @Override
    public void handleGetUserBasicInfo(final RspParam rsp) {
        // The in-flight mark is cleared before commonHandle, so a later request for this user is
        // allowed whatever this reply holds.
        getServiceShare().removeUserBasicReq(rsp.getFiid());
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // If this parses to null, nothing is stored and the data is null.
                UserEntity user = BaseQueryParser.parseUserBasicInfo(rsp);
                if (user != null) {
                    saveUsers(Collections.singletonList(user), true);
                }
                return user;
            }
        });
    }

    @Override
    public void handleGetUserExtraInfo(final RspParam rsp) {
        getServiceShare().removeUserExtraReq(rsp.getFiid());
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The extra-info mark was cleared above; a null parse stores nothing and returns
                // null.
                UserEntity user = ExtraQueryParser.parseExtraInfo(rsp);
                if (user != null) {
                    // The extra row is read through a join on the basic row, so that must exist.
                    FriendTableManager.getUserBasicInfoTable().insertUser(user.getUserId());
                    FriendTableManager.getUserExtraInfoTable().insertOrUpdateOne(user);
                    // This notice carries only the extra info, not a basic row.
                    UserChangedNotify changed = new UserChangedNotify();
                    changed.setUserExtraInfo(user);
                    notifyUI(NOTIFY_ID_USER_CHANGE_NOTIFY, changed);
                    if (user.getUserId() == self().getUserId()) {
                        // The reply has no name, so the self info, which has, is kept current and
                        // answered instead.
                        user = copyExtra(user, self());
                    }
                }
                // For the self user the data is the self info with the extra fields copied in,
                // while the notice above still carries the parsed entity.
                return user;
            }
        });
    }

    /**
     * Copies the ten extra fields onto to and returns to; basic fields of to, such as the name,
     * stay as they were.
     */
    private static UserEntity copyExtra(UserEntity from, UserEntity to) {
        to.setSexFlag(from.getSexFlag());
        to.setBirthday(from.getBirthday());
        to.setSignature(from.getSignature());
        to.setHobby(from.getHobby());
        to.setBgId(from.getBgId());
        to.setFansCount(from.getFansCount());
        to.setAttentionNum(from.getAttentionNum());
        to.setJoinClubNum(from.getJoinClubNum());
        to.setUserAllRole(from.getUserAllRole());
        to.setUserDefaultRole(from.getUserDefaultRole());
        return to;
    }

    /**
     * The sent fields go into the self info and its extra row. Data: the self info.
     */
    @Override
    public void handleModifyExtra(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The echo stored for this message id is the entity the request sent.
                UserEntity sent = (UserEntity) getParam(rsp.getMsgId());
                UserEntity self = self();
                // Only these six fields are copied; the counts and roles in the self info stay as
                // they were.
                self.setSexFlag(sent.getSexFlag());
                self.setBirthday(sent.getBirthday());
                self.setSignature(sent.getSignature());
                self.setHobby(sent.getHobby());
                self.setBgId(sent.getBgId());
                self.setLocalInfor(sent.getLocalInfor());
                // The extra row is read through a join on the basic row, so the basic row is made
                // sure to exist first.
                FriendTableManager.getUserBasicInfoTable().insertUser(self.getUserId());
                FriendTableManager.getUserExtraInfoTable().insertOrUpdateOne(self);
                notifyUIObj(FUNC_ID_MODIFY_EXTRA, self);
                return self;
            }
        });
    }

    @Override
    public void handleModifyPwd(RspParam rsp) {
        commonHandle(rsp, noData);
    }

    @Override
    public void handleBindPhone(RspParam rsp) {
        commonHandle(rsp, noData);
    }

    /**
     * Data: the new nick.
     */
    @Override
    public void handleModifyNick(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The nick sent with the request, taken from its echo.
                String nick = (String) getParam(rsp.getMsgId());
                self().setUserName(nick);
                // Makes sure the basic row exists so that the nick update that follows has a row
                // to change.
                FriendTableManager.getUserBasicInfoTable().insertUser(self().getUserId());
                FriendService.getFriendService().updateUserNick(self().getUserId(), nick);
                notifyUIObj(FUNC_ID_MODIFY_NICKNAME, nick);
                return nick;
            }
        });
    }

    @Override
    public void handleGetCode(RspParam rsp) {
        commonHandle(rsp, noData);
    }

    /**
     * Reply to a batch request, or a push of changed users. Data: List<UserEntity>.
     */
    @Override
    public void handleUserBasicInfoBatchAndPush(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A null parse passes through saveUsers harmlessly and becomes null data.
                List<UserEntity> users = QLContentParser.parseFansUserList(rsp.getParam());
                // whole is false because the list layout has no head or phone, which must not be
                // blanked.
                saveUsers(users, false);
                // The data is the parsed list, not the re-read stored rows.
                return users;
            }
        });
    }

    /**
     * The reply is the whole friend list, which replaces the stored one.
     */
    @Override
    public void handleFriendPost(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A null parse leaves the stored friend list untouched.
                List<UserEntity> friends = QLContentParser.parseFansUserList(rsp.getParam());
                if (friends != null) {
                    // The table is cleared before the reply's ids are inserted, so ids missing
                    // from the reply drop out, and an empty list leaves no friends.
                    FriendTableManager.getFriendTable().deleteAll();
                    for (UserEntity friend : friends) {
                        FriendTableManager.getFriendTable().insertFriend(friend.getUserId());
                    }
                    // Friends' names are saved after the friend rows, with head and phone kept.
                    saveUsers(friends, false);
                    // Sent without a user id, since the whole list may have changed.
                    notifyUI(NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
                }
                return friends;
            }
        });
    }

    @Override
    public void handleFullSync(RspParam rsp) {
        // Nothing in the push is read; it only asks for the full friend list again.
        FriendService.getFriendService().reqFriendPost(0);
    }

    @Override
    public void handleAddFriendPass(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return addFriend(rsp.getFiid());
            }
        });
    }

    @Override
    public void handleUploadNewHeadPost(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                UserEntity self = self();
                // The self info and the stored row both get head flag 1, so readers of either see
                // the new head.
                self.setHeadFlag(1);
                FriendTableManager.getUserBasicInfoTable().updateHeadFlag(self.getUserId(), 1);
                // Two notices go out: one answers the upload, the other tells head listeners which
                // user changed.
                notifyUI(FUNC_ID_UPLOAD_HEAD_POST, self.getUserId());
                notifyUI(NOTIFY_ID_UPDATE_HEAD, self.getUserId());
                return null;
            }
        });
    }

    /**
     * The remark becomes the user's nick. Data: the remark.
     */
    @Override
    public void handleAddFriendRemark(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The remark sent with the request, taken from its echo.
                String remark = (String) getParam(rsp.getMsgId());
                FriendService.getFriendService().updateUserNick(rsp.getFiid(), remark);
                // The stored row is re-read for the notice; it is null when this user has no basic
                // row.
                notifyUIObj(NOTIFY_ID_UPDATE_NICK, FriendTableManager.getUserBasicInfoTable().queryOne(rsp.getFiid()));
                return remark;
            }
        });
    }

    /**
     * Push with the basic-info layout {n,h,p,q}, fiid = the user.
     */
    @Override
    public void handleFriendInfoChanged(RspParam rsp) {
        // Uses the same parser and full-row write as handleGetUserBasicInfo, but no in-flight mark
        // is cleared because this is a push.
        UserEntity user = BaseQueryParser.parseUserBasicInfo(rsp);
        if (user != null) {
            saveUsers(Collections.singletonList(user), true);
        }
    }

    @Override
    public void handleModifyOtherInfo(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                UserEntity sent = (UserEntity) getParam(rsp.getMsgId());
                // Only sex, birthday and signature are written, one statement each; no notice is
                // sent and the self info is not changed.
                FriendTableManager.getUserExtraInfoTable().updateSex(sent.getUserId(), sent.getSexFlag());
                FriendTableManager.getUserExtraInfoTable().updateBirthday(sent.getUserId(), sent.getBirthday());
                FriendTableManager.getUserExtraInfoTable().updateSignature(sent.getUserId(), sent.getSignature());
                return sent;
            }
        });
    }

    /**
     * Data: echo Pair(user id, action), action 1 follow, 2 unfollow.
     */
    @Override
    public void handleAttentionUser(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Pair<Integer, Integer> sent = (Pair<Integer, Integer>) getParam(rsp.getMsgId());
                // USER_ATTENTION stores 1, and any other action stores 0.
                FriendTableManager.getUserBasicInfoTable().updateIsAttention(sent.first,
                        sent.second == FriendConstant.USER_ATTENTION ? 1 : 0);
                notifyUIObj(NOTIFY_ID_CMD_USER_FOLLOW_OTHER, sent);
                return sent;
            }
        });
    }

    /**
     * Data: Pair(page, users).
     */
    @Override
    public void handleAttentionList(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The page sent with the request is paired with the parsed list, so the caller can
                // tell which page arrived.
                int page = (int) getParam(rsp.getMsgId());
                return new Pair<>(page, QLContentParser.parseAttentionUserList(rsp.getParam()));
            }
        });
    }

    @Override
    public void handleFansList(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                int page = (int) getParam(rsp.getMsgId());
                // Same as handleAttentionList, but the reply is read with the fans-list parser.
                return new Pair<>(page, QLContentParser.parseFansUserList(rsp.getParam()));
            }
        });
    }

    /**
     * Push {a:1 followed|other unfollowed}, fiid = the follower. Stored as an unread notify row
     * of the follow type, which the notify page shows.
     */
    @Override
    public void handleBeAttentionPush(RspParam rsp) {
        // A push that parses to null is dropped without storing or notifying.
        NotifyMessageEntity entity = QLContentParser.parseBeAttentionPush(rsp.getParam());
        if (entity != null) {
            // The follower comes from fiid, and the timestamp below is the local receive time.
            entity.setUserID(rsp.getFiid());
            entity.setNotifyType(NotifyMessageEntity.NOTIFY_TYPE_ATTENTION);
            entity.setTimestamp(DateUtil.currentTime() + "");
            entity.setNotifyState(NotifyMessageEntity.NOTIFY_TYPE_UNREAD);
            ProPertyTableManager.getNotifyMessageTable().insertOne(entity);
            notifyUI(FUNC_ID_CMD_USER_FOLLOW_PUSH, entity);
        }
    }

    /**
     * Data: Integer, 1 when followed.
     */
    @Override
    public void handleIsAttentionUser(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only the parsed result is returned; nothing is stored.
                return QLContentParser.parseIsAttentionUser(rsp.getParam());
            }
        });
    }
}
