/*
 * Picks male or female for the stored user and saves it through MinePresenter. The choice is held
 * in mSex until OK, and the two images show it as selected. ButterKnife annotations bind the views
 * and the clicks on the row and button ids. In the guide, OK opens the next item, height.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The user's sex (first item of the profile guide).
 */
public class SexFragment extends BaseFragment {
    @BindView(R.id.iv_male)
    ImageView mIvMale;
    @BindView(R.id.iv_female)
    ImageView mIvFemale;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.ll_dot)
    LinearLayout mLayoutDot;

    private MinePresenter mPresenter;
    private boolean mGuild;
    /**
     * Starts as boy; only a stored girl value changes it, so any other stored value shows as male.
     */
    private int mSex = WatchInfo.UserInfo.SEX_BOY;

    public static SexFragment newInstance(boolean guild) {
        SexFragment fragment = new SexFragment();
        fragment.mGuild = guild;
        Bundle args = new Bundle();
        args.putBoolean("guild", guild);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sex, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The arguments override the field newInstance set, because only the arguments survive
        // recreation.
        if (getArguments() != null) {
            mGuild = getArguments().getBoolean("guild");
        }
        mPresenter = new MinePresenter(getBaseActivity());
        mTitle.setText(getResources().getString(R.string.title_my_data));
        mLayoutDot.setVisibility(mGuild ? View.VISIBLE : View.GONE);
        WatchInfo.UserInfo.User user = mPresenter.getUser();
        if (user != null && user.sex == WatchInfo.UserInfo.SEX_GIRY) {
            mSex = WatchInfo.UserInfo.SEX_GIRY;
        }
        showSex();
    }

    private void showSex() {
        // Exactly one image is selected, because mSex is only ever set to one of the two values.
        mIvMale.setSelected(mSex == WatchInfo.UserInfo.SEX_BOY);
        mIvFemale.setSelected(mSex == WatchInfo.UserInfo.SEX_GIRY);
    }

    @OnClick({R.id.btn_ok, R.id.rl_male, R.id.rl_female, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_male:
                mSex = WatchInfo.UserInfo.SEX_BOY;
                showSex();
                break;
            case R.id.rl_female:
                mSex = WatchInfo.UserInfo.SEX_GIRY;
                showSex();
                break;
            // Without a local user nothing is saved, yet the guide still moves on or the screen
            // closes.
            case R.id.btn_ok:
                WatchInfo.UserInfo.User user = mPresenter.getUser();
                if (user != null) {
                    user.sex = mSex;
                    mPresenter.updateUser(user);
                }
                // nextGuideKey(KEY_SEX) gives key_height.
                if (mGuild) {
                    ((MineActivity) getBaseActivity()).openGuide(MineActivity.nextGuideKey(MineActivity.KEY_SEX));
                } else {
                    getBaseActivity().finish();
                }
                break;
            // Back always closes the screen, even in the guide, because sex is the first item and
            // has nothing before it.
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            default:
                break;
        }
    }
}
