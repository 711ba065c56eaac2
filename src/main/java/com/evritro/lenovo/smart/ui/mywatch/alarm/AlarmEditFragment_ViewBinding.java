/*
 * Connects AlarmEditFragment's annotated fields and click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, assigns five
 * fields, and wires ll_back and btn_ok to onViewClicked through a debouncing click listener. A
 * missing view or one of the wrong type makes the lookup throw. The two clicked views are kept so
 * unbind can remove their listeners.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

public class AlarmEditFragment_ViewBinding implements Unbinder {
    private AlarmEditFragment target;

    /**
     * Kept only so unbind can detach the back and OK listeners.
     */
    private View view812;
    private View view816;

    public AlarmEditFragment_ViewBinding(final AlarmEditFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", TextView.class);
        target.mMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mMinute'", TextView.class);
        target.mWvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWvHour'", WheelView.class);
        target.mWvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'mWvMinute'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        view816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmEditFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mHour = null;
        target.mMinute = null;
        target.mWvHour = null;
        target.mWvMinute = null;

        view812.setOnClickListener(null);
        view812 = null;
        view816.setOnClickListener(null);
        view816 = null;
    }
}
