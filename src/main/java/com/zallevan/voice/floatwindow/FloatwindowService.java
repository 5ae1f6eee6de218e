/*
 * Runs two overlay windows and a read-only SQLite database behind a bound service. onCreate
 * measures the screen and builds a full panel and a small minimized window, neither added yet.
 * show adds the minimized window, a click on it swaps in the panel, the panel's minimize action
 * swaps back, and hide or the exit action removes both. One drag listener moves both windows'
 * params together, so whichever window is visible keeps the position. connect opens the database
 * and loads rows for an aid into the panel, refresh reloads them, disconnect closes the database,
 * and show and hide report state through the plugin's static event sink.
 */
package com.zallevan.voice.floatwindow;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zallevan.voice.floatwindow.view.FloatwindowView;
import voice.zallevan.com.menger_app.R$string;

import java.util.HashMap;
import java.util.Map;

public class FloatwindowService extends Service {
    
    private WindowManager windowManager;
    private WindowManager.LayoutParams floatParams;
    private FloatwindowView floatView;
    private WindowManager.LayoutParams minFloatParams;
    private View minFloatView;
    
    private String currentAid;
    private SQLiteDatabase database;
    /**
     * These flags mirror whether each view is attached; WindowManager throws when a view is added
     * twice or removed while not attached, so every add and remove goes through them.
     */
    private boolean floatViewShowing = false;
    private boolean minViewShowing = false;
    
    IBinder binder;
    
    /**
     * 隐藏悬浮窗
     */
    private void hideFloatView() {
        if(floatViewShowing) windowManager.removeViewImmediate(floatView);
        floatViewShowing = false;
    }
    
    /**
     * 隐藏最小化的悬浮窗
     */
    private void hideMinView() {
        if(minViewShowing) windowManager.removeViewImmediate(minFloatView);
        minViewShowing = false;
    }
    
    /**
     * 初始化悬浮窗参数和样式
     * @param w 屏幕宽度
     * @param h 屏幕高度
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initFloatView(int w, int h) {
        // 初始化布局参数
        floatParams = new WindowManager.LayoutParams();
        // Both overlay types need the overlay-drawing permission; TYPE_PHONE is used only below O,
        // where TYPE_APPLICATION_OVERLAY does not exist.
        floatParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        floatParams.format = PixelFormat.RGBA_8888;
        floatParams.gravity = Gravity.TOP | Gravity.LEFT;
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 弹窗外点击可生效
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 弹窗不获取按键焦点
        // 弹窗宽度
        float cellSize = w / 10;
        // w / 10 is integer division before the float conversion. On a 1080 x 2340 screen,
        // cellSize is 108 and width is (int)626.4 = 626; height is then (int)691.2 = 691, x is
        // 1080 - 626 = 454 and y is (2340 - 691) / 2 = 824.
        floatParams.width = (int)(cellSize * 5.8f);
        // 弹窗高度
        floatParams.height = (int)(cellSize * 6.4f);
        // 弹窗位置
        floatParams.x = w - floatParams.width;
        // Sizes and positions are computed once, from the display size read at creation, so a
        // later rotation does not change them.
        floatParams.y = (h - floatParams.height) / 2;
        // 初始化弹窗布局
        floatView = (FloatwindowView) LayoutInflater.from(this)
                .inflate(LayoutIds.include_float_window, null);
        // The panel is inflated with a null parent, so the window params set its size; the cast
        // needs the layout's root to be a FloatwindowView.
        floatView.setActionListener(actionListener);
        floatView.setOnTouchListener(dragTouchListener);
    }
    
    /**
     * 初始化悬浮窗和最小化悬浮窗
     */
    private void initWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        initMinView(point.x, point.y);
        initFloatView(point.x, point.y);
    }
    
    /**
     * 初始化最小化悬浮窗参数和样式
     * @param w 屏幕宽度
     * @param h 屏幕高度
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initMinView(int w, int h) {
        // 初始化布局参数
        minFloatParams = new WindowManager.LayoutParams();
        minFloatParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        minFloatParams.format = PixelFormat.RGBA_8888;
        minFloatParams.gravity = Gravity.TOP | Gravity.LEFT;
        minFloatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 弹窗外点击可生效
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 弹窗不获取按键焦点
        // 弹窗宽度
        int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        // 40 dp is rounded to the nearest pixel: density 2.75 gives 40 * 2.75 + 0.5 = 110.5, cast
        // to 110.
        minFloatParams.width = size;
        // 弹窗高度
        minFloatParams.height = size;
        // 弹窗位置
        minFloatParams.x = w - minFloatParams.width;
        minFloatParams.y = (h - minFloatParams.height) / 2;
        // 初始化弹窗布局
        minFloatView = LayoutInflater.from(this)
                .inflate(LayoutIds.include_min_float_window, null);
        minFloatView.setOnClickListener(minViewClickListener);
        // The touch listener returns false for a tap, letting this click listener open the panel,
        // and true for a drag, consuming the release so no click fires.
        minFloatView.setOnTouchListener(dragTouchListener);
    }
    
    private void showFloatView() {
        if(!floatViewShowing) windowManager.addView(floatView, floatParams);
        floatViewShowing = true;
    }
    
    /**
     * 显示最小化的悬浮窗
     */
    private void showMinView() {
        if(!minViewShowing) windowManager.addView(minFloatView, minFloatParams);
        minViewShowing = true;
    }
    
    // 悬浮窗操作事件监听器
    private FloatwindowView.ActionListener actionListener = new FloatwindowView.ActionListener() {
        // 最小化悬浮窗
        @Override
        public void onMinimize() {
            hideFloatView();
            showMinView();
        }
        
        // 隐藏悬浮窗
        @Override
        public void onExit() {
            hide();
        }
    };
    
    // 悬浮窗和最小化悬浮窗触摸事件监听器
    private View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        // 上一次触摸位置与按下位置
        private int lastX;
        // lastX and lastY hold the previous event, so each MOVE applies only its own delta; downX
        // and downY keep the press point for the tap test on release.
        private int lastY;
        private int downX;
        private int downY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                // 获取当前触摸位置
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    lastX = downX;
                    lastY = downY;
                    break;
    
                // 拖动触摸点实现窗口移动
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    // Both param sets move by the same delta even for the hidden window, so after
                    // a swap the other window opens where this one was dragged. For example, dx =
                    // 30 shifts both x values by 30; positions are not clamped to the screen.
                    floatParams.x += dx;
                    floatParams.y += dy;
                    if(floatViewShowing) windowManager.updateViewLayout(floatView, floatParams);
                    minFloatParams.x += dx;
                    minFloatParams.y += dy;
                    if(minViewShowing) windowManager.updateViewLayout(minFloatView, minFloatParams);
                    break;
    
                // 触摸抬起事件，如果是点击动作则将事件向下传递
                case MotionEvent.ACTION_UP:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    // A release within 5 raw pixels of the press on both axes is a tap and returns
                    // false: with the press at (100, 200), a release at (103, 204) passes through,
                    // while one at (106, 200) is consumed.
                    return Math.abs(downX - x) >= 5 || Math.abs(downY - y) >= 5;
                // Other actions, such as cancel, are not consumed.
                default: return false;
            }
            return false;
        }
    };
    
    private View.OnClickListener minViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideMinView();
            showFloatView();
        }
    };
    
    /** 打开数据库并显示数据 */
    public void connect(String dbName, String aid) {
        // 打开数据库
        if(database == null) try {
            Log.d("FloatwindowService", this.getDatabasePath(dbName).getPath());
            // The database opens only while none is open, so a later connect with a different
            // dbName keeps the first database and changes only the aid. OPEN_READONLY without a
            // create flag makes openDatabase throw if the file is missing; the aid and panel then
            // stay as they were.
            database = SQLiteDatabase
                    .openDatabase(this.getDatabasePath(dbName).getPath(),
                            null, SQLiteDatabase.OPEN_READONLY);
        } catch(Exception e) {
            Log.e("FloatwindowService","数据库（" + dbName + "）打开失败");
            e.printStackTrace();
            return;
        }
        currentAid = aid;
        // 隐藏提示，并加载数据
        if(floatView != null) {
            floatView.showHint(View.GONE, R$string.txt_empty);
            floatView.loadCollections(database, aid);
        }
    }
    
    /** 关闭数据库 */
    public void disconnect() {
        // 关闭已经打开的数据库
        if(database != null) database.close();
        // After this, refresh passes a null database and an empty aid to the panel.
        database = null;
        currentAid = "";
        // 清空数据，并显示无用户提示
        if(floatView != null) {
            floatView.showHint(View.VISIBLE, R$string.txt_none_user);
            floatView.clearCollections();
        }
    }
    
    /** 隐藏悬浮窗 */
    public void hide() {
        // Removes both windows, then reports toggle false; the panel's exit action also ends here.
        hideFloatView();
        hideMinView();
        
        Log.d("FloatwindowPlugin", "hide()");
        if(FloatwindowPlugin.eventSink != null){
            Map<String, Object> map = new HashMap<>();
            map.put("type", "toggle");
            map.put("value", false);
            FloatwindowPlugin.eventSink.success(map); // 发送本地事件通道消息
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The binder exists before the windows are built, and onBind hands the same one to every
        // client.
        binder = new LocalBinder(this);
        initWindow();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FloatwindowService", "FloatwindowService onDestroy()");
        if(windowManager != null) {
            // The windows must be removed while the views still exist, since hide needs them.
            // This also reports the toggle-off to the Dart side.
            hide();
            // Drops callbacks and messages still queued on the panel's handler so none run after
            // the views are released.
            if (floatView!=null && floatView.getmHandler()!=null) {
                floatView.getmHandler().removeCallbacksAndMessages(null);
            }
            floatView = null;
            minFloatView = null;
        }
        // 关闭数据库
        if(database != null) {
            database.close();
            database = null;
        }
    }
    
    /** 刷新展示的数据 */
    public void refresh() {
        if(floatView != null) floatView.loadCollections(database, currentAid);
    }
    
    /** 设置延时 */
    public void setDelay(int delay) {
        if(floatView != null) floatView.setDelay(delay);
    }
    
    /** 显示最小化的悬浮窗 */
    public void show() {
        // show brings up the minimized window, not the full one. The full window appears only
        // after a click on it.
        showMinView();
        hideFloatView();
        
        Log.d("FloatwindowPlugin", "show()");
        if(FloatwindowPlugin.eventSink != null){
            Map<String, Object> map = new HashMap<>();
            map.put("type", "toggle");
            map.put("value", true);
            FloatwindowPlugin.eventSink.success(map); // 发送本地事件通道消息
        }
    }
    
    /**
     * 持有服务实例的 Binder 实现类
     */
    static class LocalBinder extends Binder {
        /**
         * The plugin reads this field directly to reach the service.
         */
        FloatwindowService service;
        LocalBinder(FloatwindowService service) {
            super();
            this.service = service;
        }
    }
    
}
