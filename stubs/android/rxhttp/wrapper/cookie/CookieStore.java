/*
 * Each received cookie replaces any held one with the same name, domain and path, and is kept only
 * if not yet expired, so an expired one just deletes its match. Every save rewrites the whole
 * file, each load prunes expired cookies before matching, and a failed read leaves the store
 * empty.
 */
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxHttp's CookieStore: an OkHttp cookie jar. Cookies live in memory; the persistent
 * ones are also kept in the given file (one "url TAB Set-Cookie" line each) and read back from it
 * when a new store opens the same file.
 */
public class CookieStore implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    int tab = line.indexOf('\t');
                    HttpUrl url = tab < 0 ? null : HttpUrl.parse(line.substring(0, tab));
                    Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                    if (cookie != null) cookies.add(cookie);
                }
            } catch (IOException e) {
                cookies.clear();
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        write();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private void write() {
        StringBuilder out = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (!cookie.persistent()) continue;
            String scheme = cookie.secure() ? "https://" : "http://";
            out.append(scheme).append(cookie.domain()).append(cookie.path()).append('\t').append(cookie).append('\n');
        }
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the cookies stay in memory for this run
        }
    }
}
