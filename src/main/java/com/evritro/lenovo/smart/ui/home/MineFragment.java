/*
 * Shows the stored user's nickname and a set of rows, each of which opens another screen.
 * onCreateView binds the name tap and the row clicks. onResume re-reads the user through
 * MinePresenter whenever the page comes back, so a name changed in UpdateNameActivity appears on
 * return. The name tap passes the current text in the "name" extra. Row taps go to onClick, which
 * maps each row id to an activity class.
 */
package com.evritro.lenovo.smart.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.DataPostActivity;
import com.evritro.lenovo.smart.ui.mine.FeedBackActivity;
import com.evritro.lenovo.smart.ui.mine.MinePresenter;
import com.evritro.lenovo.smart.ui.mine.SleepPlanActivity;
import com.evritro.lenovo.smart.ui.mine.StepPlanActivity;
import com.evritro.lenovo.smart.ui.mine.license.LicenseActivity;
import com.evritro.lenovo.smart.ui.mine.share.ShareActivity;
import com.evritro.lenovo.smart.ui.mine.user.UpdateNameActivity;
import com.evritro.lenovo.smart.ui.mine.user.UserInfoActivity;
import com.evritro.lenovo.smart.ui.welcome.ProtocolActivity;

/**
 * The home screen's "mine" page: the user's name (tap to change it) and the rows that open the profile, the plans,
 * data upload and sharing, feedback, the licences and the agreement.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onCreateView runs; getUserInfo checks it because that method is public and may be
     * called before the view exists.
     */
    private TextView mTvName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mTvName = view.findViewById(R.id.tv_name);
        mTvName.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UpdateNameActivity.class);
            // Passes whatever text is shown, including the layout's own text if getUserInfo has
            // not yet filled in a nickname.
            intent.putExtra("name", mTvName.getText().toString());
            startActivity(intent);
        });
        // Every id here must exist in fragment_mine, or findViewById returns null and
        // setOnClickListener throws. Any id added here also needs a case in onClick; otherwise it
        // falls to the default and opens ProtocolActivity.
        int[] rows = {R.id.ll_user_info, R.id.ll_step_plan, R.id.ll_sleep_plan, R.id.ll_data_post,
                R.id.ll_data_share, R.id.ll_feedback, R.id.ll_license, R.id.ll_agreement};
        for (int row : rows) {
            view.findViewById(row).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    public void getUserInfo() {
        if (mTvName == null || getActivity() == null) {
            return;
        }
        // A presenter without a view is built on each call only to read the user for the stored
        // user id; a null user leaves the shown text unchanged.
        WatchInfo.UserInfo.User user = new MinePresenter(getActivity()).getUser();
        if (user != null) {
            mTvName.setText(user.nickname);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.ll_user_info:
                target = UserInfoActivity.class;
                break;
            case R.id.ll_step_plan:
                target = StepPlanActivity.class;
                break;
            case R.id.ll_sleep_plan:
                target = SleepPlanActivity.class;
                break;
            case R.id.ll_data_post:
                target = DataPostActivity.class;
                break;
            case R.id.ll_data_share:
                target = ShareActivity.class;
                break;
            case R.id.ll_feedback:
                target = FeedBackActivity.class;
                break;
            case R.id.ll_license:
                target = LicenseActivity.class;
                break;
            // Catches ll_agreement and any row id not matched above.
            default:
                target = ProtocolActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
