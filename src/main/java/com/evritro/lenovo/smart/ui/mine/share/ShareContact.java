/*
 * Pairs a view that takes a boolean through showBind with a presenter that adds sunbscrerib to
 * BasePresenter.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.ui.mine.MineContract;

public interface ShareContact {

    interface View extends BaseView<MineContract.Presenter> {

        void showBind(boolean bind);

    }

    interface Presenter extends BasePresenter {
        void sunbscrerib();
    }
}
