/*
 * Uses a local ServerSocket in place of the door controller and drives RfWifiKey against it. setUp
 * fakes an enabled, connected Wi-Fi through Robolectric shadows, points the key's host and port
 * fields at the socket by reflection, and sends completion codes into a queue. Each test then
 * reads the key's 9-byte frames, writes answer frames built by answer(), and polls the queue for
 * the reported result. The tests rely on getKey() returning the key set up in setUp.
 */
package cn.com.milevia.wifikey;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi key's login/open exchange with the door controller, against a local socket. */
@RunWith(RobolectricTestRunner.class)
public class RfWifiKeyTest {
    /**
     * Address field of the answers meant for this phone; frames carrying OTHER belong to another
     * phone and must be skipped.
     */
    private static final byte[] MAC = {(byte) 0xa4, 0x3f, 0x00, 0x11, 0x22, 0x0b};
    private static final byte[] OTHER = {1, 2, 3, 4, 5, 6};
    private final BlockingQueue<Integer> results = new ArrayBlockingQueue<>(4);
    private ServerSocket door;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a4:3f:00:11:22:0b");
        shadowOf(wifi).setConnectionInfo(info);
        // Port 0 lets the system pick a free port, which is read back below; tearDown closes it so
        // each test gets a fresh one.
        door = new ServerSocket(0);
        RfWifiKey key = RfWifiKey.getKey();
        set(key, "host", "127.0.0.1");
        set(key, "port", door.getLocalPort());
        key.setOnCompletedListener(results::add);
    }

    @After
    public void tearDown() throws Exception {
        door.close();
    }

    private static void set(Object o, String field, Object value) throws Exception {
        java.lang.reflect.Field f = RfWifiKey.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static byte[] answer(byte[] mac, int command, int result, byte... extra) {
        // Answer layout is two fixed bytes, the total length, six address bytes, the command, the
        // result, then the extra bytes; for example, four extra bytes give a 15-byte frame with 15
        // in byte 2.
        byte[] frame = new byte[11 + extra.length];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x01;
        frame[2] = (byte) frame.length;
        System.arraycopy(mac, 0, frame, 3, 6);
        frame[9] = (byte) command;
        frame[10] = (byte) result;
        System.arraycopy(extra, 0, frame, 11, extra.length);
        return frame;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static void assertFrame(byte[] frame, int command, byte[] data) {
        // Frames from the key are 9 bytes: two fixed bytes, the length 9, the command, four data
        // bytes and a checksum.
        assertArrayEquals(new byte[] {(byte) 0xFE, 0x01, 9, (byte) command}, Arrays.copyOf(frame, 4));
        assertArrayEquals(data, Arrays.copyOfRange(frame, 4, 8));
        byte sum = 0;
        // Byte addition wraps, so the checksum is the sum of the first eight bytes modulo 256,
        // held as a signed byte.
        for (int i = 0; i < 8; i++) sum += frame[i];
        assertEquals("checksum", sum, frame[8]);
    }

    @Test
    public void logsInWithItsRandomBytesThenOpensWithTheToken() throws Exception {
        RfWifiKey.getKey().openDoor(context, 3);
        try (Socket s = door.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] login = new byte[9];
            in.readFully(login);
            // Login is command 1 and carries the key's randomBytes; the open frame, command 2,
            // must carry the token from the login answer.
            assertFrame(login, 1, RfWifiKey.getKey().randomBytes);
            byte[] token = {9, 8, 7, 6};
            // A frame for another phone comes first in the same block and must be skipped.
            out.write(concat(answer(OTHER, 1, 0, new byte[] {1, 1, 1, 1}), answer(MAC, 1, 0, token)));
            byte[] open = new byte[9];
            in.readFully(open);
            assertFrame(open, 2, token);
            out.write(answer(MAC, 2, 0));
            assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void aRefusedLoginOrSilenceEndsInTheLoginState() throws Exception {
        RfWifiKey.getKey().openDoor(context, 3);
        try (Socket s = door.accept()) {
            new DataInputStream(s.getInputStream()).readFully(new byte[9]);
            s.getOutputStream().write(answer(MAC, 1, 5, new byte[4]));
            // A login answer with a nonzero result (5) ends with completion code 3.
            assertEquals(Integer.valueOf(3), results.poll(5, TimeUnit.SECONDS));
        }
        RfWifiKey.getKey().openDoor(context, 1);
        try (Socket s = door.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] first = new byte[9];
            byte[] again = new byte[9];
            in.readFully(first);
            in.readFully(again);
            // With no answer, the key sends the same frame a second time before reporting 3.
            assertArrayEquals("the unanswered frame is sent again", first, again);
            assertEquals(Integer.valueOf(3), results.poll(5, TimeUnit.SECONDS));
        }
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        RfWifiKey.getKey().openDoor(context, 1);
        // The code 1 arrives without the test accepting any connection.
        assertEquals("Wi-Fi off", Integer.valueOf(1), results.poll(1, TimeUnit.SECONDS));
    }
}
