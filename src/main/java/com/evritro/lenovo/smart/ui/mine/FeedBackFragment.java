/*
 * Collects a contact address and feedback text, validates them, and sends them through
 * MinePresenter. A watcher on the text field keeps a remaining-characters counter up to date. The
 * send button checks the fields in a fixed order and stops at the first failure with a toast.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.Locale;

public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private MinePresenter mPresenter;

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feed_back, container, false);
    }

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(getBaseActivity().getResources().getString(R.string.mine_user_option));
        mPresenter = new MinePresenter(getBaseActivity());
        // Only the Arabic language code right-aligns the contact field; every other locale keeps
        // the layout's gravity.
        if (Locale.getDefault().getLanguage().trim().equals("ar")) {
            mEtPhone.setGravity(Gravity.RIGHT);//EditText对齐方式改为右对齐
        }
        setListener();
    }

    private void setListener() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 150 characters remain, never below zero: 40 typed shows 110,
                // and 160 typed shows 0. The counter changes only after the first edit.
                mTvNum.setText((s.length() < 150 ? 150 - s.length() : 0) + "");
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.btn_ok:
                // Checks run in this order: empty contact, empty content, then the contact's
                // format. An empty contact therefore reports the empty message rather than the
                // format one.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    Toast.makeText(getBaseActivity(), getResources().getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(getBaseActivity(), getResources().getString(R.string.content_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The contact field must pass SystemUtils.isEmail, even though its id says phone.
                if (!SystemUtils.isEmail(mEtPhone.getText().toString())) {
                    Toast.makeText(getBaseActivity(), getResources().getString(R.string.feedback_contract_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the raw text of both fields; the fragment stays open, and the presenter
                // handles any result.
                mPresenter.feedBack(getBaseActivity(), mEtPhone.getText().toString(), mEtContent.getText().toString());
                break;
        }
    }
}
