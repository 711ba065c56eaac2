/*
 * Fills the consumption history list, one row per stored step-day record. Each row shows that
 * day's calories as text from a string resource and the day's date. The presenter supplies the
 * list, and the base adapter drives holder creation and binding. A single holder type caches the
 * row's two text views.
 */
package com.evritro.lenovo.smart.ui.consumption;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseHolder;
import com.evritro.lenovo.smart.base.BaseListAdapter;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.StringUtils;

import java.util.Locale;

public class ConsumptionHistoryAdapter extends BaseListAdapter<WatchInfo.StepDayInfo.StepDay> {

    public ConsumptionHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false returns the row itself, which the list attaches on its
        // own.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_step_history, parent, false);
        return new HistoryHolder(layout);
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        HistoryHolder holder = (HistoryHolder) viewholder;
        // Calories are formatted to two decimals with Locale.CHINA and passed through
        // StringUtils.subZeroAndDot before being inserted into the resource string; for example,
        // 12.5 becomes "12.50" first.
        holder.tvCount.setText(mContext.getResources().getString(R.string.sport_history_carios, StringUtils.subZeroAndDot(String.format(Locale.CHINA, "%.2f", mList.get(position).calories))));
        // time is stored in seconds; multiplying by 1000L does the product in long, so a value
        // such as 1,700,000,000 seconds gives milliseconds without int overflow.
        holder.tvTime.setText(DateUtils.getDateYYMd2(mList.get(position).time * 1000L));
    }

    /**
     * Looks up the count and time text views once per row view so rebinding does not search the
     * view tree again.
     */
    static class HistoryHolder extends BaseHolder {
        private TextView tvCount;
        private TextView tvTime;

        public HistoryHolder(View view) {
            super(view);
            tvCount = (TextView) view.findViewById(R.id.tv_step_count);
            tvTime = (TextView) view.findViewById(R.id.tv_step_time);
        }
    }
}
