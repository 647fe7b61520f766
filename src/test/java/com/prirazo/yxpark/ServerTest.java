package com.prirazo.yxpark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.prirazo.yxpark.http.HttpUrl;
import com.prirazo.yxpark.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the tests that run screens against the stub server on 127.0.0.1. */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(HttpUrl.AppId, HttpUrl.SecretKey).start(0);
        HttpUrl.Server = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A tap: ButterKnife's listeners take the next tap only after the main looper has run. */
    public static void click(View view) {
        assertTrue("not clickable", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A view of the newest showing dialog that holds it, once there is one. (The latest dialog may
     * be the request's progress dialog, so it is looked up by the view.)
     */
    public static <T extends View> T dialogView(int id) {
        View[] found = new View[1];
        await(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing()) found[0] = dialogs.get(i).findViewById(id);
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Idles the main looper until the condition holds: the server's answer has arrived. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
