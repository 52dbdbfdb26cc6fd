package com.ex.excel.cloud;

/**
 * One object of an OSS folder: its full key, its name after the folder, the title shown for it
 * and a url the screens may fill in (a cover image).
 */
public class OssFile {
    private String key;
    private String name;
    private String title;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
