/*
 * Draws a vertical index strip beside a pinyin-grouped list and scrolls that list when touched.
 * setmSourceDatas reads isNeedRealIndex and isSourceDatasAlreadySorted as it builds mIndexDatas,
 * so those setters must come first. Unless told the list is sorted, it sorts the caller's list in
 * place. The touch handler later searches the same list for tags, so the list and the index must
 * stay in step. Drawing divides the view height evenly among the entries, and touch maps a y
 * position back to an entry by the same division.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.club.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Side index of a pinyin-sorted list. setmSourceDatas gives each item that needs it its pinyin and
 * index tag (first letter, or "#"), sorts the list unless told it is sorted (items that need no
 * pinyin first, "#" last) and builds the index; touching a letter scrolls the list to its group
 * and shows the letter in the hint view.
 */
public class IndexBar extends View {

    /**
     * The lookahead split yields one string per character: 27 entries, A to Z and then "#".
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("(?!^)");

    private final List<String> mIndexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    /**
     * When true, the index lists only tags that occur in the data; when false, it lists every
     * entry of LETTERS after the tops.
     */
    private boolean isNeedRealIndex;
    private boolean isSourceDatasAlreadySorted;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean sorted) {
        isSourceDatasAlreadySorted = sorted;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        List<String> tops = new ArrayList<>(), real = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = PinyinUtil.cn2py(bean.getTarget()).toUpperCase();
                bean.setBaseIndexPinyin(pinyin);
                // The tag is the first letter of the upper-cased pinyin. A pinyin that is empty or
                // starts with anything other than A to Z gets "#".
                bean.setBaseIndexTag(pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z'
                        ? pinyin.substring(0, 1) : "#");
            }
            // Items that need no pinyin keep the tag they already carry and put it in tops, which
            // comes before the letters in the index. A tag is listed once, however many items
            // share it.
            List<String> list = bean.isNeedToPinyin() ? real : tops;
            if (bean.getBaseIndexTag() != null && !list.contains(bean.getBaseIndexTag())) {
                list.add(bean.getBaseIndexTag());
            }
        }
        if (!isSourceDatasAlreadySorted) {
            Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                    if (!l.isNeedToPinyin() || !r.isNeedToPinyin()) {
                        // If either side needs no pinyin, that item sorts first. For example, l
                        // without pinyin and r with it gives 0 - 1 = -1. Two such items compare
                        // equal and keep their order, because Collections.sort is stable.
                        return (l.isNeedToPinyin() ? 1 : 0) - (r.isNeedToPinyin() ? 1 : 0);
                    }
                    // Among pinyin items, a "#" tag sorts after every letter; otherwise the full
                    // pinyin text decides.
                    int byTag = ("#".equals(l.getBaseIndexTag()) ? 1 : 0) - ("#".equals(r.getBaseIndexTag()) ? 1 : 0);
                    return byTag != 0 ? byTag : l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
                }
            });
            // real is sorted only together with the data. When the data is already sorted, its
            // tags stay in the order they first appear.
            Collections.sort(real, new Comparator<String>() {
                @Override
                public int compare(String l, String r) {
                    return "#".equals(l) ? 1 : "#".equals(r) ? -1 : l.compareTo(r);
                }
            });
        }
        mIndexDatas.clear();
        mIndexDatas.addAll(tops);
        if (isNeedRealIndex) {
            mIndexDatas.addAll(real);
        } else {
            Collections.addAll(mIndexDatas, LETTERS);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each entry gets an equal band, and the baseline offset centres the text in its band. For
        // example, 27 entries in 540 px give 20 px bands, with the first centred at 10 px.
        float itemHeight = (float) getHeight() / mIndexDatas.size();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, itemHeight * (i + 0.5f) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(GONE);
            }
            return true;
        }
        // The touch y selects the entry whose band holds it. Drags above or below the bar are
        // clamped to the first or last entry.
        int index = Math.max(0, Math.min(mIndexDatas.size() - 1, (int) (event.getY() * mIndexDatas.size() / getHeight())));
        String tag = mIndexDatas.get(index);
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            // The list scrolls to the first item that carries the tag. A tag with no items leaves
            // the list where it is.
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
        return true;
    }
}
