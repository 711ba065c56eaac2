/*
 * Shows the user's sex, birthday, height and weight and opens MineActivity to edit one of them.
 * The fragment serves as MineContract.View for a MinePresenter, and its updateUserInfo fills the
 * fields. start is called when the view is created and again whenever a launched screen returns,
 * so edited values are reloaded. A watch-status receiver is registered when the view is created
 * and unregistered in onDestroy. Under the Arabic locale, height and weight are aligned to start
 * and the unit is placed before the number.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.ui.mine.MineContract;
import com.evritro.lenovo.smart.ui.mine.MinePresenter;
import com.evritro.lenovo.smart.ui.mine.UserInfoPersonalActivity;

import java.util.Locale;

public class UserInfoFragment extends BaseFragment implements MineContract.View, LifecycleOwner {
    /**
     * Shared by the four edit rows; onActivityResult checks neither it nor the result code, so any
     * returning screen triggers a reload.
     */
    private static final int REQUEST_UPDATE = 256;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    private MinePresenter mPresenter;
    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    public static UserInfoFragment newInstance() {
        UserInfoFragment fragment = new UserInfoFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.title_my_data));

        // Only the language "ar", after trimming, changes the alignment; other languages keep the
        // layout's gravity.
        if (Locale.getDefault().getLanguage().trim().equals("ar")) {
            mTvHeight.setGravity(Gravity.START);
            mTvWeight.setGravity(Gravity.START);
        }

        // The presenter is created here, so onActivityResult and onDestroy depend on
        // customOnViewCreated having run first.
        mPresenter = new MinePresenter(getBaseActivity(), this);
        mPresenter.start();
        mPresenter.updateWatchStatusReicever();
    }

    @OnClick({R.id.ll_back, R.id.ll_user_account, R.id.ll_sex, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight})
    public void onViewClicked(View view) {
        // One MineActivity intent is built for every click; the "key" extra tells MineActivity
        // which field to edit, and the back and account rows never use it.
        Intent intent = new Intent(getBaseActivity(), MineActivity.class);
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.ll_user_account:
                startActivity(new Intent(getBaseActivity(), UserInfoPersonalActivity.class));
                break;
            case R.id.ll_sex:
                intent.putExtra("key", "key_sex");
                startActivityForResult(intent, REQUEST_UPDATE);
                break;
            case R.id.ll_birthday:
                intent.putExtra("key", "key_birthday");
                startActivityForResult(intent, REQUEST_UPDATE);
                break;
            case R.id.ll_height:
                intent.putExtra("key", "key_height");
                startActivityForResult(intent, REQUEST_UPDATE);
                break;
            case R.id.ll_weight:
                intent.putExtra("key", "key_weight");
                startActivityForResult(intent, REQUEST_UPDATE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.start();
    }

    @Override
    public void updateUserInfo(WatchInfo.UserInfo.User user) {
        // sex 1 shows male; any other value, including 0, shows female.
        mTvSex.setText(user.sex == 1 ? getResources().getString(R.string.male) : getResources().getString(R.string.female));
        mTvBirthday.setText(user.birthday);

        if (Locale.getDefault().getLanguage().equals("ar")) {
            // For Arabic the unit comes first: height 170 shows "cm170", otherwise "170cm".
            mTvHeight.setText("cm"+user.height);
            mTvWeight.setText("kg"+user.weight);
        }else {
            mTvHeight.setText(user.height + "cm");
            mTvWeight.setText(user.weight + "kg");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unRegisterWatchStatusReceiver();
    }
}
