/*
 * Pairs a count and a style, fixed at construction, with a SceneDataModel attached later through
 * its setter; getSceneDataModel returns null until that setter is called.
 */
package com.obteto.protocol.ble.model.h001;

public class SceneDirectoryMsg {

    private int mCount;
    private int mStyle;
    private SceneDataModel mSceneDataModel;


    public SceneDirectoryMsg(int count, int style) {
        mCount = count;
        mStyle = style;
    }

    public int getCount() {
        return mCount;
    }

    public int getStyle() {
        return mStyle;
    }

    public SceneDataModel getSceneDataModel() {
        return mSceneDataModel;
    }

    public void setSceneDataModel(SceneDataModel sceneDataModel) {
        mSceneDataModel = sceneDataModel;
    }
}
