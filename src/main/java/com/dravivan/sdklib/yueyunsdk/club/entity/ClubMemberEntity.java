/*
 * Describes one club member for an alphabetically indexed list. It extends BaseIndexPinyinBean and
 * supplies memberName as the text for the base class to work from. The isTop flag switches off
 * pinyin conversion and the suspension header for the members it marks. Members can also be passed
 * between components as a Parcelable, with the constructor reading back what writeToParcel writes,
 * in the same order.
 */
package com.dravivan.sdklib.yueyunsdk.club.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravivan.sdklib.yueyunsdk.club.bean.BaseIndexPinyinBean;

public class ClubMemberEntity extends BaseIndexPinyinBean implements Parcelable {

    private int memberId;
    private int memberPremission;
    private String memberName;
    private String memberPost;
    private boolean isTop;
    private int play;


    public ClubMemberEntity() {
    }

    /**
     * Reads in the writeToParcel order. isTop comes back true for any nonzero byte.
     */
    protected ClubMemberEntity(Parcel in) {
        memberId = in.readInt();
        memberPremission = in.readInt();
        memberName = in.readString();
        memberPost = in.readString();
        isTop = in.readByte() != 0;
    }

    public static final Creator<ClubMemberEntity> CREATOR = new Creator<ClubMemberEntity>() {
        @Override
        public ClubMemberEntity createFromParcel(Parcel in) {
            return new ClubMemberEntity(in);
        }

        @Override
        public ClubMemberEntity[] newArray(int size) {
            return new ClubMemberEntity[size];
        }
    };

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberPremission() {
        return memberPremission;
    }

    public void setMemberPremission(int memberPremission) {
        this.memberPremission = memberPremission;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPost() {
        return memberPost;
    }

    public void setMemberPost(String memberPost) {
        this.memberPost = memberPost;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    /**
     * Returns this so the call can be chained, as in new ClubMemberEntity().setTop(true).
     */
    public ClubMemberEntity setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * The indexing base class works from this string, so the member's name decides where the entry
     * sorts.
     */
    @Override
    public String getTarget() {
        return memberName;
    }

    /**
     * Members marked with setTop(true) return false, which keeps them out of pinyin conversion.
     * Ordinary members have isTop false by default and return true.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    /**
     * Follows the same rule as isNeedToPinyin: top members show no suspension header, and all
     * others do.
     */
    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    @Override
    public String toString() {
        return "ClubMemberEntity{" +
                "memberId=" + memberId +
                ", memberPremission=" + memberPremission +
                ", memberName='" + memberName + '\'' +
                ", memberPost='" + memberPost + '\'' +
                ", isTop=" + isTop +
                ", play=" + play +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeInt(memberPremission);
        dest.writeString(memberName);
        dest.writeString(memberPost);
        // Writes the boolean as byte 1 or 0, which the constructor's != 0 check turns back into
        // true or false.
        dest.writeByte((byte) (isTop ? 1 : 0));
    }
}
