/*
 * Draws a bar chart inside a plot area that left(), right(), top() and bottom() derive from
 * padding plus the builder's dp offsets. onDraw paints grid lines with y labels, one gradient bar
 * per item, x labels and, if a bar is selected, its value above it. onTouchEvent turns a tap into
 * a selected index and redraws. setItems, setColor and initCustomUI only store their input and
 * redraw.
 */
package com.evritro.lenovo.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evritro.lenovo.smart.data.bean.ColumnarItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 竖向柱状图：每个ColumnarItem一根柱子，高度为其ratio（0~1）乘以图表高度，颜色从下到上渐变。
 * 纵轴标签自下而上均匀排列，横轴标签与柱子个数相同时对齐每根柱子，否则均匀铺满横轴。
 * 点击柱子在其上方显示它的值。
 */
public class VerticalColumnarGraphView extends View {

    private List<ColumnarItem> mItems = new ArrayList<>();
    private Builder mBuilder = new Builder();
    private int mStartColor = Color.parseColor("#3D8BF2");
    private int mEndColor = Color.parseColor("#8CC4FF");
    /**
     * Index of the bar whose value is shown, or -1 for none.
     */
    private int mSelected = -1;

    private Paint mBarPaint;
    private Paint mGridPaint;
    private Paint mTextPaint;
    private RectF mRectF = new RectF();
    private float mDensity;

    public VerticalColumnarGraphView(Context context) {
        this(context, null);
    }

    public VerticalColumnarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalColumnarGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setStyle(Paint.Style.FILL);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setColor(Color.parseColor("#E6E6E6"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(Color.parseColor("#999999"));
    }

    public void initCustomUI(Builder builder) {
        // A null builder falls back to no labels, zero offsets and no kcal suffix.
        mBuilder = builder == null ? new Builder() : builder;
        invalidate();
    }

    public void setItems(List<ColumnarItem> items) {
        mItems = items == null ? new ArrayList<ColumnarItem>() : items;
        // Clears the selection because the old index may not exist in the new list.
        mSelected = -1;
        invalidate();
    }

    /**
     * @param startColor 柱子底部颜色
     * @param endColor   柱子顶部颜色
     */
    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    private float left() {
        // Offsets are in dp, so an offset of 30 on a 2.0 density screen adds 60 px to the left
        // padding.
        return getPaddingLeft() + mBuilder.offsetLeft * mDensity;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mBuilder.offsetRight * mDensity;
    }

    private float top() {
        // Room for the selected bar's value above the tallest bar.
        return getPaddingTop() + mBuilder.offsetTop * mDensity + mTextPaint.getTextSize() * 1.5f;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - mBuilder.offsetBottom * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = left(), right = right(), top = top(), bottom = bottom();
        // Nothing is drawn when padding and offsets leave no positive width or height.
        if (right <= left || bottom <= top) {
            return;
        }
        float textSize = mTextPaint.getTextSize();

        String[] yLabels = mBuilder.yAxisLabels;
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (yLabels != null && yLabels.length > 0) {
            for (int i = 0; i < yLabels.length; i++) {
                // Labels run evenly from bottom to top: with three labels, bottom 300 and top 100,
                // they sit at y 300, 200 and 100. A single label sits on the bottom line.
                float y = yLabels.length > 1 ? bottom - (bottom - top) * i / (yLabels.length - 1) : bottom;
                canvas.drawLine(left, y, right, y, mGridPaint);
                // Right-aligned 4 dp left of the plot; adding a third of the text size lowers the
                // baseline so the text sits roughly centred on its line.
                canvas.drawText(yLabels[i], left - 4 * mDensity, y + textSize / 3, mTextPaint);
            }
        } else {
            canvas.drawLine(left, bottom, right, bottom, mGridPaint);
        }

        int count = mItems.size();
        // Each item gets an equal slot and its bar takes the middle half: 600 px for 6 items gives
        // 100 px slots and 50 px bars centred at 50, 150 and so on from left.
        float slot = count > 0 ? (right - left) / count : 0;
        float barWidth = slot / 2;
        for (int i = 0; i < count; i++) {
            float ratio = mItems.get(i).getRatio();
            // Missing, zero or negative ratios draw no bar, and ratios above 1 are capped at the
            // full height.
            if (Float.isNaN(ratio) || ratio <= 0) {
                continue;
            }
            ratio = Math.min(ratio, 1);
            float cx = left + slot * i + slot / 2;
            float barTop = bottom - (bottom - top) * ratio;
            mRectF.set(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom);
            // A new gradient is made per bar because each one spans its own bar from base to top,
            // so every bar shows the full color range.
            mBarPaint.setShader(new LinearGradient(0, bottom, 0, barTop, mStartColor, mEndColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(mRectF, barWidth / 4, barWidth / 4, mBarPaint);
        }

        String[] xLabels = mBuilder.xAxisLabels;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (xLabels != null) {
            for (int i = 0; i < xLabels.length; i++) {
                // A null or empty label leaves a gap but keeps the positions of the others.
                if (xLabels[i] == null || xLabels[i].length() == 0) {
                    continue;
                }
                float x;
                // One label per bar puts each label under its bar's centre; any other count
                // spreads the labels from the left edge to the right edge inclusive.
                if (xLabels.length == count) {
                    x = left + slot * i + slot / 2;
                } else {
                    x = xLabels.length > 1 ? left + (right - left) * i / (xLabels.length - 1) : left;
                }
                canvas.drawText(xLabels[i], x, bottom + textSize * 1.3f, mTextPaint);
            }
        }

        if (mSelected >= 0 && mSelected < count) {
            String tip = tipText(mItems.get(mSelected));
            if (tip != null) {
                float ratio = mItems.get(mSelected).getRatio();
                // Clamped to 0..1 like the bar height, so the tip of a NaN or non-positive item
                // sits just above the base line.
                ratio = Float.isNaN(ratio) ? 0 : Math.max(0, Math.min(ratio, 1));
                float cx = left + slot * mSelected + slot / 2;
                // Drawn in the bar's base color, then the paint is set back to the label color the
                // constructor used.
                mTextPaint.setColor(mStartColor);
                canvas.drawText(tip, cx, bottom - (bottom - top) * ratio - textSize / 2, mTextPaint);
                mTextPaint.setColor(Color.parseColor("#999999"));
            }
        }
    }

    private String tipText(ColumnarItem item) {
        String value = item.getValue();
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Numeric text gets two decimals, so 12.5 becomes 12.50; the kcal flag appends its
            // unit afterwards.
            value = String.format(Locale.CHINA, "%.2f", Float.valueOf(value));
        } catch (NumberFormatException e) {
            // Not a number: shown as it is.
        }
        return mBuilder.kcal ? value + "kcal" : value;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mItems.size();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the matching ACTION_UP arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slot = (right() - left()) / count;
            // The slot under the finger picks the bar: left 40, slot 100 and x 255 give index 2.
            int index = (int) ((event.getX() - left()) / slot);
            // Tapping the selected bar again, or a point past the last slot, clears the selection
            // to -1.
            mSelected = index >= 0 && index < count && index != mSelected ? index : -1;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 图表的坐标轴标签、边距（dp）以及值是否以千卡显示
     */
    public static class Builder {
        private String[] yAxisLabels;
        private String[] xAxisLabels;
        /**
         * Margins in dp added inside the padding; all default to 0.
         */
        private int offsetLeft, offsetTop, offsetRight, offsetBottom;
        private boolean kcal = false;

        public Builder setYAxisLabels(String[] yAxisLabels) {
            this.yAxisLabels = yAxisLabels;
            return this;
        }

        public Builder setXAxisLabels(String[] xAxisLabels) {
            this.xAxisLabels = xAxisLabels;
            return this;
        }

        public Builder setOffset(int left, int top, int right, int bottom) {
            this.offsetLeft = left;
            this.offsetTop = top;
            this.offsetRight = right;
            this.offsetBottom = bottom;
            return this;
        }

        public Builder setKcal(boolean kcal) {
            this.kcal = kcal;
            return this;
        }
    }
}
