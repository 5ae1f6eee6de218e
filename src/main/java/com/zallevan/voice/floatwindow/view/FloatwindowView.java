/*
 * A LinearLayout that, once inflated, shows one list of a user's collections read from an SQLite
 * database and, after a tap, a second list of the clips in that collection. loadCollections fills
 * collectionIds and the collections adapter side by side, so a tapped position maps straight to a
 * row id. openCollection then fills audioPaths and the clips adapter the same way. A tapped clip
 * is posted on the main-looper handler with the set delay, and play gives each clip its own
 * MediaPlayer that releases itself. onFinishInflate must run before any other method, since it
 * finds the views and creates the adapters.
 */
package com.zallevan.voice.floatwindow.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallevan.voice.floatwindow.FloatwindowIds;
import voice.zallevan.com.menger_app.R$string;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗：列出用户的合集，点开合集列出其中的语音，点击语音延时后播放
 */
public class FloatwindowView extends LinearLayout {

    /** 悬浮窗按钮操作监听器 */
    public interface ActionListener {
        void onMinimize();

        void onExit();
    }

    /**
     * Must be set before minimize or exit is clicked, because clickListener calls it without
     * checking for null.
     */
    private ActionListener actionListener;
    // Pending plays wait on this handler, so the service can drop them when it is destroyed.
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 播放前的延时（秒） */
    private int delay;
    /**
     * Set by loadCollections and cleared by clearCollections; openCollection can only be reached
     * through a collection row, and rows exist only after a database was loaded.
     */
    private SQLiteDatabase database;
    /**
     * Index i here is the row id of collectionsAdapter item i; the same pairing holds between
     * audioPaths and audiosAdapter.
     */
    private final List<Long> collectionIds = new ArrayList<>();
    private final List<String> audioPaths = new ArrayList<>();
    private ArrayAdapter<String> collectionsAdapter;
    private ArrayAdapter<String> audiosAdapter;
    private TextView txtHint;
    private TextView txtName;
    private TextView txtCount;
    private View btnBack;
    private ListView viewCollections;
    private ListView viewAudios;

    public FloatwindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        txtHint = findViewById(FloatwindowIds.txt_hint);
        txtName = findViewById(FloatwindowIds.txt_name);
        txtCount = findViewById(FloatwindowIds.txt_count);
        btnBack = findViewById(FloatwindowIds.btn_back);
        viewCollections = findViewById(FloatwindowIds.view_collections);
        viewAudios = findViewById(FloatwindowIds.view_audios);
        // Both adapters start empty and show each string as one line of text.
        collectionsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        audiosAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        viewCollections.setAdapter(collectionsAdapter);
        viewAudios.setAdapter(audiosAdapter);
        // One listener serves both lists and tells them apart by the parent it is handed.
        viewCollections.setOnItemClickListener(itemClickListener);
        viewAudios.setOnItemClickListener(itemClickListener);
        btnBack.setOnClickListener(clickListener);
        findViewById(FloatwindowIds.btn_minimize).setOnClickListener(clickListener);
        findViewById(FloatwindowIds.btn_exit).setOnClickListener(clickListener);
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case FloatwindowIds.btn_minimize:
                    actionListener.onMinimize();
                    break;
                case FloatwindowIds.btn_exit:
                    actionListener.onExit();
                    break;
                // btn_back is the only other view given this listener. Going back also hides the
                // hint, so an empty-collection hint does not linger over the collections list.
                default: // btn_back：返回合集列表
                    showAudios(false);
                    showHint(GONE, R$string.txt_empty);
            }
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent == viewCollections) {
                openCollection(position);
                return;
            }
            // The path is read now, so a list change during the delay does not change which clip
            // plays.
            final String path = audioPaths.get(position);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play(path);
                }
            }, delay * 1000L);
        }
    };

    /** 列出合集中的语音 */
    private void openCollection(int position) {
        // Both lists are emptied first so they stay aligned and no clips from the previous
        // collection remain.
        audioPaths.clear();
        audiosAdapter.clear();
        // try-with-resources closes the cursor. Rows come back in id order, and the collection id
        // is bound as a string parameter.
        try (Cursor cursor = database.rawQuery(
                "SELECT name, path FROM collection_item WHERE collection_id = ? ORDER BY id",
                new String[]{String.valueOf(collectionIds.get(position))})) {
            while (cursor.moveToNext()) {
                audiosAdapter.add(cursor.getString(0));
                audioPaths.add(cursor.getString(1));
            }
        }
        txtName.setText(collectionsAdapter.getItem(position));
        txtCount.setText(String.valueOf(audioPaths.size()));
        // An empty collection still switches to the clips view, showing a count of 0 and the
        // no-items hint.
        if (audioPaths.isEmpty()) showHint(VISIBLE, R$string.txt_none_collection_items);
        else showHint(GONE, R$string.txt_empty);
        showAudios(true);
    }

    private void play(String path) {
        // Each tap makes a new player, so clips tapped close together overlap.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare is synchronous, so the file is read on the main thread before start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("FloatwindowView", "播放失败：" + path, e);
            player.release();
        }
    }

    /** 在合集列表与语音列表之间切换 */
    private void showAudios(boolean audios) {
        // The collections list is visible exactly when the clips list, back button, name and count
        // are hidden.
        viewCollections.setVisibility(audios ? GONE : VISIBLE);
        int visibility = audios ? VISIBLE : GONE;
        viewAudios.setVisibility(visibility);
        btnBack.setVisibility(visibility);
        txtName.setVisibility(visibility);
        txtCount.setVisibility(visibility);
    }

    /**
     * Only drops the reference to the database without closing it, empties all four lists and
     * returns to the collections view; the hint is left as it was.
     */
    public void clearCollections() {
        database = null;
        collectionIds.clear();
        collectionsAdapter.clear();
        audioPaths.clear();
        audiosAdapter.clear();
        showAudios(false);
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /** 加载用户的合集；没有打开的数据库时没有可列出的 */
    public void loadCollections(SQLiteDatabase database, String aid) {
        // Clearing first means a null database leaves empty lists and the previous hint.
        clearCollections();
        if (database == null) return;
        this.database = database;
        try (Cursor cursor = database.rawQuery(
                "SELECT id, name FROM collection WHERE aid = ? ORDER BY id", new String[]{aid})) {
            while (cursor.moveToNext()) {
                collectionIds.add(cursor.getLong(0));
                collectionsAdapter.add(cursor.getString(1));
            }
        }
        // The hint depends only on whether any collection row matched the aid.
        if (collectionIds.isEmpty()) showHint(VISIBLE, R$string.txt_none_collection);
        else showHint(GONE, R$string.txt_empty);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * The text is set even when the hint is hidden.
     */
    public void showHint(int visibility, int stringId) {
        txtHint.setVisibility(visibility);
        txtHint.setText(stringId);
    }
}
