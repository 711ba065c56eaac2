/*
 * Tracks progress through a staged request sequence: a caller sets the directory count, adds
 * entries to mContents, and advances the package and delete indexes itself, and three checks
 * compare those values against the count. Entries are wanted until mContents holds count items,
 * and packages after that until the package index reaches count. Example: count 3, three entries
 * and package index 1 give isNeedReqDirectory false and isNeedReqPackage true.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.ArrayList;
import java.util.List;

public class SceneContentMessage {

    /*目录内容集合*/
    private List<SceneDataModel> mContents = new ArrayList<>();
    /*数据内容集合*/
    private List<SceneDataMsg> mDatas = new ArrayList<>();

    private List<SportModel> mSportModelList;
    private List<ClimbModel> mClimbModelList;
    private List<SwimModel> mSwimModelList;

    /**
     * Every check below compares against this value, and it starts at zero until setDirectoryCount
     * is called.
     */
    private int mDirectoryCount;
    private int mStyle;
    private int mSumDataLength;

    private int mDirectoryPackageIndex;
    private int mDirectoryDeleteIndex;


    /**
     * Only the style is taken; the count and indexes start at zero, so isDelete returns true until
     * a nonzero count is set.
     */
    public SceneContentMessage(int style) {
        mStyle = style;
    }

    public int getDirectoryCount() {
        return mDirectoryCount;
    }

    public void setDirectoryCount(int directoryCount) {
        this.mDirectoryCount = directoryCount;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    public int getSumDataLength() {
        return mSumDataLength;
    }

    public void setSumDataLength(int sumDataLength) {
        this.mSumDataLength = sumDataLength;
    }


    public List<SceneDataModel> getContents(){
        return mContents;
    }

    /**
     * mContents starts as an empty list rather than null, so the checks below work before this is
     * called; passing null here makes isNeedReqDirectory and isNeedReqPackage throw
     * NullPointerException.
     */
    public void setContents(List<SceneDataModel> sceneDataModels){
        mContents = sceneDataModels;
    }

    public List<SceneDataMsg> getDatas(){
        return mDatas;
    }

    public void setDatas(List<SceneDataMsg> datas){
        mDatas = datas;
    }

    public int getDirectoryPackageIndex() {
        return mDirectoryPackageIndex;
    }

    public void setDirectoryPackageIndex(int directoryPackageIndex) {
        mDirectoryPackageIndex = directoryPackageIndex;
    }

    public int getDirectoryDeleteIndex() {
        return mDirectoryDeleteIndex;
    }

    public void setDirectoryDeleteIndex(int directoryIndex) {
        this.mDirectoryDeleteIndex = directoryIndex;
    }

    public boolean isNeedReqDirectory(){
        return mContents.size() < mDirectoryCount;
    }

    /**
     * Returns false while entries are still missing, even if the package index is below the count,
     * so entries always come before packages.
     */
    public boolean isNeedReqPackage(){
        return !isNeedReqDirectory() && mDirectoryPackageIndex < mDirectoryCount;
    }

    /**
     * True once the delete index reaches the count, or at once when the count is zero; with count
     * 2 it is false at index 0 and 1 and true at 2.
     */
    public boolean isDelete(){
        return mDirectoryDeleteIndex >= mDirectoryCount || mDirectoryCount == 0;
    }

    public List<SportModel> getSportModelList() {
        return mSportModelList;
    }

    public void setSportModelList(List<SportModel> sportModelList) {
        this.mSportModelList = sportModelList;
    }

    public List<ClimbModel> getClimbModelList() {
        return mClimbModelList;
    }

    public void setClimbModelList(List<ClimbModel> climbModelList) {
        this.mClimbModelList = climbModelList;
    }

    public List<SwimModel> getSwimModelList() {
        return mSwimModelList;
    }

    public void setSwimModelList(List<SwimModel> swimModelList) {
        this.mSwimModelList = swimModelList;
    }
}
