package app.network.mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.DeviceListHelper;
import app.ui.ErrorInfo;
import kotlin.collections.CollectionsKt;
import okhttp3.Response;
import stubs.router.RouterStandIn;

/** Logs in to the router stand-in through the app's own clients, over HTTP and over SSH. */
@RunWith(RobolectricTestRunner.class)
public class RouterLoginTest {
    private RouterStandIn router;

    @Before
    public void startRouter() throws Exception {
        router = new RouterStandIn("127.0.0.1", 0, 0, Paths.get("stubs/router/router.json"), 100);
        router.start();
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void luciLoginThenUbusBatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AuthResult auth = LuciClient.INSTANCE.login(context, "127.0.0.1", router.httpPort(), "Admin", "Admin", new ErrorInfo(0, ""));
        // An accepted login is a 302 redirect that carries a session cookie, which the next
        // request reuses.
        assertEquals(302, auth.getCode());
        assertNotNull(auth.getCookie());
        // Try-with-resources closes the okhttp Response and its body even when an assertion fails.
        try (Response response = LuciClient.INSTANCE.sendChunkRequest(context, "127.0.0.1", router.httpPort(), auth.getCookie(), 0, new CpeRequestHandler(3))) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"result\""));
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorInfo error = new ErrorInfo(0, "");
        AuthResult auth = LuciClient.INSTANCE.login(context, "127.0.0.1", router.httpPort(), "Admin", "wrong", error);
        // A refused login returns 403 and no cookie, and the client writes 33 into the ErrorInfo
        // it was given.
        assertEquals(403, auth.getCode());
        assertNull(auth.getCookie());
        assertEquals(33, error.code);
    }

    @Test
    public void sshCommandReadsTheReport() {
        // Runs the report command over SSH with the same credentials as the HTTP login; the result
        // list is the assertion message, so a failure shows everything the command printed.
        List<String> out = DeviceListHelper.Companion.getInstance().runCommands("Admin", "Admin", "127.0.0.1", router.sshPort(), CollectionsKt.listOf("st show report"));
        assertTrue(String.valueOf(out), out.get(0).contains("WAN MAC Address"));
    }
}
