/*
 * Pairs a view that can show a bind state through showBind with a presenter that adds nothing to
 * BasePresenter.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;

public interface WatchContract {

    interface View extends BaseView<Presenter> {
        void showBind(final boolean b);

    }

    interface Presenter extends BasePresenter {

    }
}
