/*
 * Draws concentric rings centred horizontally and 300 dp from the top, each growing from the inner
 * radius to the outer one while fading out. startWaveAnim resets the radii and sets the drawing
 * flag. Each onDraw then advances every ring by STEP and re-posts itself every UPDATE_TIME ms,
 * until stopWaveAnim clears the flag. Rings launch staggered, one GAP apart.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.util.DensityUtils;

/**
 * 波纹动画View
 */
public class WaterWaveView extends View {
	private static final String TAG = WaterWaveView.class.getSimpleName();

	private static final float WAVE_WIDTH = 2;
	private static final float WAVE_WIDTH_CUR = 2;
	private static final int WAVE_COLOR_WHITE = R.color.color_hint;
	private static final long UPDATE_TIME = 10;//更新间隔（ms）
	private static final float STEP = 2;//波纹扩散步长（px）

	/**
	 * Field initializers run after the View super constructor, so getContext() already returns the
	 * constructor's context here.
	 */
	private final float MIN_RADIUS = DensityUtils.dip2px(getContext(), 60);//内圆半径（px）
	private final float GAP = DensityUtils.dip2px(getContext(), 50);//波纹间距（px）
	private final float MAX_RADIUS = DensityUtils.dip2px(getContext(), 400);//外圆最大半径（px）

	/**
	 * For example, with radii of 400 and 60 px and a gap of 50 px, (400 - 60) / 50 + 1 = 7.8
	 * truncates to 7 rings.
	 */
	private final int WAVE_NUM = (int) ((MAX_RADIUS - MIN_RADIUS) / GAP + 1);//波纹个数

	/**
	 * A radius below MIN_RADIUS (0) marks a ring that is waiting to launch.
	 */
	private float[] mRadius = new float[WAVE_NUM];//波纹半径数组

	private DrawFilter mDrawFilter;
	private int mTotalWidth = 0;
	private int mTotalHeight = 0;

	private boolean mIsDrawing;
	private Paint mWavePaint;

	public WaterWaveView(Context context, AttributeSet attrs){
		super(context, attrs);

		for(int i = 0; i < WAVE_NUM; i++) {
			if(i == 0) {
				mRadius[i] = MIN_RADIUS;//第一个圆的半径从内圆开始
			} else {
				mRadius[i] = 0;
			}
		}

		mWavePaint = new Paint();
		mWavePaint.setAntiAlias(true);
		mWavePaint.setStyle(Paint.Style.STROKE);
		mWavePaint.setStrokeWidth(WAVE_WIDTH);

		mIsDrawing = false;
		mWavePaint.setColor(getResources().getColor(R.color.color_wave));
		//抗锯齿
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	}


	public void startWaveAnim() {
		mIsDrawing = true;
		for(int i = 0; i < WAVE_NUM; i++) {
			if(i == 0) {
				mRadius[i] = MIN_RADIUS;//第一个圆的半径从内圆开始
			} else {
				mRadius[i] = 0;
			}
		}
		postInvalidate();
	}

	public void stopWaveAnim() {
		mIsDrawing = false;
		for(int i = 0; i < WAVE_NUM; i++) {
			if(i == 0) {
				mRadius[i] = MIN_RADIUS;//第一个圆的半径从内圆开始
			} else {
				mRadius[i] = 0;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color;
		float alpha;

		// Before the first measure pass there is no size, so it keeps polling without drawing.
		if(mTotalHeight == 0 || mTotalWidth == 0) {
			postInvalidateDelayed(UPDATE_TIME);
			return;
		}

		// Returning without posting another frame ends the animation loop.
		if(mIsDrawing == false) {
			return;
		}

		canvas.setDrawFilter(mDrawFilter);
		color = getResources().getColor(R.color.color_wave);

		//画内圆，内圆不透明度为1
		alpha = 1;
		mWavePaint.setColor(getDivColor(color, alpha));
		mWavePaint.setStrokeWidth(WAVE_WIDTH);
		canvas.drawCircle(mTotalWidth / 2, DensityUtils.dip2px(getContext(), 300), MIN_RADIUS, mWavePaint);


		//画波纹
		for(int i = 0; i < WAVE_NUM; i++) {
			if(mRadius[i] >= MIN_RADIUS && mRadius[i] <= MAX_RADIUS) {//在内圆外圆半径之间的波纹需要绘制
				//计算不透明度，越往外圆，颜色越透明
				alpha = (MAX_RADIUS - mRadius[i]) / (MAX_RADIUS - MIN_RADIUS);
				mWavePaint.setColor(getDivColor(color, alpha));
				mWavePaint.setStrokeWidth(WAVE_WIDTH);
				canvas.drawCircle(mTotalWidth / 2, DensityUtils.dip2px(getContext(), 300), mRadius[i], mWavePaint);
			}

			//计算下一个位置的半径
			if(mRadius[i] >= MAX_RADIUS) {//如果超出外圆半径，重新回到内圆
				// The ring drops back to the waiting state rather than straight to MIN_RADIUS, so
				// it relaunches in turn.
				mRadius[i] = 0;

			} else if(mRadius[i] >= MIN_RADIUS) {//在内圆和外圆之间
				mRadius[i] += STEP;
			} else {//内圆内
				// Ring 0 waits on the last ring, which makes the launch order cyclic.
				if(i > 0) {
					if(mRadius[i - 1] >= (MIN_RADIUS + GAP)) {//上一个开始移动之后才重置内圆，实现外圆波纹
						mRadius[i] = MIN_RADIUS;
					}
				} else {
					if(mRadius[WAVE_NUM - 1] >= (MIN_RADIUS + GAP)) {//最后一个开始移动之后才重置内圆，实现外圆波纹
						mRadius[i] = MIN_RADIUS;
					}
				}
			}

		}
		// This schedules the next frame; there is roughly a 10 ms tick per STEP of growth.
		postInvalidateDelayed(UPDATE_TIME);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The spec mode is ignored, so wrap_content receives the parent's full available size.
		mTotalWidth = MeasureSpec.getSize(widthMeasureSpec);
		mTotalHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(mTotalWidth, mTotalHeight);
	}

	/**
	 * Scales the colour's existing alpha channel; for example, 255 × 0.5 gives 127. Values above 1
	 * clamp to 1, and negative alpha returns the colour unchanged.
	 */
	private int getDivColor(int color, float alpha){
		if(alpha >= 0) {
			if (alpha > 1) {
				alpha = 1;
			}
			color = Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
		}
		return color;
	}

}
