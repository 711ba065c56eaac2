/*
 * Turns the watch's numeric music keys into actions on the phone. Track keys become media key
 * presses sent through AudioManager to the active player. Play/pause with nothing playing starts
 * MusicService instead. Volume keys step STREAM_MUSIC. One lazily built shared instance holds the
 * AudioManager.
 */
package com.evritro.lenovo.smart.ui.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.service.MusicService;

/**
 * The phone's music player as the watch's music keys drive it: play/pause (7; with nothing
 * playing, the app's own track in MusicService), next (8), previous (9), and the music volume one
 * step up (0) or down (1).
 */
public class MusicControl {
    private static MusicControl sInstance;
    private final AudioManager mAudioManager;

    private MusicControl(Context context) {
        // The application context is used so the singleton keeps no reference to whichever
        // activity or service first asked for it.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MusicControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicControl(context);
        }
        return sInstance;
    }

    public void musicControl(int key) {
        // Key 7 while no music is active starts MusicService and returns without sending any key
        // event; while music plays it becomes a play/pause press.
        if (key == 7 && !mAudioManager.isMusicActive()) {
            WatchApplication.getInstance().startService(new Intent(WatchApplication.getInstance(), MusicService.class));
            return;
        }
        int keyCode;
        switch (key) {
            case 7:
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                break;
            case 8:
                keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            case 9:
                keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            // Every other key, the volume keys 0 and 1 included, does nothing here; volume goes
            // through controlVolumeUpDown.
            default:
                return;
        }
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP with the same key code and timestamp makes one complete key
        // press.
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /**
     * @return the music volume after the step
     */
    public int controlVolumeUpDown(int direction) {
        // Direction 0 raises one step and any other value lowers one step; flags 0 shows no system
        // volume panel. At either end of the range the volume stays put, so the returned value
        // equals the previous one.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                direction == 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
