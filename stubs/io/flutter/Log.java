// Stand-in for the Flutter engine's io.flutter.Log (no registry serves the Flutter embedding):
// hands the project's log lines to Android's log.
package io.flutter;

public final class Log {

    private Log() {}

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
