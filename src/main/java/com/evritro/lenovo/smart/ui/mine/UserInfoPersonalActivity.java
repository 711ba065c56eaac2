/*
 * Shows the signed-in account read from preferences and offers two actions. The password row opens
 * ResetPasswordActivity. Sign-out clears the login flag and the stored token, then starts
 * LoginActivity in a fresh task.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.login.LoginActivity;
import com.evritro.lenovo.smart.ui.login.ResetPasswordActivity;
import com.evritro.lenovo.smart.util.OkUtils;

/**
 * The account: its name, the password change and signing out.
 */
public class UserInfoPersonalActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_personal);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_account);
        ((TextView) findViewById(R.id.tv_account)).setText(OkUtils.getPreAccount());
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_password).setOnClickListener(v -> {
            // not "result": no password is kept to fill in the old one, so it is typed in
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Only the login flag and the token are cleared; the user id and account stay, so the
            // sign-in screen comes back with the account filled in.
            WatchApplication.getMessageUtils().setLogin(false);
            OkUtils.setPrefKeyToken("");
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity of the task, this one included, so
            // back from the sign-in screen cannot return to signed-in pages.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
