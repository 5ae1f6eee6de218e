// Stand-in for the Flutter engine's plugin registry (no registry serves the Flutter embedding):
// attaches each added plugin to the engine, and detaches them all when the engine goes.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {

    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(Context applicationContext, FlutterEngine flutterEngine) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, flutterEngine);
    }

    /**
     * Flutter skips a plugin whose class was already added; this stub attaches a duplicate again.
     */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void removeAll() {
        for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(binding);
        plugins.clear();
    }
}
