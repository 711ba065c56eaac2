/*
 * Gives every screen the same container layout and puts the subclass's fragment in it, then relays
 * activity results to every hosted fragment.
 */
package com.evritro.lenovo.smart.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evritro.lenovo.smart.R;

/**
 * An activity that hosts the single fragment its subclass makes in onCreateFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager restores the old fragment into the
        // container, so a new one is made only on a first start; without this check two fragments
        // would stack.
        if (fragment == null) {
            fragment = onCreateFragment(getIntent());
            // A subclass may return null, which leaves the container empty.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit();
            }
        }
    }

    /**
     * Hands each result on to the fragments, which handle the results of requests their
     * presenters start from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets every result, so each must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the activity when its fragment is done with it.
     */
    public void customFinish() {
        finish();
    }

    /**
     * Called only when the container holds no fragment yet; the intent is the one that started the
     * activity.
     */
    protected abstract BaseFragment onCreateFragment(Intent intent);
}
