/*
 * Holds one workout record as public mutable fields: record-point metadata, summary report
 * figures, a list of per-point detail data and a list of swim segments, all also reachable through
 * plain getters and setters. The two nested Serializable classes are the element types of those
 * lists. clone builds a copy in two steps: Object.clone copies every primitive and String field,
 * then deepCopy rebuilds both lists through an in-memory serialize and deserialize round trip. The
 * getters hand out the live lists, so clone is the way to get a snapshot that later edits cannot
 * reach. toString gives a one-line dump for logging.
 */
package com.zaldevel.ble.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed. Every field is a primitive, an
 * immutable String or one of the two ArrayLists, so those lists are the only state a shallow copy
 * could share with its original.
 */
public class DevSportInfoBean implements Cloneable, Serializable {


    /**
     * 是否是满公里数据: 0为半公里，1为满公里
     */
    public int recordPointDataType;
    /**
     * 是否满5公里：0否 1是
     */
    public int recordPointDataValid1;
    public int recordPointDataValid2;

    /**
     * 轨迹经纬度点串
     */
    public String map_data;
    /**
     * 记录点id，相同的是同一次记录
     */
    public String recordPointDataId = "";
    /**
     * 记录点id时间
     */
    public long recordPointIdTime = 0;
    /**
     * 记录点时区，默认+8
     */
    public int recordPointTimeZone = 8;
    /**
     * 记录点版本号
     */
    public int recordPointVersion = 0;
    /**
     * 0原始数据 1后台补传 2后台恢复
     */
    public int recordPointTypeDescription = 0;
    /**
     * 记录点id运动类型
     */
    public int recordPointSportType = 0;
    /**
     * GPS开始时间
     */
    public String recordGpsTime;
    /**
     * map_data轨迹点加密状态
     */
    public int recordPointEncryption;

    /**
     * 详情运动数据
     */
    public ArrayList<RecordPointSportData> recordPointSportData;

    /**
     * 服务端详情运动数据原始经纬度
     */
    public String recordPointSportDataServer;

    /**
     * 训练时长、运动时长，单位为一秒
     */
    public long reportDuration;

    /**
     * 距离，单位：米
     */
    public long reportDistance;

    /**
     * 消耗热量，单位：kcal
     */
    public long reportCal;

    /**
     * 平均配速，分秒结构： 分钟 <<8 ｜ 秒
     */
    public long reportFastPace;

    /**
     * 平均速度，单位：米/秒
     */
    public float reportFastSpeed;

    /**
     * 总步数，单位：步
     */
    public long reportTotalStep;

    /**
     * 最大步频
     */
    public int reportMaxStepSpeed;

    /**
     * 平均心率，单位：次每分钟
     */
    public int reportAvgHeart;

    /**
     * 最大心率，单位：次每分钟
     */
    public int reportMaxHeart;

    /**
     * 最低心率，单位：次每分钟
     */
    public int reportMinHeart;

    /**
     * 累计上升高度。单位:米
     */
    public float reportCumulativeRise;

    /**
     * 累计下降高度 。单位:米
     */
    public float reportCumulativeDecline;

    /**
     * 平均海拔 。单位:米
     */
    public float reportAvgHeight;

    /**
     * 最大海拔 。单位:米
     */
    public float reportMaxHeight;

    /**
     * 最小海拔 。单位:米
     */
    public float reportMinHeight;

    /**
     * 心率上限时长
     */
    public long reportHeartLimitTime;
    /**
     * 无氧心率
     */
    public long reportHeartAnaerobic;
    /**
     * 有氧心率
     */
    public long reportHeartAerobic;
    /**
     * 心率燃脂
     */
    public long reportHeartFatBurning;
    /**
     * 心率热身
     */
    public long reportHeartWarmUp;

    /**
     * Swim
     * 总趟数，单位：趟
     */
    public int reportTotalSwimNum;

    /**
     * Swim
     * 泳姿
     */
    public int reportSwimStyle;

    /**
     * Swim
     * 最大划频
     */
    public int reportMaxSwimFrequency;


    /**
     * Swim
     * 折返次数，单位：次
     */
    public int reportFaceAboutNum;

    /**
     * Swim
     * 平均SWOLF值
     */
    public int reportAvgSwolf;

    /**
     * Swim
     * 最佳SWOLF值
     */
    public int reportOptimalSwolf;

    /**
     * Swim
     * 泳池宽度
     */
    public int reportPoolWidth;

    /**
     * 恢复时间
     */
    public long reportRecoveryTime;

    /**
     * 最大摄氧量
     */
    public int reportMaxOxygenIntake;

    /**
     * 能量消耗
     */
    public int reportEnergyConsumption;

    /**
     * 训练效果
     */
    public float reportTrainingEffect;

    /**
     * 最慢配速
     */
    public long reportSlowestPace;
    /**
     * 是否加密，0：否，1：是
     */
    public int reportEncryption;
    /**
     * 运动记录开始时间
     */
    public long reportSportStartTime;
    /**
     * 运动记录结束时间
     */
    public long reportSportEndTime;

    public int reportGpsEncryption;

    public int reportGpsValid1;

    public int reportDataValid1;
    public int reportDataValid2;
    public int reportDataValid3;
    public int reportDataValid4;
    public ArrayList<DeviceSportSwimEntity> deviceSportSwimEntities;

    /**
     * 通过序列化深拷贝列表
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Writes the whole list, with every element, into a byte buffer. An element that is not
        // Serializable makes writeObject throw NotSerializableException, which is an IOException
        // and reaches the caller.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        // Reading the bytes back builds a new list and new elements, so nothing in the result is
        // the same object as anything in src. Java serialization keeps the list's runtime class,
        // which is why clone can cast the result back to ArrayList.
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // The cast is unchecked because readObject returns Object. At run time only the List part
        // is checked; the element type T is not verified here.
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Overrides with a covariant return type and no checked exceptions, so callers need no cast
     * and no try block. A failure shows up only as a null result or as a copy that still shares a
     * list.
     */
    @Override
    public DevSportInfoBean clone() {
        // Stays null if super.clone throws. In that case the method prints the stack trace and
        // returns null.
        DevSportInfoBean o = null;
        try {
            // After this line the primitives and Strings are independent of the original. Without
            // the two deep copies below, both lists would still be the same objects in the copy
            // and the original.
            o = (DevSportInfoBean) super.clone();
            // 深度拷贝可变变量
            if (recordPointSportData != null) {
                // Runs only for a non-null list. A null list is already null in the shallow copy,
                // so it needs no step.
                o.recordPointSportData = (ArrayList<RecordPointSportData>) DevSportInfoBean.deepCopy(recordPointSportData);
            }
            if (deviceSportSwimEntities != null) {
                // This list is copied separately from the detail list. If this copy fails,
                // recordPointSportData is already deep-copied while this list is still shared with
                // the original.
                o.deviceSportSwimEntities = (ArrayList<DeviceSportSwimEntity>) DevSportInfoBean.deepCopy(deviceSportSwimEntities);
            }

        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for a class that does not implement Cloneable, which
            // this class does.
            e.printStackTrace();
        } catch (IOException e) {
            // Both I/O-related handlers only print the error. The shallow copy from super.clone is
            // still returned, so the list that failed to copy stays shared with the original.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * One swim segment. Every field is a primitive, so the super.clone in its clone is already a
     * complete copy. Being Serializable is what lets deepCopy copy a list of these.
     */
    public static class DeviceSportSwimEntity implements Cloneable, Serializable {
        public long timeStamp;//开始时间
        public int style;//泳姿
        public int pace;//配速
        public int swolf;//SWOLF值
        public int distance;//距离
        public int cal;//卡路里
        public int frequency;//划频
        public int turns;//转数
        public int swipe;//划水
        public int strokes0;
        public int strokes1;
        public int strokes2;
        public int strokes3;
        public int strokes4;
        public int dataType;//数据类型

        @Override
        public DeviceSportSwimEntity clone() throws CloneNotSupportedException {
            // Still declares CloneNotSupportedException, so callers must catch it even though
            // implementing Cloneable keeps Object.clone from throwing it.
            return (DeviceSportSwimEntity) super.clone();
        }

        @Override
        public String toString() {
            // timeStamp is printed under the label startTime. dataType is not printed.
            return "DeviceSportSwimEntity{" +
                    "startTime=" + timeStamp +
                    ", style=" + style +
                    ", pace=" + pace +
                    ", swolf=" + swolf +
                    ", distance=" + distance +
                    ", cal=" + cal +
                    ", frequency=" + frequency +
                    ", turns=" + turns +
                    ", swipe=" + swipe +
                    ", strokes0=" + strokes0 +
                    ", strokes1=" + strokes1 +
                    ", strokes2=" + strokes2 +
                    ", strokes3=" + strokes3 +
                    ", strokes4=" + strokes4 +
                    '}';
        }
    }

    /**
     * One detail point of the record. Like DeviceSportSwimEntity, all its fields are primitives,
     * so the shallow clone is complete. It must stay Serializable for deepCopy to copy
     * recordPointSportData.
     */
    public static class RecordPointSportData implements Cloneable, Serializable {
        /**
         * 高度
         */
        public long altitude;
        /**
         * 时间
         */
        public long time;
        /**
         * 卡路里
         */
        public int cal;
        /**
         * 步数
         */
        public int step;
        /**
         * 心跳
         */
        public int heart;
        /**
         * 是否 整数公里
         */
        public boolean isFullKilometer;
        public boolean isMile;
        public int heightType;
        public double height;
        public double distance;

        @Override
        public RecordPointSportData clone() throws CloneNotSupportedException {
            return (RecordPointSportData) super.clone();
        }

        @Override
        public String toString() {
            // isMile is the one field not printed. Points that differ only in that flag print the
            // same text.
            return "RecordPointSportData{" +
                    "altitude=" + altitude +
                    ", time=" + time +
                    ", cal=" + cal +
                    ", step=" + step +
                    ", heart=" + heart +
                    ", isFullKilometer=" + isFullKilometer +
                    ", heightType=" + heightType +
                    ", height=" + height +
                    ", distance=" + distance +
                    '}';
        }
    }

    /**
     * Each accessor below only reads or writes its public field, with no checks and no copying.
     * Code can also change the fields directly, so no invariant can be enforced through these
     * methods.
     */
    public String getMap_data() {
        return map_data;
    }

    public void setMap_data(String map_data) {
        this.map_data = map_data;
    }

    public String getRecordPointDataId() {
        return recordPointDataId;
    }

    public void setRecordPointDataId(String recordPointDataId) {
        this.recordPointDataId = recordPointDataId;
    }

    /**
     * Returns 0 for a bean on which this was never set, because of the field initializer.
     */
    public long getRecordPointIdTime() {
        return recordPointIdTime;
    }

    public void setRecordPointIdTime(long recordPointIdTime) {
        this.recordPointIdTime = recordPointIdTime;
    }

    /**
     * Returns the initializer value 8 until a setter call or a direct field write changes it. A
     * clone carries over whatever value is current.
     */
    public int getRecordPointTimeZone() {
        return recordPointTimeZone;
    }

    public void setRecordPointTimeZone(int recordPointTimeZone) {
        this.recordPointTimeZone = recordPointTimeZone;
    }

    public int getRecordPointVersion() {
        return recordPointVersion;
    }

    public void setRecordPointVersion(int recordPointVersion) {
        this.recordPointVersion = recordPointVersion;
    }

    public int getRecordPointTypeDescription() {
        return recordPointTypeDescription;
    }

    public void setRecordPointTypeDescription(int recordPointTypeDescription) {
        this.recordPointTypeDescription = recordPointTypeDescription;
    }

    public int getRecordPointSportType() {
        return recordPointSportType;
    }

    public void setRecordPointSportType(int recordPointSportType) {
        this.recordPointSportType = recordPointSportType;
    }

    public String getRecordGpsTime() {
        return recordGpsTime;
    }

    public void setRecordGpsTime(String recordGpsTime) {
        this.recordGpsTime = recordGpsTime;
    }

    public int getRecordPointEncryption() {
        return recordPointEncryption;
    }

    public void setRecordPointEncryption(int recordPointEncryption) {
        this.recordPointEncryption = recordPointEncryption;
    }

    /**
     * Returns the live list, not a copy. Changes made through it change this bean; only clone
     * gives an independent list.
     */
    public ArrayList<RecordPointSportData> getRecordPointSportData() {
        return recordPointSportData;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up in this bean, and in any
     * bean that shares it.
     */
    public void setRecordPointSportData(ArrayList<RecordPointSportData> recordPointSportData) {
        this.recordPointSportData = recordPointSportData;
    }

    public String getRecordPointSportDataServer() {
        return recordPointSportDataServer;
    }

    public void setRecordPointSportDataServer(String recordPointSportDataServer) {
        this.recordPointSportDataServer = recordPointSportDataServer;
    }

    public long getReportDuration() {
        return reportDuration;
    }

    public void setReportDuration(long reportDuration) {
        this.reportDuration = reportDuration;
    }

    public long getReportDistance() {
        return reportDistance;
    }

    public void setReportDistance(long reportDistance) {
        this.reportDistance = reportDistance;
    }

    public long getReportCal() {
        return reportCal;
    }

    public void setReportCal(long reportCal) {
        this.reportCal = reportCal;
    }

    /**
     * Returns the packed value unchanged. For 5 min 30 s the stored value is 5 << 8 | 30 = 1310. A
     * reader gets back 1310 >> 8 = 5 minutes and 1310 & 0xFF = 30 seconds, because seconds below
     * 60 fit in the low 8 bits.
     */
    public long getReportFastPace() {
        return reportFastPace;
    }

    public void setReportFastPace(long reportFastPace) {
        this.reportFastPace = reportFastPace;
    }

    public float getReportFastSpeed() {
        return reportFastSpeed;
    }

    public void setReportFastSpeed(float reportFastSpeed) {
        this.reportFastSpeed = reportFastSpeed;
    }

    public long getReportTotalStep() {
        return reportTotalStep;
    }

    public void setReportTotalStep(long reportTotalStep) {
        this.reportTotalStep = reportTotalStep;
    }

    public int getReportMaxStepSpeed() {
        return reportMaxStepSpeed;
    }

    public void setReportMaxStepSpeed(int reportMaxStepSpeed) {
        this.reportMaxStepSpeed = reportMaxStepSpeed;
    }

    public int getReportAvgHeart() {
        return reportAvgHeart;
    }

    public void setReportAvgHeart(int reportAvgHeart) {
        this.reportAvgHeart = reportAvgHeart;
    }

    public int getReportMaxHeart() {
        return reportMaxHeart;
    }

    public void setReportMaxHeart(int reportMaxHeart) {
        this.reportMaxHeart = reportMaxHeart;
    }

    public int getReportMinHeart() {
        return reportMinHeart;
    }

    public void setReportMinHeart(int reportMinHeart) {
        this.reportMinHeart = reportMinHeart;
    }

    public float getReportCumulativeRise() {
        return reportCumulativeRise;
    }

    public void setReportCumulativeRise(float reportCumulativeRise) {
        this.reportCumulativeRise = reportCumulativeRise;
    }

    public float getReportCumulativeDecline() {
        return reportCumulativeDecline;
    }

    public void setReportCumulativeDecline(float reportCumulativeDecline) {
        this.reportCumulativeDecline = reportCumulativeDecline;
    }

    public float getReportAvgHeight() {
        return reportAvgHeight;
    }

    public void setReportAvgHeight(float reportAvgHeight) {
        this.reportAvgHeight = reportAvgHeight;
    }

    public float getReportMaxHeight() {
        return reportMaxHeight;
    }

    public void setReportMaxHeight(float reportMaxHeight) {
        this.reportMaxHeight = reportMaxHeight;
    }

    public float getReportMinHeight() {
        return reportMinHeight;
    }

    public void setReportMinHeight(float reportMinHeight) {
        this.reportMinHeight = reportMinHeight;
    }

    public long getReportHeartLimitTime() {
        return reportHeartLimitTime;
    }

    public void setReportHeartLimitTime(long reportHeartLimitTime) {
        this.reportHeartLimitTime = reportHeartLimitTime;
    }

    public long getReportHeartAnaerobic() {
        return reportHeartAnaerobic;
    }

    public void setReportHeartAnaerobic(long reportHeartAnaerobic) {
        this.reportHeartAnaerobic = reportHeartAnaerobic;
    }

    public long getReportHeartAerobic() {
        return reportHeartAerobic;
    }

    public void setReportHeartAerobic(long reportHeartAerobic) {
        this.reportHeartAerobic = reportHeartAerobic;
    }

    public long getReportHeartFatBurning() {
        return reportHeartFatBurning;
    }

    public void setReportHeartFatBurning(long reportHeartFatBurning) {
        this.reportHeartFatBurning = reportHeartFatBurning;
    }

    public long getReportHeartWarmUp() {
        return reportHeartWarmUp;
    }

    public void setReportHeartWarmUp(long reportHeartWarmUp) {
        this.reportHeartWarmUp = reportHeartWarmUp;
    }

    public int getReportTotalSwimNum() {
        return reportTotalSwimNum;
    }

    public void setReportTotalSwimNum(int reportTotalSwimNum) {
        this.reportTotalSwimNum = reportTotalSwimNum;
    }

    public int getReportSwimStyle() {
        return reportSwimStyle;
    }

    public void setReportSwimStyle(int reportSwimStyle) {
        this.reportSwimStyle = reportSwimStyle;
    }

    public int getReportMaxSwimFrequency() {
        return reportMaxSwimFrequency;
    }

    public void setReportMaxSwimFrequency(int reportMaxSwimFrequency) {
        this.reportMaxSwimFrequency = reportMaxSwimFrequency;
    }

    public int getReportFaceAboutNum() {
        return reportFaceAboutNum;
    }

    public void setReportFaceAboutNum(int reportFaceAboutNum) {
        this.reportFaceAboutNum = reportFaceAboutNum;
    }

    public int getReportAvgSwolf() {
        return reportAvgSwolf;
    }

    public void setReportAvgSwolf(int reportAvgSwolf) {
        this.reportAvgSwolf = reportAvgSwolf;
    }

    public int getReportOptimalSwolf() {
        return reportOptimalSwolf;
    }

    public void setReportOptimalSwolf(int reportOptimalSwolf) {
        this.reportOptimalSwolf = reportOptimalSwolf;
    }

    public int getReportPoolWidth() {
        return reportPoolWidth;
    }

    public void setReportPoolWidth(int reportPoolWidth) {
        this.reportPoolWidth = reportPoolWidth;
    }

    public long getReportRecoveryTime() {
        return reportRecoveryTime;
    }

    public void setReportRecoveryTime(long reportRecoveryTime) {
        this.reportRecoveryTime = reportRecoveryTime;
    }

    public int getReportMaxOxygenIntake() {
        return reportMaxOxygenIntake;
    }

    public void setReportMaxOxygenIntake(int reportMaxOxygenIntake) {
        this.reportMaxOxygenIntake = reportMaxOxygenIntake;
    }

    public int getReportEnergyConsumption() {
        return reportEnergyConsumption;
    }

    public void setReportEnergyConsumption(int reportEnergyConsumption) {
        this.reportEnergyConsumption = reportEnergyConsumption;
    }

    public float getReportTrainingEffect() {
        return reportTrainingEffect;
    }

    public void setReportTrainingEffect(float reportTrainingEffect) {
        this.reportTrainingEffect = reportTrainingEffect;
    }

    public long getReportSlowestPace() {
        return reportSlowestPace;
    }

    public void setReportSlowestPace(long reportSlowestPace) {
        this.reportSlowestPace = reportSlowestPace;
    }

    public int getReportEncryption() {
        return reportEncryption;
    }

    public void setReportEncryption(int reportEncryption) {
        this.reportEncryption = reportEncryption;
    }

    public long getReportSportStartTime() {
        return reportSportStartTime;
    }

    public void setReportSportStartTime(long reportSportStartTime) {
        this.reportSportStartTime = reportSportStartTime;
    }

    public long getReportSportEndTime() {
        return reportSportEndTime;
    }

    public void setReportSportEndTime(long reportSportEndTime) {
        this.reportSportEndTime = reportSportEndTime;
    }


    public int getReportGpsEncryption() {
        return reportGpsEncryption;
    }

    public void setReportGpsEncryption(int reportGpsEncryption) {
        this.reportGpsEncryption = reportGpsEncryption;
    }

    public int getReportGpsValid1() {
        return reportGpsValid1;
    }

    public void setReportGpsValid1(int reportGpsValid1) {
        this.reportGpsValid1 = reportGpsValid1;
    }

    public int getReportDataValid1() {
        return reportDataValid1;
    }

    public void setReportDataValid1(int reportDataValid) {
        this.reportDataValid1 = reportDataValid;
    }

    public int getReportDataValid2() {
        return reportDataValid2;
    }

    public void setReportDataValid2(int reportDataValid2) {
        this.reportDataValid2 = reportDataValid2;
    }

    public int getReportDataValid3() {
        return reportDataValid3;
    }

    public void setReportDataValid3(int reportDataValid3) {
        this.reportDataValid3 = reportDataValid3;
    }

    public int getReportDataValid4() {
        return reportDataValid4;
    }

    public void setReportDataValid4(int reportDataValid4) {
        this.reportDataValid4 = reportDataValid4;
    }


    /**
     * Same sharing rule as getRecordPointSportData: the live swim list is returned.
     */
    public ArrayList<DeviceSportSwimEntity> getDeviceSportSwimEntities() {
        return deviceSportSwimEntities;
    }

    /**
     * Keeps the caller's reference. Only clone produces a detached copy of this list.
     */
    public void setDeviceSportSwimEntities(ArrayList<DeviceSportSwimEntity> deviceSportSwimEntities) {
        this.deviceSportSwimEntities = deviceSportSwimEntities;
    }

    public int getRecordPointDataType() {
        return recordPointDataType;
    }

    public void setRecordPointDataType(int recordPointDataType) {
        this.recordPointDataType = recordPointDataType;
    }

    public int getRecordPointDataValid1() {
        return recordPointDataValid1;
    }

    public void setRecordPointDataValid1(int recordPointDataValid1) {
        this.recordPointDataValid1 = recordPointDataValid1;
    }

    public int getRecordPointDataValid2() {
        return recordPointDataValid2;
    }

    public void setRecordPointDataValid2(int recordPointDataValid2) {
        this.recordPointDataValid2 = recordPointDataValid2;
    }

    /**
     * Prints the identifiers, the timing, the summary figures and both lists. It leaves out
     * recordPointDataType, the record and report validity flags, recordGpsTime, the three
     * encryption fields, reportRecoveryTime, reportMaxOxygenIntake, reportEnergyConsumption and
     * reportTrainingEffect.
     */
    @Override
    public String toString() {
        // The null checks on the two lists produce the same "null" text that string concatenation
        // would. A non-null list prints each element through that element's own toString.
        return "DevSportInfoBean{" +
                "map_data='" + map_data + '\'' +
                ", recordPointDataId='" + recordPointDataId + '\'' +
                ", recordPointIdTime=" + recordPointIdTime +
                ", recordPointTimeZone=" + recordPointTimeZone +
                ", recordPointVersion=" + recordPointVersion +
                ", recordPointTypeDescription=" + recordPointTypeDescription +
                ", recordPointSportType=" + recordPointSportType +
                ", reportSportStartTime=" + reportSportStartTime +
                ", reportSportEndTime=" + reportSportEndTime +
                ", reportDuration=" + reportDuration +
                ", reportDistance=" + reportDistance +
                ", reportCal=" + reportCal +
                ", reportFastPace=" + reportFastPace +
                ", reportSlowestPace=" + reportSlowestPace +
                ", reportFastSpeed=" + reportFastSpeed +
                ", reportTotalStep=" + reportTotalStep +
                ", reportMaxStepSpeed=" + reportMaxStepSpeed +
                ", reportAvgHeart=" + reportAvgHeart +
                ", reportMaxHeart=" + reportMaxHeart +
                ", reportMinHeart=" + reportMinHeart +
                ", reportCumulativeRise=" + reportCumulativeRise +
                ", reportCumulativeDecline=" + reportCumulativeDecline +
                ", reportAvgHeight=" + reportAvgHeight +
                ", reportMaxHeight=" + reportMaxHeight +
                ", reportMinHeight=" + reportMinHeight +
                ", reportHeartLimitTime=" + reportHeartLimitTime +
                ", reportHeartAnaerobic=" + reportHeartAnaerobic +
                ", reportHeartAerobic=" + reportHeartAerobic +
                ", reportHeartFatBurning=" + reportHeartFatBurning +
                ", reportHeartWarmUp=" + reportHeartWarmUp +
                ", reportTotalSwimNum=" + reportTotalSwimNum +
                ", reportSwimStyle=" + reportSwimStyle +
                ", reportMaxSwimFrequency=" + reportMaxSwimFrequency +
                ", reportFaceAboutNum=" + reportFaceAboutNum +
                ", reportAvgSwolf=" + reportAvgSwolf +
                ", reportOptimalSwolf=" + reportOptimalSwolf +
                ", reportPoolWidth=" + reportPoolWidth +
                ", recordPointSportDataServer=" + recordPointSportDataServer +
                ", recordPointSportData=" + (recordPointSportData != null ? recordPointSportData.toString() : "null") +
                ", deviceSportSwimEntities=" + (deviceSportSwimEntities != null ? deviceSportSwimEntities.toString() : "null") +

                '}';
    }
}
