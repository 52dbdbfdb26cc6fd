package com.ex.excel.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One template: the goods list answers with these, and the same row, saved with LitePal, records
 * whether it was collected (collectionFlag 1) and downloaded (downloadFlag 1, fileSize,
 * localFilePath).
 */
public class MubanEntityVo extends LitePalSupport {
    private long entityId;
    private String title;
    private String imgUrl;
    private int collectionFlag;
    private int downloadFlag;
    private long fileSize;
    private String localFilePath;

    public long getEntityId() {
        return entityId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
