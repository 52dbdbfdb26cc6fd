/*
 * Tests the VIP purchase screen under Robolectric, signed in as a new account, using
 * AccountScreensTest's helpers and the plan names from VipGoodsModel. WechatPayTools.payNextOrder
 * decides whether the next order is paid, and names added to AppRoutes.FAILING make those server
 * calls fail.
 */
package com.ex.excel.loginAndVip;

import static com.ex.excel.loginAndVip.AccountScreensTest.*;
import static com.ex.excel.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.loginAndVip.ui.VipActivity;
import com.ex.excel.loginAndVip.wechatpay.WechatPayTools;
import com.ex.excel.stub.AppRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ex.excel.loginAndVip.model.VipGoodsModel.*;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Before
    public void setUp() {
        TestSupport.freshProcess();
        TestSupport.useStubServer();
        signIn("vipbuyer");
    }

    @Test
    public void goodsLoadPlansSelectAndOnlyAPaidOrderMakesVip() {
        VipActivity a = open(VipActivity.class, new Intent());
        // Goods load asynchronously; once the third plan name shows, all three are bound in the
        // order permanent, year, month.
        waitFor(() -> MONTH_VIP.equals(text(a, R.id.name3)));
        assertEquals(FOREVER_VIP + YEAR_VIP, text(a, R.id.name1) + text(a, R.id.name2));
        String year = text(a, R.id.price2);
        // The per-day price is the yearly price over 365, to two places: 68 / 365 = 0.186 shows as
        // 0.19.
        assertEquals("0.19", text(a, R.id.priceDesc2)); // 68 / 365, two places
        assertTrue(text(a, R.id.payPrice).endsWith("开通永久会员"));
        click(a, R.id.vipLayout2);
        assertTrue(a.findViewById(R.id.vipLayout2).isSelected() && !a.findViewById(R.id.vipLayout1).isSelected());
        assertEquals(year + "开通年度会员", text(a, R.id.payPrice));

        // Without payNextOrder the order stays unpaid, so the user is not made VIP and the screen
        // stays open.
        click(a, R.id.submit);
        waitFor(() -> dialog().contains("支付未完成"));
        assertFalse(session().isVip() || a.isFinishing());

        // Ads are switched on first so the test can see the purchase turn them off.
        AdConfig.adEnabled = true;
        WechatPayTools.payNextOrder();
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        assertEquals("1", session().getUser().getVipType());
        assertTrue(session().isVip() && !AdConfig.adEnabled);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A second VIP screen refuses to sell to an existing member.
        click(open(VipActivity.class, new Intent()), R.id.submit);
        assertTrue(dialog().contains("您已经是会员了"));
    }

    @Test
    public void failedGoodsLoadShowsItsDialog() {
        AppRoutes.FAILING.add("api/queryVipPriceByKey");
        open(VipActivity.class, new Intent());
        waitFor(() -> dialog().contains("会员数据加载失败"));
    }

    @Test
    public void updateVipRetriesThenMakesTheUserVipLocally() {
        AppRoutes.FAILING.add("api/updateVip");
        VipActivity a = open(VipActivity.class, new Intent());
        waitFor(() -> MONTH_VIP.equals(text(a, R.id.name3)));
        WechatPayTools.payNextOrder();
        click(a, R.id.submit);
        waitFor(() -> {
            // Each check moves the main looper one second on, so the delayed retries of the
            // failing updateVip call run until the screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return a.isFinishing();
        });
        // Even when updateVip keeps failing, the user is made VIP locally with isOpenVipFaild set.
        assertTrue(session().isVip() && session().getUser().isOpenVipFaild());
    }
}
