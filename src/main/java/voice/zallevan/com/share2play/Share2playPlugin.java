/*
 * Connects the Flutter channel "share2play" to PlayService. onMethodCall maps "init" to binding
 * the service, "play" and "stop" to the bound service, "dispose" to unbinding and "go" to
 * launching an installed app by package name. The service reference arrives asynchronously through
 * the ServiceConnection, so play and stop do nothing until binding completes.
 */
package voice.zallevan.com.share2play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Share2playPlugin */
public class Share2playPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  /**
   * Static and set when the plugin attaches to an engine; binding, unbinding and app launches all
   * use this application context.
   */
  private static Context app_ctx;
  private PlayService service;
  private boolean bound;

  private ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      Log.d("Share2playPlugin", "onServiceConnected()");
      // The cast holds only because PlayService runs in this process and returns its LocalBinder.
      PlayService.LocalBinder binder = (PlayService.LocalBinder) service;
      Share2playPlugin.this.service = binder.service;
      Share2playPlugin.this.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
      Log.d("Share2playPlugin", "onServiceDisconnected()");
      Share2playPlugin.this.bound = false;
    }
  };

  private void unbind() {
    // The bound flag stops unbindService from running without an active binding, which Android
    // rejects with an exception.
    if (null != connection && bound) {
      Log.d("Share2playPlugin", "dispose()");
      app_ctx.unbindService(connection);
      bound = false;
    }
  }

  private void bind() {
    Log.d("Share2playPlugin", "init()");
    Intent intent = new Intent(app_ctx, PlayService.class);
    app_ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  private void play(String path) {
    // Skipped while no connection has arrived, for example just after init.
    if (null == service) return;
    Log.d("Share2playPlugin", "play(): " + path);
    service.play(path);
  }

  private void stop() {
    if (null == service) return;
    Log.d("Share2playPlugin", "stop()");
    service.stop();
  }
  
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    app_ctx = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "share2play");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {

    if (call.method.equals("init")) {
      bind();
    } else if (call.method.equals("play")) {
      String filePath = call.argument("filepath");
      play(filePath);
    } else if (call.method.equals("stop")) {
      stop();
    } else if (call.method.equals("dispose")) {
      unbind();
    } else if (call.method.equals("go")) {
      String packId = call.argument("packId");
      if (null != packId) {
        Intent launchIntent = app_ctx.getPackageManager().getLaunchIntentForPackage(packId);
        if (null != launchIntent) {
          app_ctx.startActivity(launchIntent);
        }
      }
    } else {
      result.notImplemented();
      return;
    }
    
    // Every handled method replies 0, even when nothing happened, such as go with an unknown
    // package or play before binding.
    result.success(0);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Clearing the handler first stops new calls before the binding is released.
    channel.setMethodCallHandler(null);
    unbind();
  }
}
