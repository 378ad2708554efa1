/*
 * Presents the home feed: it asks the content service for a page of content IDs, fills in details
 * for entries that lack a content URL, and pushes results, comments, follows and collection
 * changes to the view. initNotify builds mNotify. registNotify subscribes it to one content
 * notification ID and two friend notification IDs, and unRegistNotify removes the same IDs, so
 * initNotify must run before registration. Request results flow through mCallBack into
 * reqMissingDetails and applyDetail, which change the entities of the received list in place
 * before handing that same list to the view. A second, sequential detail path
 * (getHomeContentDetail with mDetail) keeps its progress in three maps that those methods share.
 */
package com.melrivia.homelib.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.homelib.contract.HomeContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomePresenter extends BaseAbsPresenter<HomeContract.View> implements HomeContract.Presenter {
    private INotifyCallBack mNotify;

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                // Every branch below calls into the view, so a notification that arrives while
                // view is null is dropped.
                if (view == null) {
                    return;
                }
                // Function IDs not listed here are ignored.
                switch (uiData.getFuncId()) {
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        view.handleUserName();
                        break;
                    case FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER:
                        view.handleUpdateAttention();
                        break;
                    case QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT:
                        view.handleContentCollection(uiData);
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        // Collection events come from the content service and user-change and follow events from
        // the friend service; all of them route into the same mNotify dispatcher.
        YueyunClient.getQLContentService().registNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT, mNotify);
        YueyunClient.getFriendService().registNotifiers(mNotify,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER);
    }

    @Override
    protected void unRegistNotify() {
        // Uses the same IDs and the same callback instance as registNotify, so the same
        // subscriptions are removed.
        YueyunClient.getQLContentService().unRegistNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT, mNotify);
        YueyunClient.getFriendService().unRegistNotifiers(mNotify,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER);
    }

    /**
     * Shared callback for the home list, comment and praise requests; it dispatches on function ID
     * and acts only on list-index and comment results.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @SuppressWarnings("unchecked")
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            switch (uiData.getFuncId()) {
                case QLContentDefine.FUNC_ID_CONT_CONTENT_INDEX:
                    // The index result carries the page in first and the entity list in second;
                    // pair.first is passed on so the view knows which page the list belongs to.
                    Pair<Integer, List<QLContentEntity>> pair = (Pair<Integer, List<QLContentEntity>>) uiData.getData();
                    if (pair != null) {
                        List<QLContentEntity> lists = pair.second;
                        // Only a successful, non-null list goes on to detail completion; otherwise
                        // the view gets the list, possibly null, right away with the response's
                        // error code.
                        if (uiData.isRspSuccess() && lists != null) {
                            reqMissingDetails(pair.first, lists);
                        } else {
                            Log.d("DEV_A", "lists==null");
                            view.handleContentDetailList(pair.first, lists, uiData.getErrorCode());
                        }
                    }
                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_COMMENT:
                    view.handleContentComment(uiData);
                    break;
            }
        }
    };
    @Override
    public void reqHomeContentListID(int page, int listType) {
        //获取首页主题列表
        YueyunClient.getQLContentService().reqHomeContentListID(page, listType, mCallBack);
    }

    /**
     * Sends one detail request for each entity whose content URL is empty; entities that already
     * have a URL are left alone. If every entity has a URL, no request goes out and the list is
     * reported to the view with error code 0. If any fetch fails, the list is reported once, with
     * the last failure's error code, after all responses are in.
     */
    private void reqMissingDetails(final Integer page, final List<QLContentEntity> lists){
        // One-element arrays let the anonymous callbacks below update the outstanding count and
        // the last failure for this call.
        final int[] pending = {0};
        final UIData[] failedData = {null};
        for (QLContentEntity item : lists) {
            if (TextUtils.isEmpty(item.getContentUrl())) {
                pending[0]++;
            }
        }
        // With nothing to fetch, the list is reported here and the loop below sends no requests;
        // for example, 3 entities that all have URLs give pending 0 and one report with code 0.
        if (pending[0] == 0) {
            view.handleContentDetailList(page, lists, 0);
        }
        for (int i = 0; i < lists.size(); i++) {
            QLContentEntity entity = lists.get(i);
            if (TextUtils.isEmpty(entity.getContentUrl())) {
                // Each request gets its own callback, but all of them share pending and
                // failedData, so the responses may arrive in any order.
                YueyunClient.getQLContentService().reqHomeContentDetail(entity.getContentID(), new INotifyCallBack<UIData>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void notifyCallBack(UIData data) {
                        Pair<String, QLContentEntity> pair = (Pair<String, QLContentEntity>) data.getData();
                        if (data.isRspSuccess()) {
                            Log.d("DEV_A","isRspSuccess");
                            QLContentEntity entity = pair.second;
                            // applyDetail copies the fetched fields into the list and reports the
                            // list itself with code 0 once no entry still lacks a URL.
                            applyDetail(page,lists,entity,pair.first);
                        }else {
                            Log.d("DEV_A","isFile");
                            failedData[0] = data;
                        }
                        // applyDetail runs before the decrement, and a failed entry keeps its
                        // empty URL, so applyDetail does not report success when any entry has
                        // failed; this check then reports once, when the last response arrives.
                        // Example: with 3 pending and the second one failing, pending reaches 0
                        // after the third response and the failure's code is sent.
                        if (--pending[0] == 0 && failedData[0] != null) {
                            view.handleContentDetailList(page,lists,failedData[0].getErrorCode());
                        }
                    }
                });
            }
        }
        Log.d("DEV_A","getHomeContentDetailTwo");
    }

    /**
     * Overwrites, field by field, each entry whose ID equals contentId with the fetched entity,
     * and while scanning collects the IDs of entries that still have no URL.
     */
    private void applyDetail(Integer page, List<QLContentEntity> lists, QLContentEntity entity, String contentId){
        Log.d("DEV_A","setHandleDeatilTwo");
        List<String> pendingContentIds = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            QLContentEntity item = lists.get(i);
            // Matching uses the ID from the response pair; if the list holds the same ID twice,
            // both copies are updated.
            if(item.getContentID().equals(contentId)){
                item.setTitle(entity.getTitle());
                item.setTimeStamp(entity.getTimeStamp());
                item.setPublishUserID(entity.getPublishUserID());
                item.setContentID(entity.getContentID());
                item.setContentType(entity.getContentType());
                item.setLogos(entity.getLogos());
                item.setVideoID(entity.getVideoID());
                item.setPraiseCount(entity.getPraiseCount());
                item.setPraiseList(entity.getPraiseList());
                item.setIsPraise(entity.getIsPraise());
                item.setCommentCount(entity.getCommentCount());
                item.setCommentList(entity.getCommentList());
                item.setContentUrl(entity.getContentUrl());
                item.setClubID(entity.getClubID());
                item.setClubLogo(entity.getClubLogo());
                item.setCoverFileID(entity.getCoverFileID());
                item.setCoverW(entity.getCoverW());
                item.setCoverH(entity.getCoverH());
                item.setIsCollection(entity.getIsCollection());
                item.setClubName(entity.getClubName());
                item.setClubType(entity.getClubType());
                item.setContentSort(entity.getContentSort());
                item.setAdvertisingLogo(entity.getAdvertisingLogo());
                item.setAdvertisingName(entity.getAdvertisingName());
                item.setAdvertisingUrl(entity.getAdvertisingUrl());
            }
            if(TextUtils.isEmpty(item.getContentUrl())){
                pendingContentIds.add(item.getContentID());
            }
        }
        // Reports success only when every entry now has a URL; earlier responses in the same batch
        // report nothing.
        if(pendingContentIds.isEmpty()){
            view.handleContentDetailList(page,lists,0);
        }
    }

    /**
     * Callback for the sequential path: each response updates its entity, then the next entity of
     * the same task without the 17 mark is requested with this same callback, until none remain
     * and the task's TaskCallback fires.
     */
    private INotifyCallBack<UIData> mDetail = new INotifyCallBack<UIData>() {
        @SuppressWarnings("unchecked")
        @Override
        public void notifyCallBack(UIData uiData) {
            Pair<String, QLContentEntity> pair = (Pair<String, QLContentEntity>) uiData.getData();
            if (uiData.isRspSuccess()) {
                QLContentEntity entity = pair.second;
                // The entity is looked up by the ID inside the fetched detail and removed from
                // reqMap, so it is handled once.
                QLContentEntity item = reqMap.remove(entity.getContentID());
                // Marks the entity as handled; getNextTask skips entries whose mark equals 17.
                item.setIsHasDetail(17);
                item.setTitle(entity.getTitle());
                item.setTimeStamp(entity.getTimeStamp());
                item.setPublishUserID(entity.getPublishUserID());
                item.setContentID(entity.getContentID());
                item.setContentType(entity.getContentType());
                item.setLogos(entity.getLogos());
                item.setVideoID(entity.getVideoID());
                item.setPraiseCount(entity.getPraiseCount());
                item.setPraiseList(entity.getPraiseList());
                item.setIsPraise(entity.getIsPraise());
                item.setCommentCount(entity.getCommentCount());
                item.setCommentList(entity.getCommentList());
                item.setContentUrl(entity.getContentUrl());
                item.setClubID(entity.getClubID());
                item.setClubLogo(entity.getClubLogo());
                item.setCoverFileID(entity.getCoverFileID());
                item.setCoverW(entity.getCoverW());
                item.setCoverH(entity.getCoverH());
                item.setIsCollection(entity.getIsCollection());
                item.setClubName(entity.getClubName());
                item.setClubType(entity.getClubType());
                item.setContentSort(entity.getContentSort());
                item.setAdvertisingLogo(entity.getAdvertisingLogo());
                item.setAdvertisingName(entity.getAdvertisingName());
                item.setAdvertisingUrl(entity.getAdvertisingUrl());

                // taskId is null if no task key contains this ID; then entities stays empty, next
                // is null, and no callback is found under the null key.
                String taskId = getTaskId(entity.getContentID());
                List<QLContentEntity> entities = new ArrayList<>();
                if (!TextUtils.isEmpty(taskId)) {
                    entities = taskMap.get(taskId);
                }
                QLContentEntity next = getNextTask(entities);
                if (next == null) {
                    //处理完成
                    taskMap.remove(taskId);
                    TaskCallback callback = callbacks.remove(taskId);
                    if (callback != null) {
                        // Completion is reported with true on both the success and the failure
                        // path.
                        callback.callback(true);
                    }
                } else {
                    YueyunClient.getQLContentService().reqHomeContentDetail(next.getContentID(), this);
                }
            } else {
                // On failure the ID comes from the pair's first element; the entity is still
                // marked, so the chain moves on instead of asking for it again.
                String contentId = pair.first;
                QLContentEntity entity = reqMap.remove(contentId);
                entity.setIsHasDetail(17);
                String taskId = getTaskId(contentId);
                List<QLContentEntity> entities = new ArrayList<>();
                if (!TextUtils.isEmpty(taskId)) {
                    entities = taskMap.get(taskId);
                }
                QLContentEntity next = getNextTask(entities);
                if (next == null) {
                    //处理完成
                    taskMap.remove(taskId);
                    TaskCallback callback = callbacks.remove(taskId);
                    if (callback != null) {
                        callback.callback(true);
                    }
                } else {
                    YueyunClient.getQLContentService().reqHomeContentDetail(next.getContentID(), this);
                }
            }
        }
    };
    /**
     * reqMap maps a content ID to its entity awaiting detail; taskMap maps a task key to its
     * entity list; callbacks maps a task key to the listener fired when that list is done.
     */
    private Map<String, QLContentEntity> reqMap = new HashMap<>();
    private Map<String, List<QLContentEntity>> taskMap = new HashMap<>();
    private Map<String, TaskCallback> callbacks = new HashMap<>();

    /**
     * Starts a sequential detail fetch for the whole list; does nothing on null or empty input.
     */
    private void getHomeContentDetail(List<QLContentEntity> lists, TaskCallback taskCallback) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        // Clearing the maps first means only one task is tracked at a time; a new call replaces
        // any task in progress.
        reqMap.clear();
        taskMap.clear();
        callbacks.clear();
        String taskId = "";
        for (QLContentEntity entity : lists) {
            // The task key is every content ID joined with no separator, so IDs a1 and b2 give
            // a1b2, which getTaskId later finds by substring.
            taskId += entity.getContentID();
            reqMap.put(entity.getContentID(), entity);
        }
        YLog.d("DEV_B", "taskId:" + taskId);
        taskMap.put(taskId, lists);
        callbacks.put(taskId, taskCallback);
        QLContentEntity first = lists.get(0);
        // Only the first entity is requested here; mDetail requests the remaining ones one at a
        // time.
        YueyunClient.getQLContentService().reqHomeContentDetail(first.getContentID(), mDetail);
    }

    /**
     * Returns the first entity, in list order, without the 17 mark, or null when all are marked or
     * the list is null or empty.
     */
    private QLContentEntity getNextTask(List<QLContentEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        for (QLContentEntity entity : entities) {
            if (entity.getIsHasDetail() != 17) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first task key that contains contentId as a substring, or null;
     * getHomeContentDetail keeps a single task, so there is at most one key to check.
     */
    private String getTaskId(String contentId) {
        Set<String> keys = taskMap.keySet();
        for (String key : keys) {
            if (key.contains(contentId)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Listener for the sequential detail path; on the shown paths it is called with true.
     */
    public interface TaskCallback {
        void callback(boolean success);
    }

    /**
     * The response goes to mCallBack, whose comment branch passes it to handleContentComment.
     */
    @Override
    public void reqContentComment(String contentId, String content, String userName, String parentCommentId,
                                  int replyUserId, String replyUserName) {
        //评论主题
        YueyunClient.getQLContentService().reqContentComment(contentId, content, userName, parentCommentId, replyUserId, replyUserName, mCallBack);
    }

    @Override
    public void reqContentParise(String contentID, int isPraise) {
        //点赞主题
        YueyunClient.getQLContentService().reqContentParise(contentID, isPraise, mCallBack);
    }

    @Override
    public void reqAttentionUser(int userId, final int position) {
        // position is captured so the view can tie the follow result to the position the caller
        // passed in.
        YueyunClient.getFriendService().reqAttentionUser(userId, FriendConstant.USER_ATTENTION, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view != null) {
                    view.handleAttentionUser(uiData, position);
                }
            }
        });
    }
}
