/*
 * Hosts one password fragment in fragment_container, chosen by the boolean "reset" extra. It also
 * exposes the "result" extra and a main-thread handler for the fragments to use.
 */
package com.evritro.lenovo.smart.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evritro.lenovo.smart.R;

/**
 * Changes the password: with the extra "reset" a new password is set (ResetPasswordFragment),
 * otherwise the old one is checked first (PasswordVerificationFragment). The extra "result"
 * tells the fragments where the screen was opened from.
 */
public class ResetPasswordActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public String getResult() {
        return getIntent().getStringExtra("result");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getBooleanExtra("reset", false)
                    ? new ResetPasswordFragment() : new PasswordVerificationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
