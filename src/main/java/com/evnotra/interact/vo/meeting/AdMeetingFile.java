/*
 * Serializable bean for a downloadable file and its local download state. The two derived path
 * getters build the final and temporary destinations from fileName and a folder constant. The
 * transient cancelable holds the handle of a running download so the download can be stopped. The
 * derived paths and the handle are kept out of fastjson output, so only the stored fields travel
 * as JSON.
 */
package com.evnotra.interact.vo.meeting;

import com.alibaba.fastjson.annotation.JSONField;
import com.evnotra.core.utils.CoreConstants;

import org.xutils.common.Callback;

import java.io.Serializable;

/**
 * A file of a meeting. It is downloaded to zwini_download/meeting/file/&lt;fileName&gt;; while the
 * download runs the data goes to the same path plus ".tmp". size is in KB (from a HEAD request);
 * downloadStatus 0 not downloaded, 1 downloading, 3 present.
 */
public class AdMeetingFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String fileName;
    private String fileType;
    private long size;
    private int downloadStatus;
    private double downloadProgress;
    /**
     * Being transient, the handle is dropped by Java serialization, so a deserialized copy has
     * cancelable null and must be null-checked before cancelling.
     */
    private transient Callback.Cancelable cancelable;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Kept out of fastjson output because the path is computed from fileName rather than stored; a
     * null fileName yields a path ending in "null" through string concatenation.
     */
    @JSONField(serialize = false)
    public String getFileNameLocal() {
        return CoreConstants.CARE_NURSE_DOWNLOAD_FOLDER_NAME + "/meeting/file/" + fileName;
    }

    @JSONField(serialize = false)
    public String getTmpFileNameLocal() {
        return getFileNameLocal() + ".tmp";
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public double getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(double downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Also excluded from JSON, since a live download handle carries no data worth sending.
     */
    @JSONField(serialize = false)
    public Callback.Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }
}
