/*
 * Binds the list and title fields of AddOtherMessageFragment and routes clicks on the back view to
 * its onViewClicked method. unbind clears both fields, detaches that click listener and can run
 * only once.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class AddOtherMessageFragment_ViewBinding implements Unbinder {
    private AddOtherMessageFragment target;

    /**
     * Kept so unbind can remove the click listener it installs below.
     */
    private View backView;

    public AddOtherMessageFragment_ViewBinding(final AddOtherMessageFragment target, View source) {
        this.target = target;

        View view;
        target.mLvAppInfo = Utils.findRequiredViewAsType(source, R.id.lv_appinfo, "field 'mLvAppInfo'", ListView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddOtherMessageFragment target = this.target;
        // A second unbind call throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvAppInfo = null;
        target.mTitle = null;

        // Removing the listener drops its reference to the fragment, which the back view would
        // otherwise keep.
        backView.setOnClickListener(null);
        backView = null;

    }
}
