/*
 * Checks that starting MainActivity attaches both plugins, whose channels reply 0 to a known
 * method and notImplemented to an unknown one.
 */
package voice.zallevan.com.menger_app;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startAttachesBothPluginsWhoseChannelsAnswer() {
        DartExecutor dart = Host.start();
        assertEquals(0, Host.call(dart, "floatwindow", "refresh", null));
        assertEquals(0, Host.call(dart, "share2play", "stop", null));
        assertEquals("notImplemented", Host.call(dart, "floatwindow", "unknown", null));
        assertEquals("notImplemented", Host.call(dart, "share2play", "unknown", null));
    }
}
