/*
 * Mutable bean of the latest-version reply, one string per field, so fastjson mapping such as
 * BaseResult.toObject can fill it through the setters.
 */
package com.evnotra.zwini.vo;

/**
 * 最新版本信息
 */
public class AppVersion {

    // 版本号（对应 versionName）
    private String version;

    // 是否强制更新：YES / NO
    private String mustUpgrade;

    // 安装包下载地址
    private String url;

    // 更新说明
    private String changeLog;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The flag is kept as raw text, not as a boolean or YesNoType, so any value other than YES or
     * NO passes through unchanged for the caller to interpret.
     */
    public String getMustUpgrade() {
        return mustUpgrade;
    }

    public void setMustUpgrade(String mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }
}
