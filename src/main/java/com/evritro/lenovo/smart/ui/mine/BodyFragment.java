/*
 * Edits one value, height or weight, chosen by the key MineActivity passes. It shows the current
 * value from the local user and saves the typed text through MinePresenter.updateUser. It then
 * either finishes or, during the profile guide, asks MineActivity to open the next or previous
 * guide item.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;

/**
 * The user's height (cm) or weight (kg), as the profile item MineActivity names.
 */
public class BodyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set both directly and in the arguments. Only the arguments survive recreation, so
     * customOnViewCreated reloads the fields from them.
     */
    private String mKey;
    private boolean mGuild;
    private MinePresenter mPresenter;
    private EditText mEtValue;

    public static BodyFragment newInstance(String key, boolean guild) {
        BodyFragment fragment = new BodyFragment();
        fragment.mKey = key;
        fragment.mGuild = guild;
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putBoolean("guild", guild);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any key other than key_height, including null, is treated as weight.
     */
    private boolean isHeight() {
        return MineActivity.KEY_HEIGHT.equals(mKey);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_body, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        Bundle args = getArguments();
        if (args != null) {
            mKey = args.getString("key");
            mGuild = args.getBoolean("guild");
        }
        mPresenter = new MinePresenter(getBaseActivity());
        ((TextView) view.findViewById(R.id.tv_title)).setText(isHeight() ? R.string.title_my_height : R.string.title_my_weight);
        // The progress dots show only inside the guide.
        view.findViewById(R.id.ll_dot).setVisibility(mGuild ? View.VISIBLE : View.GONE);
        mEtValue = view.findViewById(R.id.et_value);
        WatchInfo.UserInfo.User user = mPresenter.getUser();
        if (user != null) {
            // Height and weight are stored as strings, so the text is shown and saved as typed,
            // with no number parsing.
            mEtValue.setText(isHeight() ? user.height : user.weight);
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MineActivity activity = (MineActivity) getBaseActivity();
        if (v.getId() == R.id.ll_back) {
            if (mGuild) {
                // In the guide, back opens the previous item; from key_height that is sex. A key
                // with no previous item gives null, which MineActivity also turns into the sex
                // item.
                activity.openGuide(MineActivity.previousGuideKey(mKey));
            } else {
                activity.finish();
            }
            return;
        }
        String value = mEtValue.getText().toString().trim();
        // An empty field keeps the screen open and focuses the field; nothing is saved.
        if (TextUtils.isEmpty(value)) {
            mEtValue.requestFocus();
            return;
        }
        WatchInfo.UserInfo.User user = mPresenter.getUser();
        // Without a local user nothing is saved, but the guide still moves on or the screen
        // closes.
        if (user != null) {
            if (isHeight()) {
                user.height = value;
            } else {
                user.weight = value;
            }
            mPresenter.updateUser(user);
        }
        if (mGuild) {
            // From height the next item is weight; from weight it is birthday.
            activity.openGuide(MineActivity.nextGuideKey(mKey));
        } else {
            activity.finish();
        }
    }
}
