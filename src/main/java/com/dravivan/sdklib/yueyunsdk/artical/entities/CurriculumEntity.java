/*
 * Carries one course record as plain fields with getters and setters, and lets it cross Android
 * component or process boundaries through a Parcel. A Parcel holds no field names, so
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same order
 * and with matching read and write types. CREATOR is what the framework calls to rebuild single
 * instances and arrays.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CurriculumEntity implements Parcelable {
    /**
     * The public no-argument constructor leaves every field at its Java default (null strings,
     * zero numbers) until the setters fill it in.
     */
    public CurriculumEntity() {
    }
    private String pubUserLogo;
    private String examUrl;
    /**
     * isHasExam is an int rather than a boolean and is written with writeInt, so any value, not
     * just 0 and 1, round-trips unchanged.
     */
    private int isHasExam;
    private String curriculumID ;
    private String curriculumName;
    private String logoID ;
    private String pubFromName  ;
    private int  aboutUserID ;
    private int price   ;
    private int joinCount;
    private String lessonUrl ;
    /**
     * timeStamp is a long, so it travels through writeLong and readLong. Writing it with writeInt
     * instead would misalign every field read after it.
     */
    private  long timeStamp  ;
    private String classHour    ;
    private int curriculunHot   ;
    private int curriculumSort  ;
    private int curriculumType;


    public String getPubUserLogo() {
        return pubUserLogo;
    }

    public void setPubUserLogo(String pubUserLogo) {
        this.pubUserLogo = pubUserLogo;
    }

    public String getExamUrl() {
        return examUrl;
    }
    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }
    public int getIsHasExam() {
        return isHasExam;
    }
    public void setIsHasExam(int isHasExam) {
        this.isHasExam = isHasExam;
    }
    public int getCurriculumType() {
        return curriculumType;
    }
    public void setCurriculumType(int curriculumType) {
        this.curriculumType = curriculumType;
    }
    public String getClassHour() {
        return classHour;
    }
    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }
    public int getCurriculumSort() {
        return curriculumSort;
    }
    public void setCurriculumSort(int curriculumSort) {
        this.curriculumSort = curriculumSort;
    }
    public int getCurriculunHot() {
        return curriculunHot;
    }
    public void setCurriculunHot(int curriculunHot) {
        this.curriculunHot = curriculunHot;
    }
    public long getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    public String getLessonUrl() {
        return lessonUrl;
    }
    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }
    public String getCurriculumID() {
        return curriculumID;
    }
    public void setCurriculumID(String curriculumID) {
        this.curriculumID = curriculumID;
    }
    public String getCurriculumName() {
        return curriculumName;
    }
    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }
    public String getLogoID() {
        return logoID;
    }
    public void setLogoID(String logoID) {
        this.logoID = logoID;
    }
    public String getPubFromName() {
        return pubFromName;
    }
    public void setPubFromName(String pubFromName) {
        this.pubFromName = pubFromName;
    }
    public int getAboutUserID() {
        return aboutUserID;
    }
    public void setAboutUserID(int aboutUserID) {
        this.aboutUserID = aboutUserID;
    }
    public int getPrice() {
        return price;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public int getJoinCount() {
        return joinCount;
    }
    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }


    /**
     * Reads in wire order, which is not the declaration order: curriculumID comes first and
     * pubUserLogo last. A new field must go at the same position here and in writeToParcel, or
     * every later field decodes as the wrong value. Null strings round-trip as null through
     * writeString and readString.
     */
    protected CurriculumEntity(Parcel in) {
        curriculumID  = in.readString();
        curriculumName= in.readString();
        logoID  = in.readString();
        pubFromName  = in.readString();
        aboutUserID  = in.readInt();
        price  = in.readInt();
        joinCount  = in.readInt();
        lessonUrl  = in.readString();
        timeStamp  = in.readLong();
        classHour  = in.readString();
        curriculunHot  = in.readInt();
        curriculumSort  = in.readInt();
        curriculumType  = in.readInt();
        isHasExam  = in.readInt();
        examUrl    = in.readString();
        pubUserLogo = in.readString();
    }




    /**
     * The flags argument is ignored, since every field is a String or a primitive written
     * directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.curriculumID);
        dest.writeString(this.curriculumName);
        dest.writeString(this.logoID);
        dest.writeString(this.pubFromName);
        dest.writeInt(this.aboutUserID);
        dest.writeInt(this.price);
        dest.writeInt(this.joinCount);
        dest.writeString(this.lessonUrl);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.classHour);
        dest.writeInt(this.curriculunHot);
        dest.writeInt(this.curriculumSort);
        dest.writeInt(this.curriculumType);
        dest.writeInt(this.isHasExam);
        dest.writeString(this.examUrl);
        dest.writeString(this.pubUserLogo);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR field. createFromParcel delegates to the
     * protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<CurriculumEntity> CREATOR = new Creator<CurriculumEntity>() {
        @Override
        public CurriculumEntity createFromParcel(Parcel source) {
            return new CurriculumEntity(source);
        }

        @Override
        public CurriculumEntity[] newArray(int size) {
            return new CurriculumEntity[size];
        }
    };
}
