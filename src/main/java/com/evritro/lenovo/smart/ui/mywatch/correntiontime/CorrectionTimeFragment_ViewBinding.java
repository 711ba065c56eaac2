/*
 * Connects CorrectionTimeFragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each id in the source view and assigns the matching field. unbind later
 * sets every one of those fields back to null and can run only once per binding.
 */
package com.evritro.lenovo.smart.ui.mywatch.correntiontime;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

public class CorrectionTimeFragment_ViewBinding implements Unbinder {
    private CorrectionTimeFragment target;

    public CorrectionTimeFragment_ViewBinding(CorrectionTimeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
        target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
        target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", WheelView.class);
        target.mMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mMinute'", WheelView.class);
        target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", WheelView.class);
        target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
        target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
        target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    }

    @Override
    public void unbind() {
        CorrectionTimeFragment target = this.target;
        // A second unbind call throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call is caught by the check
        // above.
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree, so that tree
        // can be garbage-collected.
        target.mTitle = null;
        target.mBack = null;
        target.mBtnStart = null;
        target.mHour = null;
        target.mMinute = null;
        target.mSecond = null;
        target.mTvHour = null;
        target.mTvMinute = null;
        target.mTvSecond = null;
    }
}
