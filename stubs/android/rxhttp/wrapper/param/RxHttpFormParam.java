package rxhttp.wrapper.param;

import okhttp3.FormBody;
import okhttp3.Request;

/** Stand-in for RxHttp's RxHttpFormParam: a POST whose parameters form a url-encoded body. */
public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    RxHttpFormParam(String url) {
        super(url);
    }

    @Override
    Request.Builder buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] p : params) body.add(p[0], p[1]);
        return new Request.Builder().url(url).post(body.build());
    }
}
