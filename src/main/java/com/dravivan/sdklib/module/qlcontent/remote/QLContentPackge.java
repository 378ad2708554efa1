/*
 * Builds the JSON request bodies for content operations as strings. Each static method puts its
 * arguments under short single-letter keys and returns the serialized object. No state is shared
 * between methods, and none needs to run before another, because each starts from a fresh
 * JSONObject. The same letter means different things from one request to the next, so each
 * method's key layout has to stay exactly as it is. On a JSONException the methods print the stack
 * trace and return null, so callers must treat null as "no body".
 */
package com.dravivan.sdklib.module.qlcontent.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content request Packge
 *
 */
public class QLContentPackge {
    /**
     * Log tag equal to the simple class name, used by createFileJson when it logs the finished
     * request or a JSON error.
     */
    public static final String TAG = QLContentPackge.class.getSimpleName();

    /**
     * Create File Json
     *
     * @param content
     * @param files
     * @param title
     * @param headImg
     * @param type      the club id is only sent when the type is not 1
     * @param clubId
     * @param contentType
     * @return the request json, or null if no file could be added
     */
    public static String createFileJson(String content, List<FileParam> files,
                                        String title, String headImg,
                                        int type, String clubId, String contentType) {
        JSONObject jsonObject;
        JSONObject fileJson;
        JSONArray fileArry;
        try {
            YLog.d("LIUMENGYUA", "createFileJson:");
            jsonObject = new JSONObject();
            // The text goes under "c" only when it is non-empty, so a null or "" content leaves
            // the key out instead of sending an empty value.
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("c", content);
            }
            fileArry = new JSONArray();
            // files must not be null, since the for-each loop dereferences it; every element adds
            // exactly one object to the array, whatever its type.
            for (FileParam params : files) {
                fileJson = new JSONObject();
                // The type goes under "b" for every file and decides which keys follow: 3 adds id,
                // cover id, duration, width and height; 1 adds id, width and height; 7 adds only
                // the text under "c"; any other type is sent with "b" alone.
                fileJson.put("b", params.getFileType());
                if (params.getFileType() == 3) {// Video
                    fileJson.put("d", params.getFileId());
                    fileJson.put("u", params.getVedioCoverfileId());
                    fileJson.put("e", params.getDuration());
                    fileJson.put("j", params.getPicW());
                    fileJson.put("k", params.getPicH());
                } else if (params.getFileType() == 1) {// Images
                    fileJson.put("d", params.getFileId());
                    fileJson.put("j", params.getPicW());
                    fileJson.put("k", params.getPicH());
                } else if (params.getFileType() == 7) {
                    fileJson.put("c", params.getContent());
                }

                fileArry.put(fileJson);
            }

            // Every element is appended above, so the array is empty only when files is empty; an
            // empty list therefore returns null and no body is built.
            if (fileArry.length() == 0) {
                YLog.d("LIUMENGYUA", "createFileJson:1");
                return null;
            }
            jsonObject.put("d", fileArry);
            jsonObject.put("n", title);
            jsonObject.put("m", headImg);
            // type is written under "o" and also decides whether the club id follows: with type 1
            // the object has no "p" key, while with type 2 it carries clubId under "p".
            jsonObject.put("o", type);

            if (type != 1) {
                jsonObject.put("p", clubId);
            }
            jsonObject.put("q", contentType);

            YLog.e(TAG, "createFileJson " + jsonObject.toString());
            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            YLog.e(TAG, "createFileJson " + e.toString());
        }

        return null;
    }

    /**
     * page goes under "b" and type under "c". createUserDynamicContentList uses the same two keys
     * the other way round (type under "b", page under "c") and adds the user id under "a".
     */
    public static String createHomeContentListID(int page, int type) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("b", page);
            jsonObject.put("c", type);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The string is sent as given under "a"; it is not split or wrapped in an array.
     */
    public static String createHomeContentDetail(String contentIDs) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", contentIDs);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String createContentComment(String contentID,
                                              String userID, String content, String replyCommentId, int replyUserId, String replyUserName) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("d", contentID);
            jsonObject.put("b", userID);
            jsonObject.put("c", content);
            // The reply keys e, f and g are written together, and only for a non-empty
            // replyCommentId; with a null or empty id the body holds just d, b and c, and
            // replyUserId and replyUserName are ignored.
            if (!TextUtils.isEmpty(replyCommentId)) {
                jsonObject.put("e", replyCommentId);
                jsonObject.put("f", replyUserId);
                jsonObject.put("g", replyUserName);
            }

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * createContentCollection and createContentPariseList build the same {"a": id, "b": type}
     * body, so for equal arguments all three produce identical strings and only the caller tells
     * them apart.
     */
    public static String createContentParise(String contentID, int type) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", contentID);
            jsonObject.put("b", type);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String createContentCommentList(String contentID, long timestamp, String importance) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("d", contentID);
            // The timestamp is sent as a long under "c"; "t" is added only for a non-empty
            // importance, so null and "" both omit it.
            jsonObject.put("c", timestamp);


            if (!TextUtils.isEmpty(importance)) {
                jsonObject.put("t", importance);
            }

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String createContentCollection(String contentID, int type) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", contentID);
            jsonObject.put("b", type);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String createContentPariseList(String contentID, int type) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", contentID);
            jsonObject.put("b", type);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String createCommentPraise(String commentID) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", commentID);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String createTeacherDynamicContent(int page) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", page);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses "a" and "c" and leaves "b" unset; createAttentionClubContent has the same layout, with
     * a numeric user id in place of the club id string.
     */
    public static String createClubWorkList(String clubId, int page) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", clubId);
            jsonObject.put("c", page);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String createUserDynamicContentList(int userId, int type, int page) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", userId);
            jsonObject.put("b", type);
            jsonObject.put("c", page);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * list must not be null. Each entity adds one object holding only its dynamic id under "b".
     * Unlike createFileJson, an empty list is not treated specially and yields {"a":[]}.
     */
    public static String createDynamicDelete(List<DynamicContentEntity> list) {
        JSONObject jsonObject;
        JSONObject jb;
        JSONArray jsonArry;
        try {
            jsonObject = new JSONObject();
            jsonArry = new JSONArray();
            for (DynamicContentEntity dynamic : list) {
                jb = new JSONObject();
                jb.put("b", dynamic.getDynamicID());
                jsonArry.put(jb);
            }

            jsonObject.put("a", jsonArry);
            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String createAttentionClubContent(int userId, int page) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", userId);
            jsonObject.put("c", page);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
