/*
 * Bundles a list of directory messages with a list of data messages; both start null, and each
 * setter keeps the caller's list reference instead of a copy, so readers must allow for null.
 */
package com.obteto.protocol.ble.model.h001;

import java.util.List;

public class SceneDataFinallyModel {
    private List<SceneDirectoryMsg> mSceneDirectoryMsgList;
    private List<SceneDataMsg> mSceneDataMsgList;

    public SceneDataFinallyModel(){

    }

    public List<SceneDirectoryMsg> getSceneDirectoryMsgList() {
        return mSceneDirectoryMsgList;
    }

    public void setSceneDirectoryMsgList(List<SceneDirectoryMsg> sceneDirectoryMsgList) {
        this.mSceneDirectoryMsgList = sceneDirectoryMsgList;
    }

    public List<SceneDataMsg> getSceneDataMsgList() {
        return mSceneDataMsgList;
    }

    public void setSceneDataMsgList(List<SceneDataMsg> sceneDataMsgList) {
        this.mSceneDataMsgList = sceneDataMsgList;
    }
}
