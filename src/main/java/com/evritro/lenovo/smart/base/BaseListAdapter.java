/*
 * Keeps each row's holder as the row view's tag, so a recycled row skips holder creation and only
 * the binding runs again.
 */
package com.evritro.lenovo.smart.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over mList; a row's view is made once by onCreateViewHolder and rebound by
 * onBindViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseListAdapter(Activity context) {
        mContext = context;
    }

    public void setDataList(List<T> list) {
        // A null list becomes an empty one so getCount never throws; a non-null list is kept by
        // reference, not copied, so outside changes to it need another notifyDataSetChanged.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // No range check: a position outside 0 to size minus 1 throws from the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            // getItemViewType is 0 unless a subclass overrides it together with getViewTypeCount.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.mItemView;
            convertView.setTag(holder);
        } else {
            // Every row made above carries its holder as tag, which is what lets this cast hold
            // for recycled rows.
            holder = (BaseHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    protected abstract BaseHolder onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(BaseHolder holder, int position);
}
