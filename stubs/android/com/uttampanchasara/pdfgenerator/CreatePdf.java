/*
 * Stand-in for CreatePdf of the PDF generator library (com.uttampanchasara.pdfgenerator), which no
 * registry here serves. Only the members this app calls. It writes a real PDF of the HTML's text
 * to <filePath>/<pdfName>.pdf with OpenPDF, on a thread of its own, and answers on the main thread.
 * It lays out text only: no images, tables or styles, and no print dialog. Chinese text takes a
 * CJK font of the machine's (see CJK_FONTS).
 */
package com.uttampanchasara.pdfgenerator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.text.Html;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CreatePdf {
    /** A device's CJK font, then Debian's (package fonts-wqy-microhei). */
    private static final String[] CJK_FONTS = {
            "/system/fonts/NotoSansCJK-Regular.ttc", "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"};

    public interface PdfCallbackListener {
        void onSuccess(String filePath);

        void onFailure(String errorMsg);
    }

    private String pdfName;
    private PrintAttributes.MediaSize pageSize = PrintAttributes.MediaSize.ISO_A4;
    private String content;
    private String filePath;
    private PdfCallbackListener callbackListener;

    public CreatePdf(Context context) {
    }

    public CreatePdf setPdfName(String pdfName) {
        this.pdfName = pdfName;
        return this;
    }

    /** Ignored: this stand-in offers no print dialog. */
    public CreatePdf openPrintDialog(boolean openPrintDialog) {
        return this;
    }

    /** Ignored: relative resources are not loaded, as only the text is laid out. */
    public CreatePdf setContentBaseUrl(String contentBaseUrl) {
        return this;
    }

    public CreatePdf setPageSize(PrintAttributes.MediaSize pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CreatePdf setContent(String content) {
        this.content = content;
        return this;
    }

    public CreatePdf setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public CreatePdf setCallbackListener(PdfCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
        return this;
    }

    public void create() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String path = write();
                main.post(() -> callbackListener.onSuccess(path));
            } catch (Exception e) {
                main.post(() -> callbackListener.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String write() throws Exception {
        File dir = new File(filePath);
        dir.mkdirs();
        File file = new File(dir, pdfName + ".pdf");
        // Points are 1/72 inch, the media size is in 1/1000 inch.
        Rectangle page = new Rectangle(pageSize.getWidthMils() * 72f / 1000f, pageSize.getHeightMils() * 72f / 1000f);
        Document document = new Document(page);
        try (OutputStream out = new FileOutputStream(file)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            // An empty document still gets its one page.
            writer.setPageEmpty(false);
            // Chinese text needs a CJK font of the machine's; without one the standard font writes
            // only what WinAnsi encodes and leaves the other characters out.
            Font font = new Font();
            for (String path : CJK_FONTS) {
                if (new File(path).exists()) {
                    font = new Font(BaseFont.createFont(path + ",0", BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
                    break;
                }
            }
            String text = Html.fromHtml(content == null ? "" : content).toString();
            for (String line : text.split("\n")) {
                document.add(new Paragraph(line, font));
            }
            document.close();
        }
        return file.getAbsolutePath();
    }
}
