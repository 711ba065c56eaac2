/*
 * Connects a ShareFragment to its inflated layout. Three widgets are found by id and assigned to
 * the fragment's fields, and five clickable rows get listeners that all forward to the fragment's
 * single onViewClicked, which tells them apart by view id. unbind, allowed once, nulls the fields
 * and removes each listener.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    /**
     * Each clickable row is kept here, not on the fragment, only so unbind can remove its
     * listener.
     */
    private View viewGoogleFit;
    private View viewBack;
    private View viewDataUser;
    private View viewDataSport;
    private View viewDataHealth;

    public ShareFragment_ViewBinding(final ShareFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a widget of the wrong class fails here, with an exception naming the
        // quoted field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTvGoogleFit = Utils.findRequiredViewAsType(source, R.id.tv_google_fit_bind, "field 'mTvGoogleFit'", TextView.class);
        target.mSwitchUserApp = Utils.findRequiredViewAsType(source, R.id.switch_user_app, "field 'mSwitchUserApp'", Switch.class);
        // The same local is reused for every row, so each row is stored in its own field right
        // after lookup, before the variable is reassigned.
        view = Utils.findRequiredView(source, R.id.ll_google_fit, "method 'onViewClicked'");
        viewGoogleFit = view;
        // Debouncing listeners drop a tap that arrives before the previous click has been handled,
        // so a fast double tap opens ShareDetailsActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_data_user, "method 'onViewClicked'");
        viewDataUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_data_sport, "method 'onViewClicked'");
        viewDataSport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_data_health, "method 'onViewClicked'");
        viewDataHealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareFragment target = this.target;
        // A second call finds target null and throws. Clearing the field before anything else is
        // what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTvGoogleFit = null;
        target.mSwitchUserApp = null;

        // Every stored row must have its listener removed here. A row added in the constructor but
        // not cleared here would keep calling onViewClicked on a fragment whose fields are null.
        viewGoogleFit.setOnClickListener(null);
        viewGoogleFit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDataUser.setOnClickListener(null);
        viewDataUser = null;
        viewDataSport.setOnClickListener(null);
        viewDataSport = null;
        viewDataHealth.setOnClickListener(null);
        viewDataHealth = null;
    }
}
