/*
 * Sends code 7 to MusicControl with nothing playing, then checks that MusicService is the next
 * service started. It builds that service from the same intent and runs its start command, then
 * checks that it asked for audio focus and that its player field is playing.
 */
package com.evritro.lenovo.smart.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.music.MusicControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The watch's play key with nothing playing on the phone starts MusicService, which plays the
 * app's track once it holds the music focus.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void thePlayKeyWithNothingPlayingStartsTheTrack() {
        // the track's length and format, which a device's decoder would read
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        WatchApplication app = WatchApplication.getInstance();
        // 7 is the code passed here for the watch's play key.
        MusicControl.getInstance(app).musicControl(7);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1, as on a first start.
        MusicService service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A recorded focus request shows that the service asked for focus.
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        // The player is read from the private field named player, so renaming that field breaks
        // this test.
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        assertTrue(player.isPlaying());
    }
}
