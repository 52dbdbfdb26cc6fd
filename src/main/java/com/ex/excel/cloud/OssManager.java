package com.ex.excel.cloud;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.ex.excel.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the video folders of the OSS bucket and signs object urls. Endpoint, bucket and keys are
 * settings (System properties) with these defaults.
 */
public class OssManager {
    private static final String endpoint = System.getProperty("excel.oss.endpoint", "https://oss-cn-beijing.aliyuncs.com");
    private static final String bucket = System.getProperty("excel.oss.bucket", "excel-video");
    private static final String accessKeyId = System.getProperty("excel.oss.accessKeyId", "");
    private static final String accessKeySecret = System.getProperty("excel.oss.accessKeySecret", "");
    // a signed url stays valid this many seconds
    private static final long SIGN_EXPIRE_SECONDS = 2 * 60 * 60;

    private static OssManager instance;
    private final OSS oss;

    private OssManager() {
        ClientConfiguration conf = new ClientConfiguration();
        // the endpoint's host is resolved as usual, not through Aliyun's HttpDNS service
        conf.setHttpDnsEnable(false);
        oss = new OSSClient(App.getAppContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), conf);
    }

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * Lists the files of a folder ("video/Excel/3/入门教程") in the order OSS gives (by key), and
     * hands the callback a List of OssFile, or null when the listing fails.
     */
    public void listFiles(String prefix, ListCallback callback) {
        String folder = prefix + "/";
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(folder);
        request.setDelimiter("/");
        oss.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest req, ListObjectsResult result) {
                List<OssFile> files = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    String name = summary.getKey().substring(folder.length());
                    // the folder's own placeholder object has no name
                    if (name.isEmpty()) {
                        continue;
                    }
                    OssFile file = new OssFile();
                    file.setKey(summary.getKey());
                    file.setName(name);
                    file.setTitle(titleOf(name));
                    files.add(file);
                }
                callback.onResult(files);
            }

            @Override
            public void onFailure(ListObjectsRequest req, ClientException clientException, ServiceException serviceException) {
                callback.onResult(null);
            }
        });
    }

    /**
     * "3.第三课、数据透视表.mp4" gives "数据透视表": the text after "、", without the extension.
     */
    private static String titleOf(String name) {
        String title = name.substring(name.indexOf('、') + 1);
        int dot = title.lastIndexOf('.');
        return dot > 0 ? title.substring(0, dot) : title;
    }

    /**
     * A url for a private object, signed with the access key; null when it cannot be signed.
     */
    public String getSignedUrl(String key) {
        try {
            return oss.presignConstrainedObjectURL(bucket, key, SIGN_EXPIRE_SECONDS);
        } catch (ClientException e) {
            return null;
        }
    }
}
