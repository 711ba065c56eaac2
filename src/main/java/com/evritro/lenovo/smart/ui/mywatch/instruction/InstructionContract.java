/*
 * Pairs a view that shows an instruction image from a URL at a given width and height with a
 * presenter that loads it.
 */
package com.evritro.lenovo.smart.ui.mywatch.instruction;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;

public interface InstructionContract {
    interface View extends BaseView {

        void showImage(String url, int width, int height);
    }

    interface Presenter extends BasePresenter {
        void loadInstruction();
    }
}
