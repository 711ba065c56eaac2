/*
 * Per-app usage row that adds app name, foreground total and last-use time to BaseModelEntity.
 */
package com.obteto.core.component.model.screen.time;

import com.obteto.core.component.model.BaseModelEntity;

public class ScreenTimeEntity extends BaseModelEntity {


    public String appName;
    public long totalTimeInForeground; //屏幕亮屏时间
    public long lastTimeUse;
}
