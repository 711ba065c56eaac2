// Stand-in for com.xw.repo.BubbleSeekBar (not served by any registry): a seek bar with sections that is
// set up through its config builder, draws its track, marks, section texts and thumb, and reports the
// progress the user picks to its listener.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public enum TextPosition {SIDES, BOTTOM_SIDES, BELOW_SECTION_MARK}

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float mMin = 0;
    private float mMax = 100;
    private float mProgress = 0;
    private int mSectionCount = 10;
    private int mTrackColor = Color.GRAY;
    private int mSecondTrackColor = Color.BLUE;
    private int mThumbColor = Color.BLUE;
    private int mBubbleColor = Color.BLUE;
    private boolean mShowSectionText;
    private int mSectionTextColor = Color.GRAY;
    private int mSectionTextSize = 14;
    private boolean mShowThumbText;
    private int mThumbTextColor = Color.BLUE;
    private int mThumbTextSize = 14;
    private int mBubbleTextSize = 14;
    private boolean mShowSectionMark;
    private boolean mSeekBySection;
    private boolean mAutoAdjustSectionMark;
    private TextPosition mSectionTextPosition = TextPosition.SIDES;
    private boolean mRtl;

    private final SparseArray<String> mSectionTexts = new SparseArray<>();
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are only passed to View and none of the bar's own XML attributes are read, so
        // only getConfigBuilder changes its settings, where the library's BubbleSeekBar reads them
        // in this constructor.
        super(context, attrs, defStyleAttr);
        initSectionTexts();
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setTrackColor(int color) {
        mTrackColor = color;
        invalidate();
    }

    public void setSecondTrackColor(int color) {
        mSecondTrackColor = color;
        invalidate();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        SparseArray<String> array = customSectionTextArray.onCustomize(mSectionCount, mSectionTexts);
        if (array != mSectionTexts) {
            mSectionTexts.clear();
            for (int i = 0; i < array.size(); i++) {
                mSectionTexts.put(array.keyAt(i), array.valueAt(i));
            }
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    private void initSectionTexts() {
        mSectionTexts.clear();
        float step = (mMax - mMin) / mSectionCount;
        for (int i = 0; i <= mSectionCount; i++) {
            mSectionTexts.put(i, String.valueOf(Math.round(mMin + i * step)));
        }
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float trackLeft() {
        return getPaddingLeft() + sp(mThumbTextSize);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - sp(mThumbTextSize);
    }

    /** Position of a value on the track; the bar runs from right to left when rtl. */
    private float xOf(float value) {
        float fraction = mMax == mMin ? 0 : (value - mMin) / (mMax - mMin);
        if (mRtl) {
            fraction = 1 - fraction;
        }
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        if (mRtl) {
            fraction = 1 - fraction;
        }
        float value = mMin + fraction * (mMax - mMin);
        if (mSeekBySection && mSectionCount > 0) {
            float step = (mMax - mMin) / mSectionCount;
            value = mMin + Math.round((value - mMin) / step) * step;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (sp(mBubbleTextSize) * 2 + sp(mSectionTextSize) * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + sp(mBubbleTextSize) * 1.5f;
        float thumbX = xOf(mProgress);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(sp(2));
        mPaint.setColor(mTrackColor);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(sp(4));
        canvas.drawLine(xOf(mMin), y, thumbX, y, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= mSectionCount && mSectionCount > 0; i++) {
            float x = xOf(mMin + i * (mMax - mMin) / mSectionCount);
            if (mShowSectionMark) {
                mPaint.setColor(mSecondTrackColor);
                canvas.drawCircle(x, y, sp(3), mPaint);
            }
            String text = mSectionTexts.get(i);
            boolean atSide = i == 0 || i == mSectionCount;
            // SIDES and BOTTOM_SIDES both draw the two end texts under the ends of the track,
            // where the library's SIDES puts them beside the track, left and right.
            if (mShowSectionText && text != null && (mSectionTextPosition == TextPosition.BELOW_SECTION_MARK || atSide)) {
                mPaint.setColor(mSectionTextColor);
                mPaint.setTextSize(sp(mSectionTextSize));
                canvas.drawText(text, x, y + sp(mSectionTextSize) * 1.5f, mPaint);
            }
        }
        // While dragging, this stub only draws a larger thumb in the bubble color with the value
        // above it, where the library floats a separate bubble view that shows the value.
        mPaint.setColor(mDragging ? mBubbleColor : mThumbColor);
        canvas.drawCircle(thumbX, y, sp(mDragging ? 10 : 7), mPaint);
        if (mShowThumbText || mDragging) {
            mPaint.setColor(mDragging ? mBubbleColor : mThumbTextColor);
            mPaint.setTextSize(sp(mDragging ? mBubbleTextSize : mThumbTextSize));
            canvas.drawText(String.valueOf(getProgress()), thumbX, y - sp(12), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With autoAdjustSectionMark set, the library moves the thumb to the nearest mark
                // on release; this stub does not, and rounds to a section only with seekBySection,
                // during the drag.
                moveTo(event.getX());
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (value != mProgress) {
            mProgress = value;
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgress(), mProgress, true);
            }
        }
        invalidate();
    }

    /** The settings of the bar, applied by build(). */
    public static class ConfigBuilder {

        private final BubbleSeekBar mBar;
        private float min;
        private float max;
        private float progress;
        private int sectionCount;
        private int trackColor;
        private int secondTrackColor;
        private int thumbColor;
        private boolean showSectionText;
        private int sectionTextColor;
        private int sectionTextSize;
        private boolean showThumbText;
        private int thumbTextColor;
        private int thumbTextSize;
        private int bubbleTextSize;
        private boolean showSectionMark;
        private boolean seekBySection;
        private boolean autoAdjustSectionMark;
        private TextPosition sectionTextPosition;
        private boolean rtl;

        ConfigBuilder(BubbleSeekBar bar) {
            mBar = bar;
            min = bar.mMin;
            max = bar.mMax;
            progress = bar.mProgress;
            sectionCount = bar.mSectionCount;
            trackColor = bar.mTrackColor;
            secondTrackColor = bar.mSecondTrackColor;
            thumbColor = bar.mThumbColor;
            showSectionText = bar.mShowSectionText;
            sectionTextColor = bar.mSectionTextColor;
            sectionTextSize = bar.mSectionTextSize;
            showThumbText = bar.mShowThumbText;
            thumbTextColor = bar.mThumbTextColor;
            thumbTextSize = bar.mThumbTextSize;
            bubbleTextSize = bar.mBubbleTextSize;
            showSectionMark = bar.mShowSectionMark;
            seekBySection = bar.mSeekBySection;
            autoAdjustSectionMark = bar.mAutoAdjustSectionMark;
            sectionTextPosition = bar.mSectionTextPosition;
            rtl = bar.mRtl;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            trackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            secondTrackColor = color;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            sectionTextColor = color;
            return this;
        }

        public ConfigBuilder sectionTextSize(int size) {
            sectionTextSize = size;
            return this;
        }

        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder thumbTextColor(int color) {
            thumbTextColor = color;
            return this;
        }

        public ConfigBuilder thumbTextSize(int size) {
            thumbTextSize = size;
            return this;
        }

        public ConfigBuilder bubbleTextSize(int size) {
            bubbleTextSize = size;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            showSectionMark = true;
            return this;
        }

        public ConfigBuilder seekBySection() {
            seekBySection = true;
            return this;
        }

        public ConfigBuilder autoAdjustSectionMark() {
            autoAdjustSectionMark = true;
            return this;
        }

        public ConfigBuilder sectionTextPosition(TextPosition position) {
            sectionTextPosition = position;
            return this;
        }

        public ConfigBuilder rtl(boolean rtl) {
            this.rtl = rtl;
            return this;
        }

        public void build() {
            BubbleSeekBar bar = mBar;
            bar.mMin = min;
            bar.mMax = Math.max(min, max);
            bar.mSectionCount = Math.max(1, sectionCount);
            bar.mProgress = Math.max(bar.mMin, Math.min(bar.mMax, progress));
            if (autoAdjustSectionMark && seekBySection) {
                float step = (bar.mMax - bar.mMin) / bar.mSectionCount;
                bar.mProgress = bar.mMin + Math.round((bar.mProgress - bar.mMin) / step) * step;
            }
            bar.mTrackColor = trackColor;
            bar.mSecondTrackColor = secondTrackColor;
            bar.mThumbColor = thumbColor;
            bar.mShowSectionText = showSectionText;
            bar.mSectionTextColor = sectionTextColor;
            bar.mSectionTextSize = sectionTextSize;
            bar.mShowThumbText = showThumbText;
            bar.mThumbTextColor = thumbTextColor;
            bar.mThumbTextSize = thumbTextSize;
            bar.mBubbleTextSize = bubbleTextSize;
            bar.mShowSectionMark = showSectionMark;
            bar.mSeekBySection = seekBySection;
            bar.mAutoAdjustSectionMark = autoAdjustSectionMark;
            bar.mSectionTextPosition = sectionTextPosition;
            bar.mRtl = rtl;
            bar.initSectionTexts();
            bar.requestLayout();
            bar.invalidate();
        }
    }
}
