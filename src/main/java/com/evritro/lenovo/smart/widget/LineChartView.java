/*
 * Draws the shared parts of a line chart: two grid lines, value labels on the left, x labels
 * below, dots, and a line that breaks wherever a column has no value. setData stores the two lists
 * and asks for a redraw, and onDraw works out the layout, the value range and every shape from
 * them each time. Subclasses give the line colour through the constructor and the label text
 * through formatValue.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图的公共部分：每个x标签一列，y值为0表示该列没有数据，不画点并断开折线。
 * 纵轴范围取有数据的最小值和最大值，上下各留一格，左侧标出最大和最小值。
 */
public abstract class LineChartView extends View {

    /**
     * Kept as given; index i of this list and of mYList is column i.
     */
    private List<String> mXList = new ArrayList<>();
    private List<Float> mYList = new ArrayList<>();
    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mGridPaint;
    private Paint mTextPaint;
    private float mDensity;

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr, int lineColor) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setColor(lineColor);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(lineColor);

        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setColor(Color.parseColor("#E6E6E6"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(Color.parseColor("#999999"));
    }

    /**
     * @param xList 每列的标签，可为空字符串
     * @param yList 每列的值，0 表示没有数据
     */
    public void setData(List<String> xList, List<Float> yList) {
        mXList = xList == null ? new ArrayList<String>() : xList;
        mYList = yList == null ? new ArrayList<Float>() : yList;
        invalidate();
    }

    /**
     * 纵轴标签的文字
     */
    protected abstract String formatValue(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columns = Math.max(mXList.size(), mYList.size());
        if (columns == 0) {
            return;
        }
        float textHeight = mTextPaint.getTextSize();
        // 36 dp on the left leaves room for the value labels; one text height above and two below
        // leave room for the top label and the x labels.
        float left = getPaddingLeft() + 36 * mDensity;
        float right = getWidth() - getPaddingRight() - 8 * mDensity;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        // Columns are spread evenly, e.g. 4 columns across 300 px give a step of 100; with one
        // column every point sits at left.
        float step = columns > 1 ? (right - left) / (columns - 1) : 0;

        // Zero and null mean no data and do not widen the range.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Float y : mYList) {
            if (y != null && y != 0) {
                min = Math.min(min, y);
                max = Math.max(max, y);
            }
        }
        boolean hasData = min != Float.MAX_VALUE;
        // One unit of headroom above and below keeps a flat line off the edges.
        float low = hasData ? min - 1 : 0;
        // E.g. values 95 and 97 give the range 94 to 98, so 95 sits a quarter of the way up.
        float high = hasData ? max + 1 : 1;

        canvas.drawLine(left, bottom, right, bottom, mGridPaint);
        canvas.drawLine(left, top, right, top, mGridPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        if (hasData) {
            // Moved down a third of the text height so the label's middle lies near the value's
            // height.
            canvas.drawText(formatValue(max), getPaddingLeft(), yOf(max, low, high, top, bottom) + textHeight / 3, mTextPaint);
            // Equal min and max would put two labels on one spot, so the second is skipped.
            if (min != max) {
                canvas.drawText(formatValue(min), getPaddingLeft(), yOf(min, low, high, top, bottom) + textHeight / 3, mTextPaint);
            }
        }

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Labels follow mXList and points follow mYList, so lists of different lengths still share
        // the column positions; an empty label leaves its column unnamed.
        for (int i = 0; i < mXList.size(); i++) {
            String label = mXList.get(i);
            if (label != null && label.length() > 0) {
                // Set one and a half text heights below the bottom line, inside the two heights
                // reserved.
                canvas.drawText(label, left + step * i, bottom + textHeight * 1.5f, mTextPaint);
            }
        }

        Path path = new Path();
        boolean open = false;
        for (int i = 0; i < mYList.size(); i++) {
            Float y = mYList.get(i);
            if (y == null || y == 0) {
                // A gap ends the segment, so the next value starts a new one with moveTo.
                open = false;
                continue;
            }
            float px = left + step * i;
            float py = yOf(y, low, high, top, bottom);
            if (open) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
                open = true;
            }
            // Every valued point gets a dot, even one standing alone with no line.
            canvas.drawCircle(px, py, 2.5f * mDensity, mPointPaint);
        }
        canvas.drawPath(path, mLinePaint);
    }

    private float yOf(float value, float low, float high, float top, float bottom) {
        // Maps low to bottom and high to top linearly; high minus low is at least 2 with data and
        // 1 without, so there is never a division by zero.
        return bottom - (value - low) / (high - low) * (bottom - top);
    }
}
