/*
 * Connects Dart code to FloatwindowService. onAttachedToEngine captures the application context
 * and registers the "floatwindow" method channel and the "plugin.floatwindow" event channel. Dart
 * must call init first, which binds the service. Connect, refresh, show, hide, disconnect and
 * setDelay reach the service only after onServiceConnected has stored it and set serviceBound;
 * calls made earlier are dropped. The event sink lives in a static field so FloatwindowService can
 * send its toggle events to Dart directly. Dispose, or detaching from the engine, unbinds the
 * service.
 */
package com.zallevan.voice.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** FloatwindowPlugin */
public class FloatwindowPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Static, so every plugin instance shares it and the most recent attach overwrites it.
     */
    private static Context appContext;
    private FloatwindowService service;
    private MethodChannel methodChannel;
    private static EventChannel eventChannel;
    /**
     * Package-private and static because FloatwindowService.show and hide read it directly; it
     * holds the sink between onListen and onCancel and is null otherwise.
     */
    static EventChannel.EventSink eventSink;
    
    /**
     * True from onServiceConnected until onServiceDisconnected or dispose; every forwarding method
     * checks it together with service.
     */
    private boolean serviceBound;
    
    private ServiceConnection serviceConnection = new ServiceConnection() {
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("FloatwindowPlugin", "onServiceConnected()");
            // 获取 Binder 实现类对象
            FloatwindowService.LocalBinder localBinder = (FloatwindowService.LocalBinder) binder;
            // The cast relies on FloatwindowService.onBind returning its LocalBinder, whose
            // service field is read directly.
            service = localBinder.service; // 取得本地服务
            // serviceBound must be set before show, whose guard would otherwise drop the call. So
            // every successful init ends with the minimized window shown.
            serviceBound = true;
            
            // 显示悬浮窗
            show();
            
            // eventSink is null while the Dart side is not listening; the event is then dropped.
            if (eventSink != null) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "connected");
                eventSink.success(map); // 发送本地事件通道消息
            }
        }
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("FloatwindowPlugin", "onServiceDisconnected()");
            // service keeps its old reference, but the cleared flag turns every forwarding call
            // into a no-op until a new connection sets the flag again.
            serviceBound = false;
        }
    };
    
    /** 打开数据库并显示数据 */
    private void connect(String dbName, String aid) {
        // A call that arrives before the connection exists is dropped here, yet onMethodCall still
        // answers it with success.
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "connect()：dbName = " + dbName + "; aid = " + aid);
        service.connect(dbName, aid);
    }
    
    /** 关闭数据库 */
    private void disconnect() {
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "disconnect()");
        service.disconnect();
    }
    
    private void dispose() {
        if (serviceConnection == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "dispose()");
        // Unbinding happens only while bound, so a repeated dispose does nothing; with no other
        // client the system may then destroy the service, running its onDestroy.
        appContext.unbindService(serviceConnection);
        serviceBound = false;
    }
    
    /** 隐藏悬浮窗 */
    private void hide() {
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "hide()");
        service.hide();
    }
    
    private void init() {
        Log.d("FloatwindowPlugin", "init()");
        Intent intent = new Intent(appContext, FloatwindowService.class);
        // bindService returns at once, and the connection callback arrives later, so init replies
        // before the window appears.
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
    /** 刷新展示的数据 */
    private void refresh() {
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "refresh()");
        service.refresh();
    }
    
    /** 设置延时 */
    private void setDelay(int delay) {
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "setDelay()：delay = " + delay);
        service.setDelay(delay);
    }
    
    /** 显示悬浮窗 */
    private void show() {
        if (service == null || !serviceBound) return;
        Log.d("FloatwindowPlugin", "show()");
        service.show();
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        appContext = flutterPluginBinding.getApplicationContext();

        // 事件通道绑定
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "plugin.floatwindow");
        eventChannel.setStreamHandler(
            new EventChannel.StreamHandler() {
                @Override
                public void onCancel(Object o) {
                    eventSink = null;
                }
    
                @Override
                public void onListen(Object o, EventChannel.EventSink sink) {
                    Log.d("FloatwindowPlugin", "onListen -> sink()");
                    eventSink = sink;
                }
            }
        );

        // 调用通道绑定
        methodChannel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "floatwindow");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        // Clears both handlers, then unbinds through dispose, which does nothing if init never
        // connected.
        eventChannel.setStreamHandler(null);
        dispose();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each known method replies success(0) whether or not its guard let the call through;
        // unknown names get notImplemented and return early so no second reply is sent.
        if (call.method.equals("init")) {
            init();
        } else if (call.method.equals("connect")) {
            connect(call.<String>argument("dbName"), call.<String>argument("aid"));
        } else if (call.method.equals("disconnect")) {
            disconnect();
        } else if (call.method.equals("refresh")) {
            refresh();
        } else if (call.method.equals("show")) {
            show();
        } else if (call.method.equals("hide")) {
            hide();
        } else if (call.method.equals("dispose")) {
            dispose();
        } else if (call.method.equals("setDelay")) {
            // The Integer argument is unboxed to int, so a call without a delay argument throws
            // NullPointerException before any reply.
            setDelay(call.<Integer>argument("delay"));
        } else {
            result.notImplemented();
            return;
        }
        result.success(0);
    }
}
