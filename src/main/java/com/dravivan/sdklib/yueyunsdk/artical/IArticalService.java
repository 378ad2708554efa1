/*
 * Contract for content operations: questions, articles, comments, lessons (curricula), search,
 * notes and home-page data. Most methods start a request and deliver the outcome to an
 * INotifyCallBack. The rest return lists or entities directly, or read and change local state such
 * as praised comment IDs, last-played music, durations and read flags. New-comment notifications
 * use a register/unregister pair of callbacks.
 */
package com.dravivan.sdklib.yueyunsdk.artical;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentListCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentNewNotify;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends IBaseService, so implementations also satisfy that base contract.
 */
public interface IArticalService extends IBaseService {

    /************************* Question **************************/
    /**
     * download error topic list
     *
     * @param callback
     */
    public void reqErrorTopicList(String uid,int pageIndex,final INotifyCallBack callback);

    /**
     * get my answer  record list
     *
     * @param callback
     */
    public void reqMyAnswerRecordList(String uid,long timestamp,final INotifyCallBack callback);

    /**
     * Callers that register should pass the same callback instance to
     * unRegistArticalCommentNewNotify to stop receiving ArticleCommentNewNotify updates.
     */
    void registArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callback);

    void unRegistArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callback);

    //download search top keyword
    void reqTopSearchKeyword(INotifyCallBack callback);

    /**
     * The search methods page by index; the feed-style requests below page by timestamp.
     */
    void reqSearchNewsInformation(String keyword, int pageIndex, INotifyCallBack callback);

    void reqNewsInformation(long timestamp, INotifyCallBack callback);

    void reqSearchCurriculum(String keyword, int pageIndex, INotifyCallBack callback);

    void reqSearchTeacher(String keyword, int pageIndex, INotifyCallBack callback);

    void reqRecommendLessClassRoom(INotifyCallBack callback);

    void reqContentPraise(String id, INotifyCallBack callback);

    void reqLeaveCurriculum(String userID, String comment, String replayId, INotifyCallBack callback);

    /**
     * Pages by timestamp plus a page size (ps). The result goes to reqMyCallBack.
     */
    void reqLeaveCurriculumList(String lessonId, long timestamp, int ps, INotifyCallBack reqMyCallBack);

    void reqLeavePraise(String id, INotifyCallBack callback);

    void reqCurricilumList(long timestamp, int page, INotifyCallBack callback);

    void reqCurriculumCategory(INotifyCallBack callback);

    void reqOtherClassRoom(long viewId, int sort, int category, INotifyCallBack callback);

    void reqCurriculumHour(String id, INotifyCallBack callback);

    void reqAllLessonLeave(String id, long timestamp, int ps, INotifyCallBack callback);

    /**
     * The price is an int; the type code is passed through unchanged.
     */
    void reqBuyLession(String id, int price, String name, int type, INotifyCallBack callback);

    void reqAppearHour(String id, int page, INotifyCallBack callback);

    void reqPurchasedLessonList(long timestamp, int pageIndex, INotifyCallBack callback);

    void reqNoteList(long timestamp, INotifyCallBack callback);

    /**
     * Returns a list synchronously instead of through a callback, like the other non-void query
     * methods here.
     */
    List<ContentArtical> getLessionBanner(String s);

    void reqDeleteNote(ArrayList<NoteEntity> selectList, INotifyCallBack callback);

    void reqPublishLessonList( long timestamp, INotifyCallBack callback);

    /**
     * Together with insertLastPlayMusicInfo and updateDuration, this keeps the last-played music
     * record, keyed by musicId; duration is an int.
     */
    List<LastPlayMusic> queryLastPlayMusicInfo();

    void insertLastPlayMusicInfo(String musicId,String name, String url,String imageId,String lessonId,int duration);

    void updateDuration(String musicId, int duration);

    List<LessonMusic> getLessonList(String id);

    List<CommentBase> getHomeLogo(String id);

    void reqHomeRecommend(long timestamp, INotifyCallBack callback);

    void reqHomeBanner(INotifyCallBack callback);

    void reqCategory(int categoryId, INotifyCallBack callback);

    /**
     * Takes a caller-supplied list of Artical objects together with the callback.
     */
    void reqArticleList(List<Artical> list,  INotifyCallBack callback);

    void reqArticleOne(String arId, long timestamp, INotifyCallBack callback);

    void reqArticleReport(String arId, INotifyCallBack callback);

    void reqArticleDelete(String arId, String uid, INotifyCallBack callback);

    /**
     * Synchronous lookup by article id.
     */
    Artical queryArticleById( String articalId);

    /**
     * These three calls form a set of praised comment IDs: check membership, add (returns a
     * boolean), and remove.
     */
    boolean containPariseID(String commentID);

    boolean addPariseContentID(String commentID);

    void removePariseID(String commentID);

    /**
     * Builds a publish request from a cover FileParam and a list of media FileParams, along with
     * category, digest and source fields.
     */
    void reqPubArticle(int type, String title, FileParam cover, List<FileParam> media,
                          int category, String digest, String fromName, String from, INotifyCallBack callback);

    void reqPubComment(String uid, String userName, String photo, String arid, String content, INotifyCallBack callback);

    /**
     * The only request whose callback is typed, here with ArticleCommentListCallback; it pages
     * from commentId and a timestamp.
     */
    void getCommentsDown(String commentId, long timestamp, INotifyCallBack<ArticleCommentListCallback> callback);

    void deleteComment( String commentId);

    void setArticleReaded(String articalId);

    /**
     * Global search pages by lastid and limit, while local search (below) pages by timestamp.
     */
    void reqArticleSearchGlobal(String keyword,long lastid,int limit, INotifyCallBack callback);

    void reqArticleSearchLocal(String keyword,long timestamp,INotifyCallBack callback);

    void reqRecommendYXHandpick(INotifyCallBack callback);

    /**
     * Publishes a note from its content, title and OrgPublishFileParam video files.
     */
    void publishEditNote(String content, List<OrgPublishFileParam> videofiles, String title, INotifyCallBack callback);
}
