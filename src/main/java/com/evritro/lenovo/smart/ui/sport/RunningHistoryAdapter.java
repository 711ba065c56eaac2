/*
 * Binds each Sport in the base adapter's mList to a SportHolder on the step history row layout,
 * reusing the count field for the distance and the time field for the start time.
 */
package com.evritro.lenovo.smart.ui.sport;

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
import com.evritro.lenovo.smart.util.GPSUtils;

/**
 * List adapter for the run and ride history rows (distance and start time), on the step history
 * row layout.
 */
public class RunningHistoryAdapter extends BaseListAdapter<WatchInfo.SportInfo.Sport> {

    public RunningHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(LayoutInflater.from(mContext).inflate(R.layout.item_step_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        SportHolder holder = (SportHolder) viewholder;
        WatchInfo.SportInfo.Sport sport = mList.get(position);
        // The distance passes through Float.valueOf before GPSUtils.showUnitDistance formats it
        // with the adapter's context.
        holder.tvCount.setText(GPSUtils.showUnitDistance(mContext, Float.valueOf(sport.distance)));
        // startTime goes to DateUtils.getSportDate as stored, without the seconds-to-milliseconds
        // step the sleep rows use.
        holder.tvTime.setText(DateUtils.getSportDate(sport.startTime));
    }

    /**
     * Holds the row's two text views, looked up once per created row.
     */
    static class SportHolder extends BaseHolder {

        private TextView tvCount;
        private TextView tvTime;

        public SportHolder(View view) {
            super(view);
            tvCount = view.findViewById(R.id.tv_step_count);
            tvTime = view.findViewById(R.id.tv_step_time);
        }
    }
}
