/*
 * Handles the sign-in screen's three buttons, and each of them needs a non-blank account. Login
 * and register send the account and password through NewatchRepository and share one observer. On
 * a success code, that observer hands the result to signedIn. signedIn stores the token, user id,
 * account, the server's sync value and a salted digest of the password, then creates or updates
 * the local user row and sets the login flag before leaving. The forgotten password takes two
 * presses: with the code field empty it asks for a code and shows the field, and once a code is
 * typed it submits the new password with it.
 */
package com.evritro.lenovo.smart.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.hjq.toast.ToastUtils;

/**
 * Sign-in against the vendor server (public/login), registration (public/register) and the
 * forgotten password (public/sendEmail sends a code, public/findPassword sets the new password
 * with it). A signed-in user is kept: token, user id, account, the local user row and the login
 * flag WelcomeFragment routes on.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEtAccount;
    private EditText mEtPassword;
    /**
     * Holds the emailed code; the forgotten-password press reads it to choose between asking for a
     * code and resetting the password.
     */
    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        mEtCode = findViewById(R.id.et_code);
        // Prefills the account that signedIn stored last time, so a returning user types only the
        // password.
        mEtAccount.setText(OkUtils.getPreAccount());
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so an account of only spaces counts as empty and surrounding
        // spaces never reach the server.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        // This check runs before the switch, so without an account even the forgotten-password
        // link does nothing but show the toast.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.phone_empty));
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
            case R.id.btn_register:
                // Login and register both need a password, but only register also checks its
                // format further down, so a password outside 6 to 16 letters and digits can still
                // be sent to sign in.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(getString(R.string.content_empty));
                    return;
                }
                // One observer serves both calls, since both answer with a NewLoginBean. account
                // and password are final, so signedIn gets exactly the values that were sent.
                BaseObserver<NewLoginBean> observer = new BaseObserver<NewLoginBean>(this, "") {
                    @Override
                    protected void onSuccees(BaseEntry<NewLoginBean> t) {
                        // A delivered response counts as success only when checkResult accepts its
                        // code; otherwise the server's own message is shown and nothing is stored.
                        if (OkUtils.checkResult(t.getCode())) {
                            signedIn(account, password, t.getData());
                        } else {
                            ToastUtils.show(t.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Every failure gets the same network toast, whether or not isNetWorkError
                        // is set.
                        ToastUtils.show(getString(R.string.net_error));
                    }
                };
                if (v.getId() == R.id.btn_login) {
                    NewatchRepository.getInstance().userLoginNew(this, account, password, observer);
                } else {
                    // Example: "abc12" (5 characters) or "abc_123" (underscore) is refused here
                    // before any request, while "abc123" passes.
                    if (!Utils.checkPassword(password)) {
                        ToastUtils.show(getString(R.string.register_password_error));
                        return;
                    }
                    NewatchRepository.getInstance().register(this, account, password, observer);
                }
                break;
            case R.id.tv_forget_password:
                String code = mEtCode.getText().toString().trim();
                // On the first press the code is empty: the code is requested and the field is
                // shown at once, without waiting for the reply. On a later press a code is
                // present, the password field holds the new password, and it must pass the
                // register rule before findPassword sends all three values.
                if (TextUtils.isEmpty(code)) {
                    NewatchRepository.getInstance().sendEmail(this, account, new MessageObserver());
                    mEtCode.setVisibility(View.VISIBLE);
                } else if (!Utils.checkPassword(password)) {
                    ToastUtils.show(getString(R.string.register_password_error));
                } else {
                    NewatchRepository.getInstance().findPassword(this, account, password, code, new MessageObserver());
                }
                break;
            default:
                break;
        }
    }

    private void signedIn(String account, String password, NewLoginBean bean) {
        OkUtils.setPrefKeyToken(bean.getToken());
        OkUtils.setPreUserId(bean.getUser().getUserId());
        // The stored account is what onCreate and the account page read back.
        OkUtils.setPreAccount(account);
        WatchApplication.getDeviceTools().set_msg_int(bean.getUser().getSync());
        // This stores hashPassword's "salt:digest", not the password. Each call draws a fresh
        // random salt, so each sign-in stores a different string for the same password.
        WatchApplication.getDeviceTools().set_mid5_abcd(Utils.hashPassword(password));

        NewatchRepository repo = NewatchRepository.getInstance();
        WatchInfo.UserInfo.User user = repo.getUserByUsrID(this, bean.getUser().getUserId());
        // An unknown id reads back as an empty user (id 0).
        if (user == null || user.id != bean.getUser().getUserId()) {
            // A new user still has to give sex, birthday, height and weight (the profile guide).
            user = new WatchInfo.UserInfo().new User();
            user.id = bean.getUser().getUserId();
            user.nickname = account;
            // 1970-1-1 marks a profile not yet filled in; the check below reads it to open the
            // guide.
            user.birthday = "1970-1-1";
            user.planSleepStart = CalendarUtils.getMoonTime(22, 0);
            // The planned sleep starts at 22:00 and ends 8*60*60 = 28800 later, which is eight
            // hours if getMoonTime counts seconds.
            user.planSleepEnd = CalendarUtils.getMoonTime(22, 0) + 8 * 60 * 60;
            // The row keeps the token Base64 encoded on both branches, while the preference keeps
            // it as received.
            user.token = Base64.encodeToString(bean.getToken().getBytes(), Base64.DEFAULT);
            repo.insertOrUpdateUserInfo(this, user, true);
        } else {
            user.token = Base64.encodeToString(bean.getToken().getBytes(), Base64.DEFAULT);
            repo.insertOrUpdateUserInfo(this, user, false);
        }
        // The flag is set only after the token and the user row are stored, so anything that
        // routes on it finds them.
        WatchApplication.getMessageUtils().setLogin(true);

        Intent intent;
        // A new user always carries 1970-1-1 and goes to MineActivity at the sex step with guild
        // set. An existing user whose birthday still reads 1970-1-1 goes there too, and everyone
        // else goes home.
        if ("1970-1-1".equals(user.birthday)) {
            intent = new Intent(this, MineActivity.class);
            intent.putExtra("guild", true);
            intent.putExtra("key", "key_sex");
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // finish removes the sign-in screen, so back from the next screen does not return here.
        finish();
    }

    /**
     * Serves both the code request and the reset. It shows the server's message whatever the code,
     * since no checkResult runs here, and it changes nothing on screen.
     */
    private class MessageObserver extends BaseObserver<BaseBean> {
        MessageObserver() {
            super(LoginActivity.this, "");
        }

        @Override
        protected void onSuccees(BaseEntry<BaseBean> t) {
            ToastUtils.show(t.getMessage());
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetWorkError) {
            ToastUtils.show(getString(R.string.net_error));
        }
    }
}
