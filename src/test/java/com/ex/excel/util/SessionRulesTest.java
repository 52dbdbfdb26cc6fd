package com.ex.excel.util;

import com.ex.excel.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.model.VipGoodsModel;
import com.ex.excel.util2.PriceCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    @Before
    public void freshProcess() {
        TestSupport.freshProcess();
    }


    @Test
    public void sessionIsKeptInPreferencesAndVipFollowsIsVip() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLoggedIn());
        User user = new User();
        user.setUsername("amy");
        session.saveUser(user);
        assertTrue(session.isLoggedIn());
        assertFalse(session.isVip());

        user.setIsVip(1);
        session.saveUser(user);
        user.setIsVip(0);          // changed in memory only: the saved copy is read back
        session.restoreUser();
        assertTrue(session.isVip());
        assertEquals("amy", session.getUser().getUsername());

        session.logout();
        session.restoreUser();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
    }

    @Test
    public void vipTypeCodesPricesAndDigests() {
        assertEquals(VipGoodsModel.FOREVER_VIP, VipLabel.getLabel("0"));
        for (String label : new String[]{VipGoodsModel.FOREVER_VIP, VipGoodsModel.YEAR_VIP, VipGoodsModel.MONTH_VIP}) {
            assertEquals(label, VipLabel.getLabel(VipLabel.vipTypeCode(label)));
        }
        assertEquals("", VipLabel.getLabel(null));
        assertEquals(0.19, PriceCalculator.divide(68, 365, 2), 0);
        assertEquals(0.6, PriceCalculator.divide(18, 30, 2), 0);
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
    }
}
