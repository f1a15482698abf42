/*
 * Checks that a stored timer is listed and that its switch sends a state-only timer_edit. The test
 * empties the TimerModel table, saves one timer with id 3, repeat 3 and state off, starts the
 * activity and lays out the list so its rows exist, then reads the name and weekday text. Tapping
 * the row's switch must send timer_edit with state on and no instruct_list. The loopback server
 * echoes the timer back, after which the stored row turns on and the progress dialog closes.
 */
package com.peldelia.activity;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.peldelia.bean.Config;
import com.peldelia.bean.TimerModel;
import com.peldelia.network.LoopbackServer;
import com.peldelia.network.RemoteNettyClient;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

/** A timer is listed with its weekdays and its switch enables it on the gateway. */
@RunWith(RobolectricTestRunner.class)
public class TimerControlActivityTest {

    private LoopbackServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Sends a down and an up event 50 ms apart at (1, 1), so the view goes through its own touch
     * handling. It then idles the main looper so that work queued by the handlers has run before
     * the caller asserts.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchingATimerOnSendsAStateOnlyEditAndStoresTheAnswer() throws Exception {
        server = new LoopbackServer().asRemote();
        // Echoes the request's timer object back as the reply, so whatever the app stores comes
        // from what it sent; other messages get null.
        server.answer = r -> {
            try {
                return "timer_edit".equals(r.optString("msg_name"))
                        ? LoopbackServer.response(r, new JSONObject().put("timer", r.getJSONObject("timer")).toString()) : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        RemoteNettyClient.getInstance().connect();
        LoopbackServer.await("server connection", () -> RemoteNettyClient.getInstance().getConnectState() == 2);
        Config.getInstance().setCurrentSn("SN01");
        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
        db.delete(TimerModel.class);
        TimerModel wake = new TimerModel();
        wake.setId(3);
        wake.setName("Wake");
        wake.setTime("07:30");
        wake.setType(1);
        wake.setRepeat(3);
        wake.setState("off");
        db.saveBindingId(wake);
        TimerControlActivity activity = Robolectric.buildActivity(TimerControlActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.timer_list);
        // A ListView creates its row views only during layout, so without measure and layout the
        // findViewById calls below would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Wake", ((TextView) list.findViewById(R.id.item_name)).getText().toString());
        // repeat 3 is expected to read as the week label followed by Sunday, then Monday.
        assertEquals(activity.getString(R.string.week) + activity.getString(R.string.sun) + activity.getString(R.string.mon),
                ((TextView) list.findViewById(R.id.txt_date)).getText().toString());

        tap(list.findViewById(R.id.btn_switch));
        JSONObject timer = server.take("timer_edit").getJSONObject("timer");
        assertEquals(3, timer.getInt("id"));
        assertEquals("on", timer.getString("state"));
        assertTrue(timer.isNull("instruct_list"));
        // The reply is handled asynchronously, so the stored state is polled rather than read
        // once.
        LoopbackServer.await("state stored", () -> {
            try {
                return "on".equals(db.selector(TimerModel.class).where("id", "=", 3).findFirst().getState());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the answer closes the "executing" dialog
        LoopbackServer.await("dialog closed", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
