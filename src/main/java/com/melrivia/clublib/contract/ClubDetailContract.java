/*
 * Declares the club detail screen's presenter and view. The presenter requests the club profile,
 * members, works, posts, joining, following, a background change, post deletion and likes. Each
 * reply reaches the matching handle method as UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface ClubDetailContract {
    interface Presenter extends BasePresenter {

        void reqClubDetail(String clubId);

        void reqClubMember(String clubId, int pageIndex);

        /**
         * Served by the content service's club work list; its reply comes back through
         * handleClubBanner.
         */
        void reqClubBanner(String clubId, int pageIndex);

        void reqJoinClub(String clubId, String reason, int joinType);

        void reqAttentionClub(String clubId, int type);

        /**
         * With an empty faceId the first file in params is uploaded and its id becomes the
         * background; otherwise faceId is used with no upload.
         */
        void reqModifyClubBg(String faceId, String clubId, List<FileParam> params);

        void reqClubDynamicContent(String clubId, int pageIndex);

        void reqDelClubDynamic(List<DynamicContentEntity> contents);

        void reqContentPrise(String contentId, int type);
    }

    interface View extends BaseView<ClubDetailContract.Presenter> {

        void handleClubDetail(UIData data);

        void handleClubMember(UIData data);

        void handleClubBanner(UIData data);

        void handleJoinClub(UIData data);

        void handleAttention(UIData data);

        void handleModifyClubFace(UIData data);

        void handleClubDynamicList(UIData data);

        void handleDelDynamic(UIData data);

        void handleContentPrise(UIData data);
    }
}
