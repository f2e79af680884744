/*
 * These tests pin two parsing rules of WifiClient: setRssi drops zero readings, and getStreamCount
 * depends on the two masks and on bandIndex.
 */
package mesh;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiClientTest {
    @Test
    public void rssiDropsZeroReadings() {
        WifiClient client = new WifiClient("aa:bb:cc:dd:ee:ff");
        client.setRssi("-70 0 -80 0");
        // "-70 0 -80 0" becomes "-70 -80": the non-zero readings keep their order and stay
        // space-separated.
        assertEquals("-70 -80", client.rssi);
    }

    @Test
    public void streamCountReadsTheBandsMask() {
        WifiClient client = new WifiClient("aa:bb:cc:dd:ee:ff");
        client.streamMaskA = "0100";
        client.streamMaskB = "1000";
        // Before bandIndex is set the count is -1; with these masks, index 1 gives 4 and index 0
        // gives 3.
        assertEquals(-1, client.getStreamCount());
        client.bandIndex = 1;
        assertEquals(4, client.getStreamCount());
        client.bandIndex = 0;
        assertEquals(3, client.getStreamCount());
    }
}
