package com.dravivan.sdklib.module.club.remote;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request bodies for club calls. Keys are single letters whose meaning depends on
 * the request, so "a" is a club name in one body and a token in another. Every builder catches
 * JSONException and returns null, so callers must check for null before sending.
 */
public class ClubPackge {

    public static final String TAG = "ClubPackge";

    /**
     * 获取创建社团Json字串
     */
    public static String getCreateClubString(String clubName, String clubLogoFileId, String clubDesc, String clubBgFileId, String creatTime,
                                              int clubType) {
        // With org.json, put with a null value removes the key. A null argument here or in any
        // builder leaves that field out rather than sending JSON null.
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
        // Here "d" is put before "c". A JSONObject has no defined key order, so the order of the
        // put calls does not change what the server receives.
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
     * @param token      UUID
     * @param clubId     被申请加入社团ID
     * @param attachInfo 附加信息
     */
    public static String getJoinClub(String token, String clubId, int attachInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", token);
            json.put("b", clubId);
            json.put("c", attachInfo);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 关注社团
     * @param token
     *          客户端的UUID
     * @param attachInfo
     *          关注附加信息
     */
    public static String getAttentionClub(String token, int attachInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", token);
            json.put("b", attachInfo);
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
    public static String getModifyClubCreatTime(String token, String newBgPicId) {
        // Each getModify method sends one key from getClubSetting's layout plus the operator token
        // under "g". The parameter is named newBgPicId in all of them, but it carries whatever
        // value that key takes.
        try {
            JSONObject json = new JSONObject();
            json.put("e", newBgPicId);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团名称
    public static String getModifyClubName(String token, String newBgPicId) {
        // For example, getModifyClubName("u1", "Chess") gives {"a":"Chess","g":"u1"}.
        try {
            JSONObject json = new JSONObject();
            json.put("a", newBgPicId);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团Logo
    public static String getModifyClubLogo(String token, String newBgPicId) {
        try {
            JSONObject json = new JSONObject();
            json.put("b", newBgPicId);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团描述
    public static String getModifyClubDes(String token, String newBgPicId) {
        try {
            JSONObject json = new JSONObject();
            json.put("c", newBgPicId);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团大封面
    public static String getModifyClubFace(String token, String newBgPicId) {
        try {
            JSONObject json = new JSONObject();
            json.put("d", newBgPicId);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //修改社团类型
    public static String getModifyClubType(String token, int clubType) {
        try {
            JSONObject json = new JSONObject();
            json.put("f", clubType);
            json.put("g", token);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求相册json字串，附带文件ID列表
     */
    public static String getClubAlbumList(String token, int albumSeq, List<FileParam> albumName) {
        // Each FileParam becomes its own object {"d": fileId} in the array under "c". Only the
        // file id is taken from it. Two files give "c":[{"d":"f1"},{"d":"f2"}], and an empty list
        // still sends "c":[].
        try {
            JSONObject json = new JSONObject();
            json.put("a", token);
            json.put("b", albumSeq);
            JSONArray jsonArray = new JSONArray();
            for (FileParam fileIdInt : albumName) {
                JSONObject json2 = new JSONObject();
                json2.put("d", fileIdInt.getFileId());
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
    public static String getClubAlbumPhotoList(String clubSeq, long clubAlbumSeq) {
        // clubAlbumSeq is a long here but an int in getDelePhoto. Either way it goes out as a JSON
        // number under "b".
        try {
            JSONObject json = new JSONObject();
            json.put("a", clubSeq);
            json.put("b", clubAlbumSeq);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 相册修改参数Json字串
     *
     * @param authority    操作人UUID
     * @param albumName    被修改相册名称
     */
    public static String getEditAlbum(String authority, String albumName) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", authority);
            json.put("b", albumName);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //删除图片JsonString
    public static String getDelePhoto(String rosterUID, int clubAlbumSeq, List<ClubAlbumEntity> clubName) {
        // This uses the same array shape as getClubAlbumList: one {"d": photoId} per entity under
        // "c", with the album sequence under "b".
        try {
            JSONObject json = new JSONObject();
            json.put("a", rosterUID);
            json.put("b", clubAlbumSeq);
            JSONArray jsonArray = new JSONArray();
            for (ClubAlbumEntity albumSeq : clubName) {
                JSONObject json2 = new JSONObject();
                String int1 = albumSeq.getPhotoId();
                json2.put("d", int1);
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
    public static String getDelClubMember(String authority, int delUerId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", authority);
            json.put("b", delUerId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //设置社团助手参数
    public static String getSetClubHelper(int userIID, String authority, int clubType, String clubSeq2) {
        // In this builder the numeric user id goes under "a" and authority under "b". Other
        // builders such as getDelClubMember put authority under "a".
        try {
            JSONObject json = new JSONObject();
            json.put("a", userIID);
            json.put("b", authority);
            json.put("c", clubType);
            json.put("d", clubSeq2);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //审核申请加入社团Json参数
    public static String getExamineJoinClub(String authority, int clubType) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", authority);
            json.put("b", clubType);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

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
