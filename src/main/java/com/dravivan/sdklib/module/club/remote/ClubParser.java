/*
 * Parses JSON response strings for club requests into entity objects and lists, one static method
 * per response shape. Every method returns null for null or empty input. List methods read an
 * array under a top-level key ("a", or "s" for attention lists) and build one entity per element.
 * They return null when that key is missing, so null and an empty list differ. Fields are read
 * with opt getters, so missing fields become "" or 0. A JSONException from malformed text is
 * printed; parseClubDetail then still returns its entity, while every other method returns null.
 */
package com.dravivan.sdklib.module.club.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubParser {

    public static final String TAG = "ClubParser";

    public static ClubEntity parseClubDetail(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The entity exists before parsing starts, so malformed JSON returns a non-null entity
        // whose fields are still at their defaults; only null or empty input gives null.
        ClubEntity entity = new ClubEntity();

        try {
            JSONObject json1 = new JSONObject(json);
            // Keys run from "b" to "v", with "a" and "r" not read. For example, a body without "d"
            // leaves the boss id at 0, and one without "e" sets the name to "".
            entity.setClubID(json1.optString("b"));
            entity.setTimeStamp(json1.optLong("c"));
            entity.setClubBossIID(json1.optInt("d"));
            entity.setClubName(json1.optString("e"));
            entity.setMemberCount(json1.optInt("f"));
            entity.setWorksCount(json1.optInt("g"));
            entity.setClubLogo(json1.optString("h"));
            entity.setClubDesc(json1.optString("i"));
            entity.setClubDescUrl(json1.optString("j"));
            // Join state is read as a string here, whereas parseCreatClubExamine reads its join
            // state as an int.
            entity.setJoinState(json1.optString("k"));
            entity.setClubPremisson(json1.optInt("l"));
            entity.setGroupID(json1.optInt("m"));
            entity.setClubFaceId(json1.optString("n"));
            entity.setClubType(json1.optInt("o"));
            entity.setClubCreatTime(json1.optString("p"));
            entity.setPhotoNum(json1.optInt("q"));
            entity.setRecommend(json1.optString("s"));
            entity.setFansNum(json1.optInt("t"));
            entity.setActionNum(json1.optInt("u"));
            entity.setAttentionClub(json1.optInt("v"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static List<ClubMemberEntity> parseClubMember(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // optJSONArray gives null when "a" is missing or not an array, and the method then
            // falls through to return null rather than an empty list.
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<ClubMemberEntity> clubEntities = new ArrayList<ClubMemberEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSON object. Otherwise optJSONObject returns null and
                    // the next call throws NullPointerException, which the JSONException catch
                    // does not handle.
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubMemberEntity entity = new ClubMemberEntity();
                    // For example, an element {"b":7,"c":1,"d":"n1","e":"p1"} yields a member with
                    // id 7, setMemberPremission value 1, name n1 and post p1.
                    entity.setMemberId(json1.optInt("b"));
                    entity.setMemberPremission(json1.optInt("c"));
                    entity.setMemberName(json1.optString("d"));
                    entity.setMemberPost(json1.optString("e"));
                    clubEntities.add(entity);
                }
                return clubEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ClubAlbumEntity> parseClubAlbum(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<ClubAlbumEntity> clubEntities = new ArrayList<ClubAlbumEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubAlbumEntity entity = new ClubAlbumEntity();
                    // Album elements use "b" for the id, "c" for a long timestamp, "d" for the
                    // name, "e" for the cover and "f" for the photo count.
                    entity.setAlbumId(json1.optString("b"));
                    entity.setTimeStamp(json1.optLong("c"));
                    entity.setAlbumName(json1.optString("d"));
                    entity.setAlbumFace(json1.optString("e"));
                    entity.setPhotoNum(json1.optInt("f"));
                    clubEntities.add(entity);
                }
                return clubEntities;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ClubEntity> parseClubListBanner(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<ClubEntity> clubEntities = new ArrayList<ClubEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubEntity entity = new ClubEntity();
                    entity.setClubID(json1.optString("b"));
                    // Here "c" is the creation time read as a string, not the numeric timestamp
                    // that "c" holds in parseClubList, and "g" holds the face id; each response
                    // uses its own letters.
                    entity.setClubCreatTime(json1.optString("c"));
                    entity.setClubName(json1.optString("d"));
                    entity.setMemberCount(json1.optInt("e"));
                    entity.setClubDesc(json1.optString("f"));
                    entity.setClubFaceId(json1.optString("g"));
                    clubEntities.add(entity);
                }
                return clubEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ClubEntity> parseClubList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<ClubEntity> clubEntities = new ArrayList<ClubEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubEntity entity = new ClubEntity();
                    // Reads keys b to m with the same meaning as parseClubDetail but stops at "m",
                    // so face id, type, creation time and later fields keep their defaults.
                    entity.setClubID(json1.optString("b"));
                    entity.setTimeStamp(json1.optLong("c"));
                    entity.setClubBossIID(json1.optInt("d"));
                    entity.setClubName(json1.optString("e"));
                    entity.setMemberCount(json1.optInt("f"));
                    entity.setWorksCount(json1.optInt("g"));
                    entity.setClubLogo(json1.optString("h"));
                    entity.setClubDesc(json1.optString("i"));
                    entity.setClubDescUrl(json1.optString("j"));
                    entity.setJoinState(json1.optString("k"));
                    entity.setClubPremisson(json1.optInt("l"));
                    entity.setGroupID(json1.optInt("m"));
                    clubEntities.add(entity);
                }
                return clubEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> parseClubBgPic(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<String> clubEntities = new ArrayList<String>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    // Each element contributes only its "b" string. A missing "b" adds "" instead
                    // of skipping the element, so the list size matches the array length.
                    String entity = json1.optString("b");
                    clubEntities.add(entity);
                }
                return clubEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ClubAlbumEntity> parseClubAlbumPhotoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("a");
            List<ClubAlbumEntity> clubAlbumEntities = new ArrayList<ClubAlbumEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubAlbumEntity entity = new ClubAlbumEntity();
                    // Only the timestamp and photo id are set; album id, name and cover stay at
                    // their defaults.
                    entity.setTimeStamp(json1.optLong("c"));
                    // Unlike the opt getters elsewhere, getString throws JSONException when "b" is
                    // missing. That ends the loop and makes the method return null, discarding
                    // elements already parsed.
                    entity.setPhotoId(json1.getString("b"));
                    clubAlbumEntities.add(entity);
                }
                return clubAlbumEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ClubExamineEntity parseClubExamineResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ClubExamineEntity entity = new ClubExamineEntity();
            // Reads keys b to g of a single object. "a" is not read, and join state is left unset
            // here.
            entity.setApplyId(jsonObject.optString("b"));
            entity.setApplyUaerId(jsonObject.optInt("c"));
            entity.setApplyUserName(jsonObject.optString("d"));
            entity.setClubId(jsonObject.optString("e"));
            entity.setClubName(jsonObject.optString("f"));
            entity.setTimeStamp(jsonObject.optLong("g"));
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ClubEntity> parseAttentionClubList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The list sits under "s" rather than "a", and each element uses its own letters: "a"
            // is the name, "b" the logo, "c" the description and "d" the club id.
            JSONArray jsonArray = new JSONObject(json).optJSONArray("s");
            List<ClubEntity> clubAlbumEntities = new ArrayList<ClubEntity>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.optJSONObject(i);
                    ClubEntity entity = new ClubEntity();
                    entity.setClubName(json1.optString("a"));
                    entity.setClubLogo(json1.optString("b"));
                    entity.setClubDesc(json1.optString("c"));
                    entity.setClubID(json1.optString("d"));
                    // No element key is read for this field; every club in this response gets
                    // setAttentionClub(1).
                    entity.setAttentionClub(1);
                    clubAlbumEntities.add(entity);
                }
                return clubAlbumEntities;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ClubExamineEntity parseCreatClubExamine(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ClubExamineEntity entity = new ClubExamineEntity();
            // Uses keys a to c, unlike parseClubExamineResult's b to g. The join state under "c"
            // is an int and is 0 when missing.
            entity.setClubId(jsonObject.optString("a"));
            entity.setClubName(jsonObject.optString("b"));
            entity.setJoinState(jsonObject.optInt("c"));
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
