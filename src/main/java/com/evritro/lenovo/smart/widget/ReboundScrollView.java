/*
 * Gives the scroll view a rubber-band pull. dispatchTouchEvent checks each move before normal
 * scrolling does. When the content sits at its top or bottom and the finger keeps pulling that
 * way, the first child is translated instead of scrolled. On release the translation animates back
 * to zero. A child that asks its ancestors not to intercept switches the pull off until the next
 * finger down.
 */
package com.evritro.lenovo.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带橡皮筋回弹效果的ScrollView：滚到顶部或底部后继续拖动，内容跟随手指移动一半的距离，松手后弹回。
 */
public class ReboundScrollView extends ScrollView {

    /**
     * Share of the finger's travel applied to the content: an 80 px pull moves it 40 px.
     */
    private static final float MOVE_FACTOR = 0.5f;
    private static final long ANIM_TIME = 300;

    /**
     * First child, captured only in onFinishInflate; while it is null every event goes straight to
     * the normal scroll view.
     */
    private View mContentView;
    private boolean mEnableTopRebound = true;
    private boolean mEnableBottomRebound = true;
    private float mStartY;
    private boolean mMoved = false;
    /**
     * Set when a child (such as a WebView) asks to keep the gesture; it then gets no rebound.
     */
    private boolean mChildKeepsGesture = false;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param enableTopRebound false 时在顶部继续下拉不再有回弹效果
     */
    public void setEnableTopRebound(boolean enableTopRebound) {
        this.mEnableTopRebound = enableTopRebound;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mChildKeepsGesture = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                // Clears a request left over from the last gesture. It runs before the dispatch
                // below, so a child's request made during this down still counts.
                mChildKeepsGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mChildKeepsGesture) {
                    break;
                }
                float deltaY = ev.getY() - mStartY;
                boolean pullDown = deltaY > 0 && mEnableTopRebound && !canScrollVertically(-1);
                boolean pullUp = deltaY < 0 && mEnableBottomRebound && !canScrollVertically(1);
                if (pullDown || pullUp) {
                    if (!mMoved) {
                        // On the first pulled move, a copy of the event turned into ACTION_CANCEL
                        // ends the gesture for the scroll view and its children, so they neither
                        // scroll along nor register a tap.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    mContentView.setTranslationY(deltaY * MOVE_FACTOR);
                    mMoved = true;
                    return true;
                }
                if (mMoved) {
                    // The finger came back past the start point: the content follows the normal
                    // scroll again from here.
                    mContentView.setTranslationY(0);
                    mMoved = false;
                }
                // Moving the start point to the latest position means a later pull measures only
                // the travel past the edge.
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    mContentView.animate().translationY(0).setDuration(ANIM_TIME).start();
                    mMoved = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
