/*
 * Acts as the article module's IArticalService. One lazily built instance reports the module id
 * and its own share object. Every request method takes a callback but never calls it, so a caller
 * waiting for a reply or an error gets none.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentListCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentNewNotify;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.ArrayList;
import java.util.List;

/**
 * Article service. The app calls none of its methods and the module is not loaded, so each one
 * does nothing and answers null or false.
 */
final class ArticalService extends BaseService implements IArticalService {

    /**
     * Volatile so a thread that reads a non-null reference also sees the finished object.
     */
    private static volatile ArticalService instance;

    /**
     * Made once per service instance and returned unchanged by getServiceShare. The empty braces
     * subclass BaseServiceShare without overriding anything.
     */
    private final BaseServiceShare share = new BaseServiceShare() {
    };

    /**
     * Private so getInstance is the only way to get an object.
     */
    private ArticalService() {
    }

    public static ArticalService getInstance() {
        // The first check skips the lock once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ArticalService.class) {
                if (instance == null) {
                    instance = new ArticalService();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return share;
    }

    @Override
    public int getServiceId() {
        // The module id comes from ArticalDefine rather than a literal.
        return ArticalDefine.SERVICE_ID;
    }

    /**
     * The callback is dropped without being called, here and in every other void request method,
     * so nothing reaches the caller.
     */
    @Override
    public void reqErrorTopicList(String uid, int pageIndex, INotifyCallBack callback) {
    }

    @Override
    public void reqMyAnswerRecordList(String uid, long timestamp, INotifyCallBack callback) {
    }

    /**
     * The callback is not stored, so no new-comment notify is delivered and the matching
     * unregister has nothing to remove.
     */
    @Override
    public void registArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callback) {
    }

    @Override
    public void unRegistArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> callback) {
    }

    @Override
    public void reqTopSearchKeyword(INotifyCallBack callback) {
    }

    @Override
    public void reqSearchNewsInformation(String keyword, int pageIndex, INotifyCallBack callback) {
    }

    @Override
    public void reqNewsInformation(long timestamp, INotifyCallBack callback) {
    }

    @Override
    public void reqSearchCurriculum(String keyword, int pageIndex, INotifyCallBack callback) {
    }

    @Override
    public void reqSearchTeacher(String keyword, int pageIndex, INotifyCallBack callback) {
    }

    @Override
    public void reqRecommendLessClassRoom(INotifyCallBack callback) {
    }

    @Override
    public void reqContentPraise(String id, INotifyCallBack callback) {
    }

    @Override
    public void reqLeaveCurriculum(String userID, String comment, String replayId, INotifyCallBack callback) {
    }

    @Override
    public void reqLeaveCurriculumList(String lessonId, long timestamp, int ps, INotifyCallBack reqMyCallBack) {
    }

    @Override
    public void reqLeavePraise(String id, INotifyCallBack callback) {
    }

    @Override
    public void reqCurricilumList(long timestamp, int page, INotifyCallBack callback) {
    }

    @Override
    public void reqCurriculumCategory(INotifyCallBack callback) {
    }

    @Override
    public void reqOtherClassRoom(long viewId, int sort, int category, INotifyCallBack callback) {
    }

    @Override
    public void reqCurriculumHour(String id, INotifyCallBack callback) {
    }

    @Override
    public void reqAllLessonLeave(String id, long timestamp, int ps, INotifyCallBack callback) {
    }

    /**
     * No purchase request is sent, the price and type go unused, and the callback never fires.
     */
    @Override
    public void reqBuyLession(String id, int price, String name, int type, INotifyCallBack callback) {
    }

    @Override
    public void reqAppearHour(String id, int page, INotifyCallBack callback) {
    }

    @Override
    public void reqPurchasedLessonList(long timestamp, int pageIndex, INotifyCallBack callback) {
    }

    @Override
    public void reqNoteList(long timestamp, INotifyCallBack callback) {
    }

    @Override
    public List<ContentArtical> getLessionBanner(String s) {
        // Null rather than an empty list, so a caller that iterates the result must check for null
        // first; the same holds for the other list queries below.
        return null;
    }

    @Override
    public void reqDeleteNote(ArrayList<NoteEntity> selectList, INotifyCallBack callback) {
    }

    @Override
    public void reqPublishLessonList(long timestamp, INotifyCallBack callback) {
    }

    @Override
    public List<LastPlayMusic> queryLastPlayMusicInfo() {
        return null;
    }

    /**
     * The six parameters match the PlayMusicListTable columns, but no row is written, so a later
     * queryLastPlayMusicInfo still gives null.
     */
    @Override
    public void insertLastPlayMusicInfo(String musicId, String name, String url, String imageId, String lessonId, int duration) {
    }

    /**
     * No stored DURATION is changed.
     */
    @Override
    public void updateDuration(String musicId, int duration) {
    }

    @Override
    public List<LessonMusic> getLessonList(String id) {
        return null;
    }

    @Override
    public List<CommentBase> getHomeLogo(String id) {
        return null;
    }

    @Override
    public void reqHomeRecommend(long timestamp, INotifyCallBack callback) {
    }

    @Override
    public void reqHomeBanner(INotifyCallBack callback) {
    }

    @Override
    public void reqCategory(int categoryId, INotifyCallBack callback) {
    }

    @Override
    public void reqArticleList(List<Artical> list, INotifyCallBack callback) {
    }

    @Override
    public void reqArticleOne(String arId, long timestamp, INotifyCallBack callback) {
    }

    @Override
    public void reqArticleReport(String arId, INotifyCallBack callback) {
    }

    @Override
    public void reqArticleDelete(String arId, String uid, INotifyCallBack callback) {
    }

    @Override
    public Artical queryArticleById(String articalId) {
        // Null for every id, including ids passed to setArticleReaded, since nothing is stored.
        return null;
    }

    @Override
    public boolean containPariseID(String commentID) {
        // False for every id, since addPariseContentID records nothing.
        return false;
    }

    @Override
    public boolean addPariseContentID(String commentID) {
        // Answers false and keeps nothing, so a later containPariseID for the same id still
        // answers false.
        return false;
    }

    @Override
    public void removePariseID(String commentID) {
    }

    /**
     * Neither the cover nor the media list is uploaded, and nothing is published.
     */
    @Override
    public void reqPubArticle(int type, String title, FileParam cover, List<FileParam> media, int category, String digest, String fromName, String from, INotifyCallBack callback) {
    }

    @Override
    public void reqPubComment(String uid, String userName, String photo, String arid, String content, INotifyCallBack callback) {
    }

    @Override
    public void getCommentsDown(String commentId, long timestamp, INotifyCallBack<ArticleCommentListCallback> callback) {
    }

    /**
     * Takes no callback and has no effect, so the caller cannot learn the outcome.
     */
    @Override
    public void deleteComment(String commentId) {
    }

    @Override
    public void setArticleReaded(String articalId) {
    }

    @Override
    public void reqArticleSearchGlobal(String keyword, long lastid, int limit, INotifyCallBack callback) {
    }

    @Override
    public void reqArticleSearchLocal(String keyword, long timestamp, INotifyCallBack callback) {
    }

    @Override
    public void reqRecommendYXHandpick(INotifyCallBack callback) {
    }

    @Override
    public void publishEditNote(String content, List<OrgPublishFileParam> videofiles, String title, INotifyCallBack callback) {
    }
}
