/*
 * Turns server response JSON strings into SDK entities: content ids and details, comments, praise
 * ids, dynamic content, user and club-member lists, push payloads and an attention flag. Every
 * method is static and independent, so the order of calls does not matter. Empty or null input
 * returns null, or 0 for parseIsAttentionUser. List responses are read from the array under "a",
 * and a missing array gives an empty list. Fields are read with opt getters, so absent keys become
 * 0 or "" rather than errors. Malformed JSON is caught; the list parsers and
 * parseHomeContentDetail then return whatever was filled before the failure.
 */
package com.dravivan.sdklib.module.qlcontent.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content parse
 *
 */
public class QLContentParser {

    public static final String TAG = "QLContentParser";

    /**
     * Only the "b" string of each element is read, so the returned entities carry nothing but a
     * content id; parseHomeContentDetail fills a full entity from a separate response.
     */
    public static List<QLContentEntity> parseHomeContentListID(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        QLContentEntity content;
        List<QLContentEntity> pList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
            // optJSONArray returns null when "a" is missing or is not an array; that case gives an
            // empty list, which differs from the null returned for empty input.
            jsonArray = jsonObject.optJSONArray("a");

            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object, because the result of optJSONObject is
                // dereferenced directly on the next line.
                jsonObject = jsonArray.optJSONObject(i);

                content = new QLContentEntity();
                content.setContentID(jsonObject.optString("b"));
                pList.add(content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    public static QLContentEntity parseHomeContentDetail(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject jsonObject;
        JSONObject jsCover;
        JSONArray praiseJosnArray;
        JSONArray commentJosnArray;
        QLContentEntity content;
        // The entity is created before parsing, so if new JSONObject(json) throws, the caller gets
        // an empty entity rather than null; only empty input returns null.
        content = new QLContentEntity();

        try {
            jsonObject = new JSONObject(json);
            content.setTitle(jsonObject.optString("b"));
            content.setTimeStamp(jsonObject.optLong("c"));
            content.setPublishUserID(jsonObject.optInt("d"));
            content.setContentID(jsonObject.optString("e"));
            content.setContentType(jsonObject.optInt("f"));
            content.setLogos(jsonObject.optString("g"));
            content.setVideoID(jsonObject.optString("h"));

            content.setPraiseCount(jsonObject.optInt("i"));

            // Only the "b" int of each praise element is kept, giving a list of ids; when "j" is
            // absent, setPraiseList is never called and the list is left unset.
            praiseJosnArray = jsonObject.optJSONArray("j");
            if (praiseJosnArray != null) {
                YLog.d("LIUMENGYUAAA", "praiseJosnArray:");
                List<Integer> list = new ArrayList<>();
                for (int j = 0; j < praiseJosnArray.length(); j++) {
                    list.add(praiseJosnArray.optJSONObject(j).optInt("b"));
                }
                content.setPraiseList(list);
            }
            content.setIsPraise(jsonObject.optInt("k"));

            content.setCommentCount(jsonObject.optInt("l"));

            // Comments here carry only a user id from "c" and the text from "d";
            // parseContentCommentList reads the comment text from "e" instead, so the two layouts
            // must not be mixed.
            commentJosnArray = jsonObject.optJSONArray("m");
            if (commentJosnArray != null) {
                YLog.d("LIUMENGYUAAA", "commentJosnArray:");
                List<CommentEntity> list = new ArrayList<>();
                for (int j = 0; j < commentJosnArray.length(); j++) {
                    JSONObject jo = commentJosnArray.optJSONObject(j);
                    CommentEntity commentEntity = new CommentEntity();
                    commentEntity.setCommentUserID(jo.optInt("c"));
                    commentEntity.setCommentContent(jo.optString("d"));
                    list.add(commentEntity);
                }
                content.setCommentList(list);
            }

            content.setContentUrl(jsonObject.optString("n"));
            content.setClubID(jsonObject.optString("o"));
            content.setClubLogo(jsonObject.optString("p"));

            // Cover width and height use "j" and "k", the same keys createFileJson writes for
            // picture size; a missing "s" object leaves every cover field unset.
            jsCover = jsonObject.optJSONObject("s");

            if (jsCover != null) {
                content.setCoverFileID(jsCover.optString("a"));
                content.setCoverW(jsCover.optInt("j"));
                content.setCoverH(jsCover.optInt("k"));
            }
            content.setIsCollection(jsonObject.optInt("t"));
            content.setClubName(jsonObject.optString("q"));

            content.setClubType(jsonObject.optInt("v"));

            content.setContentSort(jsonObject.optInt("u"));

            content.setAdvertisingLogo(jsonObject.optString("r"));

            content.setAdvertisingName(jsonObject.optString("z"));
            content.setAdvertisingUrl(jsonObject.optString("y"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return content;
    }

    public static List<CommentEntity> parseContentCommentList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<CommentEntity> commentList = new ArrayList<>();
        JSONArray jsonArray;

        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null) {
                return commentList;
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    CommentEntity commentEntity = new CommentEntity();

                    // Each comment maps nine keys. When the server omits the reply user id and
                    // name ("h" and "j"), they come back as 0 and "".
                    commentEntity.setCommentID(jsonObject.optString("a"));
                    commentEntity.setCommentTime(jsonObject.optLong("b"));
                    commentEntity.setCommentUserID(jsonObject.optInt("c"));
                    commentEntity.setCommentContent(jsonObject.optString("e"));
                    commentEntity.setPariseCount(jsonObject.optInt("f"));
                    commentEntity.setReplyCount(jsonObject.optInt("g"));
                    commentEntity.setReplyUserID(jsonObject.optInt("h"));
                    commentEntity.setCommentName(jsonObject.optString("i"));
                    commentEntity.setReplyName(jsonObject.optString("j"));

                    commentList.add(commentEntity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentList;
    }

    public static List<Integer> parseContentPariseList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<Integer> pList = new ArrayList<>();
        JSONArray jsonArray;

        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");

            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);

                // Each element's "b" int is added in server order, and duplicates are kept as they
                // are.
                pList.add(jsonObject.optInt("b"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    public static List<DynamicContentEntity> parseTeacherDynamicContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<DynamicContentEntity> pList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject jsCoverInfo;

        try {
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");

            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);

                DynamicContentEntity dynamicContent = new DynamicContentEntity();

                dynamicContent.setDynamicTitle(jsonObject.optString("b"));
                dynamicContent.setTimeStamp(jsonObject.optLong("c"));
                dynamicContent.setPublishUserID(jsonObject.optInt("d"));
                dynamicContent.setDynamicType(jsonObject.optInt("e"));

                // Here the cover sits under "f" instead of the "s" used in parseHomeContentDetail,
                // but it uses the same inner keys a, j and k.
                jsCoverInfo = jsonObject.optJSONObject("f");
                if (jsCoverInfo != null) {
                    dynamicContent.setCoverLogoID(jsCoverInfo.optString("a"));
                    dynamicContent.setCoverW(jsCoverInfo.optInt("j"));
                    dynamicContent.setCoverH(jsCoverInfo.optInt("k"));
                }

                dynamicContent.setPraiseCount(jsonObject.optInt("g"));
                dynamicContent.setIsPraise(jsonObject.optInt("h"));
                dynamicContent.setUrl(jsonObject.optString("i"));
                dynamicContent.setVideoID(jsonObject.optString("p"));
                dynamicContent.setDynamicID(jsonObject.optString("o"));
                dynamicContent.setIsCollection(jsonObject.optInt("t"));
                pList.add(dynamicContent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    public static List<UserEntity> parseAttentionUserList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<UserEntity> pList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);

                UserEntity userEntity = new UserEntity();
                userEntity.setUserId(jsonObject.optInt("b"));
                userEntity.setUserName(jsonObject.optString("c"));
                userEntity.setSignature(jsonObject.optString("d"));
                userEntity.setUserDefaultRole(jsonObject.optInt("e"));
                // The follow flag is fixed at 1 rather than read from the response, and "d"
                // carries the signature here, whereas parseFansUserList reads the follow flag from
                // "d".
                userEntity.setIsAttention(1);
                pList.add(userEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    public static List<UserEntity> parseFansUserList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<UserEntity> pList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);

                UserEntity userEntity = new UserEntity();
                userEntity.setUserId(jsonObject.optInt("b"));
                userEntity.setUserName(jsonObject.optString("c"));
                // Uses the same "b", "c" and "e" keys as parseAttentionUserList, but reads no
                // signature, and the follow flag comes from the response.
                userEntity.setIsAttention(jsonObject.optInt("d"));
                userEntity.setUserDefaultRole(jsonObject.optInt("e"));
                pList.add(userEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    /**
     * Reads the same "b" and "c" keys as parseFansUserList, but fills only a ClubMemberEntity id
     * and name.
     */
    public static List<ClubMemberEntity> parseFansList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<ClubMemberEntity> pList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
            jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null) {
                return pList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);

                ClubMemberEntity clubMembers = new ClubMemberEntity();
                clubMembers.setMemberId(jsonObject.optInt("b"));
                clubMembers.setMemberName(jsonObject.optString("c"));
                pList.add(clubMembers);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pList;
    }

    public static NotifyMessageEntity parseUserCommentPush(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // The entity is created inside the try, so unlike the list parsers a malformed payload
            // returns null here rather than a partly filled result; the two methods below work the
            // same way.
            NotifyMessageEntity entity = new NotifyMessageEntity();
            entity.setArticalID(jsonObject.optString("a"));
            entity.setUrl(jsonObject.optString("c"));
            return entity;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static NotifyMessageEntity parseBeAttentionPush(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            NotifyMessageEntity entity = new NotifyMessageEntity();
            // The int under "a" is stored as text, so a missing key becomes "0"; for example
            // {"a":42} gives the notify content "42".
            entity.setNotifyContent(String.valueOf(jsonObject.optInt("a")));
            return entity;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static DynamicContentEntity parseActivitySubject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            DynamicContentEntity entity = new DynamicContentEntity();
            entity.setActivityId(jsonObject.optString("a"));
            entity.setActivitySubject(jsonObject.optString("b"));
            return entity;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the int under "a" as it stands; empty input, malformed JSON and a missing key all
     * give 0, so a result of 0 cannot tell a failure from a real zero.
     */
    public static int parseIsAttentionUser(String json) {

        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            new DynamicContentEntity();
            return jsonObject.optInt("a");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
