/*
 * Mutable bean of three strings for the package-upgrade reply; its no-argument constructor and
 * setter pairs let fastjson mapping such as BaseResult.toObject fill it.
 */
package com.evnotra.zwini.vo;

/**
 * 安卓安装包升级信息
 */
public class AndrAppUpgradeInfoRespDTO {

    // 最新版本号
    private String latestVersion;

    // 安装包下载地址
    private String upgradeApkUrl;

    // 安装包 MD5
    private String upgradeApkMd5;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getUpgradeApkUrl() {
        return upgradeApkUrl;
    }

    public void setUpgradeApkUrl(String upgradeApkUrl) {
        this.upgradeApkUrl = upgradeApkUrl;
    }

    /**
     * The checksum is returned as stored; nothing here compares it with a downloaded file.
     */
    public String getUpgradeApkMd5() {
        return upgradeApkMd5;
    }

    public void setUpgradeApkMd5(String upgradeApkMd5) {
        this.upgradeApkMd5 = upgradeApkMd5;
    }
}
