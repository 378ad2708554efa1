/*
 * Handles the picture, camera and location buttons of the chat's extra panel. Each click checks
 * the runtime permissions its action needs. If they are granted it calls the matching
 * BaseChatPresenter method; otherwise it asks BaseChatActivity to request them.
 */
package com.melrivia.imlib;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.imlib.view.BaseChatActivity;
import com.melrivia.qiaole.permission.AndPermission;

public class MorePanel implements View.OnClickListener {

    private BaseChatPresenter presenter;
    /**
     * Permission checks use the application context taken when the panel is created, not the
     * activity.
     */
    private Context context = YueyunClient.getAppContext();
    private BaseChatActivity baseChatActivity;


    public MorePanel(View view, BaseChatPresenter presenter, BaseChatActivity baseChatActivity) {
        this.presenter = presenter;
        this.baseChatActivity = baseChatActivity;
        // The view must contain all three button ids, since each findViewById result is used
        // without a null check.
        view.findViewById(R.id.ibtn_picture).setOnClickListener(this);
        view.findViewById(R.id.ibtn_camera).setOnClickListener(this);
        view.findViewById(R.id.ibtn_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_camera) {
            // Taking a photo needs both camera and external storage write access; if either is
            // missing, the camera permission request goes through the activity.
            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA) && AndPermission.hasPermission(context
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                presenter.takePhoto();
            } else {
                baseChatActivity.reqCameraPermission();
            }
        } else if (id == R.id.ibtn_picture) {
            if (AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The picker is limited to MAX_PIC_SEND_COUNT, 3 pictures.
                presenter.chooseMutilPhoto(MAX_PIC_SEND_COUNT);
            } else {
                baseChatActivity.reqSdCardPermission();
            }
        } else if (id == R.id.ibtn_location) {
            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                presenter.locationClick();
            } else {
                baseChatActivity.reqLocationPermission();
            }
        }
    }

    private static final int MAX_PIC_SEND_COUNT = 3;
}
