/*
 * Lists scanned watches in a RecyclerView using parallel lists: names for display, MAC addresses
 * for the click callback and a per-position selected flag. Each row shows a watch image chosen
 * from the app-wide watch type and a pressed or normal check icon. Tapping a row makes it the only
 * selected one, redraws all rows and reports that row's MAC and position to the registered
 * listener. New scan results enter through addData, which appends to all three lists together.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;

import java.util.ArrayList;
import java.util.List;

public class ScanWatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display names; addData also uses them as the key for dropping duplicates.
     */
    private List<String> list;
    private List<String> listMac;
    /**
     * Selection flags read by row position; a tap sets every entry to false and then sets the
     * tapped one to true.
     */
    private List<Boolean> isClicks;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;


    ScanWatchAdapter(Context activity, List<String> list, List<String> listMac) {
        this.context = activity;
        this.list = list;
        this.listMac = listMac;
        isClicks = new ArrayList<>();
        // Index 0 starts as true, so the first row shows as selected until another row is tapped.
        isClicks.add(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ScanWatchHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_watch, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ScanWatchHolder holder = (ScanWatchHolder) viewHolder;
        holder.mTvDeviceName.setText(list.get(i));
        // Only the watch image depends on the type; a type with no branch here keeps the layout's
        // default image.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_wd001));
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_ute));
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_s8));
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_wd006));
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_s6pro));
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            holder.mIvDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.watch_s4));
        }
        // Selected rows get the pressed icon at full opacity and the others get the normal icon at
        // half opacity. For example, after a tap on row 2 of three rows the flags read false,
        // false, true, and only row 2 is drawn at alpha 1.
        if (isClicks.get(i)) {
            holder.mIvChoose.setImageDrawable(context.getDrawable(R.drawable.bind_watch_press));
            holder.mIvDefault.setAlpha(1f);
        } else {
            holder.mIvChoose.setImageDrawable(context.getDrawable(R.drawable.bind_watch_normal));
            holder.mIvDefault.setAlpha(0.5f);
        }
        // The listener is attached at bind time, so setOnItemClickLitener must be called before
        // rows are bound for their taps to be handled.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k = 0; k < isClicks.size(); k++) {
                        isClicks.set(k, false);
                    }
                    isClicks.set(i, true);
                    // Rebinds every row so the previously selected one loses its pressed icon,
                    // then passes the MAC at the same position to the listener.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.itemView, listMac.get(i), i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(String scanResult, String mac) {
        // Duplicates are detected by display name, so a second device with the same name and a
        // different MAC is not added.
        if (!list.contains(scanResult)) {
            list.add(scanResult);
            listMac.add(mac);
            isClicks.add(false);
            notifyDataSetChanged();
        }

    }

    /**
     * 创建ViewHolder
     */
    class ScanWatchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R.id.iv_choose)
        ImageView mIvChoose;
        @BindView(R.id.ll_layout)
        LinearLayout mLayout;
        @BindView(R.id.iv_default)
        ImageView mIvDefault;

        ScanWatchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row's view, its MAC and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String mac, int pos);
    }

}
