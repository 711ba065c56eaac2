/*
 * Builds the running tab: it inflates the run layout, wires a start button that posts a message to
 * the host SportNewActivity's handler, fills the total distance, run-count text and distance unit
 * from a SportPresenter on the host activity, and makes the history row open SportHistoryActivity
 * with type 1.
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

public class RunningFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将layout布局文件显示到该fragment中
        View view = inflater.inflate(R.layout.item_run, container, false);
        view.findViewById(R.id.iv_start_run).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive after detach find no activity and do nothing; when attached,
                // the cast assumes a SportNewActivity host and throws ClassCastException
                // otherwise.
                if (getActivity() != null) {
                    ((SportNewActivity)getActivity()).mStartHandler.sendEmptyMessage(256);
                }
            }
        });
        // Runs after the start listener is wired and before the view is returned, so the totals
        // are read once per view creation.
        initView(view);
        return view;
    }

    private void initView(View view) {
        SportPresenter presenter = new SportPresenter(getActivity());
        // The distance string is parsed with Float.valueOf below, so null or non-numeric text
        // throws. Locale.CHINA with "%.2f" keeps a '.' separator and two decimals, e.g. 3.456
        // shows as "3.46".
        String allRunningDistance = presenter.getAllRunningDistance();
        String runCountText = presenter.getRunCountText();
        ((TextView) view.findViewById(R.id.tv_distance)).setText(String.format(Locale.CHINA,"%.2f",GPSUtils.showDistance(Float.valueOf(allRunningDistance))));
        ((TextView) view.findViewById(R.id.tv_time)).setText(runCountText);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(WatchApplication.getInstance().ismIsMi()?getResources().getString(R.string.all_distance_mi):getResources().getString(R.string.all_distance));
        view.findViewById(R.id.layout_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SportHistoryActivity.class);
                // Type 1 matches the running branch of HistoryPresenter.loadSportList;
                // BikingFragment sends 2 for biking.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }
}
