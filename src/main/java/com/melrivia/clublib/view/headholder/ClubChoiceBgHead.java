/*
 * Builds a header view offering two ways to pick a club background and relays clicks on its two
 * rows to a listener. The layout is inflated without a parent, so the caller is expected to attach
 * the view returned by getmView.
 */
package com.melrivia.clublib.view.headholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrivia.clublib.R;

/**
 * 选择俱乐部背景头部
 */

public class ClubChoiceBgHead {
    private View mView ;

    private RelativeLayout mRlPhoneChoice ;
    private RelativeLayout mRlPhoto ;
    private OnClickPhoto clickPhoto ;

    public ClubChoiceBgHead(Context mContext) {
        if (mView==null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.head_club_choice,null);
            mRlPhoneChoice = (RelativeLayout) mView.findViewById(R.id.rl_choice_phone);
            mRlPhoto = (RelativeLayout) mView.findViewById(R.id.rl_photo);

            mRlPhoneChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so clicks made before setClickPhoto are
                    // ignored, and it can later be replaced or cleared with null.
                    if (clickPhoto!=null){
                        clickPhoto.choicePhone();
                    }
                }
            });

            mRlPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickPhoto!=null){
                        clickPhoto.photo();
                    }
                }
            });

        }
    }

    public void setClickPhoto(OnClickPhoto clickPhoto) {
        this.clickPhoto = clickPhoto;
    }

    public View getmView() {
        return mView;
    }

    /**
     * choicePhone fires for the rl_choice_phone row and photo for the rl_photo row.
     */
    public interface OnClickPhoto{
         void choicePhone();
         void photo() ;
    }
}
