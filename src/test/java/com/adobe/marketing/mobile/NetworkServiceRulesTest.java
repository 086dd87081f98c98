package com.adobe.marketing.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkServiceRulesTest {

    // A request sent without a callback is closed once sent: closing asks for the response, which
    // after a refused handshake reaches the server a second time.
    @Test
    public void requestWithoutCallbackIsClosed() throws Exception {
        AtomicInteger accepted = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        accepted.incrementAndGet();
                        socket.close();
                    }
                } catch (Exception closed) {
                }
            });
            acceptor.start();
            new ADBAndroidNetworkService$1(new ADBAndroidNetworkService(null), "https://127.0.0.1:" + server.getLocalPort() + "/ee",
                    ADBNetworkService.HttpCommand.GET, null, null, 5, 5, null).run();
        }
        assertEquals(2, accepted.get());
    }
}
