/*
 * Shows every stored alarm in a list and opens AlarmEditActivity for the one tapped. The data
 * comes from AlarmPresenter.getAllAlarm. It is loaded when the view is built and again on each
 * onResume, so changes made in the edit screen show up on return.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.LogUtils;

import java.util.List;
import java.util.Objects;

public class W4AlarmListFragment extends BaseFragment {

    private static final String TAG = "W4AlarmListFragment";
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tv_Right)
    TextView mTvRemove;
    private AlarmPresenter mPresenter;

    private AlarmListAdapter mAdapter;

    public W4AlarmListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static W4AlarmListFragment newInstance() {
        return new W4AlarmListFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alarm_list_w4, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);

        // View-less presenter; the list only reads alarms from storage.
        mPresenter = new AlarmPresenter(getContext());
        mTitle.setText(getResources().getString(R.string.watch_alarm));

        mAdapter = new AlarmListAdapter(getBaseActivity());
        mListView.setAdapter(mAdapter);
        // White divider with a height of 0 dp.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        if(getActivity() != null)
            mListView.setDividerHeight(DensityUtils.dip2px(Objects.requireNonNull(getActivity()), 0.0F));
        getData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(TAG, "onItemClick:" + position);
                // Reloads the alarms and indexes them by the tapped position. This matches the
                // rows only while storage returns alarms in the same order as the last getData.
                // The alarm goes to the edit activity under the "alarmInfo" extra.
                WatchInfo.AlarmInfo.Alarm alarm = mPresenter.getAllAlarm().get(position);
                if (alarm != null) {
                    Intent intent = new Intent(getBaseActivity(), AlarmEditActivity.class);
                    intent.putExtra("alarmInfo", alarm);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Reloading on every resume picks up alarms saved or changed while another screen was on
        // top.
        getData();
    }

    /**
     * Replaces the adapter's whole data set with the alarms currently stored.
     */
    private void getData() {
        List<WatchInfo.AlarmInfo.Alarm> list = mPresenter.getAllAlarm();
        LogUtils.e(TAG, "allAlarm.size()=" + list.size());
        mAdapter.setDataList(list);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // Back closes the hosting activity.
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
