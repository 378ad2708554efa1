/*
 * Plain data holder for one group as the logged-in user sees it. Each field has a matching getter
 * and setter that does no checking, so role, type, pay and mute codes stay raw ints and ids stay
 * strings.
 */
package com.dravivan.sdklib.yueyunsdk.group.entities;

/**
 * A group as the logged-in user sees it. groupRole: 1 owner, 2 helper, 3 member; type 100 is a
 * temporary chat room; payType 1 = this user has paid the payMoney the group asks; userShutup 1 =
 * this user may not speak (muted alone or with the whole group, groupShutup 1).
 */
public class GroupEntity {

    /**
     * Kept as a String here, while reqSetGroupPay and reqGroupPayResult in IGroupService take the
     * group id as an int, so callers convert between the two.
     */
    private String groupId;
    private String groupName;
    /**
     * The picture that setGroupLogoOrPoster sets with type 1; groupPoster is the one it sets with
     * type 2.
     */
    private String groupLogo;
    /**
     * The notice text that reqPubGroupAffice publishes with type 1; groupDescribe holds the text
     * it publishes with type 2.
     */
    private String groupAffiche;
    private String groupDescribe;
    private String groupPoster;
    private int sponsorId;
    private int type;
    private int showNotice;
    private int groupRole;
    private int payType;
    /**
     * The amount the group asks, as set through reqSetGroupPay's rmb with type 1; type 0 ends the
     * request. payType records whether this user has paid it.
     */
    private int payMoney;
    /**
     * Either mute source sets this: one user muted by reqGroupShutUp, or the whole group muted
     * with userId 0, which also shows in groupShutup. queryUserISShutup returns this entity to
     * read it.
     */
    private int userShutup;
    private int groupShutup;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupAffiche() {
        return groupAffiche;
    }

    public void setGroupAffiche(String groupAffiche) {
        this.groupAffiche = groupAffiche;
    }

    public String getGroupDescribe() {
        return groupDescribe;
    }

    public void setGroupDescribe(String groupDescribe) {
        this.groupDescribe = groupDescribe;
    }

    public String getGroupPoster() {
        return groupPoster;
    }

    public void setGroupPoster(String groupPoster) {
        this.groupPoster = groupPoster;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowNotice() {
        return showNotice;
    }

    public void setShowNotice(int showNotice) {
        this.showNotice = showNotice;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public int getUserShutup() {
        return userShutup;
    }

    public void setUserShutup(int userShutup) {
        this.userShutup = userShutup;
    }

    public int getGroupShutup() {
        return groupShutup;
    }

    public void setGroupShutup(int groupShutup) {
        this.groupShutup = groupShutup;
    }
}
