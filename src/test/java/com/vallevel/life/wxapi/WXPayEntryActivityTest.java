/*
 * Drives WXPayEntryActivity's onResp with hand-built WeChat pay answers under Robolectric, then
 * checks the toast it shows, whether it finishes, and what it broadcasts. A cancel gives only a
 * toast. A paid answer is broadcast with a success flag, and it carries the URL only when that URL
 * is a pay-result page. Broadcasts pile up in the shadow application for the whole test, so later
 * checks index past earlier ones.
 */
package com.vallevel.life.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay answer is passed on to the life screens with the pay-result page to show. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * extData holds the page URL that the activity may pass on; null means there is none.
     */
    private static PayResp answer(int code, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        resp.extData = extData;
        return resp;
    }

    private static List<Intent> passedOn() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void paidAnswersAreRebroadcastWithTheResultPage() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(passedOn().isEmpty());

        // A fresh activity each time, because a paid answer finishes the one it reached (checked
        // just below).
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK, "https://shop.example/payresult?order=9"));
        Intent paid = passedOn().get(0);
        assertEquals("com.renvelor.brc.ui.life.wxReceiver", paid.getAction());
        assertTrue(paid.getBooleanExtra("isSuccess", false));
        assertEquals("https://shop.example/payresult?order=9", paid.getStringExtra("url"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK, "https://elsewhere.example/"));
        // Index 1 because the first paid broadcast still sits at index 0. A second paid answer is
        // still broadcast, but without the url extra.
        assertFalse("only pay-result pages are passed on", passedOn().get(1).hasExtra("url"));
    }
}
