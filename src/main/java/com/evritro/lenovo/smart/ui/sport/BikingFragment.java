/*
 * Builds the biking tab: it inflates the biking layout, wires a start button that posts a message
 * to the host SportNewActivity's handler, fills the total distance, ride-count text and distance
 * unit from a SportPresenter built on the host activity, and makes the history row open
 * SportHistoryActivity with type 2.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.util.GPSUtils;

import java.util.Locale;

public class BikingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将layout布局文件显示到该fragment中
        View view = inflater.inflate(R.layout.item_biking, container, false);
        view.findViewById(R.id.iv_start_biking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click is dropped;
                // when attached, the cast assumes the host is SportNewActivity and throws
                // ClassCastException under any other activity.
                if (getActivity() != null) {
                    ((SportNewActivity)getActivity()).mStartHandler.sendEmptyMessage(336);
                }
            }
        });
        // Called after the start listener is set and before the view is returned, so the totals
        // are read once each time the view is created.
        initView(view);
        return view;
    }

    private void initView(View view) {
        SportPresenter presenter = new SportPresenter(getActivity());
        // Both values are plain strings; the distance is parsed with Float.valueOf below, so null
        // or non-numeric text throws there. Locale.CHINA with "%.2f" fixes a '.' separator and two
        // decimals, e.g. 3.456 shows as "3.46".
        String allBikingDistance = presenter.getAllBikingDistance();
        String bikeCountText = presenter.getBikeCountText();
        ((TextView) view.findViewById(R.id.tv_distance)).setText(String.format(Locale.CHINA,"%.2f",GPSUtils.showDistance(Float.valueOf(allBikingDistance))));
        ((TextView) view.findViewById(R.id.tv_time)).setText(bikeCountText);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(WatchApplication.getInstance().ismIsMi()?getResources().getString(R.string.all_distance_mi):getResources().getString(R.string.all_distance));
        view.findViewById(R.id.layout_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SportHistoryActivity.class);
                // Type 2 matches the biking branch of HistoryPresenter.loadSportList;
                // RunningFragment sends 1 for running.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }
}
