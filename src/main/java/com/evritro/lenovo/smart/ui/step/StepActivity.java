/*
 * Shows a step count passed as a string extra, formatted into step_unit under the sport title,
 * with a back button that finishes the activity.
 */
package com.evritro.lenovo.smart.ui.step;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evritro.lenovo.smart.R;

/**
 * Today's steps, as the health page passes them (extra "stepCount").
 */
public class StepActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sport_title);
        // An absent extra shows 0.
        String count = getIntent().getStringExtra("stepCount");
        ((TextView) findViewById(R.id.tv_step_count)).setText(getString(R.string.step_unit, count == null ? "0" : count));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
