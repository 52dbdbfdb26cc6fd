/*
 * Serves one bucket from OBJECTS at the stub server, whose url register writes into the app's OSS
 * settings. A path with no key lists objects, any other path reads one, and the denied flag turns
 * both into 403. The listing walks sorted keys after the marker and folds keys under a delimiter
 * into common prefixes.
 */
package com.ex.excel.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Aliyun OSS (the bucket OssManager reads): ListObjects (XML as OSS writes it) and
 * object GETs by presigned url, path style ("/bucket/key"), from a small set of sample videos
 * made here. It points the app's OSS settings at this server.
 */
public final class OssRoutes {
    /** Set by a test to make every request fail as a refused one does. */
    public static volatile boolean denied;
    static final String BUCKET = "excel-video";
    static final String ACCESS_KEY_ID = "stub-ak";
    static final String ACCESS_KEY_SECRET = "stub-secret";
    /** key -> content; OSS lists keys in this (text) order, so "10." comes before "2.". */
    static final SortedMap<String, byte[]> OBJECTS = new TreeMap<>();

    static {
        folder("video/Excel/3/张三Excel1800分钟视频教程", "认识Excel界面", "输入与填充数据", "单元格格式", "排序与筛选",
                "条件格式", "常用函数", "VLOOKUP查找", "数据透视表", "图表入门", "打印设置", "数据验证", "保护工作表",
                "分列与合并", "删除重复项", "IF函数", "SUMIF求和", "文本函数", "日期函数");
        folder("video/Excel/3/入门教程", "工作簿与工作表", "录入数据", "调整行高列宽", "设置边框", "自动求和",
                "冻结窗格", "查找与替换", "复制与粘贴", "插入批注", "保存与打开");
        folder("video/Excel/3/Excel数据透视表全攻略", "创建透视表", "字段布局", "分组统计");
        folder("video/Excel/3/进阶教程", "数组公式", "名称管理器", "高级筛选");
        folder("video/Excel/3/Excel图表制作攻略", "柱形图", "折线图", "组合图");
        folder("video/Excel/3/80个常见Excel疑问解答", "日期变成数字", "公式不计算", "合并单元格排序");
        folder("video/Excel/3/Excel 在财务中的应用", "工资表", "凭证汇总", "应收账款");
        folder("video/Excel/3/一小时学会Office系列", "Excel基础", "Word排版", "PPT制作");
    }

    private OssRoutes() {
    }

    /** Sample videos "<n>.第<n>课、<title>.mp4" and the folder's own placeholder object. */
    private static void folder(String folder, String... titles) {
        OBJECTS.put(folder + "/", new byte[0]);
        for (int i = 0; i < titles.length; i++) {
            String key = folder + "/" + (i + 1) + ".第" + (i + 1) + "课、" + titles[i] + ".mp4";
            OBJECTS.put(key, ("stand-in video " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void register(StubServer s) {
        System.setProperty("excel.oss.endpoint", s.url(""));
        System.setProperty("excel.oss.bucket", BUCKET);
        System.setProperty("excel.oss.accessKeyId", ACCESS_KEY_ID);
        System.setProperty("excel.oss.accessKeySecret", ACCESS_KEY_SECRET);
        // path style: "/bucket" (the SDK sends bucket requests without the last slash) and "/bucket/key"
        s.route("/" + BUCKET, ex -> {
            String path = ex.getRequestURI().getPath();
            String key = path.length() > BUCKET.length() + 2 ? path.substring(BUCKET.length() + 2) : "";
            if (denied) {
                error(ex, 403, "AccessDenied", "You have no right to access this object.");
            } else if (key.isEmpty()) {
                listObjects(ex);
            } else {
                getObject(ex, key);
            }
        });
    }

    private static void listObjects(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the access key id in this header is checked, not the signature after it; OSS would
        // also reject a wrong signature here.
        if (auth == null || !auth.startsWith("OSS " + ACCESS_KEY_ID + ":")) {
            error(ex, 403, "AccessDenied", "You have no right to access this object.");
            return;
        }
        Map<String, String> q = StubServer.params(ex);
        String prefix = q.getOrDefault("prefix", "");
        String delimiter = q.getOrDefault("delimiter", "");
        String marker = q.getOrDefault("marker", "");
        int maxKeys = Integer.parseInt(q.getOrDefault("max-keys", "100"));
        StringBuilder contents = new StringBuilder();
        SortedMap<String, Boolean> prefixes = new TreeMap<>();
        int count = 0;
        String last = null;
        boolean truncated = false;
        for (Map.Entry<String, byte[]> e : OBJECTS.tailMap(marker).entrySet()) {
            String key = e.getKey();
            if (key.equals(marker) || !key.startsWith(prefix)) continue;
            int d = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            if (d >= 0 && prefixes.containsKey(key.substring(0, d + 1))) continue;
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            count++;
            last = key;
            if (d >= 0) {
                prefixes.put(key.substring(0, d + 1), true);
                continue;
            }
            // The ETag is the key's hashCode in hex, and the time and owner are fixed; OSS reports
            // each object's own ETag, upload time and owner.
            contents.append("<Contents><Key>").append(xml(key)).append("</Key>")
                    .append("<LastModified>2024-03-01T08:00:00.000Z</LastModified>")
                    .append("<ETag>\"").append(Integer.toHexString(key.hashCode())).append("\"</ETag>")
                    .append("<Type>Normal</Type><Size>").append(e.getValue().length).append("</Size>")
                    .append("<StorageClass>Standard</StorageClass>")
                    .append("<Owner><ID>1</ID><DisplayName>1</DisplayName></Owner></Contents>");
        }
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>")
                .append("<Name>").append(BUCKET).append("</Name>")
                .append("<Prefix>").append(xml(prefix)).append("</Prefix>")
                .append("<Marker>").append(xml(marker)).append("</Marker>")
                .append("<MaxKeys>").append(maxKeys).append("</MaxKeys>")
                .append("<Delimiter>").append(xml(delimiter)).append("</Delimiter>")
                .append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        if (truncated) body.append("<NextMarker>").append(xml(last)).append("</NextMarker>");
        body.append(contents);
        for (String p : prefixes.keySet()) {
            body.append("<CommonPrefixes><Prefix>").append(xml(p)).append("</Prefix></CommonPrefixes>");
        }
        body.append("</ListBucketResult>");
        StubServer.send(ex, 200, "application/xml", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A private bucket: only a presigned url (V1 signature, not expired) reads an object. */
    private static void getObject(HttpExchange ex, String key) throws IOException {
        // Only a presigned url's query parameters are accepted; OSS would also accept a signed
        // Authorization header for this GET.
        Map<String, String> q = StubServer.params(ex);
        String expires = q.get("Expires");
        if (!ACCESS_KEY_ID.equals(q.get("OSSAccessKeyId")) || expires == null
                || !sign("GET\n\n\n" + expires + "\n/" + BUCKET + "/" + key).equals(q.get("Signature"))) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        } else if (Long.parseLong(expires) < System.currentTimeMillis() / 1000) {
            error(ex, 403, "AccessDenied", "Request has expired.");
        } else if (!OBJECTS.containsKey(key)) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            // Every object goes out whole as video/mp4 and any Range header is ignored; OSS sends
            // the type stored with the object and honours Range.
            StubServer.send(ex, 200, "video/mp4", OBJECTS.get(key));
        }
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>stub</RequestId><HostId>" + BUCKET + "</HostId></Error>";
        StubServer.send(ex, status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
