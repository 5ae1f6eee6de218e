/*
 * Test helpers that stand in for Android around the app. They start MainActivity and return its
 * engine's DartExecutor, and they make a service's binder available to bindService. They also call
 * channel methods as Dart would and return the reply synchronously, and they list the overlay
 * windows. start sets the static activity field that tests later destroy.
 */
package voice.zallevan.com.menger_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the tests and the start example: Android starts the app and serves its bound
 * services, and the Dart half calls the channels through the engine stand-in.
 */
public final class Host {

    /** The activity that start() started; destroying it detaches the plugins from its engine. */
    public static ActivityController<MainActivity> activity;

    private Host() {}

    /** Starts MainActivity and returns the Dart half's side of its engine. */
    public static DartExecutor start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        return activity.get().getFlutterEngine().getDartExecutor();
    }

    /** Creates the service and hands its binder to whoever binds it, as Android would. */
    public static <T extends Service> ServiceController<T> serve(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> controller = Robolectric.buildService(serviceClass).create();
        // Without this, a bindService for the class would never connect to the created service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, serviceClass),
                new ComponentName(app, serviceClass), controller.get().onBind(null));
        return controller;
    }

    /** Calls a method as the Dart half does; returns the reply, "notImplemented" or "error ...". */
    public static Object call(DartExecutor dart, String channel, String method, Object arguments) {
        // A one-slot array lets the anonymous Result write the reply back.
        Object[] reply = new Object[1];
        dart.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // Running the main looper until idle lets the reply and any posted work finish before
        // returning; with no answer at all, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /** The overlay windows on screen, the activity's own window left out. */
    public static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Keeps only windows of overlay type, which leaves out the activity's own window.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) overlays.add(view);
        }
        return overlays;
    }
}
