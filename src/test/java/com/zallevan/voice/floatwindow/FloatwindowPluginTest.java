/*
 * Robolectric tests that drive the float window plugin through its "floatwindow" channel the way
 * the Dart side does. They check the overlay windows, list contents, hint text, events on
 * "plugin.floatwindow" and MediaPlayer state. Before each test, setUp builds a database in which
 * u1 has collections 1 and 2 and u2 has collection 3, with one clip in collection 1. It then
 * starts the activity, serves FloatwindowService and calls init. Most tests call open() first,
 * since the lists live only in the full window.
 */
package com.zallevan.voice.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zallevan.voice.floatwindow.view.FloatwindowView;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import voice.zallevan.com.menger_app.Host;
import voice.zallevan.com.menger_app.R$string;

@RunWith(RobolectricTestRunner.class)
public class FloatwindowPluginTest {

    /**
     * The events the plugin sends when its windows go up or come down.
     */
    private static final Map<String, Object> TOGGLE_ON = Map.of("type", "toggle", "value", true);
    private static final Map<String, Object> TOGGLE_OFF = Map.of("type", "toggle", "value", false);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every event received on "plugin.floatwindow", in order; tests check the whole list or its
     * last entry.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * One shadow per MediaPlayer created, so a size of 0 means no play has started yet.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private DartExecutor dart;
    private ServiceController<FloatwindowService> service;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The name must match the dbName that the tests pass to connect.
        db = app.openOrCreateDatabase("menger.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE collection(id INTEGER PRIMARY KEY, aid TEXT, name TEXT)");
        db.execSQL("CREATE TABLE collection_item(id INTEGER PRIMARY KEY, collection_id INTEGER, name TEXT, path TEXT)");
        addCollection(1, "u1", "Greetings");
        addCollection(2, "u1", "Empty");
        addCollection(3, "u2", "Other");
        db.execSQL("INSERT INTO collection_item VALUES (?, ?, ?, ?)", new Object[]{1, 1, "Hello", "/clips/hello.mp3"});
        // Gives the clip a 500 ms length and no preparation delay, so the shadow player can play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/hello.mp3"), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        dart = Host.start();
        service = Host.serve(FloatwindowService.class);
        // Listening starts before init so the events that init sends are captured.
        dart.listen("plugin.floatwindow", events::add);
        assertEquals(0, call("init", null));
    }

    private void addCollection(int id, String aid, String name) {
        db.execSQL("INSERT INTO collection VALUES (?, ?, ?)", new Object[]{id, aid, name});
    }

    private Object call(String method, Object arguments) {
        return Host.call(dart, "floatwindow", method, arguments);
    }

    /** Taps the bubble and returns the full window that it opens. */
    private FloatwindowView open() {
        // Assumes only the bubble is up; after the click, overlay 0 is the full window.
        Host.overlays().get(0).performClick();
        return (FloatwindowView) Host.overlays().get(0);
    }

    private static List<Object> items(View window, int listId) {
        ListView list = window.findViewById(listId);
        List<Object> items = new ArrayList<>();
        // Reads through the adapter, so the test sees what the list view shows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items;
    }

    private static String hint(View window) {
        TextView hint = window.findViewById(FloatwindowIds.txt_hint);
        // A hidden hint counts as "", so asserts do not depend on the text left in a hidden view.
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    private static void tap(View window, int listId, int position) {
        ((ListView) window.findViewById(listId)).performItemClick(null, position, position);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * An overlay's position is read from its window layout params.
     */
    private static int x(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).x;
    }

    @Test
    public void initShowsTheBubbleAndReportsConnected() {
        assertEquals(1, Host.overlays().size());
        assertFalse(Host.overlays().get(0) instanceof FloatwindowView);
        assertEquals(List.of(TOGGLE_ON, Map.of("type", "connected")), events);

        // A second init after dispose again shows exactly one overlay, not two.
        dart.cancel("plugin.floatwindow");
        call("dispose", null);
        assertEquals(0, call("init", null));
        assertEquals(1, Host.overlays().size());
    }

    @Test
    public void showPutsTheBubbleUpAndHideTakesBothDown() {
        open();
        // show while the full window is open puts the bubble back in its place.
        assertEquals(0, call("show", null));
        assertEquals(1, Host.overlays().size());
        assertFalse(Host.overlays().get(0) instanceof FloatwindowView);
        assertEquals(TOGGLE_ON, events.get(events.size() - 1));

        assertEquals(0, call("hide", null));
        assertEquals(0, Host.overlays().size());
        assertEquals(TOGGLE_OFF, events.get(events.size() - 1));
    }

    @Test
    public void connectListsTheUsersCollections() {
        FloatwindowView window = open();
        assertEquals(0, call("connect", Map.of("dbName", "menger.db", "aid", "u1")));
        // u1's collections appear in id order, and u2's "Other" is left out.
        assertEquals(List.of("Greetings", "Empty"), items(window, FloatwindowIds.view_collections));
        assertEquals("", hint(window));

        // An aid with no collections empties the list and shows the no-collections hint.
        assertEquals(0, call("connect", Map.of("dbName", "menger.db", "aid", "nobody")));
        assertEquals(List.of(), items(window, FloatwindowIds.view_collections));
        assertEquals(app.getString(R$string.txt_none_collection), hint(window));
    }

    @Test
    public void connectToADatabaseThatCannotBeOpenedChangesNothing() {
        FloatwindowView window = open();
        // A database that cannot be opened still replies 0, leaves the list empty and shows the
        // no-user hint.
        assertEquals(0, call("connect", Map.of("dbName", "missing.db", "aid", "u1")));
        assertEquals(List.of(), items(window, FloatwindowIds.view_collections));
        assertEquals(app.getString(R$string.txt_none_user), hint(window));
    }

    @Test
    public void refreshReloadsTheListFromTheOpenDatabase() {
        FloatwindowView window = open();
        // refresh before any connect still replies 0 and lists nothing.
        assertEquals(0, call("refresh", null));
        assertEquals(List.of(), items(window, FloatwindowIds.view_collections));
        call("connect", Map.of("dbName", "menger.db", "aid", "u1"));
        // A row added after connect appears only once refresh runs.
        addCollection(4, "u1", "New");
        assertEquals(0, call("refresh", null));
        assertEquals(List.of("Greetings", "Empty", "New"), items(window, FloatwindowIds.view_collections));
    }

    @Test
    public void disconnectEmptiesTheListsAndAsksForAUser() {
        FloatwindowView window = open();
        call("connect", Map.of("dbName", "menger.db", "aid", "u1"));
        // A collection is opened first, so disconnect must also bring back the collections view.
        tap(window, FloatwindowIds.view_collections, 0);
        assertEquals(0, call("disconnect", null));
        assertEquals(List.of(), items(window, FloatwindowIds.view_collections));
        assertEquals(List.of(), items(window, FloatwindowIds.view_audios));
        assertEquals(View.VISIBLE, window.findViewById(FloatwindowIds.view_collections).getVisibility());
        assertEquals(app.getString(R$string.txt_none_user), hint(window));
    }

    @Test
    public void setDelayHoldsATappedClipForThoseSeconds() {
        FloatwindowView window = open();
        call("connect", Map.of("dbName", "menger.db", "aid", "u1"));
        assertEquals(0, call("setDelay", Map.of("delay", 2)));
        tap(window, FloatwindowIds.view_collections, 0);
        tap(window, FloatwindowIds.view_audios, 0);
        // A 2-second delay is 2000 ms: after 1900 ms no player exists, and 100 ms later one has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void disposeUnbindsAndTheDestroyedServiceTakesItsWindowsDownAndDropsAPendingPlay() {
        FloatwindowView window = open();
        call("connect", Map.of("dbName", "menger.db", "aid", "u1"));
        call("setDelay", Map.of("delay", 1));
        tap(window, FloatwindowIds.view_collections, 0);
        tap(window, FloatwindowIds.view_audios, 0);

        assertEquals(0, call("dispose", null));
        // dispose only unbinds; the windows stay until the service itself is destroyed.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        service.destroy();
        assertEquals(0, Host.overlays().size());
        assertEquals(TOGGLE_OFF, events.get(events.size() - 1));
        // Two seconds is past the 1-second delay, so no player means destroying the service
        // dropped the pending play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, players.size());
    }

    @Test
    public void engineDetachUnbindsTheService() {
        Host.activity.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void touchOpensMinimizesDragsAndExits() {
        View bubble = Host.overlays().get(0);
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        // A 3-pixel move between down and up still counts as a tap and opens the window.
        touch(bubble, MotionEvent.ACTION_UP, 13, 13);
        shadowOf(Looper.getMainLooper()).idle();
        FloatwindowView window = (FloatwindowView) Host.overlays().get(0);

        window.findViewById(FloatwindowIds.btn_minimize).performClick();
        // Minimize leaves the same bubble view as the only overlay.
        assertEquals(List.of(bubble), Host.overlays());

        int bubbleX = x(bubble);
        int windowX = x(window);
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        // A 30-pixel drag moves the bubble's x by 30 and the hidden full window's x by the same
        // amount.
        touch(bubble, MotionEvent.ACTION_MOVE, 40, 10);
        touch(bubble, MotionEvent.ACTION_UP, 40, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(bubble), Host.overlays());
        assertEquals(bubbleX + 30, x(bubble));
        assertEquals(windowX + 30, x(window));

        // Exit takes every overlay down and sends the toggle-off event.
        open().findViewById(FloatwindowIds.btn_exit).performClick();
        assertEquals(0, Host.overlays().size());
        assertEquals(TOGGLE_OFF, events.get(events.size() - 1));
    }

    @Test
    public void browseACollectionAndPlayAClip() {
        FloatwindowView window = open();
        call("connect", Map.of("dbName", "menger.db", "aid", "u1"));
        // Position 1 is the "Empty" collection, which has no clips.
        tap(window, FloatwindowIds.view_collections, 1);
        assertEquals(app.getString(R$string.txt_none_collection_items), hint(window));
        window.findViewById(FloatwindowIds.btn_back).performClick();
        assertEquals(View.VISIBLE, window.findViewById(FloatwindowIds.view_collections).getVisibility());

        tap(window, FloatwindowIds.view_collections, 0);
        assertEquals("Greetings", ((TextView) window.findViewById(FloatwindowIds.txt_name)).getText().toString());
        assertEquals("1", ((TextView) window.findViewById(FloatwindowIds.txt_count)).getText().toString());
        assertEquals(List.of("Hello"), items(window, FloatwindowIds.view_audios));
        tap(window, FloatwindowIds.view_audios, 0);
        // No delay was set, so one idle pass runs the posted play.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource("/clips/hello.mp3"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
