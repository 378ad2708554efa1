/*
 * Builds the JSON request bodies for club operations, one static method per request, with no
 * shared state. Each method puts its arguments into a fresh JSONObject under short letter keys and
 * returns the serialized string. A letter's meaning is local to each request, so "a" is a club
 * name in one body and a club id in another. With org.json a null value removes its key, so a null
 * string argument leaves that key out. If org.json throws JSONException, the trace is printed and
 * the method returns null, so callers must check for null.
 */
package com.dravivan.sdklib.module.club.remote;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubPackge {

    public static final String TAG = "ClubPackge";

    /**
     * 获取创建社团Json字串
     */
    public static String getCreateClubString(String clubName, String clubLogoFileId, String clubDesc, String clubBgFileId, String creatTime,
                                              int clubType) {
        // Parameters map in order to keys a to f; e.g. ("Chess", "L1", "about", "B2", "t0", 3)
        // gives a="Chess", b="L1", c="about", d="B2", e="t0", and f=3 as a JSON number rather than
        // a string.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubName);
            json.put("b", clubLogoFileId);
            json.put("c", clubDesc);
            json.put("d", clubBgFileId);
            json.put("e", creatTime);
            json.put("f", clubType);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //请求社团详情
    public static String getClubDetail(String clubId) {
        // The body holds only the club id under "a", so a null clubId produces the empty object
        // {}.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //请求社团社员
    public static String getClubMember(String clubId, int lastIndex) {
        // lastIndex goes under "b" as a JSON number; e.g. ("C1", 20) gives a="C1" and b=20.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubId);
            json.put("b", lastIndex);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取社团列表
     *
     * @param listType         被查询社团类别
     * @param inquerindex      起始索引
     * @param inquerNum        查询个数
     * @param searchClubName   被查询社团名称
     * @return 返回列表json
     */
    public static String getClubList(int inquerindex, int inquerNum, int listType, String searchClubName, INotifyCallBack clubCallBackJson) {
        // Key order differs from parameter order: inquerindex goes to "a", inquerNum to "b",
        // searchClubName to "c" and listType to "d". For example, (0, 20, 1, "x") gives a=0, b=20,
        // c="x", d=1, and a null searchClubName leaves "c" out.
        try {
            JSONObject json = new JSONObject();
            json.put("a", inquerindex);
            json.put("b", inquerNum);
            json.put("d", listType);
            json.put("c", searchClubName);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求申请加入社团
     *
     * @param clubId   被申请加入社团ID
     * @param msg      附加信息
     * @param clubType 社团类别
     */
    public static String getJoinClub(String clubId, String msg, int clubType) {
        // clubType is sent as a number under "c". A null msg drops "b", so the body then carries
        // only the club id and type.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubId);
            json.put("b", msg);
            json.put("c", clubType);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 关注社团
     * @param clubId
     *          被关注社团ID
     * @param attentionState
     *          关注状态
     */
    public static String getAttentionClub(String clubId, int attentionState) {
        // attentionState is passed through unchanged as a number; this builder does not restrict
        // its range.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubId);
            json.put("b", attentionState);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置社团Josn字串
     *
     * @param token        UUID
     * @param clubName     社团名称
     * @param clubType     社团类别
     * @param bgPicId      背景图片ID
     * @param announceTime 社团创建时间
     * @param announceInfo 社团公告
     * @param logoId       社团logo图片ID
     * @return 返回设置社团字串
     */
    public static String getClubSetting(String token, String clubName, String bgPicId, String announceTime, int clubType,
                                        String logoId, String announceInfo) {
        // Keys "a", "b", "e" and "f" mean the same as in getCreateClubString. Here "c" holds the
        // announcement and "d" the background picture, and "g" adds the operator token.
        try {
            // Parameter order differs from key order: bgPicId (third argument) lands under "d" and
            // logoId (sixth) under "b". Swapping them at a call site therefore swaps logo and
            // background without any error.
            JSONObject json = new JSONObject();
            json.put("a", clubName);//社团名称
            json.put("b", logoId);//社团logo图片ID
            json.put("d", bgPicId);//背景图片
            json.put("c", announceInfo);//社团公告
            json.put("e", announceTime);//创建时间
            json.put("f", clubType);//社团类别
            json.put("g", token);//操作人UUID
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团创建时间
    public static String getModifyClubCreatTime(String clubId, String creatTime) {
        // Each getModify method sends one key from getClubSetting's layout plus the club id
        // under "g".
        try {
            JSONObject json = new JSONObject();
            json.put("e", creatTime);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团名称
    public static String getModifyClubName(String clubId, String clubName) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubName);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团Logo
    public static String getModifyClubLogo(String clubId, String logoFileId) {
        try {
            JSONObject json = new JSONObject();
            json.put("b", logoFileId);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团描述
    public static String getModifyClubDes(String clubId, String clubDes) {
        try {
            JSONObject json = new JSONObject();
            // clubDes goes under "c", the key getClubSetting uses for the announcement.
            json.put("c", clubDes);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团大封面
    public static String getModifyClubFace(String clubId, String faceId) {
        try {
            JSONObject json = new JSONObject();
            // faceId goes under "d", the key getClubSetting uses for the background picture.
            json.put("d", faceId);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团类型
    public static String getModifyClubType(String clubId, int clubType) {
        try {
            JSONObject json = new JSONObject();
            // Unlike the other getModify builders, the value here is a JSON number rather than a
            // string.
            json.put("f", clubType);
            json.put("g", clubId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求相册json字串，附带文件ID列表
     */
    public static String getClubAlbumList(String albumId, int operatorType, List<FileParam> fileParams) {
        // fileParams must not be null, because the for-each loop would throw NullPointerException,
        // which this method does not catch. An empty list still produces an empty array under "c".
        try {
            JSONObject json = new JSONObject();
            json.put("a", albumId);
            json.put("b", operatorType);
            JSONArray jsonArray = new JSONArray();
            for (FileParam fileParam : fileParams) {
                JSONObject json2 = new JSONObject();
                // Only the file id is copied. For example, ids F1 and F2 give
                // c=[{"d":"F1"},{"d":"F2"}], and a null id yields an empty object {} in the array.
                json2.put("d", fileParam.getFileId());
                jsonArray.put(json2);
            }
            json.put("c", jsonArray);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //请求社团横幅json字串
    public static String getClubWokBanner(String authority, int clubNum) {
        // The keys skip "b": authority goes under "a" and clubNum under "c" as a number.
        try {
            JSONObject json = new JSONObject();
            json.put("a", authority);
            json.put("c", clubNum);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //请求相册照片列表json字串
    public static String getClubAlbumPhotoList(String albumId, long timestamp) {
        // timestamp is a long. It goes out as a JSON number under "b".
        try {
            JSONObject json = new JSONObject();
            json.put("a", albumId);
            json.put("b", timestamp);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 相册修改参数Json字串
     *
     * @param albumId     被修改相册ID
     * @param faceName    相册封面图片ID
     */
    public static String getEditAlbum(String albumId, String faceName) {
        // Same two-key shape as getClubAlbumPhotoList, but "b" carries the cover image id as a
        // string instead of a numeric timestamp.
        try {
            JSONObject json = new JSONObject();
            json.put("a", albumId);
            json.put("b", faceName);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //删除图片JsonString
    public static String getDelePhoto(String albumId, int operatorType, List<ClubAlbumEntity> photos) {
        // This uses the same array shape as getClubAlbumList: one {"d": photoId} per entity under
        // "c", with the operator type under "b".
        try {
            JSONObject json = new JSONObject();
            json.put("a", albumId);
            json.put("b", operatorType);
            JSONArray jsonArray = new JSONArray();
            // photos must not be null. Each entity adds one object, and an entity whose
            // getPhotoId() returns null adds an empty object {} because org.json drops null
            // values.
            for (ClubAlbumEntity photo : photos) {
                JSONObject json2 = new JSONObject();
                String photoId = photo.getPhotoId();
                json2.put("d", photoId);
                jsonArray.put(json2);
            }
            json.put("c", jsonArray);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //删除社团社员Json参数
    public static String getDelClubMember(String clubId, int userId) {
        // The member is identified by a numeric userId sent as a JSON number under "b", while
        // clubId stays a string.
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubId);
            json.put("b", userId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //设置社团助手参数
    public static String getSetClubHelper(int userIID, String clubId, int play, String rank) {
        // In this builder the numeric user id goes under "a" and clubId under "b". Other
        // builders such as getDelClubMember put clubId under "a".
        try {
            JSONObject json = new JSONObject();
            json.put("a", userIID);
            json.put("b", clubId);
            // play goes under "c" as a number and rank under "d" as a string; a null rank leaves
            // "d" out.
            json.put("c", play);
            json.put("d", rank);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //审核申请加入社团Json参数
    public static String getExamineJoinClub(String applyId, int isPass) {
        // isPass is sent as a plain number under "b". This method passes any int through, so the
        // caller chooses the value.
        try {
            JSONObject json = new JSONObject();
            json.put("a", applyId);
            json.put("b", isPass);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body holds only lastIndex under "a"; e.g. 0 gives {"a":0}.
     */
    public static String getAttentionList(int lastIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", lastIndex);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
