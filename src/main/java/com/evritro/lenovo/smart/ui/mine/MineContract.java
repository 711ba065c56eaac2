/*
 * Pairs a view that shows a user with its presenter; MinePresenter calls updateUserInfo on start
 * and after each saved change.
 */
package com.evritro.lenovo.smart.ui.mine;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.local.WatchInfo;

public interface MineContract {

    interface View extends BaseView<Presenter> {
        void updateUserInfo(WatchInfo.UserInfo.User user);
    }

    interface Presenter extends BasePresenter {
    }
}
