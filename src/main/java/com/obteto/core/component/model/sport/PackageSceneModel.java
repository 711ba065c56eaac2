package com.obteto.core.component.model.sport;

import com.google.gson.annotations.Expose;

public class PackageSceneModel {
    public long time;    //更新时间
    public long startTime;
    /**
     * Style codes run from 1 to 4, as listed, for the scene type.
     */
    public int style; //1: 跑步 2:健走 3:攀岩 4:登山
    public int totalTime;//总时间 非0,s
    public int totalStep;//总步数 非0
    public int totalCal;//总卡路里 非0
    public int upDistance;//总上行距离 同海拔仪数据或I8健身,s
    public int downDistance;//总下行距离 同海拔仪数据或I8健身,s
    public int highestAltitude;//最高海拔 同海拔仪数据或I8健身,m
    public int lowestAltitude;//最低海拔 同海拔仪数据或I8健身,m
    public int totalPull;//总拉力 同拉力仪数据或I8健身,N,非0
    public int t1Duration;//心区1时长 同心率仪数据或I8健身,s,非0
    public int t2Duration;//心区2时长 同心率仪数据或I8健身,s,非0
    public int t3Duration;//心区3时长 同心率仪数据或I8健身,s,非0
    public int t4Duration;//心区4时长 同心率仪数据或I8健身,s,非0
    public int t5Duration;//心区5时长 同心率仪数据或I8健身,s,非0
    public int sceneCount;
    public int value;
    public String sn;
    public int totalDistance;
    @Expose
    public int uploadState;
    @Expose
    public long userId;


}
