/*
 * Keeps the Bluetooth devices a scan reports, in the order they arrive, and shows each one as a
 * two-line row with the name over the address. Callers add devices with addDevice and empty the
 * list with clear. Neither method refreshes the list view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The watches a scan found, one row each (name and address).
 */
public class LeDeviceListAdapter extends BaseAdapter {
    /**
     * The list order is the display order, and the positions passed to getView, getItem and
     * getDevice all index into this list.
     */
    private final ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    private final LayoutInflater mInflater;

    public LeDeviceListAdapter(Activity activity) {
        mInflater = activity.getLayoutInflater();
    }

    public void addDevice(BluetoothDevice device) {
        // contains uses BluetoothDevice.equals, so a device that the scan reports again still has
        // only one row.
        if (!mLeDevices.contains(device)) {
            mLeDevices.add(device);
        }
    }

    public BluetoothDevice getDevice(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return mLeDevices.get(position);
    }

    public void clear() {
        mLeDevices.clear();
    }

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return mLeDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable once clear or a new order changes
        // the rows.
        return i;
    }

    /**
     * SuppressLint only silences the lint check on getName; the Bluetooth permission must already
     * be granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        BluetoothDevice device = mLeDevices.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress());
        return view;
    }
}
