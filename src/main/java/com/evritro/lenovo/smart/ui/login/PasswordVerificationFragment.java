/*
 * Runs the password-change step of ResetPasswordActivity with three fields: the first is checked
 * against a salted digest held by the device tools, and the other two hold a new password and its
 * confirmation. Text watchers on the first two fields light up or dim the finish button, and two
 * check boxes show or mask the new-password fields. When every check on the finish button passes,
 * the new password goes to the server through NewatchRepository.userEdit. The fragment then logs
 * in again with it, stores the returned token and the new password's digest, and closes. onCreate
 * must run before setUpData, because setUpData reads the fromPersonal flag that onCreate sets.
 */
package com.evritro.lenovo.smart.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.Locale;

public class PasswordVerificationFragment extends BaseLoginFragment {
    private EditText mEtABCD;
    private EditText mEtABCDAgain;
    private EditText mEtUserName;
    private Button mBtnFinish;
    private TextView mTvError;
    /**
     * Set true once the first field has held text, and read by the second field's watcher to
     * decide whether both fields are filled; a prefilled account also sets it.
     */
    private boolean mBName = false;
    /**
     * Set true once the mEtABCD field has held text, and read by the first field's watcher in the
     * same way.
     */
    private boolean mBPass = false;
    /**
     * True when the activity's result string equals "result"; setUpData then makes the first field
     * unfocusable so it can't be edited.
     */
    private boolean fromPersonal = false;
    private static final String TAG = "PasswordVerificationFragment";
    private Handler handler;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_password_reset_verification;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is always ResetPasswordActivity; any other host makes it throw
        // ClassCastException.
        ResetPasswordActivity activity = (ResetPasswordActivity) getActivity();
        if (activity.getResult() != null && activity.getResult().length() > 0) {
            fromPersonal = activity.getResult().equals("result");
        }
        handler = activity.handler;
    }

    @Override
    public void initView() {
        mEtUserName = getView(R.id.etUserName);
        mEtABCD = getView(R.id.etPassword);
        mEtABCDAgain = getView(R.id.etPasswordAgain);
        mBtnFinish = getView(R.id.btnFinish);
        mTvError = getView(R.id.tvError);

        // Only an Arabic locale right-aligns the three fields; any other language keeps the
        // layout's own gravity.
        if (Locale.getDefault().getLanguage().trim().equals("ar")) {
            mEtABCD.setGravity(Gravity.RIGHT);
            mEtABCDAgain.setGravity(Gravity.RIGHT);
            mEtUserName.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected void setUpData() {
        // A saved account name prefills the first field and counts as filled, so typing into
        // mEtABCD alone is enough to activate the button.
        String _accntStr = UserPreference.read("account", "");
        if (_accntStr.length() > 0) {
            mEtUserName.setText(_accntStr);
            mEtABCD.requestFocus();
            mBName = true;
        }
        if (fromPersonal) {
            mEtUserName.setFocusable(false);
            mEtUserName.setFocusableInTouchMode(false);
        }
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button becomes active only when this field has text and mBPass is already
                // true. For example, typing here after mEtABCD has text sets alpha 1.0 and makes
                // the button clickable. Emptying the field dims it to 0.3 and stops clicks, but
                // leaves mBName and the enabled state as they are.
                if (s.length() > 0) {
                    if (mTvError.getVisibility() != View.INVISIBLE) {
                        mTvError.setVisibility(View.INVISIBLE);
                    }
                    mBName = true;
                    if (mBPass) {
                        mBtnFinish.setAlpha((float) 1.0);
                        mBtnFinish.setClickable(true);
                        mBtnFinish.setEnabled(true);
                    } else {
                        mBtnFinish.setAlpha((float) 0.3);
                        mBtnFinish.setClickable(false);
                    }
                } else {
                    mBtnFinish.setAlpha((float) 0.3);
                    mBtnFinish.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtABCD.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the first field's watcher with the flags swapped: this field sets mBPass
                // and needs mBName before it activates the button.
                if (s.length() > 0) {
                    if (mTvError.getVisibility() != View.INVISIBLE) {
                        mTvError.setVisibility(View.INVISIBLE);
                    }
                    mBPass = true;
                    if (mBName) {
                        mBtnFinish.setAlpha((float) 1.0);
                        mBtnFinish.setClickable(true);
                        mBtnFinish.setEnabled(true);
                    } else {
                        mBtnFinish.setAlpha((float) 0.3);
                        mBtnFinish.setClickable(false);
                    }
                } else {
                    mBtnFinish.setAlpha((float) 0.3);
                    mBtnFinish.setClickable(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CheckBox _tempBox = getView(R.id.cbPassword);
        _tempBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching the transformation method changes only how the text is drawn; the
                // setSelection call puts the caret back at the end of the text.
                if (isChecked) {
                    mEtABCD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtABCD.setSelection(mEtABCD.getText().length());
                } else {
                    mEtABCD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtABCD.setSelection(mEtABCD.getText().length());
                }
            }
        });

        CheckBox cbPasswordAgain = getView(R.id.cbPasswordAgain);
        cbPasswordAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same show/mask toggle as above, applied to the confirmation field.
                if (isChecked) {
                    mEtABCDAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtABCDAgain.setSelection(mEtABCDAgain.getText().length());
                } else {
                    mEtABCDAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtABCDAgain.setSelection(mEtABCDAgain.getText().length());
                }
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Six checks run in a fixed order and stop at the first failure. Each failure
                // shows its own message in mTvError and moves focus to the field concerned. The
                // server is contacted only after all six pass.
                if (TextUtils.isEmpty(mEtUserName.getText().toString().trim())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.register_password_reset_verification));
                    mEtUserName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mEtABCD.getText().toString().trim())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.register_password_reset));
                    mEtABCD.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mEtABCDAgain.getText().toString().trim())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.register_password_again));
                    mEtABCDAgain.requestFocus();
                    return;
                }
                // the first field is checked against the password digest kept on the phone
                String name_str = WatchApplication.getDeviceTools().get_mid5_abcd();
                // This comparison uses the first field untrimmed, unlike the emptiness check
                // above, so leading or trailing spaces count as part of what is matched.
                if (!Utils.matchesPassword(mEtUserName.getText().toString(), name_str)) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.password_error));
                    mEtUserName.requestFocus();
                    return;
                }
                // Both entries are trimmed before comparing, so "abc123 " and "abc123" match,
                // while "abc123" and "abc124" show the mismatch message and focus the confirmation
                // field.
                if (!mEtABCD.getText().toString().trim().equals(mEtABCDAgain.getText().toString().trim())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.register_password_again_error));
                    mEtABCDAgain.requestFocus();
                    return;
                }

                // The strength rule is applied only after the two entries agree, so a mismatch is
                // always reported before a weak password.
                if (!Utils.checkPassword(mEtABCD.getText().toString().trim())) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getResources().getString(R.string.register_password_error));
                    mEtABCD.requestFocus();
                    return;
                }
                updatePass();

            }
        });
    }

    private void updatePass() {
        LogUtils.e(TAG, "往服务器更新密码");
        // The dialog ignores outside taps and consumes every key, so the user waits until one of
        // the outer callbacks dismisses it.
        final Dialog progressDialog = getLoadingDialog();
        progressDialog.show();

        // The trimmed new password is sent as the "password" field. The outer observer handles the
        // edit result and, on an accepted code, starts a second request that logs in again.
        NewatchRepository.getInstance().userEdit(getActivity(),"password", mEtABCD.getText().toString().trim(), new BaseObserver<BaseBean>(getActivity(), "data update") {

            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                LogUtils.e(TAG, "data用户编辑成功:" + t.getMessage());
                // The dialog is dismissed before the re-login begins, so the second request runs
                // with no loading dialog on screen.
                progressDialog.dismiss();
                if(OkUtils.checkResult(t.getCode())){
                    //重新登录
                    NewatchRepository.getInstance().userLoginNew(getActivity(),OkUtils.getPreAccount(),mEtABCD.getText().toString(), new BaseObserver<NewLoginBean>(getActivity(), "") {
                        @Override
                        protected void onSuccees(BaseEntry<NewLoginBean> t) throws Exception {
                            if(OkUtils.checkResult(t.getCode())){
                                // The token is stored raw in preferences and Base64-encoded in the
                                // local user record, and the sync value from the login response
                                // goes to the device tools.
                                OkUtils.setPrefKeyToken(t.getData().getToken());
                                WatchInfo.UserInfo.User _user = NewatchRepository.getInstance().getUserByUsrID(mContext, OkUtils.getPreUserId());
                                WatchApplication.getDeviceTools().set_msg_int(t.getData().getUser().getSync());
                                //此处保存用户信息
                                _user.token = Base64.encodeToString(t.getData().getToken().getBytes(), Base64.DEFAULT);
                                if (NewatchRepository.getInstance().insertOrUpdateUserInfo(mContext, _user, false) > 0) {
                                    LogUtils.e(TAG, "user token update success");
                                }
                                // The new digest is written only after both requests succeed. If
                                // the edit is accepted but the re-login fails, the stored digest
                                // still belongs to the previous password.
                                saveMid5Pass(mEtABCD.getText().toString().trim());
                                Toast.makeText(mContext, getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                // A rejected login code shows a network error and leaves the
                                // fragment open, with the fields still filled.
                                Toast.makeText(mContext, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            Toast.makeText(mContext, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                        }
                    });
                }else {
                    // A rejected edit code ends the flow here; no re-login is attempted and
                    // nothing is stored locally.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.e(TAG, "data用户编辑失败");
                progressDialog.dismiss();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveMid5Pass(String _passStr) {
        // only a salted digest is kept, from which the password can't be read back
        String abcd_str = Utils.hashPassword(_passStr);
        WatchApplication.getDeviceTools().set_mid5_abcd(abcd_str);
    }

    private Dialog getLoadingDialog() {
        // Returns null when the fragment is not attached to an activity, since the dialog needs
        // one as its context.
        if (getActivity() == null) {
            return null;
        }
        Dialog loadingDialog = new Dialog(getActivity(), R.style.LoadProgress);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_loadprogress, null);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout);
        // Returning true consumes every key event, the back key included, so only a dismiss call
        // in code can close this dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                return true;
            }
        });

        return loadingDialog;
    }
}
