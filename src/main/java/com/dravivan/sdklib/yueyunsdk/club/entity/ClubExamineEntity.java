/*
 * Plain holder for one request to join a club: the applicant's id and name, the target club's id
 * and name, a timestamp, and two int state codes. It is not Parcelable, unlike the other club
 * entities, so its values are set and read through the getters and setters.
 */
package com.dravivan.sdklib.yueyunsdk.club.entity;

public class ClubExamineEntity {

    private String applyId;
    private int applyUaerId;
    private String applyUserName;

    private String clubId;
    private String clubName;
    /**
     * This is a boxed Long, so it stays null until it is set and getTimeStamp can return null.
     * Unboxing that result into a long throws NullPointerException.
     */
    private Long timeStamp;
    /**
     * Stored as an int here, whereas ClubEntity keeps its joinState as a String, so values need
     * converting before they can be copied between the two.
     */
    private int joinState;//申请状态
    private int notifyState;//通知状态


    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public int getApplyUaerId() {
        return applyUaerId;
    }

    public void setApplyUaerId(int applyUaerId) {
        this.applyUaerId = applyUaerId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }


    /**
     * Prints every field. A timeStamp that was never set appears as null.
     */
    @Override
    public String toString() {
        return "ClubExamineEntity{" +
                "applyId='" + applyId + '\'' +
                ", applyUaerId=" + applyUaerId +
                ", applyUserName='" + applyUserName + '\'' +
                ", clubId='" + clubId + '\'' +
                ", clubName='" + clubName + '\'' +
                ", timeStamp=" + timeStamp +
                ", joinState=" + joinState +
                ", notifyState=" + notifyState +
                '}';
    }
}
