/*
 * Pairs scan-result view callbacks with a presenter contract that adds nothing to its base.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;

public interface BindContract {
    interface View extends BaseView<Present> {
        void scanSuccess();

        void stopScan();
    }

    interface Present extends BasePresenter {
    }
}
