/*
 * Rates a repair through RatingBarActivity, opened with a News of id 7 and class name Repire,
 * against a submit endpoint that refuses with r 1. All three bars are set to 4 and finish is
 * clicked. The reply's m text must then be toasted, and the finish button must stay clickable so
 * the rating can be sent again.
 */
package com.renvelor.brc.ui.category;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import com.renvelor.brc.Net;
import com.renvelor.brc.R;
import com.renvelor.brc.TestServer;
import com.renvelor.brc.bean.News;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rating a finished repair order with three star scores. */
@RunWith(RobolectricTestRunner.class)
public class RatingBarActivityTest {
    private final TestServer net = new TestServer();

    @Before public void setUp() throws Exception { net.start(); }
    @After public void tearDown() throws Exception { net.stop(); }

    @Test
    public void aRefusedRatingCanBeSentAgain() throws Exception {
        net.on("/xt/app/submit.app", "{\"r\":1,\"m\":\"try later\"}");
        News news = new News();
        news.setId("7");
        news.setClassName("Repire");
        RatingBarActivity a = Robolectric.buildActivity(RatingBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RatingBarActivity.class).putExtra("0", news)).setup().get();
        for (int id : new int[]{R.id.speed_ratingBar, R.id.quality_ratingBar, R.id.attitude_ratingBar})
            ((RatingBar) a.findViewById(id)).setRating(4);
        View finish = a.findViewById(R.id.finish);
        finish.performClick();
        TestServer.until(() -> Net.toasted("try later"));
        // A refusal must leave the button clickable, because a locked button would block the
        // resend.
        assertTrue(finish.isClickable());
    }
}
