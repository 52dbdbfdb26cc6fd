package rxhttp.wrapper.param;

import android.util.Log;

import com.ex.excel.entity.ApiConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * Stand-in for RxHttp (library rxhttp, class rxhttp.wrapper.param.RxHttp): only the members the
 * app calls. A request is a url plus the parameters added to it; asClass and asDownload run it
 * through OkHttp on RxJava's io scheduler and hand the answer on as an Observable (Gson parses
 * JSON). Relative urls ("api/dologin") resolve against ApiConfig.baseUrl, the app's default domain.
 */
public abstract class RxHttp<R extends RxHttp> {
    private static final Gson GSON = new Gson();
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    protected final String url;
    protected final List<String[]> params = new ArrayList<>();

    RxHttp(String url) {
        this.url = url.startsWith("http://") || url.startsWith("https://") ? url
                : ApiConfig.baseUrl + (ApiConfig.baseUrl.endsWith("/") && url.startsWith("/") ? url.substring(1) : url);
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and its answer (segmentPrint: long answers in parts, as logcat cuts lines). */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    @SuppressWarnings("unchecked")
    public R add(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return (R) this;
    }

    /** The request with its parameters: a form body for POST, the query for GET. */
    abstract Request.Builder buildRequest();

    public <T> Observable<T> asClass(Class<T> type) {
        return observe(response -> {
            String body = response.body().string();
            log(body);
            return GSON.fromJson(body, type);
        });
    }

    /** Writes the answer's body to destPath and emits that path. */
    public Observable<String> asDownload(String destPath) {
        return observe(response -> {
            File file = new File(destPath);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            log(file.length() + " bytes -> " + destPath);
            return destPath;
        });
    }

    private interface Parser<T> {
        T parse(Response response) throws IOException;
    }

    /**
     * Runs the call on the io scheduler and emits the parsed answer. Disposing cancels the call;
     * a failure after that is dropped (nobody is listening any more).
     */
    private <T> Observable<T> observe(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            Request.Builder builder = buildRequest();
            if (RxHttpPlugins.getCacheMode() == CacheMode.ONLY_NETWORK) {
                builder.cacheControl(CacheControl.FORCE_NETWORK);
            }
            Request request = builder.build();
            log(request.method() + " " + request.url());
            Call call = client.newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                emitter.onNext(parser.parse(response));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void log(String message) {
        if (debug) Log.d("RxHttp", message);
    }
}
