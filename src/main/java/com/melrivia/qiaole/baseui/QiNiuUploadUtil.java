/*
 * Uploads a list of files to Qiniu storage one after another, as a single task. uploadFiles
 * registers the task and its callback under the joined file ids, fetches an upload token over HTTP
 * and starts the first put. The shared mUpCompletionHandler marks each finished file and fetches a
 * token for the next unmarked file. When no unmarked file remains, it reports success. Any token
 * or upload failure drops the task and reports failure. All state lives in plain HashMaps on the
 * singleton.
 */
package com.melrivia.qiaole.baseui;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUploadUtil {
    private static volatile QiNiuUploadUtil instance = null;

    private final static String TAG = "QiNiuUploadUtil";

    private QiNiuUploadUtil(){

    }

    //map的key是fileId,value是FileParam
    private Map<String, FileParam> uploadMap = new HashMap<>();

    /**
     * Maps each task id to the caller's own list. uploadMap holds the same FileParam objects, so
     * status changes made there show up in this list.
     */
    private Map<String, List<FileParam>> taskMap = new HashMap<>();

    /**
     * A callback is removed when it fires, on either success or failure.
     */
    private Map<String, TaskCallback> callbacks = new HashMap<>();

    /**
     * Static. It is built together with the instance in getInstance, using the zone from the
     * "qiniu_up_host" string array resource.
     */
    private static UploadManager mUploadManager;
    /**
     * 获取QiNiuUploadUtil实例
     *
     * @return
     */
    public static QiNiuUploadUtil getInstance() {
        if (instance == null) {
            synchronized (QiNiuUploadUtil.class) {
                if (instance == null) {
                    Configuration config = new Configuration.Builder().zone(new FixedZone(YResource.getStringArray("qiniu_up_host"))).build();
                    mUploadManager = new UploadManager(config);
                    instance = new QiNiuUploadUtil();
                }
            }
        }
        return instance;
    }

    public String uploadFiles(final List<FileParam> task, final TaskCallback callback) {
        if (task == null || task.isEmpty()) {
            return "";
        }
        // The task id is the file ids joined together; ids "12" and "34" give "1234". getTaskId
        // later finds the task by substring match.
        String taskId = "";
        for (FileParam param : task) {
            taskId += param.getFileId();
            uploadMap.put(param.getFileId(), param);
        }
        taskMap.put(taskId, task);
        callbacks.put(taskId, callback);
        // Only the first file is started here. The completion handler chains each later file.
        final FileParam fileParam = task.get(0);
        OkHttpUtils.get(OkHttpUtils.getTokenForQiNiu(fileParam.getFileId()), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Pair<String, String> pair = pgCircleContentEntities(response);
                if (pair == null) {
                    onFailure(null);
                    return;
                }
                // Records upload key to fileId, so the completion handler can map the key back to
                // the file.
                uploadingIds.put(pair.second, fileParam.getFileId());
                mUploadManager.put(fileParam.getPath(), pair.second, pair.first,
                        mUpCompletionHandler, new UploadOptions(
                                null, null, true,
                                new UpProgressHandler(){
                                    public void progress(String key, double percent){
                                    }
                                }, null));
            }

            @Override
            public void onFailure(Exception e) {
                failTask(fileParam.getFileId());
            }
        });
        // Returns at once, before any upload finishes. A null or empty list returns "".
        return taskId;
    }

    /**
     * Expects {"data":{"token":...,"fid":...}} and returns the pair (token, fid). Empty input, a
     * missing "data" or bad JSON give null. A missing token or fid becomes "" through optString.
     */
    public  static Pair<String, String> pgCircleContentEntities(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(model);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            String token = dataObject.optString("token");
            String key = dataObject.optString("fid");

            return new Pair<>(token, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    private String getTaskId(String fileId) {
        for (String key : taskMap.keySet()) {
            // Returns the first key, in HashMap order, that contains fileId as a substring.
            // Returns null if none does.
            if (key.contains(fileId)) {
                return key;
            }
        }
        return null;
    }

    private void failTask(String fileId) {
        // If no task matches, taskId is null, no callback is found and nothing is reported.
        String taskId = getTaskId(fileId);
        taskMap.remove(taskId);
        TaskCallback callback = callbacks.remove(taskId);
        if (callback != null) {
            callback.callback(fileId, false);
        }
    }

    //上传中的文件: key是上传key,value是fileId
    private Map<String, String> uploadingIds = new HashMap<>();

    private FileParam getNextTask(List<FileParam> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (FileParam param : list) {
            // 17 is the status complete() sets after a successful put. The first entry without it
            // is the next file to upload, in list order.
            if (param.getUpStatus() != 17) {
                return param;
            }
        }
        return null;
    }

    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(final String key, ResponseInfo info, JSONObject p1) {
            // The returned fileId identifies the file that just finished, or null if the key was
            // not recorded.
            final String uploadFileIDing = uploadingIds.remove(key);
            if (info == null || !info.isOK()) {
                failTask(uploadFileIDing);
                return;
            }
            FileParam qi = uploadMap.remove(uploadFileIDing);
            if (qi != null){
                // The storage key replaces the file's id, and status 17 makes getNextTask skip it.
                qi.setFileId(key);
                qi.setUpStatus(17);
            }
            // The lookup uses the file's original id, which is still inside the task key.
            String taskId = getTaskId(uploadFileIDing);
            List<FileParam> fileParams = new ArrayList<>();
            if (!TextUtils.isEmpty(taskId)) {
                fileParams = taskMap.get(taskId);
            }
            FileParam fileParam = getNextTask(fileParams);
            // No file remains, so the task succeeds. The callback gets the last finished file's
            // id.
            if (fileParam == null) {
                taskMap.remove(taskId);
                TaskCallback callback = callbacks.remove(taskId);
                if (callback != null) {
                    callback.callback(uploadFileIDing, true);
                }
            } else {
                final FileParam nextTask = fileParam;
                OkHttpUtils.get(OkHttpUtils.getTokenForQiNiu(nextTask.getFileId()), new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Pair<String, String> pair = pgCircleContentEntities(response);
                        if (pair == null) {
                            onFailure(null);
                            return;
                        }
                        uploadingIds.put(pair.second, nextTask.getFileId());
                        mUploadManager.put(nextTask.getPath(), pair.second, pair.first, mUpCompletionHandler, new UploadOptions(
                                null, null, true,
                                new UpProgressHandler() {
                                    public void progress(String key, double percent) {
                                    }
                                }, null));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure here is reported with the previously finished file's id. That
                        // id still finds the same task.
                        failTask(uploadFileIDing);
                    }
                });
            }
        }
    };




    public interface TaskCallback {
        void callback(String fileId, boolean isSuccess);
    }
}
