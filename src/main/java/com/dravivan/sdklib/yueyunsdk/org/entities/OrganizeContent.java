/*
 * Holds one piece of organization content, such as a post, with its counters, attachments and
 * links, and presents it as an indexed bean, a chat box and a commodity. All instances report the
 * same chat id and chat type, so every content item belongs to a single chat entry. Identity comes
 * only from contentId, while sorting comes only from timeStamp. findUrlEntry and getUrlFid resolve
 * a link either from this content's own name, logo and linkUrl or from its urlList.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.module.common.entities.IIndexBean;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ICommodity;
import com.dravivan.sdklib.yueyunsdk.im.entities.IChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrganizeContent implements IIndexBean, IChatBox, ICommodity {

    /**
     * pushFlag holds one of these values. FLAG_POP_PUSH is hex 0x10, which is 16, not 2.
     */
    public static final int FLAG_NORMAL = 0x00;
    public  static final int FLAG_PUSH = 0x01;
    public static final int FLAG_POP_PUSH  = 0x10;

    public static final int PRASIE_ME = 1;
    public static final int PRASIE_ME_UN = 2;

    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    /**
     * isDeleted treats only this value of delete as deleted. Any other value, including the
     * default 0, means the content is live.
     */
    private static final int DELETE = 1;


    private String orgnizeId;

    private String contentId;

    private int publishUserId;

    private String name;

    private String content;

    private String fContent;

    private long timeStamp;
    private int pariseCount;
    private int readCount;

    private boolean isPariseByMe = false;

    private String orgnizeName;

    private int unReadCount;

    private String logoId;

    private int orgType;

    private int partcateCount;

    private String linkUrl;

    private String coverId;

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    private int delete;
    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    private int theme;
    public int getPartcateCount() {
        return partcateCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPartcateCount(int partcateCount) {
        this.partcateCount = partcateCount;
    }

    /**
     * This list starts empty rather than null, but setAttachs can replace it with any list,
     * including null.
     */
    private List<FileParam> attachs = new ArrayList<FileParam>();

    private int index;

    private int haveMore;

    /**
     * Content counts as a normal, non-pushed item until setPushFlag changes it.
     */
    private int pushFlag = FLAG_NORMAL;

    private String addtion;

    /**
     * The constructor creates this list. findUrlEntry iterates it and getUrlFid calls isEmpty on
     * it, so passing null to setUrlList makes both methods throw.
     */
    private List<UrlEntry> urlList;

    private String txtBodyId;
    private long readCountTime;

    private int price;
    /**
     * Defaults to STATUS_READ, so a new content counts as read until
     * setStatus changes it.
     */
    private int status = STATUS_READ;

    public OrganizeContent(){
        urlList = new ArrayList<UrlEntry>();
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTxtBodyId() {
        return txtBodyId;
    }

    public void setTxtBodyId(String txtBodyId) {
        this.txtBodyId = txtBodyId;
    }

    @Override
    public int getPrice() {
        return price;
    }

    /**
     * Returns contentId, the same value as getContentId, which is the value that equals and
     * hashCode rely on.
     */
    @Override
    public String getId() {
        return contentId;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

    /**
     * Defaults to 0. toString prints this field under the label "type".
     */
    private int scope = 0;

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private int style;

    /**
     * Holds only the read value 1, which matches STATUS_READ and the default of status.
     */
    public static class StatusRead{
        public static final int STATUS_READ = 1;
    }


    public String getOrgnizeId() {
        return orgnizeId;
    }

    public void setOrgnizeId(String orgnizeId) {
        this.orgnizeId = orgnizeId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(int publishUserId) {
        this.publishUserId = publishUserId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(int pariseCount) {
        this.pariseCount = pariseCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getfContent() {
        return fContent;
    }

    public void setfContent(String fContent) {
        this.fContent = fContent;
    }

    public String getOrgnizeName() {
        return orgnizeName;
    }

    public void setOrgnizeName(String orgnizeName) {
        this.orgnizeName = orgnizeName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isPariseByMe() {
        return isPariseByMe;
    }

    public void setPariseByMe(boolean isPariseByMe) {
        this.isPariseByMe = isPariseByMe;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public List<FileParam> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<FileParam> attachs) {
        this.attachs = attachs;
    }

    @Override
    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public List<UrlEntry> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UrlEntry> urlList) {
        this.urlList = urlList;
    }

    public String getAddtion() {
        return addtion;
    }

    public void setAddtion(String addtion) {
        this.addtion = addtion;
    }

    public int getPushFlag()
    {
        return this.pushFlag;
    }

    public void setPushFlag(int pushFlag)
    {
        this.pushFlag = pushFlag;
    }

    @Override
    public boolean isDeleted() {
        // Compares against the private DELETE constant, so setDelete(1) is the only way to mark
        // the content as deleted.
        return delete==DELETE;
    }

    @Override
    public String getOrgId()
    {
        // Returns orgnizeId, the same field as getOrgnizeId.
        return orgnizeId;
    }

    public long getReadCountTime() {
        return readCountTime;
    }

    public void setReadCountTime(long readCountTime) {
        this.readCountTime = readCountTime;
    }

    @Override
    public String getChatId() {
        // This is a constant, so every instance maps to the same chat id no matter which
        // organization it comes from.
        return "ORGMSG_ID_POP";
    }

    @Override
    public int getChatType() {
        // This is a fixed chat type shared by all instances.
        return 11;
    }

    @Override
    public int compareTo(Object another) {
        // The cast has no type check, so comparing with anything other than an OrganizeContent
        // throws ClassCastException.
        OrganizeContent contentEntry = (OrganizeContent)another;
        // Sorts in ascending time order: timestamps 100 and 200 give -1, so the older item comes
        // first. Using < and == instead of subtracting the longs avoids overflow. Two different
        // contents with the same timestamp compare as 0, even though equals would call them
        // different.
        return timeStamp < contentEntry.timeStamp ? -1 : (timeStamp==contentEntry.timeStamp ? 0:1);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(!(o instanceof OrganizeContent))
            return false;

        OrganizeContent organizeContent = (OrganizeContent)o;
        // Equality needs a non-null contentId on both sides. Two distinct objects whose contentId
        // is null are never equal, even to each other; only the same reference matches through the
        // check above.
        if(contentId !=null && organizeContent.contentId != null){
            return contentId.equals(organizeContent.contentId);
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Uses 0 for a null contentId. This agrees with equals, because distinct objects with a
        // null id are never equal.
        return contentId != null ? contentId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists most fields for logging, but status, price, coverId, theme, delete, txtBodyId and
        // the per-field index of urlList entries are not printed.
        return "OrganizeContent [orgnizeId=" + orgnizeId + ", contentId="
                + contentId + ", publishUserId=" + publishUserId + ", name="
                + name + ", content=" + content + ", fContent=" + fContent
                + ", timeStamp=" + timeStamp + ", pariseCount=" + pariseCount
                + ", readCount=" + readCount + ", orgnizeName=" + orgnizeName
                + ", unReadCount=" + unReadCount + ", logoId=" + logoId
                + ", orgType=" + orgType + ", partcateCount=" + partcateCount
                + ", isPariseByMe=" + isPariseByMe
                + ", attachs=" + attachs + ", linkUrl=" + linkUrl
                + ", index=" + index + ", haveMore=" + haveMore
                + ", pushFlag=" + pushFlag + ", addtion=" + addtion
                + ", urlList=" + urlList
                + ", style=" + style + ", type=" + scope + " readCountTime=" + readCountTime
                + "]";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 找到URL
     */
    public UrlEntry findUrlEntry(String fid) {
        // A null or empty id never matches, so the lookup stops early with null.
        if (TextUtils.isEmpty(fid)) {
            return null;
        }

        // If fid is this content's own id, the method builds a new UrlEntry from this content's
        // name, logoId and linkUrl instead of searching the list. For example, with contentId
        // "a1", findUrlEntry("a1") returns that built entry.
        if (fid.equals(this.getContentId())) {
            UrlEntry entry = new UrlEntry();
            entry.setTitle(this.getName());
            entry.setLogo(this.getLogoId());
            entry.setUrl(this.getLinkUrl());
            return entry;
        } else {
            // Otherwise the method returns the first urlList entry whose contentId matches. When
            // nothing matches, it falls through to null.
            for (UrlEntry entry : urlList) {
                if (fid.equals(entry.getContentId())) {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * 获取ID
     */
    public CharSequence getUrlFid() {
        // linkUrl takes priority. The first urlList entry's url is used only when linkUrl is null
        // or empty.
        String fid = this.getLinkUrl();

        // If linkUrl is empty and urlList is empty too, fid stays empty or null and is still
        // passed to StringCommonUtil.getFidFormUrl.
        if (TextUtils.isEmpty(fid) && !getUrlList().isEmpty()) {
            fid = urlList.get(0).getUrl();
        }

        return StringCommonUtil.getFidFormUrl(fid);
    }

    @Override
    public int getCommodityType() {
        // Always reports commodity type 0 for organization content.
        return 0;
    }

    public static class STYLE{

        public final static int NORMAl = 1; //默认样式，利用linkUrl map到内容详情
        public final static int WEB = 2;    //接口返回参数样式， map到url的list中
        public final static int MEDIA_AND_WORD = 3;//图文样式
    }
}
