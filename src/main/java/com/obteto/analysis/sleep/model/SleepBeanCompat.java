/*
 * Totals sleep hours by mode from a list of SleepTreeBeanCompat segments, or holds values passed
 * in directly. The list constructor adds each segment's hour to the deep (mode 3), mode 2 or light
 * (mode 1) sum and stores their total. Segments with any other mode add nothing.
 */
package com.obteto.analysis.sleep.model;

import java.util.List;

public class SleepBeanCompat {
    private float mDeepSleep;
    private float mSleep;
    private float mTime;
    private float mLightSleep;//浅睡眠
    /**
     * Set only by the list constructor, so after the three-float constructor or the setters it
     * stays 0 or stale.
     */
    private float mAllSleep;//总睡眠
    private float mTarget;

    public SleepBeanCompat() {
    }

    public SleepBeanCompat(float mDeepSleep, float mSleep, float mTime) {
        this.mDeepSleep = mDeepSleep;
        this.mSleep = mSleep;
        this.mTime = mTime;
    }

    /**
     * A null list throws NullPointerException at size(), and an empty list leaves every sum at 0
     * and sets only mTime. getHour returns double, so each += narrows back to float.
     */
    public SleepBeanCompat(List<SleepTreeBeanCompat> list, int tme) {
        for (int i = 0; i < list.size(); i++) {
            SleepTreeBeanCompat bean = list.get(i);
            if (3 == bean.getMode()) {
                mDeepSleep += bean.getHour();
            } else if (2 == bean.getMode()) {
                mSleep += bean.getHour();
            } else if (1 == bean.getMode()) {
                mLightSleep += bean.getHour();
            }
        }
        // The total covers all three kinds. Example: deep 2, mode 2 3.5, light 1 gives 6.5.
        mAllSleep = mDeepSleep + mSleep + mLightSleep;
        mTime = tme;
    }

    public float getmDeepSleep() {
        return mDeepSleep;
    }

    public float getmAllSleep() {
        return mAllSleep;
    }

    public void setmDeepSleep(float mDeepSleep) {
        this.mDeepSleep = mDeepSleep;
    }

    public float getmSleep() {
        return mSleep;
    }

    public void setmSleep(float mSleep) {
        this.mSleep = mSleep;
    }

    public float getmTime() {
        return mTime;
    }

    public void setmTime(float mTime) {
        this.mTime = mTime;
    }

    public float getLightSleep() {
        return mLightSleep;
    }

    public void setLightSleep(float mLightSleep) {
        this.mLightSleep = mLightSleep;
    }
}
