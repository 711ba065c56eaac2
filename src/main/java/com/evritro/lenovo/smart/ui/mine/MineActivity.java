/*
 * Chooses the profile fragment from the intent's key and guide flag, and holds the order of the
 * guide. Each guide step starts a new MineActivity and finishes the current one, so only one item
 * screen is on the back stack at a time.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;

import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

/**
 * Edits one item of the user's profile, named by the extra "key" (key_sex, key_height,
 * key_weight, key_birthday). With "guild" the items follow one another as the first-run guide:
 * sex, height, weight, birthday, then home.
 */
public class MineActivity extends BaseActivity {
    /**
     * The guide order sex, height, weight, birthday is written out in both nextGuideKey and
     * previousGuideKey, so the two must change together.
     */
    public static final String KEY_SEX = "key_sex";
    public static final String KEY_HEIGHT = "key_height";
    public static final String KEY_WEIGHT = "key_weight";
    public static final String KEY_BIRTHDAY = "key_birthday";

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        String key = intent.getStringExtra("key");
        boolean guild = intent.getBooleanExtra("guild", false);
        if (KEY_BIRTHDAY.equals(key)) {
            return BirthdayFragment.newInstance(guild);
        } else if (KEY_HEIGHT.equals(key) || KEY_WEIGHT.equals(key)) {
            return BodyFragment.newInstance(key, guild);
        }
        // Sex is also the fallback for a missing or unknown key, so openGuide(null) lands on the
        // sex item.
        return SexFragment.newInstance(guild);
    }

    /**
     * The guide's next item after key, or null after the last.
     */
    static String nextGuideKey(String key) {
        // A null key throws NullPointerException here, as a switch on a String does.
        switch (key) {
            case KEY_SEX:
                return KEY_HEIGHT;
            case KEY_HEIGHT:
                return KEY_WEIGHT;
            case KEY_WEIGHT:
                return KEY_BIRTHDAY;
            default:
                return null;
        }
    }

    /**
     * The guide's item before key, or null before the first.
     */
    static String previousGuideKey(String key) {
        switch (key) {
            case KEY_BIRTHDAY:
                return KEY_WEIGHT;
            case KEY_WEIGHT:
                return KEY_HEIGHT;
            case KEY_HEIGHT:
                return KEY_SEX;
            default:
                return null;
        }
    }

    /**
     * Opens another guide item in place of this one.
     */
    void openGuide(String key) {
        Intent intent = new Intent(this, MineActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("guild", true);
        startActivity(intent);
        finish();
    }
}
