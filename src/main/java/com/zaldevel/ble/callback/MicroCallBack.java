/*
 * Listener for device replies that list widgets, quick functions, sport icons, other sport items
 * and applications, each as a list of WidgetBean. It also covers two device-triggered events.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.WidgetBean;

import java.util.List;

public interface MicroCallBack {
    /**
     * 快捷功能适用信息数据返回
     *
     * @param widgetList
     */
    void onQuickWidgetList(List<WidgetBean> widgetList);

    /**
     * 桌面卡片适用信息数据返回
     *
     * @param widgetList
     */
    void onWidgetList(List<WidgetBean> widgetList);

    /**
     * 运动类型适用信息数据返回
     *
     * @param widgetList
     */
    void onSportTypeIconList(List<WidgetBean> widgetList);

    /**
     * 其他类型数据返回
     *
     * @param widgetList
     */
    void onSportTypeOtherList(List<WidgetBean> widgetList);

    void onApplicationList(List<WidgetBean> widgetList);


    /**
     * Unlike the list methods, these two carry only an int type, with no bean.
     */
    void onPhotograph(int type);

    void onWearSendFindPhone(int type);

}
