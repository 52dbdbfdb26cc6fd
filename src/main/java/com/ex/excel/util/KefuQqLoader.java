package com.ex.excel.util;

import com.ex.excel.entity.ApiConfig;
import com.ex.excel.loginAndVip.model.AdConfigModel;

import rxhttp.wrapper.param.RxHttp;

/**
 * Loads the customer-service QQ number from the server's config (key "kefuQq") into kefuQq.
 */
public class KefuQqLoader {
    public static volatile String kefuQq = "";

    public static void loadKefuQq() {
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", "kefuQq")
                .asClass(AdConfigModel.class)
                .subscribe(model -> {
                    if (model.getCode() == AdConfigModel.SUCCESSCODE && model.getObj() != null && model.getObj().get("kefuQq") != null) {
                        kefuQq = model.getObj().get("kefuQq");
                    }
                }, error -> {
                    // keeps the number it had
                });
    }
}
