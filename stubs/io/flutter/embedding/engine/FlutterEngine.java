// Stand-in for the Flutter engine (no registry serves the Flutter embedding): holds the Dart half's
// messenger and the registry that attaches plugins to it and detaches them when it is destroyed.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /**
     * This stub only detaches plugins; Flutter's destroy also shuts down the Dart executor and
     * native engine.
     */
    public void destroy() {
        plugins.removeAll();
    }
}
