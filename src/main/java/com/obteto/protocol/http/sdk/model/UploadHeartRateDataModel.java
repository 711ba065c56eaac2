/*
 * Carries one sync upload: a user id, a sync timestamp, a data payload, an app key and an SDK
 * version. The sync type fixed at construction picks the JSON key that toString writes the
 * timestamp under, so one class serves several kinds of sync.
 */
package com.obteto.protocol.http.sdk.model;

public class UploadHeartRateDataModel {
    private long userId;
    private long heartRateSynTime;
    private String data;
    private String appKey;
    private String sdkVersion;
    /**
     * 同步类型
     */
    private int syncType;

    @Override
    public String toString() {

        // Sync type 3 uses heartRateSynTime, 1 uses walkSynTime, 2 uses actionRateSynTime and 6
        // uses bloodPressureSynTime; any other type leaves the key name blank.
        String userTime = "";
        if (syncType == 3) {
            userTime = "heartRateSynTime";
        } else if (syncType == 1) {
            userTime = "walkSynTime";
        } else if (syncType == 2) {
            userTime = "actionRateSynTime";
        } else if (syncType == 6) {
            userTime = "bloodPressureSynTime";
        }

        StringBuilder sb = new StringBuilder();
        // data is appended without quotes, so it must already be JSON text, and appKey and
        // sdkVersion are left out. Example: type 1, user 7, time 100 and data [1] give
        // {"userId":7, "walkSynTime":100, "data":[1]}.
        sb.append("{")
                .append("\"userId\"")
                .append(":")
                .append(userId)
                .append(", ")
                .append("\"")
                .append(userTime)
                .append("\"")
                .append(":")
                .append(heartRateSynTime)
                .append(", ")
                .append("\"data\"")
                .append(":")
                .append(data)
                .append("}");
        return sb.toString();

    }

    public UploadHeartRateDataModel(int syncType) {
        this.syncType = syncType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getHeartRateSynTime() {
        return heartRateSynTime;
    }

    public void setHeartRateSynTime(long heartRateSynTime) {
        this.heartRateSynTime = heartRateSynTime;
    }

    public String getBody() {
        return data;
    }

    public void setBody(String body) {
        this.data = body;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
