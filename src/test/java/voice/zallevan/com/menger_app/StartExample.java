/*
 * A walk-through run as a test. It seeds the database with two collections for user1, two clips in
 * the first and media info for hello.aac only. It starts MainActivity and serves both services,
 * then drives the float window channel from init through dispose and prints each reply and event.
 * Next it drives share2play: it plays a clip, waits up to 1 second for the playback thread to
 * request audio focus, reports a transient focus loss, and lets the 1000 ms clip finish. It ends
 * with stop, go with an uninstalled package, dispose and an unknown method.
 */
package voice.zallevan.com.menger_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;

import com.zallevan.voice.floatwindow.FloatwindowIds;
import com.zallevan.voice.floatwindow.FloatwindowService;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import voice.zallevan.com.share2play.PlayService;

/**
 * The start: MainActivity under Robolectric, with the host's part done here (Android binds the
 * services, a clip file, another app taking the audio focus) and the Dart half played through the
 * engine stand-in. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private DartExecutor dart;

    private void call(String channel, String method, Object arguments) {
        // Prints each call as channel.method, its arguments and the reply from Host.call.
        System.out.println(channel + "." + method + " " + arguments + " -> " + Host.call(dart, channel, method, arguments));
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Dart half's database: user "user1" has two collections, the first with two clips.
        SQLiteDatabase db = app.openOrCreateDatabase("menger.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE collection(id INTEGER PRIMARY KEY, aid TEXT, name TEXT)");
        db.execSQL("CREATE TABLE collection_item(id INTEGER PRIMARY KEY, collection_id INTEGER, name TEXT, path TEXT)");
        db.execSQL("INSERT INTO collection VALUES (?, ?, ?), (?, ?, ?)", new Object[]{1, "user1", "Greetings", 2, "user1", "Jokes"});
        db.execSQL("INSERT INTO collection_item VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                new Object[]{1, 1, "Hello", "/sdcard/hello.aac", 2, 1, "Bye", "/sdcard/bye.aac"});
        // Only hello.aac gets media info, so bye.aac cannot play in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/hello.aac"), new ShadowMediaPlayer.MediaInfo(1000, 0));

        dart = Host.start();
        System.out.println("MainActivity started");
        // Both services are served before any init, so their binds connect.
        ServiceController<FloatwindowService> floatwindow = Host.serve(FloatwindowService.class);
        Host.serve(PlayService.class);
        dart.listen("plugin.floatwindow", event -> System.out.println("event " + event));

        call("floatwindow", "init", null);
        System.out.println("overlay windows: " + Host.overlays().size() + " (the bubble)");
        call("floatwindow", "connect", Map.of("dbName", "menger.db", "aid", "user1"));
        call("floatwindow", "setDelay", Map.of("delay", 1));
        call("floatwindow", "refresh", null);
        // Tapping overlay 0, the bubble, replaces it with the full window at index 0.
        Host.overlays().get(0).performClick();
        ListView collections = Host.overlays().get(0).findViewById(FloatwindowIds.view_collections);
        System.out.print("the user taps the bubble; the float window lists:");
        for (int i = 0; i < collections.getCount(); i++) System.out.print(" " + collections.getItemAtPosition(i));
        System.out.println();
        call("floatwindow", "hide", null);
        call("floatwindow", "show", null);
        call("floatwindow", "disconnect", null);
        call("floatwindow", "dispose", null);
        floatwindow.destroy();
        System.out.println("overlay windows: " + Host.overlays().size());

        call("share2play", "init", null);
        call("share2play", "play", Map.of("filepath", "/sdcard/hello.aac"));
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // Playback runs on another thread, so this polls 100 times at 10 ms, up to 1 second, for
        // the focus request.
        for (int i = 0; i < 100 && audio.getLastAudioFocusRequest() == null; i++) Thread.sleep(10);
        System.out.println("another app takes the audio focus for a moment: the clip plays");
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // One second covers the 1000 ms clip, so it ends and focus is given back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("the clip ended; audio focus given back: " + (audio.getLastAbandonedAudioFocusRequest() != null));
        call("share2play", "stop", null);
        call("share2play", "go", Map.of("packId", "com.example.recorder"));
        call("share2play", "dispose", null);
        call("share2play", "unknown", null);
    }
}
