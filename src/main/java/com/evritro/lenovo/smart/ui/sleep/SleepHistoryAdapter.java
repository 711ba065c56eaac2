/*
 * Binds each SleepDay in the base adapter's mList to a SleepHolder, reusing the step row's count
 * field for the sleep length and its time field for the date.
 */
package com.evritro.lenovo.smart.ui.sleep;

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

/**
 * List adapter for the sleep history rows (the night's total sleep and its day), on the step
 * history row layout.
 */
public class SleepHistoryAdapter extends BaseListAdapter<WatchInfo.SleepDayInfo.SleepDay> {

    public SleepHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SleepHolder(LayoutInflater.from(mContext).inflate(R.layout.item_step_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        SleepHolder holder = (SleepHolder) viewholder;
        WatchInfo.SleepDayInfo.SleepDay day = mList.get(position);
        // Minutes split into hours and the rest: 452 shows as 7 with the hour text, then 32 with
        // the minute text.
        holder.tvCount.setText(day.total_minutes / 60 + mContext.getString(R.string.sleep_plan_hour)
                + day.total_minutes % 60 + mContext.getString(R.string.sleep_plan_minute));
        // time is in seconds; casting to long before multiplying keeps values above about
        // 2,147,483 from overflowing int.
        holder.tvTime.setText(DateUtils.getDateYYMMdd((long) day.time * 1000));
    }

    /**
     * Holds the row's two text views, looked up once when the row is created.
     */
    static class SleepHolder extends BaseHolder {

        private TextView tvCount;
        private TextView tvTime;

        public SleepHolder(View view) {
            super(view);
            tvCount = view.findViewById(R.id.tv_step_count);
            tvTime = view.findViewById(R.id.tv_step_time);
        }
    }
}
