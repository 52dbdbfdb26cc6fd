/*
 * Hands each intent the screen gets, at creation or when reused, to the WeChat API held by the
 * login singleton. It closes itself when there is no singleton or the API does not take the
 * intent, and otherwise once a request or answer has been dealt with.
 */
package com.ex.excel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ex.excel.util.WeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat app answers SendAuth requests here; the answer goes on to WeChatLogin.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WeChatLogin login = WeChatLogin.getInstance();
        // If the API takes the intent, onReq or onResp closes the screen later.
        if (login == null || !login.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatLogin.getInstance().onResp(resp);
        finish();
    }
}
