package com.ex.excel.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat SDK: login sends a SendAuth request to the WeChat app, whose
 * answer reaches com.ex.excel.wxapi.WXEntryActivity and comes back here as the auth code.
 */
public class WeChatLogin {
    private static WeChatLogin instance;

    private final IWXAPI api;
    private LoginCallback callback;

    public interface LoginCallback {
        void onCode(String code);

        void onFail();

        void onCancel();
    }

    private WeChatLogin(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        instance = new WeChatLogin(context, appId);
    }

    public static WeChatLogin getInstance() {
        return instance;
    }

    public void login(LoginCallback callback) {
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    public IWXAPI getApi() {
        return api;
    }

    /** The WeChat app's answer to login, as WXEntryActivity receives it. */
    public void onResp(BaseResp resp) {
        LoginCallback cb = callback;
        callback = null;
        if (cb == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            cb.onCode(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            cb.onCancel();
        } else {
            cb.onFail();
        }
    }
}
