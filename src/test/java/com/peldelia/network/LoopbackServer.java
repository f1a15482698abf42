/*
 * Runs a loopback TCP server for tests: an accept thread hands each connection to its own thread,
 * which reads length-prefixed frames, records each parsed request in received and writes back
 * whatever answer returns, or else a default built by response. Tests read the recorded requests
 * through take, send reports with push, and wait on other conditions with await; both waiting
 * methods keep the Robolectric main looper running meanwhile. The connection threads and push lock
 * on the same socket object, so their writes never interleave. close must run after each test
 * because it also resets process-wide client state.
 */
package com.peldelia.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * A stand-in interface server / gateway on loopback speaking the framed protocol ("@#$%" + 4 hex
 * digits of the whole frame length + JSON). Every request is recorded; the answer is what
 * {@link #answer} returns (null: the default response with the same msg_id and status 0).
 */
public class LoopbackServer implements AutoCloseable {

    /**
     * Filled by the connection threads in arrival order and drained by take; every request is
     * kept, whatever its name.
     */
    public final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread may replace it while connection threads read it; returning
     * null picks the default reply.
     */
    public volatile Function<JSONObject, JSONObject> answer = r -> null;
    private final ServerSocket server;
    /**
     * Copy-on-write so the accept thread can add sockets while push and close iterate over the
     * list.
     */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public LoopbackServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through port(); the socket listens on
        // loopback only, with a backlog of 10.
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                // The loop ends only when close() shuts the server socket and accept throws.
                while (true) {
                    Socket s = server.accept();
                    clients.add(s);
                    new Thread(() -> serve(s)).start();
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a test that never calls close cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points RemoteNettyClient at this server. */
    public LoopbackServer asRemote() {
        System.setProperty("peldelia.server.host", "127.0.0.1");
        System.setProperty("peldelia.server.port", String.valueOf(port()));
        return this;
    }

    public static String frame(String json) {
        // The length counts the 8 header bytes plus the UTF-8 bytes of the JSON, not its chars:
        // "{}" gives 10, framed as "@#$%000A{}".
        int len = 8 + json.getBytes(StandardCharsets.UTF_8).length;
        return "@#$%" + String.format("%04X", len) + json;
    }

    public static JSONObject response(JSONObject request, String json) throws Exception {
        JSONObject r = new JSONObject(json);
        // optString yields "" when the request lacks a key, so these copies never throw.
        r.put("msg_id", request.optString("msg_id"));
        r.put("msg_class", request.optString("msg_class"));
        r.put("msg_name", request.optString("msg_name"));
        r.put("msg_type", "response");
        // A status given in json is kept; only a missing one becomes 0.
        if (!r.has("status")) r.put("status", 0);
        return r;
    }

    /** Pushes a message (a report) to every connected client. */
    public void push(JSONObject msg) throws Exception {
        // Framed and encoded once, then written whole to every socket; an exception on one socket
        // ends the loop before the remaining ones.
        byte[] b = frame(msg.toString()).getBytes(StandardCharsets.UTF_8);
        for (Socket s : clients) {
            OutputStream out = s.getOutputStream();
            // Same lock as the reply in serve, so a report cannot land between the two halves of a
            // response.
            synchronized (s) {
                out.write(b);
                out.flush();
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            while (true) {
                byte[] head = in.readNBytes(8);
                // readNBytes blocks until 8 bytes or end of stream; fewer means the client closed,
                // and this thread ends.
                if (head.length < 8) return;
                String h = new String(head, StandardCharsets.US_ASCII);
                if (!h.startsWith("@#$%")) throw new IllegalStateException("bad frame head " + h);
                // The hex length includes the header, so the body is len - 8 bytes; a bad head or
                // non-hex digits throw and end this connection silently.
                int len = Integer.parseInt(h.substring(4), 16);
                JSONObject req = new JSONObject(new String(in.readNBytes(len - 8), StandardCharsets.UTF_8));
                // Recorded before answer runs, so take still sees a request whose answer throws.
                received.add(req);
                JSONObject r = answer.apply(req);
                if (r == null) r = response(req, "{}");
                byte[] b = frame(r.toString()).getBytes(StandardCharsets.UTF_8);
                synchronized (s) {
                    // written in two pieces so the client's frame splitter must join them
                    s.getOutputStream().write(b, 0, 5);
                    s.getOutputStream().flush();
                    s.getOutputStream().write(b, 5, b.length - 5);
                    s.getOutputStream().flush();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** The next request named msgName (others are skipped), waiting at most 5 s. */
    public JSONObject take(String msgName) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Lets work posted to the main looper run while waiting; requests with other names are
            // polled and discarded for good.
            ShadowLooper.idleMainLooper();
            JSONObject r = received.poll(50, TimeUnit.MILLISECONDS);
            if (r != null && msgName.equals(r.optString("msg_name"))) return r;
        }
        // fail throws, so the return below is never reached.
        fail("no " + msgName + " request reached the server");
        return null;
    }

    /** Runs the main looper until cond holds (at most 5 s). */
    public static void await(String what, BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before the first wait, so one already true returns at once.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more pass runs callbacks queued by whatever made the condition true.
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() throws Exception {
        // The properties go first and the client singletons are shut down before the sockets
        // close.
        System.clearProperty("peldelia.server.host");
        System.clearProperty("peldelia.server.port");
        GatewayNettyClient.getInstance().uninit();
        RemoteNettyClient.getInstance().uninit();
        for (Socket s : clients) s.close();
        server.close();
        // The module keeps its sign-in process-wide (Robolectric keeps statics between tests): the next test starts
        // signed out of the interface server, and its user prefs are its own app's, not those of the test that first
        // asked for them.
        com.peldelia.serviceImpl.JBService.setLoginServerState(com.peldelia.serviceImpl.JBService.SERVER_NO_LOGINED);
        // set(null, ...) writes the static field, so no instance is needed.
        java.lang.reflect.Field prefs = com.peldelia.utils.SharedPreferenceHelper.class.getDeclaredField("sp");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }
}
