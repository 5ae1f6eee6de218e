/*
 * Robolectric tests for the "share2play" channel and its PlayService. setUp starts the activity,
 * serves the service and records every MediaPlayer created. playUntilFocusLoss calls init and
 * play, joins the service's playback thread so the focus request exists, and then reports a
 * transient focus loss. The tests then check player state, which focus request was abandoned,
 * binding counts, and what go launches.
 */
package voice.zallevan.com.share2play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import voice.zallevan.com.menger_app.Host;

@RunWith(RobolectricTestRunner.class)
public class Share2playPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private DartExecutor dart;
    private PlayService service;
    private ShadowAudioManager audio;

    @Before
    public void setUp() {
        dart = Host.start();
        // Kept as an instance so tests can join its playback thread and read its mediaPlayer.
        service = Host.serve(PlayService.class).get();
        audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private Object call(String method, Object arguments) {
        return Host.call(dart, "share2play", method, arguments);
    }

    /** Plays the file and lets another app take the audio focus for a moment. */
    private ShadowAudioManager.AudioFocusRequest playUntilFocusLoss(String path) throws InterruptedException {
        assertEquals(0, call("init", null));
        assertEquals(0, call("play", Map.of("filepath", path)));
        // Joining waits until the thread has asked for focus, so the request read next is in
        // place.
        service.playbackThread.join();
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.durationHint);
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        return request;
    }

    @Test
    public void initBindsAndDisposeUnbinds() {
        assertEquals(0, call("init", null));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(0, call("dispose", null));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // A second dispose replies 0 and unbinds nothing more.
        assertEquals(0, call("dispose", null));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void playPlaysOnceAtFocusLossAndGivesFocusBackAtItsEnd() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/hello.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowAudioManager.AudioFocusRequest request = playUntilFocusLoss("/clips/hello.mp3");
        // After the focus loss, exactly one player exists and has started.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNull(audio.getLastAbandonedAudioFocusRequest());

        // 600 ms is past the 500 ms clip, so the player has ended and the same focus request was
        // abandoned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(request.audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void stopReleasesFocusAndPlayer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/hello.mp3"),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowAudioManager.AudioFocusRequest request = playUntilFocusLoss("/clips/hello.mp3");
        assertEquals(0, call("stop", null));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(request.audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void unreadableFileLeavesNoPlayer() throws Exception {
        // The path has no media info, so it cannot be read: the service keeps no player, and the
        // one created has ended.
        playUntilFocusLoss("/clips/missing.mp3");
        assertNull(service.playbackThread.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void goOpensAnInstalledAppAndNothingElse() throws Exception {
        ComponentName launcher = new ComponentName("com.other.app", "com.other.app.Main");
        // The activity and its MAIN/LAUNCHER filter give com.other.app a launch intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        assertEquals(0, call("go", Map.of("packId", "com.other.app")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(launcher, started.getComponent());

        // An unknown package and null arguments both reply 0 and start no activity.
        assertEquals(0, call("go", Map.of("packId", "com.unknown.app")));
        assertEquals(0, call("go", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
