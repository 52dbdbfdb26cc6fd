package com.ex.excel.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Stand-in for the template hosts (not part of the app): the goods list (v1/goods/lists, by page
 * and categoryItemId), the download address (v1/down/addr, by goodsId), and the preview images
 * and .xls files those answers name, made here on request. The catalogue: every numeric
 * categoryItemId holds three templates on page 1, goodsId = categoryItemId * 100 + 1..3. The
 * answers name this server's own loopback URLs, since Glide fetches previews by itself.
 */
final class TemplateRoutes {
    static final int PER_CATEGORY = 3;

    private TemplateRoutes() {
    }

    static void register(StubServer s) {
        s.route("/v1/goods/lists", ex -> {
            Map<String, String> p = StubServer.params(ex);
            List<Map<String, Object>> data = new ArrayList<>();
            long category = number(p.get("categoryItemId"));
            if (category > 0 && "1".equals(p.get("page"))) {
                for (int n = 1; n <= PER_CATEGORY; n++) {
                    long id = category * 100 + n;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("entityId", id);
                    item.put("title", title(id));
                    item.put("imgUrl", s.url("/tpl/preview/" + id + ".png"));
                    data.add(item);
                }
            }
            StubServer.json(ex, Map.of("data", data));
        });
        s.route("/v1/down/addr", ex -> {
            long id = number(StubServer.params(ex).get("goodsId"));
            if (!known(id)) {
                StubServer.send(ex, 404, "text/plain", "no such goods".getBytes());
                return;
            }
            StubServer.json(ex, Map.of("stateCode", "200",
                    "data", Map.of("downAddr", s.url("/tpl/file/template-" + id + ".xls"))));
        });
        s.route("/tpl/", ex -> {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            long id = number(name.replaceAll("\\D", ""));
            if (!known(id)) {
                StubServer.send(ex, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/tpl/preview/")) {
                StubServer.send(ex, 200, "image/png", png(id));
            } else if (path.startsWith("/tpl/file/")) {
                StubServer.send(ex, 200, "application/vnd.ms-excel", xls(id));
            } else {
                StubServer.send(ex, 404, "text/plain", new byte[0]);
            }
        });
    }

    static String title(long id) {
        return "模板" + id / 100 + "-" + id % 100;
    }

    private static boolean known(long id) {
        return id / 100 > 0 && id % 100 >= 1 && id % 100 <= PER_CATEGORY;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** A 200x280 preview in a colour of its own per template, with a header band. */
    private static byte[] png(long id) throws IOException {
        BufferedImage img = new BufferedImage(200, 280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((id % 17) / 17f, 0.35f, 0.95f)));
        g.fillRect(0, 0, 200, 280);
        g.setColor(new Color(0x3C9E88));
        g.fillRect(0, 0, 200, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-sheet workbook holding the template's title and a small header row. */
    private static byte[] xls(long id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(out);
        WritableSheet sheet = book.createSheet("Sheet1", 0);
        try {
            sheet.addCell(new Label(0, 0, title(id)));
            sheet.addCell(new Label(0, 1, "日期"));
            sheet.addCell(new Label(1, 1, "项目"));
            sheet.addCell(new Label(2, 1, "金额"));
            book.write();
            book.close();
        } catch (jxl.write.WriteException e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }
}
