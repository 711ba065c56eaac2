/*
 * Draws a night of sleep as coloured blocks across the view's width: initCustomData stores the
 * segment starts, ends and colours in minutes plus the night's total, and onDraw maps each minute
 * range onto the inner width. The arrays are kept as given, so changing them later changes the
 * next draw.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 睡眠分段图：整晚的时长铺满宽度，每一段睡眠按起止分钟画成一条对应颜色的色块
 */
public class PinChart extends View {

    private int[] mStart;
    private int[] mEnd;
    private String[] mColors;
    private int mWhole;
    private Paint mPaint;

    public PinChart(Context context) {
        this(context, null);
    }

    public PinChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param start  每段的开始，距整晚开始的分钟数
     * @param end    每段的结束，距整晚开始的分钟数
     * @param colors 每段的颜色（如 "#7c6cf8"），为空的段不画
     * @param whole  整晚的总分钟数，对应整个宽度
     */
    public void initCustomData(int[] start, int[] end, String[] colors, int whole) {
        mStart = start;
        mEnd = end;
        mColors = colors;
        mWhole = whole;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until data with a positive total arrives, which also keeps the division
        // below from being by zero.
        if (mStart == null || mEnd == null || mColors == null || mWhole <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Arrays of different lengths draw only the segments all three have.
        int count = Math.min(Math.min(mStart.length, mEnd.length), mColors.length);
        for (int i = 0; i < count; i++) {
            // Skips segments with no colour and those that are empty or reversed.
            if (mColors[i] == null || mColors[i].isEmpty() || mEnd[i] <= mStart[i]) {
                continue;
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, which
            // would stop the draw.
            mPaint.setColor(Color.parseColor(mColors[i]));
            // Minutes are clamped to 0..whole so a block never spills past the edges; e.g. a
            // 480-minute night over 960 px draws minutes 60 to 120 from x 120 to 240 past the left
            // padding.
            float left = getPaddingLeft() + width * Math.max(0, mStart[i]) / mWhole;
            float right = getPaddingLeft() + width * Math.min(mWhole, mEnd[i]) / mWhole;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
