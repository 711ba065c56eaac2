/*
 * Represents one sleep segment with a mode, a duration in hours, start and end times in
 * milliseconds, and a display value tied to the mode. The four-argument constructor and setMode
 * map mode 3 to 70, mode 2 to 55 and mode 1 to 40; any other mode keeps the prior value. The Date
 * setters also copy epoch milliseconds into the long fields. Transient fields are left out of Java
 * serialization.
 */
package com.obteto.analysis.sleep.model;

import java.util.Date;

public class SleepTreeBeanCompat {

    public static final int DEEP_SLEEP = 3;
    public static final int MIDDLE_SLEEP = 2;
    public static final int LOW_SLEEP = 1;


    private int value;
    private float hour;
    private long startDate; //开始时间

    /**
     * Sets only the long end time and leaves mEndDate as it was.
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    private long endDate;//结束时间

    /**
     * setStartDate and setEndDate do not update these, so after those calls the Date and long
     * fields can disagree.
     */
    private transient Date mStartDate;
    private transient Date mEndDate;
    private transient int mode;//深睡眠，浅睡眠
    private transient DrawDeepBean mDrawDeepBean;
    private transient int mTag;//标记是哪个模式

    public SleepTreeBeanCompat(int value, float hour) {
        this.value = value;
        this.hour = hour;
    }

    public SleepTreeBeanCompat() {
    }

    public SleepTreeBeanCompat(float hour) {
        this.hour = hour;
    }

    /**
     * Any mode other than 1, 2 or 3 leaves value at 0.
     */
    public SleepTreeBeanCompat(int mode, float hour, long startDate, long endDate) {
        this.mode = mode;
        this.hour = hour;
        this.startDate=startDate;
        this.endDate = endDate;
        if (mode == DEEP_SLEEP) {
            this.value = 70;
        } else if (mode == MIDDLE_SLEEP) {
            this.value = 55;

        } else if (mode == LOW_SLEEP) {
            this.value = 40;

        }
    }

    /**
     * Converts milliseconds to hours: 5400000 ms gives 1.5. The float cast comes before the
     * divisions, so the fraction is kept. Mode is always deep, with value 70.
     */
    public SleepTreeBeanCompat(long startTime,long endTime) {
        this.startDate = startTime;
        this.endDate = endTime;
        this.hour = (float)(endTime - startTime)/1000/60/60;
        mode = DEEP_SLEEP;
        value = 70;
    }

    public int getmValue() {
        return this.value;
    }

    public void setmValue(int mValue) {
        this.value = mValue;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }


    public double getHour() {
        return this.hour;
    }

    public void setHour(float mHour) {
        this.hour = mHour;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == DEEP_SLEEP) {
            this.value = 70;
        } else if (mode == MIDDLE_SLEEP) {
            this.value = 55;

        } else if (mode == LOW_SLEEP) {
            this.value = 40;

        }
    }

    public Date getmStartDate() {
        return mStartDate;
    }

    /**
     * A null Date throws NullPointerException at getTime.
     */
    public void setmStartDate(Date mStartDate) {
        this.mStartDate = mStartDate;
        this.startDate = mStartDate.getTime();
    }

    public Date getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(Date mEndDate) {
        this.mEndDate = mEndDate;
        this.endDate = mEndDate.getTime();
    }


    public long getStartDate() {
        return startDate;
    }


    public long getEndDate() {
        return endDate;
    }


    public int getmTag() {
        return mTag;
    }

    public void setmTag(int mTag) {
        this.mTag = mTag;
    }

    public DrawDeepBean getmDrawDeepBean() {
        return mDrawDeepBean;
    }

    public void setmDrawDeepBean(DrawDeepBean mDrawDeepBean) {
        this.mDrawDeepBean = mDrawDeepBean;
    }



    @Override
    public String toString() {
        return "SleepTreeBeanCompat{" +
                "value=" + value +
                ", hour=" + hour +
                ", mStartDate=" + mStartDate +
                ", mEndDate=" + mEndDate +
                ", mode=" + mode +
                ", mDrawDeepBean=" + mDrawDeepBean +
                ", mTag=" + mTag +
                '}';
    }
}
