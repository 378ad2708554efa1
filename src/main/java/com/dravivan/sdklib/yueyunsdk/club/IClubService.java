package com.dravivan.sdklib.yueyunsdk.club;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

/**
 * The req methods return nothing; their outcome reaches the caller only through the
 * INotifyCallBack argument. setClubMessageRead, queryApplyId and queryNotifyUnReadCount are the
 * only members that act or answer directly. In reqCreateClub, describe, logoFileId, faceFileId and
 * creatTime may be null per their parameter notes, and lableDefine is a label bit field, as in
 * reqModifyClubType. Per its own doc, reqDelPhoto covers both adding and deleting photos, selected
 * by bitOpe. reqClubAlbumList takes a syncTime alongside the album id. reqSetClubHelper passes
 * roleBitmap as a String, not an int.
 */
public interface IClubService  extends IBaseService {
    /**
     * 将俱乐部消息设为已读
     */
    public void setClubMessageRead();

    /**
     * 查询联络人审核通知
     * @param applyId
     */
    public ClubExamineEntity queryApplyId(String applyId);

    /**
     * 查询通知列表，获取未读总数
     */
    public int queryNotifyUnReadCount();

    /**创建俱乐部**/
    public void reqCreateClub(String name,
                              String logoFileId, //can null

                              String describe, //can null
                              String faceFileId, //can null
                              String creatTime, // can null
                              int lableDefine, //label bit

                              INotifyCallBack notifyCallBack);
    /**
     * request all club list
     * @param callBack
     */
    public void reqClubList(final int condition,
                            final int classify,
                            final int pageNo,
                            final String localName,
                            INotifyCallBack callBack);
    /**
     * request club detail information
     * @param clubId
     * @param callBack
     */
    public void reqClubDetail(String clubId, INotifyCallBack callBack);

    /**
     * 请求关注俱乐部
     * @param clubId
     * @param operate
     * @param callBack
     */
    public void reqAttentionClub(String clubId, int operate, INotifyCallBack callBack);

    /**
     *listBanner
     * @param callBack
     */
    public void reqClubListBanner(INotifyCallBack callBack);
    /**
     * request club member information
     * @param clubId
     * @param pageIndex
     * @param callBack
     */
    public void reqClubMember(String clubId, int pageIndex, INotifyCallBack callBack);
    /**
     * 申请加入俱乐部
     * @param clubId
     * @param applyMsg
     * @param applyType
     * @param callBack
     */
    public void reqJoinClub(final String clubId, final String applyMsg,
                            final int applyType,
                            final INotifyCallBack callBack);
    /**
     * 审批申请加入俱乐部用户
     * @param callBack
     */
    public void reqExamineJoinClub(final ClubExamineEntity clubExamineEntity,
                                   final int type,
                                   final INotifyCallBack callBack);
    /**
     * 请求俱乐部相册
     * @param clubId
     * @param callBack
     */
    public void reqClubAlbum(final String clubId,final INotifyCallBack callBack);
    /**
     * 请求相册list
     * @param albumId
     * @param callBack
     */
    public void reqClubAlbumList(final String albumId,final long syncTime,final INotifyCallBack callBack);

    /**
     * request delete club member
     * @param clubId
     * @param memberId
     * @param notifyCallBack
     */
    public void reqDelClubMember(String clubId, int memberId, INotifyCallBack notifyCallBack);

    /**
     * set manager
     * @param userId
     * @param clubId
     * @param action
     * @param roleBitmap
     * @param notifyCallBack
     */
    public void reqSetClubHelper(int userId, String clubId, int action,
                                 String roleBitmap, INotifyCallBack notifyCallBack);

    /**
     * set club name
     * @param clubId
     * @param name
     * @param notifyCallBack
     */
    public void reqModifyClubName(String clubId, String name, INotifyCallBack notifyCallBack);

    /**
     * set club describe
     * @param clubId
     * @param describe
     * @param notifyCallBack
     */
    public void reqModifyClubDes(String clubId, String describe, INotifyCallBack notifyCallBack);

    /**
     * set club creat time
     * @param clubId
     * @param creatTime
     * @param notifyCallBack
     */
    public void reqModifyClubCreatTime(String clubId, String creatTime, INotifyCallBack notifyCallBack);

    /**
     * set club logoFileId
     * @param clubId
     * @param logoFileId
     * @param notifyCallBack
     */
    public void reqModifyClubLogo(String clubId, String logoFileId, INotifyCallBack notifyCallBack);

    /**
     * set club faceFileId
     * @param clubId
     * @param faceFileId
     * @param notifyCallBack
     */
    public void reqModifyClubFace(String clubId, String faceFileId, INotifyCallBack notifyCallBack);

    /**
     * set club lableDefine
     * @param clubId
     * @param lableDefine
     * @param notifyCallBack
     */
    public void reqModifyClubType(String clubId, int lableDefine, INotifyCallBack notifyCallBack);

    /**
     * add or del club photo
     * @param albumId
     * @param bitOpe
     * @param imageList
     * @param notifyCallBack
     */
    public void reqDelPhoto(String albumId, int bitOpe,
                            List<ClubAlbumEntity> imageList,
                            INotifyCallBack notifyCallBack);

    /**
     * add modify album
     * @param albumId
     * @param coverPhotoId
     * @param notifyCallBack
     */
    public void reqEditAlbum(String albumId, String coverPhotoId, INotifyCallBack notifyCallBack);
    /**
     * attention club list
     * @param pageIndex
     * @param notifyCallBack
     */
    public void reqAttentionClubList(int pageIndex, INotifyCallBack notifyCallBack);
    /**
     *selected club list
     * @param notifyCallBack
     */
    public void reqClubSelectedList(INotifyCallBack notifyCallBack);
    /**
     *   bg img
     * @param notifyCallBack
     */
    public void reqClubBgPic(INotifyCallBack notifyCallBack);
    /**
     * manage album images
     * @param albumId
     * @param type
     * @param imageList
     * @param notifyCallBack
     */
    public void reqClubAlbumlistManage(String albumId, int type,
                                       List<FileParam> imageList,
                                       INotifyCallBack notifyCallBack);
}
