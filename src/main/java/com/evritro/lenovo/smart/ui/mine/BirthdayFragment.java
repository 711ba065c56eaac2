/*
 * Shows a year-month-day wheel for the user's birthday and saves the chosen date through
 * MinePresenter. In guide mode (the "guild" flag) it shows the step dots, starts the wheel at a
 * fixed default date, and its buttons move the user on to other screens. Otherwise the wheel
 * starts at the stored birthday and back simply closes the screen. The flag comes from newInstance
 * and is read back from the arguments when the view is created.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.widget.wheelview.TimePickerView;
import com.evritro.lenovo.smart.widget.wheelview.WheelTime;

import java.util.Calendar;

public class BirthdayFragment extends BaseFragment implements LifecycleOwner {

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.ll_dot)
    LinearLayout mLayoutDot;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private MinePresenter mPresenter;
    private WheelTime mWheelTime;           //选择器
    /**
     * True when this screen is part of the guided setup flow; it decides both the starting date
     * and where the buttons lead.
     */
    private boolean mGuild = false;

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_birth, container, false);
    }

    public static BirthdayFragment newInstance(boolean guild) {
        BirthdayFragment fragment = new BirthdayFragment();
        // The flag is also kept in the arguments, so it is restored if the system recreates the
        // fragment.
        fragment.mGuild = guild;
        Bundle args = new Bundle();
        args.putBoolean("guild", guild);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        if (getArguments() != null) {
            mGuild = getArguments().getBoolean("guild");
        }
        mPresenter = new MinePresenter(getBaseActivity());
        mWheelTime = new WheelTime(view, TimePickerView.Type.YEAR_MONTH_DAY);//年月日
        mTitle.setText(getResources().getString(R.string.title_my_birth));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The current hour and minute go to the picker along with the date, even though the wheel
        // type is year-month-day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (mGuild)
            mLayoutDot.setVisibility(View.VISIBLE);
        WatchInfo.UserInfo.User current = mPresenter.getUser();
        String birth = current != null ? current.birthday : null;
        // Defaults used in guide mode or when no birthday is stored: 1 January 1995, with the
        // month counted from zero.
        int year = 1995;
        int month = 0;
        int day = 1;
        // Parses a "year-month-day" string split on its first two dashes. For "1990-07-15" this
        // gives year 1990, month index 6 and day 15.
        if (!mGuild && birth != null && birth.length() > 0) {
            year = Integer.valueOf(birth.substring(0, birth.indexOf("-")));
            month = Integer.valueOf(birth.substring(birth.indexOf("-") + 1, birth.indexOf("-", birth.indexOf("-") + 1))) - 1;
            day = Integer.valueOf(birth.substring(birth.lastIndexOf("-") + 1).trim());
        }
        mWheelTime.setPicker(year, month, day, hour, minute);
        mWheelTime.setCyclic(false);
    }

    @OnClick({R.id.ll_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (!mGuild) {
                    getBaseActivity().finish();
                } else {
                    // In guide mode, back opens MineActivity on the weight step with the guide
                    // flag still set, then closes this screen.
                    Intent intent = new Intent(getBaseActivity(), MineActivity.class);
                    intent.putExtra("key", "key_weight");
                    intent.putExtra("guild", true);
                    startActivity(intent);
                    getBaseActivity().finish();
                }
                break;
            case R.id.btn_ok:
                WatchInfo.UserInfo.User user = mPresenter.getUser();
                if (user != null) {
                    // Takes the picker's formatted time as the new birthday; if there is no
                    // current user, nothing is saved.
                    user.birthday = mWheelTime.getTime();
                    mPresenter.updateUser(user);
                }
                // Guide mode moves on to HomeActivity even when no user was found; outside guide
                // mode this screen stays open.
                if (mGuild) {
                    Intent intent = new Intent(getBaseActivity(), HomeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
