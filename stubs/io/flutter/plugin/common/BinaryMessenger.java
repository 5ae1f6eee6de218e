// Stand-in for the Flutter engine's BinaryMessenger (no registry serves the Flutter embedding): it
// routes the Dart half's messages by channel name to the handler that a channel set. Objects travel
// as they are, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** A null handler takes the channel's handler away. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Flutter's BinaryMessenger has no stream handler method.
     */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
