/*
 * Pairs a publish screen with a presenter that uploads picked images or videos plus text as a post
 * and looks up an activity subject. The view hears of a publish success, or of the subject found,
 * through its two handlers.
 */
package com.dravivan.app.login.contract;

import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public interface PublishContract {


    interface View extends BaseView<Presenter>{

        void handlePublsihSuccess();

        void handleActivitySubject(DynamicContentEntity dynamicContentEntity);
    }

    interface Presenter extends BasePresenter {

        void publishContent(String title,String content,List<ImageItem> pickedItems,String contentSort,int publischType,String clubId,String activiyId);

        void reqActivitySubject();
    }
}
