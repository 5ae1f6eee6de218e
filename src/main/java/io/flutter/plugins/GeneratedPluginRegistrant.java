/*
 * Adds the float window plugin and then the share2play plugin to a FlutterEngine, so both method
 * channels answer.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Adds every plugin of the app to the engine. Flutter's tool writes this file into the app.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.zallevan.voice.floatwindow.FloatwindowPlugin());
        flutterEngine.getPlugins().add(new voice.zallevan.com.share2play.Share2playPlugin());
    }
}
