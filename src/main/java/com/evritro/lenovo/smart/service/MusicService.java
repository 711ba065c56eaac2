/*
 * Plays one bundled audio clip as a started service. onCreate builds the MediaPlayer and looks up
 * the audio manager. Each start request asks for music-stream audio focus and plays the clip only
 * if focus is granted. onDestroy stops and releases the player and then gives the focus back.
 */
package com.evritro.lenovo.smart.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;

public class MusicService extends Service {

    private static final String TAG = "MusicService";

    private MediaPlayer player;

    private AudioManager mAm;
    private MyOnAudioFocusChangeListener mListener;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        player = MediaPlayer.create(this, R.raw.bg);
        // Looping is off, so each start plays the clip once and then stops.
        player.setLooping(false);

        mAm = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mListener = new MyOnAudioFocusChangeListener();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        Toast.makeText(this, "My Service Start", Toast.LENGTH_LONG).show();
        Log.i(TAG, "onStart");

        // 只有获取到音频焦点才开始播放
        if (mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "requestAudioFocus successfully.");
            player.start();
        } else {
            Log.e(TAG, "requestAudioFocus failed.");
        }
    }

    @Override
    public void onDestroy() {
        Toast.makeText(this, "My Service Stoped", Toast.LENGTH_LONG).show();
        Log.i(TAG, "onDestroy");
        player.stop();
        player.release();

        // The same listener instance passed to requestAudioFocus must be passed here, or the focus
        // request is not matched and dropped.
        mAm.abandonAudioFocus(mListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so a bind request gets no interface; the service only works through start
        // requests.
        return null;
    }

    /**
     * Only logs the new focus state; the player keeps its current state whatever focus change
     * arrives.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "focusChange=" + focusChange);
        }

    }

}
