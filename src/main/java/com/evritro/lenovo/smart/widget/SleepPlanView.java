/*
 * Draws a square clock-face dial with a ring of hour marks and two draggable thumb drawables, and
 * shows the span between the thumbs as a highlighted arc. The constructor reads attributes and
 * calls init. onMeasure fixes the square size, center and radius. onDraw renders the marks, the
 * background ring, the arc and both thumbs. A touch goes through getEventDegree, which picks the
 * thumb under the finger, and then seekTo, which updates sweepAngle while dragging. A delayed task
 * after release folds sweepAngle into the stored angles and refills selectedColors. Angles are
 * canvas degrees, with 0 at the right and values growing clockwise.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

import java.util.ArrayList;

public class SleepPlanView extends View {

    /**
     * 游标图标
     */
    private Drawable mThumbHighDrawable = null;
    /**
     * Must be supplied along with the high drawable, because init reads the intrinsic size of both
     * without a null check.
     */
    private Drawable mThumbLowDrawable;
    /**
     * 游标宽高
     */
    private int mThumbWidth, mThumbHeight;
    /**
     * The low thumb keeps its own size, so its hit box and bounds can differ from the high
     * thumb's.
     */
    private int mThumbLowHeight;
    private int mThumbLowWidth;

    /**
     * 环形开始角度
     */
    private float mStartDegree = 270;
    /**
     * 环上的颜色
     */
    private String[] colors;
    /**
     * 所选的颜色个数
     */
    private int interval = 7;
    /**
     * The capacity comes from the field default of 7, because field initializers run before the
     * constructor reads the real interval; the list grows past it as needed.
     */
    private ArrayList<Integer> selectedColors = new ArrayList<Integer>(interval);

    /**
     * 颜色个数
     */
    private int sections;
    /**
     * 每个颜色的扇形角度
     */
    private int sectionAngle;
    /**
     * 宽度
     */
    private int ringWidth;
    /**
     * Committed canvas angle of the high thumb. It changes only when a release adds sweepAngle,
     * and initTime overwrites it.
     */
    private float tempStartAngle = 270;
    /**
     * 是否反向可选择
     */
    private boolean reverse;
    /**
     * 表盘大小
     */
    private int mViewSize;
    /**
     * 圆心
     */
    private double mViewCenterX, mViewCenterY;
    /**
     * 半径
     */
    private double mViewRadisu;
    /**
     * 扫过的角度
     */
    private float sweepAngle;
    /**
     * 游标位置
     */
    private float mThumbLeft, mThumbTop;
    /**
     * Top-left corner of the low thumb's bounds, written by setThumbLowPosition.
     */
    private float mThumbLowLeft, mThumbLowTop;
    /**
     * 画笔
     */
    private Paint mPaint, arcPaint, mPaitTextPoint, mPaitTextTime;

    /**
     * Stays false until the first frame after construction, initTime or setmBInit(false). While it
     * is false, onDraw places both thumbs from tempStartAngle and mFirstAngle and resets the arc
     * bookkeeping.
     */
    private boolean mBInit=false;
    /**
     * Set to minus the initial arc length on the first frame, then grows by each committed
     * low-thumb sweep.
     */
    private float mLastMoonAngle=0;
    /**
     * Sum of committed high-thumb sweeps; onDraw subtracts it while the low thumb is dragged.
     */
    private float mSunScale=0;

    private boolean mBLastIsSun=false;
    /**
     * Sum of committed low-thumb sweeps; onDraw subtracts it while the high thumb is dragged and
     * when neither thumb is held.
     */
    private float mMonthScale=0;
    /**
     * 表示夜间时间，间隔角度
     */
    private float mFirstAngle = 120;

    private boolean mBBackground = false;

    /**
     * Records which thumb the current gesture holds. getEventDegree sets it on a hit, and the
     * delayed release task clears both.
     */
    private boolean mBLowScale=false;
    private boolean mBHightScale=false;

    /**
     * Start angles for the arc: mYueliangAngle while the high thumb is dragged or at rest,
     * mTaiyangAngle while the low thumb is dragged.
     */
    private float mYueliangAngle = 0;
    private float mTaiyangAngle = 0;
    /**
     * Arc length measured from mYueliangAngle, fixed on the first frame and grown by committed
     * high-thumb sweeps.
     */
    private float mLastSweepAngle = 0;

    public SleepPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SleepPlanView);
        // The getters read by position in R.styleable.SleepPlanView: 0 interval, 1 ring width, 2
        // and 3 the thumb drawables.
        mThumbHighDrawable =a.getDrawable(2);
        mThumbLowDrawable =a.getDrawable(3);
        ringWidth = (int) a.getDimension(1, 30);
        interval=a.getInteger(0, 8);
        a.recycle();
        // init must come after the attributes are read, since it uses ringWidth and both
        // drawables.
        init();
    }

    public SleepPlanView(Context context) {
        this(context, null);
    }

    public SleepPlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // An empty color array makes the division that sets sectionAngle throw
        // ArithmeticException.
        colors = getResources().getStringArray(R.array.colorall);
        sections = colors.length;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(getResources().getColor(R.color.color_sleep_plan_select));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // One pixel wider than the highlighted arc, so the background shows half a pixel past it
        // on each edge.
        arcPaint.setStrokeWidth(ringWidth+1);
        arcPaint.setColor(getResources().getColor(R.color.color_sleep_plan_arc));

        mPaitTextPoint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaitTextPoint.setColor(getResources().getColor(R.color.color_sleep_plan_select));
        // Paint text sizes are in raw pixels, so labels do not scale with screen density.
        mPaitTextPoint.setTextSize(10);
        mPaitTextPoint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mPaitTextTime = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaitTextTime.setColor(getResources().getColor(R.color.color_sport_text));
        mPaitTextTime.setTextSize(33);
        mPaitTextTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mThumbWidth = mThumbHighDrawable.getIntrinsicWidth();
        mThumbHeight = mThumbHighDrawable.getIntrinsicHeight();

        mThumbLowHeight=mThumbLowDrawable.getIntrinsicHeight();
        mThumbLowWidth=mThumbLowDrawable.getIntrinsicWidth();
        // Integer division: 7 colors give 51 degrees per section, leaving 3 degrees unassigned.
        sectionAngle = 360 / sections;
    }
    private RectF mRectF;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The dial is a square the size of the shorter side. Both center coordinates are taken
        // from that square, so the thumbs follow the ring drawn in it.
        mViewSize = width < height ? width : height;
        mViewCenterX = mViewSize / 2;
        mViewCenterY = mViewSize / 2;
        // Subtracting half the thumb width keeps a thumb centered on the ring fully inside the
        // square.
        mViewRadisu = mViewSize / 2 - mThumbWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e(TAG,"onDraw01");
        // Insetting by half the thumb width gives a ring radius equal to mViewRadisu, so the arcs
        // pass through the thumb centers.
        mRectF = new RectF(mThumbWidth / 2 + 0, mThumbWidth / 2 + 0,
                mViewSize - mThumbWidth / 2, mViewSize - mThumbWidth / 2);
        /*
         * 画环形背景
		 */
        RectF mRectF1=new RectF(mRectF.left+20, mRectF.top+20, mRectF.right-20, mRectF.bottom-20);
        // 24 dots every 15 degrees, centered on the view's own middle. The -5 and +3 shifts move
        // the glyph's baseline origin toward the point.
        for (int i1 = 0; i1 <24 ; i1++) {
            canvas.drawText("●", (float) (getWidth()/2+(mRectF1.width()/2)*Math.cos(Math.toRadians(i1*15)))-5,
                    (float) ((getHeight()/2+(mRectF1.height()/2)*Math.sin(Math.toRadians(i1*15)))+3), mPaitTextPoint);
        }

        mRectF1=new RectF(mRectF.left+50, mRectF.top+50, mRectF.right-50, mRectF.bottom-50);
        // Label i sits at i*29.9 degrees and reads i+3, wrapped past 12. So i=0 at the right reads
        // 3, i=3 at the bottom reads 6, i=9 at the top reads 12, and i=10 reads 1.
        for (int i = 0; i < 12; i++) {
            double a = getWidth()/2+(mRectF1.width()/2)*Math.cos(Math.toRadians(i*29.9));
            double b = getHeight()/2+(mRectF1.height()/2)*Math.sin(Math.toRadians(i*29.9));
            int hour=i+3;
            if(hour>12){
                canvas.drawText((hour-12)+"", (float) a-10, (float) b+8, mPaitTextTime);
            }else{
                canvas.drawText(hour+"", (float) a-10, (float) b+8, mPaitTextTime);
            }
        }

        // Truncated to whole degrees; it includes the live drag offset while a thumb is held.
        int tempAng = (int) (tempStartAngle + sweepAngle);



        float  intervalAngle=mFirstAngle;
		 /*
		  * * 画扫过的环
		  */
        LogUtils.e(TAG,"onDraw02");
        // In reverse mode the low thumb trails the high one by mFirstAngle, and only the remaining
        // part of the ring gets the background.
        if (reverse) {
            setThumbPosition(Math.toRadians(tempAng));
            setThumbLowPosition(Math.toRadians(tempAng-intervalAngle));
            canvas.drawArc(mRectF, tempAng, 360-intervalAngle, false, arcPaint);
        } else {
            // With defaults 270 and 120, the high thumb goes to 270 (top) and the low thumb to
            // 390, which is 30 degrees.
            if(!mBInit){
                setThumbPosition(Math.toRadians(tempAng ));
                setThumbLowPosition(Math.toRadians(tempAng+intervalAngle ));
                mYueliangAngle = tempAng + intervalAngle  ;
            }

            // This overrides the touch-angle position seekTo set, putting the held thumb at the
            // committed start plus the live sweep, less the other thumb's accumulated sweeps.
            if(mBHightScale){
                setThumbPosition(Math.toRadians(tempAng-mMonthScale));
            }
            if(mBLowScale){
                setThumbLowPosition(Math.toRadians(tempAng+intervalAngle-mSunScale));
            }


            canvas.drawArc(mRectF, 0, 360, false, arcPaint);
        }
		 /*
		  * 画选中的弧
		  */
        LogUtils.e(TAG,"onDraw03");

        float tempSweepAngle;
        // Example after initTime(270, 30): mFirstAngle is -240, the arc starts at 30 and sweeps
        // (360+240)%360 = 240 degrees, ending at 270 on the high thumb.
        if(!mBInit){
             mTaiyangAngle = tempAng  ;
            mYueliangAngle = tempAng + intervalAngle  ;
            LogUtils.e(TAG, "tempAng = " + tempAng+",intervalAngle =" +intervalAngle);
            tempSweepAngle=(360 - intervalAngle);
            mLastSweepAngle = tempSweepAngle;
            mLastMoonAngle = -tempSweepAngle;
            canvas.drawArc(mRectF, mYueliangAngle, tempSweepAngle % 360, false, mPaint);
        }

        LogUtils.e(TAG,"mYueliangAngle="+mYueliangAngle+",360-intervalAngle="+(360-intervalAngle)%360);

        LogUtils.e(TAG,"onDraw04");
        // Dragging the high thumb keeps the arc's start fixed and lengthens or shortens it by the
        // live sweep.
        if(mBHightScale){
            LogUtils.e(TAG, "mMonthScale = " + mMonthScale);
            canvas.drawArc(mRectF, mYueliangAngle, (mLastSweepAngle + sweepAngle- mMonthScale) % 360, false, mPaint);
            LogUtils.e(TAG,"mYueliangAngle"+mYueliangAngle+",mLastSweepAngle + sweepAngle,=" +  (mLastSweepAngle + sweepAngle- mMonthScale) % 360);
        }else if(mBLowScale){
            LogUtils.e(TAG, "mSunScale = " + mSunScale);
            canvas.drawArc(mRectF, mTaiyangAngle, (- Math.abs(mLastMoonAngle) + sweepAngle-mSunScale) % 360, false, mPaint);
            LogUtils.e(TAG,"mTaiyangAngle"+mTaiyangAngle+",mLastSweepAngle + sweepAngle,=" +  (- Math.abs(mLastMoonAngle)+ sweepAngle) % 360);
        }else if(mBInit){
            canvas.drawArc(mRectF, mYueliangAngle, (mLastSweepAngle - mMonthScale) % 360, false, mPaint);
        }
		 /*
		  * 画游标
		  */

        LogUtils.e(TAG,"onDraw05");
        // The first frame sets mBInit here, after the thumbs are placed, so later frames keep
        // positions from touch handling instead of re-placing them.
        if(!mBInit){
            mThumbHighDrawable.setBounds((int) mThumbLeft, (int) mThumbTop,
                    (int) (mThumbLeft + mThumbWidth),
                    (int) (mThumbTop + mThumbHeight));
            mThumbHighDrawable.draw(canvas);

            mThumbLowDrawable.setBounds((int) mThumbLowLeft, (int) mThumbLowTop,
                    (int) (mThumbLowLeft + mThumbLowWidth),
                    (int) (mThumbLowTop + mThumbLowHeight));
            mThumbLowDrawable.draw(canvas);
            mBInit=true;
        }
        mThumbHighDrawable.setBounds((int) mThumbLeft, (int) mThumbTop,
                (int) (mThumbLeft + mThumbWidth),
                (int) (mThumbTop + mThumbHeight));
        mThumbHighDrawable.draw(canvas);

        mThumbLowDrawable.setBounds((int) mThumbLowLeft, (int) mThumbLowTop,
                (int) (mThumbLowLeft + mThumbLowWidth),
                (int) (mThumbLowTop + mThumbLowHeight));
        mThumbLowDrawable.draw(canvas);

        // Adding 90 turns the canvas angle into one measured from the top, e.g. 270 reports 0. The
        // matching listener is called directly, so it must be registered before a drag.
        if(mBHightScale){
            onSunChangedListener.selectChanged((mTaiyangAngle+sweepAngle+90)%360);
        }else if(mBLowScale){
            onMoonChangedListener.selectChanged((mYueliangAngle+sweepAngle+90)%360);
        }

    }


    /**开始显示时间初始化
     *
     * @param sunAngle 太阳游标角度
     * @param moonAngle 月亮游标角度
     */

    public void initTime(float sunAngle,float moonAngle){
        // Example: initTime(270, 30) gives a gap of -240, and onDraw places the low thumb at
        // 270-240 = 30.
        mStartDegree=sunAngle;
        tempStartAngle = sunAngle;
        mFirstAngle=moonAngle-sunAngle;
        // Clearing the flag makes the next onDraw re-place both thumbs and rebuild the arc
        // bookkeeping.
        mBInit=false;
        LogUtils.e(TAG,"mFirstAngle="+mFirstAngle);
        LogUtils.e(TAG,"sun="+sunAngle+",moon="+moonAngle);
        invalidate();

    }

    /**
     * Takes radians and stores the top-left corner so the drawable is centered on the ring point
     * at that angle.
     */
    private void setThumbPosition(double degrees) {
        double X = mViewCenterX + mViewRadisu * Math.cos(degrees) ;
        double Y = mViewCenterY + mViewRadisu * Math.sin(degrees) ;
        mThumbLeft = (float) (X - (mThumbWidth / 2));
        mThumbTop = (float) (Y - (mThumbHeight / 2));
    }

    private void setThumbLowPosition(double  degrees){
        double X = mViewCenterX + mViewRadisu * Math.cos(degrees) ;
        double Y = mViewCenterY + mViewRadisu * Math.sin(degrees) ;
        mThumbLowLeft = (float) (X - (mThumbLowWidth / 2));
        mThumbLowTop = (float) (Y - (mThumbLowHeight / 2));
    }

    private int yMove;
    private int yDown;
    private static final String TAG=SleepPlanView.class.getSimpleName();


    /**
     * 手势
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当前触摸的纵坐标
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 表示父容器不拦截任何事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // 记录按下的坐标
                yDown = y;
                break;
            case MotionEvent.ACTION_MOVE:
                yMove = y;
                // Only a downward move while the view is unscrolled repeats the request that the
                // parent not intercept.
                if (getScrollY() == 0 && yMove - yDown > 0) {
                    // 表示父容器不拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * 手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Always returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.getEventDegree(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.seekTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The task reads sweepAngle when it runs 100 ms later, not at release. It commits
                // the drag into the held thumb's fields, zeroes the sweep, refills the colors and
                // clears both flags, so the next draw uses the at-rest branch.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.e(TAG, "sweepAngle = " + sweepAngle);
                        tempStartAngle += sweepAngle;
                        if (mBHightScale) {
                            mTaiyangAngle += sweepAngle;
                            mLastSweepAngle += sweepAngle;
                            mSunScale += sweepAngle;
                        } else if(mBLowScale){
                            mYueliangAngle += sweepAngle;
                            mLastMoonAngle += sweepAngle;
                            mMonthScale += sweepAngle;
                        }
                        sweepAngle = 0;

                        getSelectedColor();
                        mBHightScale=false;
                        mBLowScale=false;
                        invalidate();


                    }
                }, 100);

                break;
            default:
                break;
        }
        return true;
    }

    private float downDegree;

    private boolean isDown = true;

    /**
     * 得到真实角度
     *
     * @param eventX 触摸点横坐标
     * @param eventY 触摸点纵坐标
     */
    private void getEventDegree(float eventX, float eventY) {
        // Only points in the ring band are tested. The high thumb's box is checked first, so it
        // wins where both boxes overlap, and atan2 is shifted into 0..2π.
        if (isPointOnThumb(eventX, eventY)) {
            double degrees = Math.atan2(eventY - mViewCenterY, eventX
                    - mViewCenterX);
            if (degrees < 0) {
                degrees += Math.PI * 2;
            }
            if (eventX >= mThumbLeft && eventX <= mThumbLeft + mThumbWidth
                    && eventY >= mThumbTop
                    && eventY <= mThumbTop + mThumbHeight) {
                isDown = true;
                mBLowScale = false;
                mBHightScale=true;
                mBLastIsSun = true;
                // Rounded to whole degrees so sweepAngle, the difference from this value, is also
                // whole.
                downDegree = Math.round(Math.toDegrees(degrees));
                LogUtils.e(TAG, "太阳被点击");
                return;
            }
            if (eventX >= mThumbLowLeft  && eventX <= mThumbLowLeft + mThumbLowWidth
                    && eventY >= mThumbLowTop
                    && eventY <= mThumbLowTop + mThumbLowHeight) {
                mBLowScale = true;
                isDown = true;
                mBLastIsSun = false;
                downDegree = Math.round(Math.toDegrees(degrees));
                LogUtils.e(TAG, "月亮被点击");
                return;
            }

            // The touch is inside the band but on neither thumb, so moves stay ignored until a
            // thumb is hit.
            isDown = false;

        } else {
            isDown = false;
        }

    }

    private void seekTo(float eventX, float eventY) {
        if (true == isPointOnThumb(eventX, eventY)) {
            // A drag that started off the thumbs can still pick one up when it crosses it; if it
            // misses again, the move is dropped.
            if (!isDown) {
                getEventDegree(eventX, eventY);
                if (!isDown) {
                    return;
                }
            }

            double degrees = Math.atan2(eventY - mViewCenterY, eventX
                    - mViewCenterX);
            if (degrees < 0) {
                degrees += Math.PI * 2;
            }
            if (mBHightScale) {
                setThumbPosition(degrees);
            } else if(mBLowScale){
                setThumbLowPosition(degrees);
            }
            // Example: down at 270, now at 300 gives 30. Crossing the right edge from 350 to 10
            // gives -340, since both readings stay in 0..359.
            sweepAngle = Math.round(Math.toDegrees(degrees)) - downDegree;
            invalidate();

        }
    }

    /**
     * 获取选中颜色
     */
    public void getSelectedColor() {
        // Index of the section holding the committed start angle; the check below folds a full
        // turn back to 0.
        int baseAngle = (int) (tempStartAngle / sectionAngle);
        // Sections in a quarter turn; adding them shifts the index from the canvas right edge to
        // the top.
        int checkAngle = (90 / sectionAngle);
        if (baseAngle == sections) {
            baseAngle = 0;
        }
        int tempAngle = baseAngle;
        if (baseAngle >= 0) {
            tempAngle = baseAngle + checkAngle;
        }
        // Together with the line above this gives (baseAngle + checkAngle) mod sections. Example
        // with 24 colors: start 270 gives base 18, check 6, result 0.
        if (baseAngle >= (sections - checkAngle)) {
            tempAngle = baseAngle - (sections - checkAngle);
        }
        if (tempAngle >= colors.length) {
            tempAngle = tempAngle % colors.length;
        }
        // Brings a negative index from a negative start angle back into the array.
        while (tempAngle < 0) {
            tempAngle += colors.length;
        }
        selectedColors.clear();

        int temp = 0;
        // Collects interval+1 colors downward from temp-1 to tempAngle. Example: 24 colors,
        // tempAngle 20, interval 8 gives temp 5, so indices 4..0 then 23..20.
        if (!reverse) {// 逆时针
            temp = tempAngle + interval + 1;
            while (temp > colors.length) {
                temp -= colors.length;
            }
            // temp wrapped below the start, so the range crosses the end of the array and is taken
            // in two runs. If interval+1 equals the color count, temp equals tempAngle and nothing
            // is added.
            if (temp < tempAngle) {
                for (int i = temp - 1; i >= 0; i--) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
                for (int i = colors.length - 1; i >= tempAngle; i--) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
            } else {
                for (int i = temp - 1; i >=tempAngle; i--) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
            }
        } else {// 顺时针
            // Mirror case: interval+1 colors counted up from temp+1 to tempAngle, in two runs when
            // the range wraps past index 0.
            temp = tempAngle - interval - 1;
            while (temp < 0) {
                temp += colors.length;
            }
            if (temp > tempAngle) {
                for (int i = temp + 1; i <colors.length; i++) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
                for (int i = 0; i <= tempAngle; i++) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
            } else {
                for (int i = temp + 1; i <= tempAngle; i++) {
                    selectedColors
                            .add(Integer.valueOf(Color.parseColor(colors[i])));
                }
            }
        }

    }

    /**
     * 设置颜色
     */
    public void setColors(String... color) {
        // Only the section math is updated; selectedColors is refilled at the next release. An
        // empty argument throws ArithmeticException.
        colors = color;
        sections = colors.length;
        sectionAngle = 360 / sections;
        invalidate();
    }

    /**
     * A band test, not a thumb test: true when the distance from the center exceeds half the size
     * minus one thumb width and is below the full size. Example: size 600 and thumb 60 accept
     * distances between 240 and 600.
     */
    private boolean isPointOnThumb(float eventX, float eventY) {
        double distance = Math.sqrt(Math.pow((eventX - mViewCenterX), 2)
                + Math.pow(eventY - mViewCenterY, 2));
        return distance < mViewSize
                && distance > (mViewSize / 2 - mThumbWidth) ? true : false;
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * Switches both the thumb layout in onDraw and the color walk direction in getSelectedColor.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    /**
     * Called from onDraw while a thumb is dragged, with angles measured from the top of the dial.
     */
    private OnSelectMoonAngleChanged onMoonChangedListener;
    private OnSelectSunAngleChanged onSunChangedListener;


    public void setOnSeleteSunAngleChangedListener(OnSelectSunAngleChanged onChangedListener) {
        this.onSunChangedListener = onChangedListener;
    }
    public void setOnSeleteMoonAngleChangedListener(OnSelectMoonAngleChanged onChangedListener) {
        this.onMoonChangedListener = onChangedListener;
    }

    public interface OnSelectMoonAngleChanged {
        public void selectChanged(float selectAngle);
    }
    public interface OnSelectSunAngleChanged {
        public void selectChanged(float selectAngle);
    }

    public boolean ismBInit() {
        return mBInit;
    }

    /**
     * Passing false makes the next frame re-place both thumbs from the committed angles, as
     * initTime does.
     */
    public void setmBInit(boolean mBInit) {
        this.mBInit = mBInit;
        invalidate();
    }
}
