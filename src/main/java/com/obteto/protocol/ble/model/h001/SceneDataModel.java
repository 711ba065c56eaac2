/*
 * Holds one session summary as a flat set of fields grouped into general, run or climb, climb-only
 * and swim data. Nothing here selects fields by the style code or checks any value; every setter
 * stores its argument and every getter returns it. The 21-argument constructor sets the general
 * fields and the basic run and climb fields, the 38-argument constructor sets every field except
 * mSceneCount, and the no-arg one leaves all at zero. A field that a constructor skips reads as
 * zero, which cannot be told apart from a real zero.
 */
package com.obteto.protocol.ble.model.h001;

public class SceneDataModel {
    //1.通用
    private int mStyle;// 类型：0:跑步（骑行） 1:室内跑步 2:爬山（登山） 3:室内专业跑 4:泳池游泳 5:公开水域游泳 6:山地骑行 7:球类运动  8:自由运动 9:比赛日程 10:球筛 11:其他运动
    /**
     * Kept separately from mStartTime and filled from its own argument in both constructors;
     * nothing here relates the two, so they may hold different times.
     */
    private long mUtc;
    /**
     * This is distinct from mSceneCount further down: the constructors fill mCount, while
     * mSceneCount is set only by its own setter.
     */
    private int mCount;
    /**
     * The length, interval and unit-length values are kept exactly as passed; nothing here derives
     * one from another or checks them against each other.
     */
    private int mDataLength;
    private int mPerTime;
    private int mDataUnitLength;
    private long mStartTime;//时间戳 (单位：秒)
    private int mTotalTime;// 总时长(秒)
    /**
     * The five durations are separate fields, filled in the order t1 through t5 by both full
     * constructors, and nothing relates them to mTotalTime.
     */
    private int mT1duration;
    private int mT2duration;
    private int mT3duration;
    private int mT4duration;
    private int mT5duration;
    private int mTotalCal;// 总卡路里(卡)

    //2.跑步(骑行)/室内跑(专业跑)/爬山(登山)
    private int mRunTotalDistance;
    private int mRunTotalSteps;
    private int mUpDistance;// 上升距离（米）
    private int mDownDistance;// 下降距离（米）
    private int mHighestAltitude;// 最高海拔 （米）
    private int mLowestAltitude;// 最低海拔 （米）
    private int mTotalPull;// 总拉力 （牛）
    /**
     * Only the 38-argument constructor and setEndTime write this, so after the 21-argument
     * constructor it stays zero even though mStartTime is set.
     */
    private long mEndTime;
    /**
     * This field, the two heart-rate fields and the three run averages below are among those the
     * 21-argument constructor leaves at zero.
     */
    private int mTotalValidDuration;// 多少秒（取整）
    private int mAverageHeartRate;// 配置的心率设备的情况下，才有这个字段
    private int mMaxHeartRate;// 配置的心率设备的情况下，才有这个字段
    private int mRunAverageSpeed;// 配置的步频设备的情况下，才有这个字段
    private int mRunAverageStepFrequency;// 配置的步频设备的情况下，才有这个字段
    private int mRunAverageStride;// 配置的步频设备的情况下，才有这个字段

    //3.爬山
    private int mClimbTotalSteps;
    /**
     * The three climb fields stay zero unless the 38-argument constructor or their own setters
     * write them; the 21-argument constructor has no slot for them.
     */
    private int mClimbTotalDistance;
    private int mClimbAverageSpeed;

    //4.泳池游泳/公开水域游泳 字段同一
    private int mSwimTotalDistance;
    /**
     * Like the climb fields, the seven swim fields are written only by the 38-argument constructor
     * or their own setters.
     */
    private int mSwimTotalTrip;
    private int mSwimAverageSpeed;
    private int mSwimAveragePullTimes;
    private int mSwimAverageSpm;
    private int mSwimReserved;
    private int mSwimPosture;

    /**
     * Arguments follow declaration order for the general fields, then distance, steps, up, down,
     * highest, lowest and pull. Eighteen fields get no argument and stay zero, among them mEndTime
     * and every climb and swim field. Only utc and startTime are long, so swapping two
     * neighbouring int arguments still compiles and silently misfiles a value.
     */
    public SceneDataModel(int style, long utc, int count, int dataLength, int perTime, int dataUnitLength, long startTime, int totalTime, int t1duration, int t2duration, int t3duration, int t4duration, int t5duration, int totalCal, int totalDistance, int runTotalSteps, int upDistance, int downDistance, int highestAltitude, int lowestAltitude, int totalPull) {
        mStyle = style;
        mUtc = utc;
        mCount = count;
        mDataLength = dataLength;
        mPerTime = perTime;
        mDataUnitLength = dataUnitLength;
        mStartTime = startTime;
        mTotalTime = totalTime;
        mT1duration = t1duration;
        mT2duration = t2duration;
        mT3duration = t3duration;
        mT4duration = t4duration;
        mT5duration = t5duration;
        mTotalCal = totalCal;
        // The parameter here is named totalDistance, while the 38-argument constructor calls it
        // runTotalDistance; both end up in the same field.
        mRunTotalDistance = totalDistance;
        mRunTotalSteps = runTotalSteps;
        mUpDistance = upDistance;
        mDownDistance = downDistance;
        mHighestAltitude = highestAltitude;
        mLowestAltitude = lowestAltitude;
        mTotalPull = totalPull;
    }

    /**
     * Parameter order differs from field declaration order: endTime comes right after startTime,
     * and totalPull follows the three climb values rather than lowestAltitude. Only utc, startTime
     * and endTime are long, so mixing up two of the thirty-five int arguments still compiles; for
     * example, swapping upDistance and downDistance stores each in the other's field.
     */
    public SceneDataModel(int style, long utc, int count, int dataLength, int perTime, int dataUnitLength, long startTime, long endTime, int totalTime, int t1duration, int t2duration, int t3duration, int t4duration, int t5duration, int totalCal, int totalValidDuration, int averageHeartRate, int maxHeartRate, int runTotalDistance, int runTotalSteps, int runAverageSpeed, int runAverageStepFrequency, int runAverageStride, int upDistance, int downDistance, int highestAltitude, int lowestAltitude, int climbTotalSteps, int climbTotalDistance, int climbAverageSpeed, int totalPull, int swimTotalDistance, int swimTotalTrip, int swimAverageSpeed, int swimAveragePullTimes, int swimAverageSpm, int swimReserved, int swimPosture) {
        mStyle = style;
        mUtc = utc;
        mCount = count;
        mDataLength = dataLength;
        mPerTime = perTime;
        mDataUnitLength = dataUnitLength;
        mStartTime = startTime;
        mEndTime = endTime;
        mTotalTime = totalTime;
        mT1duration = t1duration;
        mT2duration = t2duration;
        mT3duration = t3duration;
        mT4duration = t4duration;
        mT5duration = t5duration;
        mTotalCal = totalCal;
        mTotalValidDuration = totalValidDuration;
        mAverageHeartRate = averageHeartRate;
        mMaxHeartRate = maxHeartRate;
        mRunTotalDistance = runTotalDistance;
        mRunTotalSteps = runTotalSteps;
        mRunAverageSpeed = runAverageSpeed;
        mRunAverageStepFrequency = runAverageStepFrequency;
        mRunAverageStride = runAverageStride;
        mUpDistance = upDistance;
        mDownDistance = downDistance;
        mHighestAltitude = highestAltitude;
        mLowestAltitude = lowestAltitude;
        mClimbTotalSteps = climbTotalSteps;
        mClimbTotalDistance = climbTotalDistance;
        mClimbAverageSpeed = climbAverageSpeed;
        mTotalPull = totalPull;
        mSwimTotalDistance = swimTotalDistance;
        mSwimTotalTrip = swimTotalTrip;
        mSwimAverageSpeed = swimAverageSpeed;
        mSwimAveragePullTimes = swimAveragePullTimes;
        mSwimAverageSpm = swimAverageSpm;
        mSwimReserved = swimReserved;
        mSwimPosture = swimPosture;
    }

    /**
     * Leaves all thirty-nine fields at zero for setter-based filling.
     */
    public SceneDataModel() {
    }

    public int getStyle() {
        return mStyle;
    }

    /**
     * Accepts any int; the code is not checked against the listed values, and no field group is
     * cleared or chosen by it, so a swim record still carries any run values a caller set.
     */
    public void setStyle(int style) {
        this.mStyle = style;
    }

    public long getUtc() {
        return mUtc;
    }

    public void setUtc(long utc) {
        this.mUtc = utc;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * This field is declared among the accessors and set by no constructor, so it reads zero until
     * setSceneCount is called, whatever mCount holds.
     */
    private int mSceneCount;

    public int getSceneCount() {
        return mSceneCount;
    }

    public void setSceneCount(int sceneCount) {
        this.mSceneCount = sceneCount;
    }

    public int getDataLength() {
        return mDataLength;
    }

    public void setDataLength(int dataLength) {
        this.mDataLength = dataLength;
    }

    public int getPerTime() {
        return mPerTime;
    }

    public void setPerTime(int perTime) {
        this.mPerTime = perTime;
    }

    public int getDataUnitLength() {
        return mDataUnitLength;
    }

    public void setDataUnitLength(int dataUnitLength) {
        this.mDataUnitLength = dataUnitLength;
    }

    /**
     * mStartTime is long while mTotalTime is int, and nothing here checks that end minus start
     * matches the total.
     */
    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        this.mTotalTime = totalTime;
    }

    public int getT1duration() {
        return mT1duration;
    }

    public void setT1duration(int t1duration) {
        this.mT1duration = t1duration;
    }

    public int getT2duration() {
        return mT2duration;
    }

    public void setT2duration(int t2duration) {
        this.mT2duration = t2duration;
    }

    public int getT3duration() {
        return mT3duration;
    }

    public void setT3duration(int t3duration) {
        this.mT3duration = t3duration;
    }

    public int getT4duration() {
        return mT4duration;
    }

    public void setT4duration(int t4duration) {
        this.mT4duration = t4duration;
    }

    public int getT5duration() {
        return mT5duration;
    }

    public void setT5duration(int t5duration) {
        this.mT5duration = t5duration;
    }

    public int getTotalCal() {
        return mTotalCal;
    }

    public void setTotalCal(int totalCal) {
        this.mTotalCal = totalCal;
    }

    public int getRunTotalDistance() {
        return mRunTotalDistance;
    }

    public void setRunTotalDistance(int runTotalDistance) {
        this.mRunTotalDistance = runTotalDistance;
    }

    public int getRunTotalSteps() {
        return mRunTotalSteps;
    }

    public void setRunTotalSteps(int runTotalSteps) {
        this.mRunTotalSteps = runTotalSteps;
    }

    public int getUpDistance() {
        return mUpDistance;
    }

    public void setUpDistance(int upDistance) {
        this.mUpDistance = upDistance;
    }

    public int getDownDistance() {
        return mDownDistance;
    }

    public void setDownDistance(int downDistance) {
        this.mDownDistance = downDistance;
    }

    public int getHighestAltitude() {
        return mHighestAltitude;
    }

    public void setHighestAltitude(int highestAltitude) {
        this.mHighestAltitude = highestAltitude;
    }

    public int getLowestAltitude() {
        return mLowestAltitude;
    }

    public void setLowestAltitude(int lowestAltitude) {
        this.mLowestAltitude = lowestAltitude;
    }

    public int getTotalPull() {
        return mTotalPull;
    }

    public void setTotalPull(int totalPull) {
        this.mTotalPull = totalPull;
    }

    /**
     * Returns zero for a model built with the 21-argument constructor unless setEndTime has been
     * called.
     */
    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public int getTotalValidDuration() {
        return mTotalValidDuration;
    }

    public void setTotalValidDuration(int totalValidDuration) {
        this.mTotalValidDuration = totalValidDuration;
    }

    /**
     * Returns zero when the value was never written, which is also what a model from the
     * 21-argument constructor holds.
     */
    public int getAverageHeartRate() {
        return mAverageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.mAverageHeartRate = averageHeartRate;
    }

    public int getMaxHeartRate() {
        return mMaxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.mMaxHeartRate = maxHeartRate;
    }

    public int getRunAverageSpeed() {
        return mRunAverageSpeed;
    }

    public void setRunAverageSpeed(int runAverageSpeed) {
        this.mRunAverageSpeed = runAverageSpeed;
    }

    public int getRunAverageStepFrequency() {
        return mRunAverageStepFrequency;
    }

    public void setRunAverageStepFrequency(int runAverageStepFrequency) {
        this.mRunAverageStepFrequency = runAverageStepFrequency;
    }

    public int getRunAverageStride() {
        return mRunAverageStride;
    }

    public void setRunAverageStride(int runAverageStride) {
        this.mRunAverageStride = runAverageStride;
    }

    public int getClimbTotalSteps() {
        return mClimbTotalSteps;
    }

    public void setClimbTotalSteps(int climbTotalSteps) {
        this.mClimbTotalSteps = climbTotalSteps;
    }

    public int getClimbTotalDistance() {
        return mClimbTotalDistance;
    }

    public void setClimbTotalDistance(int climbTotalDistance) {
        this.mClimbTotalDistance = climbTotalDistance;
    }

    public int getClimbAverageSpeed() {
        return mClimbAverageSpeed;
    }

    public void setClimbAverageSpeed(int climbAverageSpeed) {
        this.mClimbAverageSpeed = climbAverageSpeed;
    }

    public int getSwimTotalDistance() {
        return mSwimTotalDistance;
    }

    public void setSwimTotalDistance(int swimTotalDistance) {
        this.mSwimTotalDistance = swimTotalDistance;
    }

    public int getSwimTotalTrip() {
        return mSwimTotalTrip;
    }

    public void setSwimTotalTrip(int swimTotalTrip) {
        this.mSwimTotalTrip = swimTotalTrip;
    }

    public int getSwimAverageSpeed() {
        return mSwimAverageSpeed;
    }

    public void setSwimAverageSpeed(int swimAverageSpeed) {
        this.mSwimAverageSpeed = swimAverageSpeed;
    }

    public int getSwimAveragePullTimes() {
        return mSwimAveragePullTimes;
    }

    public void setSwimAveragePullTimes(int swimAveragePullTimes) {
        this.mSwimAveragePullTimes = swimAveragePullTimes;
    }

    public int getSwimAverageSpm() {
        return mSwimAverageSpm;
    }

    public void setSwimAverageSpm(int swimAverageSpm) {
        this.mSwimAverageSpm = swimAverageSpm;
    }

    /**
     * Stored and returned as given; no other member of this class reads it.
     */
    public int getSwimReserved() {
        return mSwimReserved;
    }

    public void setSwimReserved(int swimReserved) {
        this.mSwimReserved = swimReserved;
    }

    public int getSwimPosture() {
        return mSwimPosture;
    }

    /**
     * Accepts any int; posture codes are not checked here.
     */
    public void setSwimPosture(int swimPosture) {
        this.mSwimPosture = swimPosture;
    }
}
