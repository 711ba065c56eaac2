/*
 * Lets the user choose a new password, checks it on the device and sends it to the server.
 * initView finds the two password fields and the finish button. setUpData then wires the show/hide
 * checkboxes, the text watchers and the click handler, so initView must run first. The two
 * watchers share the mPasswordFilled and mConfirmFilled flags and light the finish button only
 * while both fields hold text. A click checks the format and the match, then updatePassword posts
 * the new value through NewatchRepository and closes the screen when the reply carries a success
 * code.
 */
package com.evritro.lenovo.smart.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.util.OkUtils;

/**
 * Must be hosted by ResetPasswordActivity, because initView casts its activity to that type.
 */
public class ResetPasswordFragment extends BaseLoginFragment implements View.OnClickListener {
    private static final String TAG = "ResetPasswordFragment";
    private Button mBtnFinish;
    private EditText mEtPassword;
    private EditText mEtPasswordConfirm;
    private boolean mPasswordFilled = false;                //密码输入框是否有内容
    /**
     * Set by the confirmation field's watcher; the finish button lights only while this flag and
     * mPasswordFilled are both true.
     */
    private boolean mConfirmFilled = false;
    private boolean fromPersonal = false;

    @Override
    public void initView() {
        ResetPasswordActivity activity = (ResetPasswordActivity) getActivity();
        // A null or empty result leaves fromPersonal false, and any value other than "result" also
        // gives false.
        if (activity.getResult() != null && activity.getResult().length() > 0) {
            fromPersonal = activity.getResult().equals("result") ? true : false;
        }
        mEtPassword = (EditText) getView(R.id.etPassword);
        mEtPasswordConfirm = (EditText) getView(R.id.etPasswordAgain);
        mBtnFinish = (Button) getView(R.id.btnFinish);
    }

    @Override
    protected void setUpData() {
        // Runs after initView because every listener attached here uses the views that initView
        // looked up.
        checkPasswordListener();
        TextAndButtonWatch();   //输入框改变判断
        mBtnFinish.setOnClickListener(this);    //完成按钮点击事件

    }


    //两个输入框都有内容时，完成按钮显示点亮
    private void TextAndButtonWatch() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates its own flag and then reads the other one. For example,
                // typing here while the confirmation is still empty leaves the button at 30%
                // opacity and not clickable.
                if (s.length() > 0) {
                    mPasswordFilled = true; //密码输入框有内容
                    if (mConfirmFilled) {
                        mBtnFinish.setAlpha(1);
                        mBtnFinish.setClickable(true);
                        mBtnFinish.setEnabled(true);
                    } else {
                        mBtnFinish.setAlpha(0.3f);
                        mBtnFinish.setClickable(false);
                    }
                } else {
                    // Clearing this field dims the button whatever the confirmation field holds.
                    mPasswordFilled = false;
                    mBtnFinish.setAlpha(0.3f);
                    mBtnFinish.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same logic as the first watcher, with the roles of the two flags swapped.
                if (s.length() > 0) {
                    mConfirmFilled = true; //验证密码输入框有内容
                    if (mPasswordFilled) {
                        mBtnFinish.setAlpha(1);
                        mBtnFinish.setClickable(true);
                        mBtnFinish.setEnabled(true);
                    } else {
                        mBtnFinish.setAlpha(0.3f);
                        mBtnFinish.setClickable(false);
                    }
                } else {
                    mConfirmFilled = false;
                    mBtnFinish.setAlpha(0.3f);
                    mBtnFinish.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 控制密码是否可见的监听事件
     */
    private void checkPasswordListener() {
        CheckBox cbPassword = (CheckBox) getView(R.id.cbPassword);
        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back
                    // after the last character.
                    mEtPassword.setSelection(mEtPassword.getText().length());
                } else {
                    // 否则隐藏密码
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });
        // The confirmation field has its own visibility toggle, separate from the first field's.
        CheckBox cbPasswordAgain = (CheckBox) getView(R.id.cbConfirmPassword);
        cbPasswordAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    mEtPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPasswordConfirm.setSelection(mEtPasswordConfirm.getText().length());
                } else {
                    // 否则隐藏密码
                    mEtPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPasswordConfirm.setSelection(mEtPasswordConfirm.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                // Restores the default hint and clears the mismatch text first, so an error from
                // an earlier attempt does not stay on screen.
                textPromptClear();
                String password = mEtPassword.getText().toString();
                String passwordAgain = mEtPasswordConfirm.getText().toString();
                // An empty password, or one that Utils.checkPassword rejects, turns the
                // introduction line red with the format error and returns before the match check.
                if (TextUtils.isEmpty(password) || !Utils.checkPassword(password)) {
                    ((TextView) getView(R.id.tvPasswordIntroduce)).setText(getResources().getString(R.string.register_password_error));
                    ((TextView) getView(R.id.tvPasswordIntroduce)).setTextColor(getResources().getColor(R.color.color_red));
                    mEtPassword.requestFocus();
                    return;
                }
                // Reached only when the first password passes. An empty or different confirmation
                // shows the mismatch text, and no request is sent.
                if (TextUtils.isEmpty(passwordAgain) || !passwordAgain.equals(password)) {
                    ((TextView) getView(R.id.tvPasswordErro)).setText(getResources().getString(R.string.register_password_again_error));
                    mEtPasswordConfirm.requestFocus();
                    return;
                }
                updatePassword();
                break;
            default:
                break;
        }
    }

    /**
     * 清除提示语
     */
    private void textPromptClear() {
        ((TextView) getView(R.id.tvPasswordIntroduce)).setText(getResources().getString(R.string.register_password_introduce));
        ((TextView) getView(R.id.tvPasswordIntroduce)).setTextColor(getResources().getColor(R.color.color_register_text));
        ((TextView) getView(R.id.tvPasswordErro)).setText("");
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        // Reads the field again at send time; onClick has already validated this value.
        final String password = mEtPassword.getText().toString();
        // Sends a single-field edit keyed "password"; the observer is bound to this fragment's
        // activity.
        NewatchRepository.getInstance().userEdit(getActivity(), "password", password, new BaseObserver<BaseBean>(getActivity(), "data update") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) {
                // A reply can arrive without a transport error and still carry a failure code.
                // That case and onFailure both show the network error toast.
                if (OkUtils.checkResult(t.getCode())) {
                    Toast.makeText(mContext, getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                    // The screen closes only after a success code; on any failure the fragment
                    // stays open.
                    finish();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_password_reset;
    }
}
