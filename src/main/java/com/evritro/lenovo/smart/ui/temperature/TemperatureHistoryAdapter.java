/*
 * Feeds TemperatureHistoryBean items into a list, one row per bean, reusing the step history row
 * layout: onCreateViewHolder inflates the row and onBindViewHolder writes the bean's min-to-max
 * text and time into it.
 */
package com.evritro.lenovo.smart.ui.temperature;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseHolder;
import com.evritro.lenovo.smart.base.BaseListAdapter;
import com.evritro.lenovo.smart.data.bean.TemperatureHistoryBean;

public class TemperatureHistoryAdapter extends BaseListAdapter<TemperatureHistoryBean> {

    public TemperatureHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder binds tv_step_count and tv_step_time, because the rows come from
        // item_step_history.
        return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_step_history,parent,false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        // The cast is valid only because onCreateViewHolder always returns a HistoryHolder.
        HistoryHolder holder = (HistoryHolder) viewholder;
        // The range string goes into the view named for a step count, and the time into the time
        // view.
        holder.tvCount.setText(mList.get(position).getMinToMax());
        holder.tvTime.setText(mList.get(position).getTime());

    }

    /**
     * Static, so a holder keeps no reference to the adapter; it looks up its two text views once
     * per inflated row.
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
