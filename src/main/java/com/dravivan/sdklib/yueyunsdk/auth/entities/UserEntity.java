/*
 * Holds one user's profile, counters and relationship flags as a serializable bean, and plugs into
 * a pinyin-indexed base class and the HavePinEntry interface through getPinyin and getTarget.
 * Equality and hashing use userId alone, so the other fields never affect identity. Most accessors
 * just read or write a field. A few substitute fallbacks: the display name and pinyin fall back to
 * the numeric id, and the signature falls back to an empty string. The head and sex integer flags
 * are read as booleans by comparing them with private constants.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.club.bean.BaseIndexPinyinBean;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserEntity extends BaseIndexPinyinBean implements Serializable,HavePinEntry {
    /**
     * Deserializing data written under a different serialVersionUID throws InvalidClassException,
     * so changing this value makes previously serialized UserEntity objects unreadable.
     */
    private static final long serialVersionUID = 2L;

    /**
     * 用户ID
     */
    protected int userId;
    /**
     * Protected like userId, so subclasses can read it directly and skip the empty-name fallback
     * that getUserNameOrIid applies.
     */
    protected String userName;
    /**
     * 头像标示 0=未设置 其他=有头像
     */
    private int headFlag;
    private int qlRank;
    private String headFileId;
    private String headSignature;
    /**
     * 性别标示 2=女，其他=男
     */
    private int sexFlag;
    private String cellPhone;
    private String birthday;
    private String signature;

    private String displayId;
    private String pinyin;
    private String remarkName;

    /**
     * These are not final, so hasLocalExtraInfo compares against whatever value LOCAL_HAS_EXTRA
     * holds at call time, not necessarily 1.
     */
    public static int LOCAL_HAS_EXTRA = 1;
    public static int LOCAL_NO_EXTRA = 0;
    private int fansCount;
    /**
     *加入俱乐部数量
     */
    private int joinClubNum;
    private int pubContentCount;
    /**
     *请求关于我的关注
     * 1非相互关注，2相互关注
     */
    private int isAboutUser;
    private int liveState;
    private String liveChannerId;
    private String deptInfo;

    private String detailBGFileId;

    /**
     * 上次更新时间
     */
    private long syncTime;

    private long enterTimestamp;
    /**
     * selected and showPinLeble are ordinary fields, not transient, so they are written out when
     * the object is serialized, yet equals ignores them.
     */
    private boolean selected;
    private boolean showPinLeble;
    private String hobby;
    /**
     * 个人背景id
     * */
    private String bgId;
    /**
     * 0=无头像 2=女
     * */
    private static final int IS_FEMALE = 2;// 是否为女
    private static final int NO_HEAD = 0;// 是否没有头像
    /** 是否有注册号码：0=未注册，1=注册 */
    private int phoneRegister;
    /**
     * 是否已经关注了该用户:0=未关注 1=已关注
     */
    private int isAttention;
    /**
     * 关注的用户个数
     */
    private int attentionNum;

    private String userAllRole;
    private int userDefaultRole;

    /**
     * Starts at 0, the value of LOCAL_NO_EXTRA, so a fresh instance reports no local extra info
     * until setLocalExtraInfoFlag is given LOCAL_HAS_EXTRA.
     */
    private int localExtraInfoFlag;

    private String localInfor;
    public int getPhoneRegister() {
        return phoneRegister;
    }

    public void setPhoneRegister(int phoneRegister) {
        this.phoneRegister = phoneRegister;
    }
    public int getLocalExtraInfoFlag() {
        return localExtraInfoFlag;
    }

    public void setLocalExtraInfoFlag(int localExtraInfoFlag) {
        this.localExtraInfoFlag = localExtraInfoFlag;
    }

    public int getQlRank() {
        return qlRank;
    }

    public void setQlRank(int qlRank) {
        this.qlRank = qlRank;
    }

    public int getIsAboutUser() {
        return isAboutUser;
    }

    public void setIsAboutUser(int isAboutUser) {
        this.isAboutUser = isAboutUser;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getPubContentCount() {
        return pubContentCount;
    }

    public void setPubContentCount(int pubContentCount) {
        this.pubContentCount = pubContentCount;
    }
    /**
     * True only on an exact match with LOCAL_HAS_EXTRA; any other flag value, not just
     * LOCAL_NO_EXTRA, yields false.
     */
    public boolean hasLocalExtraInfo(){
        return localExtraInfoFlag == LOCAL_HAS_EXTRA;
    }
    public long getEnterTimestamp() {
        return enterTimestamp;
    }

    public void setEnterTimestamp(long enterTimestamp) {
        this.enterTimestamp = enterTimestamp;
    }

    public boolean isShowPinLeble() {
        return showPinLeble;
    }

    public void setShowPinLeble(boolean showPinLeble) {
        this.showPinLeble = showPinLeble;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Changing the id of an instance held in a HashSet or used as a HashMap key changes its hash,
     * so that collection can no longer find it.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadFileId() {
        return headFileId;
    }

    public void setHeadFileId(String headFileId) {
        this.headFileId = headFileId;
    }

    public String getDeptInfo() {
        return deptInfo;
    }

    public void setDeptInfo(String deptInfo) {
        this.deptInfo = deptInfo;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Falls back to the decimal userId when userName is null or empty, so the result is never
     * null; for example userId 1024 with userName "" returns "1024".
     */
    public String getUserNameOrIid() {
        if (TextUtils.isEmpty(userName)) {
            return String.valueOf(userId);
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Every headFlag other than NO_HEAD counts as having a head image, including negative or
     * unexpected values.
     */
    public boolean isHasHead() {
        return headFlag != NO_HEAD;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    /**
     * Every sexFlag other than IS_FEMALE reads as male, so the default 0 of an unset flag also
     * returns true.
     */
    public boolean isMale() {
        return sexFlag != IS_FEMALE;
    }

    public void setSexFlag(int sexFlag) {
        this.sexFlag = sexFlag;
    }

    public int getSexFlag() {
        return sexFlag;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Maps both null and empty to "", so callers never get null; the field itself is left as
     * stored.
     */
    public String getSignature() {
        if (TextUtils.isEmpty(signature)) {
            return "";
        }
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    /**
     * Same fallback as getUserNameOrIid: with no pinyin stored, the decimal userId such as "1024"
     * is returned instead of null or "".
     */
    @Override
    public String getPinyin() {
        if(TextUtils.isEmpty(pinyin)){
            return String.valueOf(userId);
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getdetailBGFileId() {
        return detailBGFileId;
    }

    public void setdetailBGFileId(String detailBGFileId) {
        this.detailBGFileId = detailBGFileId;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Two instances with the same userId are equal whatever their other fields hold, so a HashSet
     * keeps only one entry per id. Because the test uses instanceof, a subclass instance can also
     * equal a UserEntity that has the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserEntity)) {
            return false;
        }
        UserEntity that = (UserEntity) o;
        return this.userId == that.userId;
    }

    /**
     * Returning userId keeps hashCode consistent with equals: equal ids always give equal hashes.
     */
    @Override
    public int hashCode() {
        return userId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getHeadSignature() {
        return headSignature;
    }

    public void setHeadSignature(String headSignature) {
        this.headSignature = headSignature;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getJoinClubNum() {
        return joinClubNum;
    }

    public void setJoinClubNum(int joinClubNum) {
        this.joinClubNum = joinClubNum;
    }
    public String getUserAllRole() {
        return userAllRole;
    }

    public void setUserAllRole(String userAllRole) {
        this.userAllRole = userAllRole;
    }

    public int getUserDefaultRole() {
        return userDefaultRole;
    }

    public void setUserDefaultRole(int userDefaultRole) {
        this.userDefaultRole = userDefaultRole;
    }

    public String getLocalInfor() {
        return localInfor;
    }

    public void setLocalInfor(String localInfor) {
        this.localInfor = localInfor;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getLiveChannerId() {
        return liveChannerId;
    }

    public void setLiveChannerId(String liveChannerId) {
        this.liveChannerId = liveChannerId;
    }

    /**
     * Prints each instance field raw, so a missing pinyin or signature shows as null here even
     * though their getters substitute fallbacks.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", headFlag=" + headFlag +
                ", qlRank=" + qlRank +
                ", headFileId='" + headFileId + '\'' +
                ", headSignature='" + headSignature + '\'' +
                ", sexFlag=" + sexFlag +
                ", cellPhone='" + cellPhone + '\'' +
                ", birthday='" + birthday + '\'' +
                ", signature='" + signature + '\'' +
                ", displayId='" + displayId + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", fansCount=" + fansCount +
                ", pubContentCount=" + pubContentCount +
                ", isAboutUser=" + isAboutUser +
                ", deptInfo='" + deptInfo + '\'' +
                ", detailBGFileId='" + detailBGFileId + '\'' +
                ", syncTime=" + syncTime +
                ", enterTimestamp=" + enterTimestamp +
                ", selected=" + selected +
                ", showPinLeble=" + showPinLeble +
                ", hobby='" + hobby + '\'' +
                ", bgId='" + bgId + '\'' +
                ", localExtraInfoFlag=" + localExtraInfoFlag +
                ", phoneRegister=" + phoneRegister +
                ", isAttention=" + isAttention +
                ", attentionNum=" + attentionNum +
                ", joinClubNum=" + joinClubNum +
                ", userAllRole='" + userAllRole + '\'' +
                ", userDefaultRole=" + userDefaultRole +
                ", localInfor='" + localInfor + '\'' +
                ", liveState=" + liveState +
                ", liveChannerId='" + liveChannerId + '\'' +
                '}';
    }

    /**
     * Returns userName as stored, which may be null or empty, unlike getUserNameOrIid, which
     * substitutes the id.
     */
    @Override
    public String getTarget() {
        return userName;
    }
}
