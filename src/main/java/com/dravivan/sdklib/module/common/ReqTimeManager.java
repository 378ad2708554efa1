/*
 * Throttles repeated server requests: for each function id and optional key string it remembers
 * the last request time and tells callers whether enough time has passed to ask again. Times live
 * in a static map that is filled from a database table when the singleton is first built and
 * updated through addOrUpdateLog; only ids listed in saveInDbFuncIds are also written back to that
 * table. Minimum intervals come from reqTimeSpace, and release drops the in-memory state so that
 * the next getInstance reloads it.
 */
package com.dravivan.sdklib.module.common;

import com.dravivan.sdklib.module.common.entities.ReqTimeLog;
import com.dravivan.sdklib.module.common.local.CommonTableManager;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqTimeManager {

    private static ReqTimeManager instance;
    /**
     * Map key is the function id as text followed by the key param, or by nothing for a null key;
     * id 5 with key "ab" becomes "5ab".
     */
    private static Map<String, ReqTimeLog> logs = new HashMap<>();
    /**
     * 功能ID -> 最小请求间隔（毫秒）
     */
    private static Map<Integer, Long> reqTimeSpace = new HashMap<>();
    /**
     * 请求记录需要保存到数据库的功能ID
     */
    private static int[] saveInDbFuncIds = {
            268435968,
            GroupDefine.FUNC_ID_MY_GROUPS,
            FriendDefine.FUNC_ID_FRIEND_POST,
            335544340,
            335544335,
            335544338,
            369098759,
            369098787,
            369098793,
            369098762,
            369098779,
            553648190,
            GroupDefine.FUNC_ID_GET_GROUP_MEMBERS,
            GroupDefine.FUNC_ID_GET_GROUP_MEMBERS_NEW,
            553648155,
            369098757,
    };

    public static String FINDREFRESH = "FINDREFRESH";

    private ReqTimeManager() {
        // Loads every stored log, so intervals for persisted ids still apply after the map was
        // last cleared or the process started again.
        List<ReqTimeLog> list = CommonTableManager.getReqTimeRecordTable().findAll();
        if (list != null) {
            for (ReqTimeLog log : list) {
                logs.put(String.valueOf(log.getReqFuncId()) + (log.getKeyParam() == null ? "" : log.getKeyParam()), log);
            }
        }
    }

    static {
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, a week in milliseconds; the 24-hour entries
        // below are 86,400,000, and 10, 30 and 60 minutes are 600,000, 1,800,000 and 3,600,000.
        reqTimeSpace.put(268435968, 7 * 24 * 60 * 60 * 1000L);
        reqTimeSpace.put(GroupDefine.FUNC_ID_MY_GROUPS, 7 * 24 * 60 * 60 * 1000L);
        reqTimeSpace.put(FriendDefine.FUNC_ID_FRIEND_POST, 7 * 24 * 60 * 60 * 1000L);

        reqTimeSpace.put(GroupDefine.FUNC_ID_GET_GROUP_MEMBERS, 24 * 60 * 60 * 1000L);
        reqTimeSpace.put(GroupDefine.FUNC_ID_GET_GROUP_MEMBERS_NEW, 24 * 60 * 60 * 1000L);

        reqTimeSpace.put(553648155, 24 * 60 * 60 * 1000L);
        reqTimeSpace.put(553648190, 24 * 60 * 60 * 1000L);
        reqTimeSpace.put(369098759, 24 * 60 * 60 * 1000L);

        reqTimeSpace.put(369098779, 30 * 60 * 1000L);
        reqTimeSpace.put(369098757, 24 * 60 * 60 * 1000L);

        reqTimeSpace.put(335544340, 10 * 60 * 1000L);
        reqTimeSpace.put(335544335, 10 * 60 * 1000L);
        reqTimeSpace.put(335544338, 10 * 60 * 1000L);

        reqTimeSpace.put(369098762, 60 * 60 * 1000L);
        reqTimeSpace.put(369098787, 10 * 60 * 1000L);
        reqTimeSpace.put(369098793, 10 * 60 * 1000L);
    }

    public static synchronized ReqTimeManager getInstance() {
        if (instance == null) {
            instance = new ReqTimeManager();
        }
        return instance;
    }

    /**
     * Always replaces the in-memory entry for this id and key; the database row is written only
     * for ids in saveInDbFuncIds.
     */
    public void addOrUpdateLog(int func, long time, String key) {
        YLog.d("addOrUpdateLog funcId:" + func + " time:" + time + " key:" + key);
        ReqTimeLog log = new ReqTimeLog();
        log.setReqFuncId(func);
        log.setReqTime(time);
        log.setKeyParam(key);
        logs.put(String.valueOf(func) + (key == null ? "" : key), log);

        if (needSaveInDB(log.getReqFuncId())) {
            CommonTableManager.getReqTimeRecordTable().insertOrUpdateOne(log);
        }

    }

    public long getLastReqTime(int func, String key) {
        key = key == null ? "" : key;
        // Throws NullPointerException when no log exists for this id and key, so a time must have
        // been recorded first.
        return logs.get(String.valueOf(func) + key).getReqTime();
    }

    public boolean needReq(int func, String key) {
        YLog.d("needReq funcId:" + func + " keyParam:" + key);
        key = key == null ? "" : key;
        Long space = reqTimeSpace.get(func);
        // An id with no entry in reqTimeSpace gets an interval of 0, so needReq returns true for
        // it unless the stored time lies in the future.
        long interverl = 0;
        if (space != null) {
            interverl = space;
        }
        ReqTimeLog log = logs.get(String.valueOf(func) + key);
        if (null != log) {
            long curTime = DateUtil.currentTime();
            long lastTime = log.getReqTime();
            boolean paramIsEqual = key.equals(log.getKeyParam() == null ? "" : log.getKeyParam());
            // Example: interval 600,000, last request at 1,000,000, now 1,500,000; 500,000 is
            // below the interval, so false is returned, while at 1,600,000 the request is needed
            // again.
            if (paramIsEqual && (curTime - lastTime < interverl)) {
                return false;
            }
        }
        return true;
    }

    private boolean needSaveInDB(int func) {
        for (int i = 0; i < saveInDbFuncIds.length; i++) {
            if (func == saveInDbFuncIds[i]) {
                return true;
            }
        }
        return false;
    }

    public static void release() {
        logs.clear();
        // Clearing the map alone would leave it empty; nulling instance makes the next getInstance
        // run the constructor and read the table again.
        instance = null;
    }
}
