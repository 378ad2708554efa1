/*
 * Count-down that turns a TextView into a disabled timer label and back again. onTick rewrites the
 * text on each interval and keeps the view unclickable. onFinish restores a clickable retry label.
 * Nothing runs until the caller calls start().
 */
package com.melrivia.loginlib.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melrivia.loginlib.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context mContext;

    /**
     * 参数 millisInFuture倒计时总时间（如60S，120s等） ;countDownInterval倒计时的间隔（如2s,s）;
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture,
                               long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); // 防止重复点击
        // Integer division shows whole seconds left. For example, 59400 ms gives (59s)后获取.
        mTextView.setText("(" + millisUntilFinished / 1000 + "s)" +"后获取");
        mTextView.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffffff));
        String spanStr = mTextView.getText().toString().trim();
        // For (59s)后获取 the span covers indexes 1 to 4, the characters 59s between the parentheses.
        // The text has no surrounding spaces, so trim does not shift the indexes.
        spannableString.setSpan(span, spanStr.indexOf("(") +1, spanStr.indexOf(")"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    // 重写方法
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);  //重新获得点击
        mTextView.setTextColor(Color.WHITE);
    }
}
