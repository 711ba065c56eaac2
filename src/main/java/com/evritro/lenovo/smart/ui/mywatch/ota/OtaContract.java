/*
 * View and presenter contract for the firmware update screen, implemented by OtaFragment and
 * OtaPresenter.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;

/**
 * The watch firmware update screen.
 */
public interface OtaContract {

    interface View extends BaseView<Presenter> {
        /** Whether a newer firmware is there to install. */
        void showOtaButton(boolean show);

        /**
         * OtaFragment shows versionCode on the first line and remark below it.
         */
        void showOtaUpdateText(String remark, String versionCode);

        /** Percent of the firmware file downloaded. */
        void showDownLoadProgress(int progress);

        /** Percent of the firmware sent to the watch. */
        void showOtaProgress(int progress);
    }

    interface Presenter extends BasePresenter {
        void checkOtaUpdate();
    }
}
