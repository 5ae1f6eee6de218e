// Stand-in for the Flutter engine's plugin registry (no registry serves the Flutter embedding):
// attaches each added plugin to the engine.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class PluginRegistry {

    private final Context applicationContext;
    private final FlutterEngine flutterEngine;

    public PluginRegistry(Context applicationContext, FlutterEngine flutterEngine) {
        this.applicationContext = applicationContext;
        this.flutterEngine = flutterEngine;
    }

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(applicationContext, flutterEngine));
    }
}
