// Stand-in for the Flutter engine's DartExecutor (no registry serves the Flutter embedding). It is the
// messenger between the plugins and the Dart half, and it makes the Dart half's two moves: call a
// method on a named channel and get its reply, and listen to or cancel a named event channel.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> messageHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) messageHandlers.remove(channel);
        else messageHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel);
        else streamHandlers.put(channel, handler);
    }

    /** The Dart half calls a method; a channel with no handler, like an unknown method, is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = messageHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter replies with the exception's message and its stack trace as details; this
            // stub sends e.toString() and null details.
            result.error("error", e.toString(), null);
        }
    }

    /** The Dart half listens to an event channel; its events go to events. */
    public void listen(String channel, EventChannel.EventSink events) {
        // Flutter hands the handler the arguments the Dart side gave to listen; this stub always
        // passes null.
        streamHandlers.get(channel).onListen(null, events);
    }

    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel(null);
    }
}
