package com.ex.excel.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A document written in the rich editor. content holds the path of the HTML file, not the HTML;
 * dbId is the document's own id (set once when it is first saved) that rows and list entries are
 * matched by.
 */
public class DocumentEntityVo extends LitePalSupport {
    private Long dbId;
    private String title;
    private String time;
    private String content;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
