package com.ex.excel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.ex.excel.TestSupport;
import com.ex.excel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answers, as WXEntryActivity receives them, reach the login callback. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Before
    public void freshProcess() {
        TestSupport.freshProcess();
    }


    @Test
    public void codeCancelAndDenialReachTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        WeChatLogin.LoginCallback callback = new WeChatLogin.LoginCallback() {
            public void onCode(String code) { seen.add("code " + code); }
            public void onFail() { seen.add("fail"); }
            public void onCancel() { seen.add("cancel"); }
        };
        WeChatLogin.init(app, "wx_app");
        int[] answers = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        for (int errCode : answers) {
            WeChatLogin.getInstance().login(callback);
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    TestSupport.weChatAuthAnswer(app, errCode, "c1")).create().get();
            assertTrue(entry.isFinishing());
        }
        assertEquals(List.of("code c1", "cancel", "fail"), seen);
    }
}
