/*
 * Each test starts from a fresh process with StubServer running and OssRoutes.denied cleared.
 * reset runs again afterwards, so a test that denies access leaves nothing behind. The list helper
 * turns OssManager's callback into a return value, which the tests cast to a list of OssFile or
 * compare with null.
 */
package com.ex.excel.video;

import com.ex.excel.TestSupport;
import static com.ex.excel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ex.excel.cloud.OssFile;
import com.ex.excel.cloud.OssManager;
import com.ex.excel.stub.OssRoutes;
import com.ex.excel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** OssManager's listing (names, titles, order, failure) and its signed urls against the stand-in OSS. */
@RunWith(RobolectricTestRunner.class)
public class OssRulesTest {
    @Before
    @After
    public void reset() {
        TestSupport.freshProcess();
        StubServer.start();
        OssRoutes.denied = false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listingGivesNamesAfterFolderAndTitlesInKeyOrderOrNull() {
        List<OssFile> files = (List<OssFile>) list("video/Excel/3/进阶教程");
        assertEquals(3, files.size()); // the folder's own object is left out
        assertEquals("video/Excel/3/进阶教程/2.第2课、名称管理器.mp4", files.get(1).getKey());
        assertEquals("2.第2课、名称管理器.mp4", files.get(1).getName());
        // For this entry the title is the name without everything up to 、 and without the .mp4
        // extension.
        assertEquals("名称管理器", files.get(1).getTitle());
        // Index 1 of the course folder holds lesson 10, not lesson 2, because the listing keeps
        // key order, in which "10." sorts before "2.".
        assertEquals("10.第10课、打印设置.mp4", ((List<OssFile>) list(VideoScreensTest.COURSE)).get(1).getName());
        assertEquals(0, ((List<OssFile>) list("video/Excel/3/无此目录")).size());
        OssRoutes.denied = true;
        // A denied listing gives null, not an empty list, which is how a failure differs from the
        // unknown folder above.
        assertNull(list("video/Excel/3/进阶教程"));
    }

    @Test
    public void signedUrlReadsThePrivateObject() throws Exception {
        String key = "video/Excel/3/进阶教程/1.第1课、数组公式.mp4";
        String url = OssManager.getInstance().getSignedUrl(key);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            assertEquals("stand-in video " + key, r.body().string());
        }
    }

    private static Object list(String folder) {
        // The result may itself be null, so it is wrapped in a one-element array: answer stays
        // null only until the callback has run, which is what waitFor polls for.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        OssManager.getInstance().listFiles(folder, r -> answer.set(new Object[]{r}));
        waitFor(() -> answer.get() != null);
        return answer.get()[0];
    }
}
