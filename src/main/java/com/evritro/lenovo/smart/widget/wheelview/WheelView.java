/*
 * Draws a vertical list of adapter labels around a fixed centre line and lets the user drag or
 * fling it. State is the current index plus mOffset, the pixel shift within one row. moveBy
 * changes both, stepping the index whenever the shift passes half a row, and onDraw lays out rows
 * from them. On release, scrollAndSelect animates through moveBy to land exactly on a row, then
 * resets mOffset and calls the listener. Setters stop any running animation first so it cannot
 * keep moving the wheel.
 */
package com.evritro.lenovo.smart.widget.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 滚轮选择器：上下拖动或快速滑动切换选项，松手后停在最近的一项并回调 OnItemSelectedListener。
 * setCurrentItem 只改变显示，不回调。循环模式下首尾相接。
 */
public class WheelView extends View {

    /**
     * Rows the default height fits; an exact height from the parent overrides it.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height as a multiple of the text size: 18 dp text gives 39.6 dp rows.
     */
    private static final float LINE_SPACING = 2.2f;
    /**
     * Snap duration in milliseconds for short moves; moves longer than one row take 600 ms.
     */
    private static final long SNAP_TIME = 150;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem = 0;
    private boolean mCyclic = true;
    /**
     * In pixels; outer rows are drawn at 85 percent of it.
     */
    private float mTextSize;
    private float mDensity;

    /**
     * Distance the items are dragged from their resting place, less than half an item either way.
     */
    private float mOffset = 0;
    /**
     * Touch y of the previous event, so each move applies only the new travel.
     */
    private float mLastY;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    private Paint mCenterPaint;
    private Paint mOuterPaint;
    private Paint mLinePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTextSize = 18 * mDensity;
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(Color.parseColor("#AAAAAA"));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        applyTextSize();
    }

    public void setAdapter(WheelAdapter adapter) {
        // A running snap would keep calling moveBy against the new item count, so it is stopped
        // first.
        stopAnimation();
        mAdapter = adapter;
        mOffset = 0;
        // The index is kept across adapters, so a caller can swap the items and keep its place.
        mCurrentItem = clamp(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        stopAnimation();
        mOffset = 0;
        // Shows the item without calling the listener; for example, index 5 on a 3-item wheel
        // shows index 2.
        mCurrentItem = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * @param size 文字大小，单位dp
     */
    public void setTextSize(float size) {
        // Non-positive sizes are ignored. A new size changes the row height, which is why layout
        // is requested again.
        if (size > 0) {
            mTextSize = size * mDensity;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void applyTextSize() {
        mCenterPaint.setTextSize(mTextSize);
        mOuterPaint.setTextSize(mTextSize * 0.85f);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) {
            // With no adapter the index is only kept non-negative, so it can be applied once items
            // arrive.
            return Math.max(0, index);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return mTextSize * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for four text sizes of width and seven rows of height; resolveSize lets an exact or
        // at-most spec win.
        int width = resolveSize((int) (mTextSize * 4) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float itemHeight = itemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        if (count == 0) {
            return;
        }
        // Enough rows to cover half the height, plus one so that partly visible rows at the edges
        // are drawn while the wheel is shifted.
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        for (int k = -half; k <= half; k++) {
            int index = mCurrentItem + k;
            if (mCyclic) {
                // The double modulo keeps negative indexes in range: with 12 items, -1 becomes 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight + mOffset;
            // The row within half a row of the centre uses the centre paint, so the highlight
            // switches as rows cross that band.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the middle of ascent and descent puts the text's visual centre on y.
            canvas.drawText(mAdapter.getItem(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Moves the items by dy pixels, stepping the current item each time the offset passes half an
     * item. Without cycling the first and last item cannot be dragged past the center.
     */
    private void moveBy(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        mOffset += dy;
        // Dragging down (positive dy) brings earlier items to the centre, so the index drops by
        // one for each row height covered.
        while (mOffset > itemHeight / 2) {
            if (!mCyclic && mCurrentItem == 0) {
                // At the first item a non-cyclic wheel stops here: the shift, already past half a
                // row, is reset to 0.
                mOffset = Math.min(mOffset, 0);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem - 1 + count) % count : mCurrentItem - 1;
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2) {
            if (!mCyclic && mCurrentItem == count - 1) {
                mOffset = Math.max(mOffset, 0);
                break;
            }
            mCurrentItem = mCyclic ? (mCurrentItem + 1) % count : mCurrentItem + 1;
            mOffset += itemHeight;
        }
        invalidate();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Scrolls by distance, rounded so that an item ends at the center, then reports it.
     */
    private void scrollAndSelect(float distance) {
        stopAnimation();
        float itemHeight = itemHeight();
        // Rounds the end position to whole rows. With 100 px rows and a shift of 30, no fling
        // gives -30 back to rest, while a 250 px fling gives 270 and lands three rows on.
        float target = Math.round((mOffset + distance) / itemHeight) * itemHeight - mOffset;
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(Math.abs(distance) > itemHeight ? 600 : SNAP_TIME);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Last animated value applied, so each frame passes only its increment to moveBy,
            // which does the stepping and edge stops.
            private float last = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                moveBy(value - last);
                last = value;
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears rounding residue so the wheel rests exactly on a row before the listener
                // reads the index.
                mOffset = 0;
                mAnimator = null;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
            }
        });
        mAnimator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running snap so the finger takes over at the current position.
                stopAnimation();
                mLastY = event.getY();
                // Keeps ancestors from taking the drag. Inside a ReboundScrollView the request
                // travels up the parent chain and also turns its pull off for this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second. Below 500 px/s the release only snaps to
                // the nearest row, and 2000 px/s flings 400 px.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A fling travels what its speed covers in a fifth of a second.
                scrollAndSelect(Math.abs(velocity) > 500 ? velocity * 0.2f : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
