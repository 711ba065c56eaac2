/*
 * Binds the temperature fragment's view fields to views in a layout root and wires its five
 * clickable views to onViewClicked, then undoes all of it in unbind. The constructor must run
 * after the layout is inflated, since every lookup is required and fails when an id is absent.
 * unbind may run only once, and after it every view field of the fragment is null.
 */
package com.evritro.lenovo.smart.ui.temperature;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.TemperatureLineView;

public class TemperatureFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private TemperatureFragment target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View backView;
    private View dayView;
    private View weekView;
    private View monthView;
    private View yearView;

    public TemperatureFragment_ViewBinding(final TemperatureFragment target, View source) {
        this.target = target;

        // Required lookups throw when the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        // Clickable views are looked up untyped first, so the same reference can be cast into the
        // field and also receive the listener.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
        backView = view;
        // Debouncing listeners drop further clicks until they re-enable on the main thread, so a
        // quick double tap reaches onViewClicked once; all five views send their clicks to that
        // one method, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day, "field 'mRlDay' and method 'onViewClicked'");
        target.mRlDay = Utils.castView(view, R.id.rl_day, "field 'mRlDay'", RelativeLayout.class);
        dayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_week, "field 'mRlWeek' and method 'onViewClicked'");
        target.mRlWeek = Utils.castView(view, R.id.rl_week, "field 'mRlWeek'", RelativeLayout.class);
        weekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_month, "field 'mRlMonth' and method 'onViewClicked'");
        target.mRlMonth = Utils.castView(view, R.id.rl_month, "field 'mRlMonth'", RelativeLayout.class);
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_year, "field 'mRlYear' and method 'onViewClicked'");
        target.mRlYear = Utils.castView(view, R.id.rl_year, "field 'mRlYear'", RelativeLayout.class);
        yearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLineView = Utils.findRequiredViewAsType(source, R.id.temperaturelineView, "field 'mLineView'", TemperatureLineView.class);
        target.mListHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListHistory'", NoScrollListView.class);
        target.mTvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature, "field 'mTvMaxTemperature'", TextView.class);
        target.mTvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature, "field 'mTvMinTemperature'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'mTvTitle'", TextView.class);
        target.mScroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroller'", ReboundScrollView.class);
        // mLine is declared as View, so no cast is needed.
        target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", DropdownButton.class);
    }

    @Override
    public void unbind() {
        TemperatureFragment target = this.target;
        // Calling unbind twice fails here, because the target reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on fragment code that runs later must not touch these view fields.
        target.mTitle = null;
        target.mTvDay = null;
        target.mTvWeek = null;
        target.mTvMonth = null;
        target.mTvYear = null;
        target.mBack = null;
        target.mRlDay = null;
        target.mRlWeek = null;
        target.mRlMonth = null;
        target.mRlYear = null;
        target.mLineView = null;
        target.mListHistory = null;
        target.mTvMaxTemperature = null;
        target.mTvMinTemperature = null;
        target.mTvTitle = null;
        target.mScroller = null;
        target.mLine = null;
        target.mMenu = null;

        // Removing the listeners drops the anonymous listeners that capture the fragment, so the
        // views no longer reference it.
        backView.setOnClickListener(null);
        backView = null;
        dayView.setOnClickListener(null);
        dayView = null;
        weekView.setOnClickListener(null);
        weekView = null;
        monthView.setOnClickListener(null);
        monthView = null;
        yearView.setOnClickListener(null);
        yearView = null;
    }
}
