/*
 * Converts JSON response strings into entity lists for the event module. Every parser follows the
 * same rules. A null or empty string yields null. A top-level object without an array under key a
 * yields an empty list. Otherwise each array element becomes one entity filled from its
 * single-letter keys. Missing keys fall back to org.json's defaults of empty string or zero
 * instead of failing. Text that is not a JSON object is caught, its stack trace printed, and the
 * empty list returned.
 */
package com.dravivan.sdklib.module.event.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.EventSortEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.LessonBannerEntity;
import com.dravivan.sdklib.yueyunsdk.event.entites.VoteEventEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventParser {

    public static final String TAG = "EventParser";

    public static List<EventSortEntity> parseEventSort(String param){
        if(TextUtils.isEmpty(param)) {
            return null;
        }
        List<EventSortEntity> list = new ArrayList<EventSortEntity>();
        try{
            // Only this constructor can raise JSONException here, because the opt getters return
            // defaults instead. A malformed string therefore fails before any entity is added, and
            // the returned list is empty.
            JSONObject json = new JSONObject(param);
            JSONArray array = json.optJSONArray("a");
            if(array == null) {
                // For example, "{}" or {"a":5} returns this empty list, while "" returned null
                // above, so callers see both outcomes.
                return list;
            }
            for(int i=0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                EventSortEntity entity = new EventSortEntity();
                entity.setSortName(jsonObject.optString("b"));
                // An element like {"b":"x"} gives sort name x, sort 0 and an empty url from the
                // opt defaults.
                entity.setEventSort(jsonObject.optInt("c"));
                entity.setUrl(jsonObject.optString("d"));
                list.add(entity);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<UserEntity> parseEventRecommendTeacher(String param) {
        if(TextUtils.isEmpty(param)) {
            return null;
        }
        List<UserEntity> list = new ArrayList<UserEntity>();
        try{
            JSONObject json = new JSONObject(param);
            JSONArray array = json.optJSONArray("a");
            if(array == null) {
                return list;
            }
            for(int i=0; i < array.length(); i++) {
                UserEntity entity = new UserEntity();
                JSONObject jsonObject = array.optJSONObject(i);
                // optInt also accepts numeric strings, so {"b":"12"} sets user id 12; a
                // non-numeric value gives 0.
                entity.setUserId(jsonObject.optInt("b"));
                entity.setLiveState(jsonObject.optInt("c"));
                entity.setLiveChannerId(jsonObject.optString("d"));
                list.add(entity);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<LessonBannerEntity> parseEventLessonBanner(String param) {
        if(TextUtils.isEmpty(param)) {
            return null;
        }
        List<LessonBannerEntity> list = new ArrayList<>();
        try{
            JSONObject json = new JSONObject(param);
            JSONArray array = json.optJSONArray("a");
            if(array == null) {
                return list;
            }
            for(int i=0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                LessonBannerEntity entity = new LessonBannerEntity();
                entity.setLessonID(jsonObject.optString("b"));
                entity.setLessonName(jsonObject.optString("c"));
                entity.setLessonUrl(jsonObject.optString("d"));
                entity.setLogoID(jsonObject.optString("e"));
                // The timestamp is read as a long, so values beyond int range keep their full
                // value; a missing or non-numeric value gives 0.
                entity.setTimeStamp(jsonObject.optLong("f"));
                list.add(entity);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<VoteEventEntity> parseVoteEventList(String param) {
        if(TextUtils.isEmpty(param)) {
            return null;
        }
        List<VoteEventEntity> list = new ArrayList<>();
        try{
            JSONObject json = new JSONObject(param);
            JSONArray array = json.optJSONArray("a");
            if(array == null) {
                return list;
            }
            for(int i=0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                VoteEventEntity entity = new VoteEventEntity();
                entity.setEventTitle(jsonObject.optString("b"));
                entity.setCreateTime(jsonObject.optLong("c"));
                entity.setStartTime(jsonObject.optLong("d"));
                entity.setEndTime(jsonObject.optLong("e"));
                // Keys are read out of letter order here: the id comes from h, the url from f and
                // the logo from g.
                entity.setEventID(jsonObject.optString("h"));
                entity.setEventUrl(jsonObject.optString("f"));
                entity.setEventLogo(jsonObject.optString("g"));
                list.add(entity);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
