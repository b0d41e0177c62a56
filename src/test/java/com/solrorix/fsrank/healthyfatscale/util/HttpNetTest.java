package com.solrorix.fsrank.healthyfatscale.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpNetTest {
    private HttpServer server;
    private String[] answer;
    private Thread answerThread;

    @After
    public void tearDown() {
        System.clearProperty("fatscale.server");
        if (server != null) server.stop(0);
    }

    private String startServer(final String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void request() throws InterruptedException {
        HttpNet.doHttpRequest("{\"action\":\"get_did\",\"params\":{}}", new NetCallback() {
            @Override
            public void success(String result) {
                answer = new String[]{result, null};
                answerThread = Thread.currentThread();
            }

            @Override
            public void fail(String result) {
                answer = new String[]{null, result};
                answerThread = Thread.currentThread();
            }
        });
        for (int i = 0; answer == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Constant.URL goes to the server setting; text before the first "{" is dropped. */
    @Test
    public void replyWithPrefixArrivesCleanOnMainThread() throws Exception {
        System.setProperty("fatscale.server", startServer("\uFEFFok {\"error\":\"0\",\"params\":[]}"));
        request();
        assertEquals("{\"error\":\"0\",\"params\":[]}", answer[0]);
        assertSame(Looper.getMainLooper().getThread(), answerThread);
    }

    @Test
    public void unreachableServerFails() throws Exception {
        String url = startServer("");
        server.stop(0);
        server = null;
        System.setProperty("fatscale.server", url);
        request();
        assertNull(answer[0]);
        assertSame(Looper.getMainLooper().getThread(), answerThread);
    }
}
