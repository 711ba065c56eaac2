/*
 * Draws a circular dial with 24 dots, a full background ring, a progress arc that starts at the
 * top (270 degrees, clockwise on screen) and a thumb drawable on the ring. Pressing the thumb
 * records its angle. Each move sets sweepAngle to the angle travelled since then and redraws.
 * onDraw turns the committed angle plus that sweep into the thumb position, the arc length and a
 * listener callback. About 100 ms after lift, the sweep is folded into the committed angles.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.util.LogUtils;

/**
 * 步骤计划轨迹
 */

public class StepPlanView extends View {
    private static final String TAG = "StepPlanView";

    /**
     * Smaller of the measured width and height; the ring is laid out in a square of this side.
     */
    private int mViewSize;

    private double mViewCenterX;

    private double mViewCenterY;

    private int mThumbWidth;

    private float mThumbLeft;

    private float mThumbTop;

    /**
     * Radius of the thumb's centre path: half the size minus half the thumb width, the same inset
     * as the ring rectangle in onDraw, so the thumb sits on the stroke.
     */
    private double mViewRadisu;

    private RectF mRectF;

    //暗环
    private Paint mPaint;

    //圆点
    private Paint mPaitTextPoint;

    //低亮环
    private Paint arcPaint;

    private Drawable mThumbHighDrawable = null;

    private int mThumbHeight;

    private float mStartDegree = 270;
    /**
     * Thumb base angle in degrees: 270 plus all committed sweep. It grows without wrapping, and
     * only trig functions read it, so extra multiples of 360 are harmless.
     */
    private float tempStartAngle = 270;
    /**
     * Committed progress in degrees, also unwrapped; every reader takes it modulo 360.
     */
    private float mLastSweepAngle;
    /**
     * Angle dragged in the current gesture, relative to downDegree; reset to zero when committed.
     */
    private float sweepAngle;
    private float downDegree;
    private int  ringWidth;
    private OnSelectAngleChanged onChangedListener;

    /**
     * Set when a press lands on the thumb; the delayed ACTION_UP task commits only while this is
     * set.
     */
    private boolean mBHightScale = false;
    /**
     * False until the first draw after construction or init(float). That draw commits sweepAngle
     * and skips the listener, and every later draw calls it, so a listener must be registered by
     * then.
     */
    private boolean isInit=false;
    private boolean isDown=true;

    public interface OnSelectAngleChanged{
        /**
         * Receives progress in degrees, 0 up to under 360, unclamped, so it can be below the
         * 54-degree minimum the arc shows.
         */
        void  selectChanged(float progress);
    }

    public StepPlanView(Context context) {
        this(context, null);
    }

    public StepPlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Styleable indices 2 and 1 give the thumb drawable and the ring width (default 14 px).
        // The drawable is required, since init() reads its intrinsic size.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.SleepPlanView);
        mThumbHighDrawable = a.getDrawable(2);
        ringWidth= (int) a.getDimension(1,14f);
        a.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(getResources().getColor(R.color.colorEnd));
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // One pixel wider than the progress ring drawn over it, so its edges show around that arc.
        arcPaint.setStrokeWidth(ringWidth+ 1);
        arcPaint.setColor(getResources().getColor(R.color.color_step_plan_arc));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaitTextPoint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaitTextPoint.setColor(getResources().getColor(R.color.colorEnd));
        // Text size is 10 px; the dot loop shifts x by half of it, 10/2, to centre each glyph.
        mPaitTextPoint.setTextSize(10);
        mPaitTextPoint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mThumbWidth = mThumbHighDrawable.getIntrinsicWidth();
        mThumbHeight = mThumbHighDrawable.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = (width < height ? width : height);
        mViewSize = size;
        // Integer division. X and Y are both centred on the smaller side, matching the drawn
        // ring.
        mViewCenterX = size / 2;
        mViewCenterY = size / 2;
        mViewRadisu = mViewCenterX - mThumbWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRectF = new RectF(mThumbWidth/2,
                mThumbWidth/2, mViewSize - mThumbWidth/2,
                mViewSize- mThumbWidth/2);

        RectF pointRectf = new RectF(mRectF.left+20, mRectF.top+20, mRectF.right-20, mRectF.bottom-20);
        //画24个点
        for (int i = 0;i<24;i++){
            // Dots sit every 15 degrees (24 × 15 = 360) on a circle 20 px inside the ring, centred
            // on getWidth() and getHeight() rather than mViewCenterX/Y.
            double x = ((getWidth()-5) /2)+(((pointRectf.width()-5)/2)*Math.cos(Math.toRadians(15*i)));
            double y = ((getHeight()+3) /2)+(((pointRectf.height()+3)/2)*Math.sin(Math.toRadians(15*i)));
            canvas.drawText("\u25cf", (float) x - 10/2, (float) y + 3, mPaitTextPoint);
        }

        // The thumb is placed before sweepAngle is normalised below. A raw −290 gives 270 − 290 =
        // −20, the same direction as 270 + 70.
        setThumbPosition(Math.toRadians((int)(tempStartAngle + sweepAngle)));
        canvas.drawArc(mRectF, mStartDegree, (float) 360, false, arcPaint);


        // A drag across 0 degrees gives a negative sweep: a press at 300 and a move to 10 give
        // −290, stored back as 70.
        if (sweepAngle < 0){
            sweepAngle=sweepAngle+360f;
        }
        float temSweep=(mLastSweepAngle + sweepAngle)%360;
        // 进度不低于最小值
        if((mLastSweepAngle + sweepAngle)%360<54.000004f){
            setThumbPosition(Math.toRadians(-35.999996185302734));
            temSweep=54.000004f;
        }


        canvas.drawArc(mRectF, mStartDegree,temSweep, false, mPaint);

        if (isInit) {
            onChangedListener.selectChanged((mLastSweepAngle + sweepAngle) % 360);
        }
        LogUtils.e(TAG,"mLastSweepAngle + sweepAngle,="+((mLastSweepAngle + sweepAngle) % 360));
        mThumbHighDrawable.setBounds((int) mThumbLeft, (int) mThumbTop,
                (int) (mThumbLeft + mThumbWidth), (int) (mThumbTop + mThumbHeight));
        mThumbHighDrawable.draw(canvas);

        // The starting angle from init(float) becomes committed progress here, so later drags add
        // to it.
        if (!isInit) {
            tempStartAngle += sweepAngle;
            mLastSweepAngle += sweepAngle;
            sweepAngle = 0.0f;
            isInit = true;
        }

    }


    /**
     * Sets the starting progress in degrees as the pending sweep from the top; the next draw
     * places the thumb there and commits it.
     */
    public void init(float startAngle){
        sweepAngle=startAngle;
        mLastSweepAngle=0.0f;
        isInit=false;
        tempStartAngle=mStartDegree;
        invalidate();
    }


    private void setThumbPosition(double radain) {
        // Screen y grows downward, so increasing angles run clockwise and 270 degrees points up.
        double x1 = mViewCenterX + mViewRadisu * Math.cos(radain);
        double y1 = mViewCenterY + mViewRadisu * Math.sin(radain);
        mThumbLeft = (float) (x1 - mThumbWidth / 2);
        mThumbTop = (float) (y1 - mThumbHeight / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getEventDegree(mX, mY);
                break;
            case MotionEvent.ACTION_MOVE:
                seekTo(mX, mY);
                break;
            case MotionEvent.ACTION_UP:
                // Commit waits 100 ms after lift. The next ACTION_DOWN re-evaluates isDown.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG,"sweepAngle = " + sweepAngle);
                        if (mBHightScale) {
                            tempStartAngle += sweepAngle;
                            mLastSweepAngle += sweepAngle;
                            sweepAngle = 0.0f ;
                            mBHightScale = false;
                        }
                    }
                },100);
                break;
            default:
                break;
        }

        // Returns true for every action, even a press off the thumb, so the view keeps receiving
        // the gesture's moves.
        return true;
    }

    private boolean isPointOnThumb(float pointX, float pointY) {
        double length = Math.sqrt(Math.pow((pointX - mViewCenterX), 2f) + Math.pow(pointY - mViewCenterY, 2f));
        // Accepts a band around the centre, not just the thumb: with size 400 and thumb 40,
        // distances strictly between 160 and 400 pass.
        return length < mViewSize && length > mViewSize/2 - mThumbWidth;
    }

    private void getEventDegree(float mX, float mY) {
        if (isPointOnThumb(mX, mY)) {
            double radain = Math.atan2(mY - mViewCenterY, mX - mViewCenterX);
            if (radain < 0) radain += 2 * Math.PI;
            // Hit test uses the thumb rectangle last set by onDraw or seekTo.
            if (mX >= mThumbLeft && mX <= (mThumbLeft + mThumbWidth)) {
                if (mY >= mThumbTop && mY <= (mThumbTop + mThumbHeight)) {
                    isDown = true;
                    mBHightScale = true;
                    // Rounded to whole degrees, like the move angle in seekTo, so the sweep is an
                    // integer.
                    downDegree = Math.round(Math.toDegrees(radain)) ;
                    LogUtils.e(TAG,"太阳被点击");
                } else {
                    isDown = false;
                }
            } else {
                isDown = false;
            }
        } else {
            isDown = false;
        }
    }

    private void seekTo(float mX, float mY) {

        boolean bPointOnThumb = isPointOnThumb(mX, mY);
        if (true == bPointOnThumb) {
            // A gesture that starts off the thumb can still pick it up when the finger later
            // passes over it.
            if (!isDown) {
                getEventDegree(mX, mY);
                if (!isDown) {
                    return;
                }
            }
            double radain = Math.atan2(mY - mViewCenterY, mX - mViewCenterX);
            if (radain < 0) radain += 2 * Math.PI;
            if (mBHightScale) {
                setThumbPosition(radain);
            }
            // The sweep is measured from the press angle rather than the thumb centre, so grabbing
            // the thumb off-centre does not make it jump.
            sweepAngle = Math.round(Math.toDegrees(radain)) - downDegree;
            invalidate();
        }
    }

    public void setOnSeleteAngleChangedListener(OnSelectAngleChanged listener){
        onChangedListener=listener;
    }


}
