package com.wiyun.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wiyun.game.WiGameLoginClient;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** notifyCallback asks http://127.0.0.1/wiyun/notavailable: a server on this machine's port 80 answers. */
@RunWith(RobolectricTestRunner.class)
public class WiGameCallbackNotifierTest {
	private HttpServer server;
	/**
	 * Counts down once the server has answered, whatever the status.
	 */
	private final CountDownLatch asked = new CountDownLatch(1);
	private final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Holds two counts, one per callback method, for the 200 case.
	 */
	private final CountDownLatch called = new CountDownLatch(2);

	private final WiGameLoginClient client = new WiGameLoginClient() {
		@Override
		public void wyLoggedIn(String sessionKey) {
			calls.add("wyLoggedIn " + sessionKey);
			called.countDown();
		}

		@Override
		public void wyLogInFailed() {
			calls.add("wyLogInFailed");
			called.countDown();
		}
	};

	private void serve(final int status) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/wiyun/notavailable", exchange -> {
			// A length of -1 sends headers with no body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			asked.countDown();
		});
		server.start();
	}

	@After
	public void stop() {
		// Frees port 80 so that the next test's server can bind it.
		server.stop(0);
	}

	@Test
	public void anOkAnswerCallsEveryMethodOfTheCallback() throws Exception {
		serve(200);
		WiGameCallbackNotifier.notifyCallback(client);
		assertTrue(called.await(10, TimeUnit.SECONDS));
		// Both methods are called, in this order, with a null session key.
		assertEquals("[wyLoggedIn null, wyLogInFailed]", calls.toString());
	}

	@Test
	public void anyOtherAnswerCallsNone() throws Exception {
		serve(404);
		WiGameCallbackNotifier.notifyCallback(client);
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		// The server has already answered, and half a second leaves time for any callback that
		// should not come.
		Thread.sleep(500);
		assertEquals("[]", calls.toString());
	}
}
