package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** Stand-in for RxHttp's RxHttpNoBodyParam: a GET whose parameters join the url's query. */
public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    RxHttpNoBodyParam(String url) {
        super(url);
    }

    @Override
    Request.Builder buildRequest() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (String[] p : params) query.addQueryParameter(p[0], p[1]);
        return new Request.Builder().url(query.build()).get();
    }
}
