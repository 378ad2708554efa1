/*
 * Lets the user pick up to four personal labels from a fixed string array and saves them as one
 * comma-joined hobby string. The labels fill a four-column grid. itemClick toggles each label,
 * colours it with a randomly chosen palette, and keeps mClicklist in click order. The set button
 * joins that list into mHobby and sends it through mPresenter.reqModifySign. On success,
 * handleModifySignature returns mHobby to the caller under USER_SETRESULT and closes the screen.
 * This screen reuses the ModifyUserNameContract view, so the name and error callbacks are left
 * empty.
 */
package com.melrivia.minelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.LabelAdapter;
import com.melrivia.minelib.contract.ModifyUserNameContract;
import com.melrivia.minelib.presenter.ModifyUserNamePresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LabelSetActivity extends BaseActivity implements View.OnClickListener,LabelAdapter.ClickListener,ModifyUserNameContract.View{
    private RecyclerView mRecyclerView;
    private TextView mTvSet;
    /**
     * Built on each set-button press and read back in handleModifySignature, so the reply must
     * follow a press.
     */
    private String mHobby;
    private List<String> mLabel = new ArrayList<>();
    /**
     * The selected labels in the order they were picked. itemClick adds only while the size is at
     * most three, so the list never holds more than maxLabel entries.
     */
    private List<String> mClicklist = new ArrayList<>();
    private LabelAdapter mLabelAdapter;
    private GridLayoutManager mGridLayoutManager;
    private ModifyUserNameContract.Presenter mPresenter;
    private final int maxLabel = 4;
    private Random mRandom = new Random();
    /**
     * The three arrays run in parallel with five entries each. One index picks a matching icon,
     * background and text colour, which is why itemClick draws from nextInt(5).
     */
    private int[] lableimg = new int[]{R.drawable.ql_icon_selected,R.drawable.ql_icon_select_green,R.drawable.ql_icon_select_pink,R.drawable.ql_icon_select_red,R.drawable.ql_icon_select_yellow};
    private int[] lableBg = new int[]{R.drawable.drawable_label_blue_bg,R.drawable.drawable_label_green_bg,R.drawable.drawable_label_pink_bg,R.drawable.drawable_label_red_bg,R.drawable.drawable_label_yellow_bg};
    private int[] lablecolor = new int[]{R.color.color_009DFF,R.color.color_50B674,R.color.color_F939D5,R.color.color_F9395C,R.color.color_FFAF00};

    @Override
    protected void initView() {
        new ModifyUserNamePresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_sign));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mTvSet = (TextView) findViewById(R.id.btn_set);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_label);
        mGridLayoutManager = new GridLayoutManager(this,4);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mLabelAdapter = new LabelAdapter(this,mLabel);
        mRecyclerView.setAdapter(mLabelAdapter);
        mLabelAdapter.setClickListener(this);
        mTvSet.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // Labels are appended in array order to the list the adapter already holds, then the grid
        // is redrawn.
        String[]labels=getResources().getStringArray(R.array.person_sign);
        for(int i=0;i<labels.length;i++){
           mLabel.add(labels[i]);
        }
        mLabelAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_label_set;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.left_img_event_layout){
            finish();
        }else if (v.getId()==R.id.btn_set){
            // Joins with commas: selecting "a" then "b" gives "a,b". With nothing selected, an
            // empty string is sent.
            mHobby ="";
           for(String s: mClicklist){
               if (mHobby .equals("")) {
                   mHobby =s;
               } else {
                   mHobby  = mHobby +","+s;
               }
           }
           mPresenter.reqModifySign(mHobby);
        }
    }

    @Override
    public void itemClick(BaseViewHolder holder) {
        // Drawn on every click, even when no colour ends up applied.
        int ranIndex = mRandom.nextInt(5);
        String str = mLabel.get(holder.getAdapterPosition());
        TextView labelBtn = holder.getView(R.id.tv_label);
        ImageView spot = holder.getView(R.id.img_right);

        // Below the limit (0 to 3 selected), the label is coloured first. It is then greyed and
        // dropped if it was already selected, or added if not.
        if (mClicklist.size()<=maxLabel-1){
            labelBtn.setTextColor(ContextCompat.getColor(this, lablecolor[ranIndex]));
            labelBtn.setBackgroundResource(lableBg[ranIndex]);
            spot.setImageResource(lableimg[ranIndex]);
            spot.setVisibility(View.VISIBLE);
            if (mClicklist.isEmpty()){
                mClicklist.add(str);
            }else{
                if (mClicklist.contains(str)){//已经选中,置灰
                    labelBtn.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
                    labelBtn.setBackgroundResource(R.drawable.drawable_label_select_bg);
                    spot.setVisibility(View.GONE);
                    // Removes the first matching entry, so the remaining labels keep their order.
                    mClicklist.remove(str);
                }else{
                    mClicklist.add(str);
                }
            }
        }else{
            // At the limit of four only deselection works; tapping an unselected label does
            // nothing.
            if (mClicklist.contains(str)){//已经选中,置灰
                labelBtn.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
                labelBtn.setBackgroundResource(R.drawable.drawable_label_select_bg);
                spot.setVisibility(View.GONE);
                mClicklist.remove(str);
            }
        }
    }

    @Override
    public void handleModifySignature(UIData data) {
        if (data.isRspError()){
            showErrorMsg(data.getErrorCode());
        }else{
            ToastUtil.showMessage(R.string.modify_success);
            // The caller gets the joined string; EditInforActivity shows it in its label row.
            setResult(Activity.RESULT_OK,new Intent().putExtra("USER_SETRESULT",mHobby));
            finish();
        }
    }

    @Override
    public void setPresenter(ModifyUserNameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleModifyUserName(UIData data) {

    }

    @Override
    public void showError(int errorCode) {

    }
}
