/*
 * Draws recording progress as a red bar, with a white gap marking the end of each finished
 * section. Break points are cumulative times appended as sections end and removed from the end on
 * undo. onDraw fills up to the last break point plus, while the state is START, the wall-clock
 * time since that state was set, capped at the total. In START the view redraws itself every 50
 * ms, so break points and total time must share units with System.currentTimeMillis, milliseconds.
 */
package com.ypx.imagepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded share of the total time: the finished sections, a gap after each, and while
 * recording the running section.
 */
public class SectionProgressBar extends View {

    public enum State {START, PAUSE}

    private final List<Long> mBreakPoints = new ArrayList<>();
    private final Paint mPaint = new Paint();
    /**
     * Starts at 1, not 0, and setTotalTime keeps it at least 1, so the divisions in onDraw never
     * divide by zero.
     */
    private long mTotalTime = 1;
    private long mStartTime;
    private State mState = State.PAUSE;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRecorded() {
        return !mBreakPoints.isEmpty();
    }

    public void addBreakPointTime(long time) {
        mBreakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPoints.isEmpty()) {
            // On an empty list only the redraw happens.
            mBreakPoints.remove(mBreakPoints.size() - 1);
        }
        invalidate();
    }

    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = Math.max(totalTime, 1);
    }

    public void setCurrentState(State state) {
        mState = state;
        // Reset on every state change; the running section is measured from this moment.
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long last = mBreakPoints.isEmpty() ? 0 : mBreakPoints.get(mBreakPoints.size() - 1);
        // With the last point at 3000 and START set 1500 ms ago, end is 4500; with a total of
        // 15000 on a 300 px bar the fill reaches 90 px.
        long end = mState == State.START ? last + System.currentTimeMillis() - mStartTime : last;
        mPaint.setColor(Color.parseColor("#FF2442"));
        // Capping at the total keeps the fill from passing the right edge.
        canvas.drawRect(0, 0, getWidth() * Math.min(end, mTotalTime) / (float) mTotalTime, getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        for (long point : mBreakPoints) {
            float x = getWidth() * point / (float) mTotalTime;
            // Each gap sits just left of its point, two pixels wide.
            canvas.drawRect(x - 2, 0, x, getHeight(), mPaint);
        }
        if (mState == State.START) {
            // The redraw loop runs only while recording; after PAUSE it stops following the next
            // draw.
            postInvalidateDelayed(50);
        }
    }
}
