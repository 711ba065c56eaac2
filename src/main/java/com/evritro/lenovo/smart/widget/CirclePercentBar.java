/*
 * Draws a ring: a light full circle, a coloured round-capped arc for a percentage running
 * clockwise from 12 o'clock, and optional centred text. setPercentData moves the percentage to a
 * new value over two seconds with a ValueAnimator, which writes mPercent and asks for a redraw on
 * each frame; onDraw only reads mPercent and mText. Only one animation runs at a time, and it is
 * cancelled when a new value is set or the view leaves the window.
 */
package com.evritro.lenovo.smart.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环百分比进度条：灰色底环上从12点方向顺时针画出百分比的弧，中间可显示一段文字
 */
public class CirclePercentBar extends View {

    /**
     * The fill runs for two seconds, the time the sport screen's long press waits before it saves.
     */
    private static final long ANIM_TIME = 2000;

    private Paint mRingPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mRectF = new RectF();

    private float mRingWidth;
    /**
     * Current fill from 0 to 100: the value drawn and the start of the next animation.
     */
    private float mPercent = 0;
    private String mText = "";
    /**
     * The running fill, or null when none; cancelling leaves mPercent at the last frame's value.
     */
    private ValueAnimator mAnimator;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 6 dp in pixels and both paints share it, so the arc lies exactly on the
        // ring.
        mRingWidth = 6 * density;

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setColor(Color.parseColor("#E6E6E6"));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mRingWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#3D8BF2"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * 从当前进度动画到新的百分比
     *
     * @param percent     0~100
     * @param text        圆环中间的文字，可为空
     * @param interpolator 动画插值器
     */
    public void setPercentData(float percent, String text, TimeInterpolator interpolator) {
        // Cancelling first means a new call starts from wherever the old fill stopped, not from
        // its target.
        stopAnimation();
        mText = text == null ? "" : text;
        // Clamped, so 150 fills the whole ring and -5 empties it.
        float target = Math.max(0, Math.min(100, percent));
        if (getVisibility() != VISIBLE) {
            // A hidden bar takes the value at once, so the next fill starts from it.
            mPercent = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mPercent, target);
        mAnimator.setDuration(ANIM_TIME);
        // A null interpolator makes the fill linear.
        mAnimator.setInterpolator(interpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 停止动画，进度停在当前位置
     */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from updating a view that is no longer in a window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side, centred, and each edge is inset by half the stroke so
        // the stroke stays inside; e.g. 100 by 80 px with a 12 px stroke gives the box 16,6 to
        // 84,74.
        float size = Math.min(getWidth(), getHeight());
        float half = mRingWidth / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRectF.set(left, top, left + size - mRingWidth, top + size - mRingWidth);
        canvas.drawArc(mRectF, 0, 360, false, mRingPaint);
        if (mPercent > 0) {
            // Start angle -90 is 12 o'clock and the sweep is that share of 360, e.g. 25 gives 90
            // degrees; zero is skipped because a round cap would still draw a dot.
            canvas.drawArc(mRectF, -90, 360 * mPercent / 100, false, mArcPaint);
        }
        if (mText.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent puts the text's vertical middle
            // on the view's centre.
            canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
