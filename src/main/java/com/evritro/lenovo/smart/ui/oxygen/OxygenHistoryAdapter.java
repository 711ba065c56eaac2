/*
 * Turns OxygenHistoryBean items into history rows, one per item, each showing the bean's
 * min-to-max text and its time.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseHolder;
import com.evritro.lenovo.smart.base.BaseListAdapter;
import com.evritro.lenovo.smart.data.bean.OxygenHistoryBean;

public class OxygenHistoryAdapter extends BaseListAdapter<OxygenHistoryBean> {

    public OxygenHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_step_history layout, so the two text views keep their step-named ids.
        return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_step_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        // The cast holds because onCreateViewHolder only ever returns HistoryHolder.
        HistoryHolder holder = (HistoryHolder) viewholder;
        // mList is inherited from BaseListAdapter and is indexed directly by position.
        holder.tvCount.setText(mList.get(position).getMinToMax());
        holder.tvTime.setText(mList.get(position).getTime());
    }

    static class HistoryHolder extends BaseHolder {

        private TextView tvCount;
        private TextView tvTime;

        /**
         * Both TextViews are looked up once when the row is created, so binding only has to set
         * text.
         */
        public HistoryHolder(View view) {
            super(view);
            tvCount = view.findViewById(R.id.tv_step_count);
            tvTime = view.findViewById(R.id.tv_step_time);
        }
    }
}
