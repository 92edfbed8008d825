package com.evnotra.nurse.utils;

import android.view.View;

import com.qiniu.android.storage.UploadManager;

/**
 * Holds what the app sets once at start (hosts, upload manager, the main tab views) for the
 * modules that read it. The Application sets the support before any url class loads.
 */
public class StaticHolder {
    private static Support support = new Support();

    public static Support getSupport() {
        return support;
    }

    public static void setSupport(Support support) {
        StaticHolder.support = support;
    }

    public static class Support {
        private String apiHost;
        private String nurseTrainRequestPrefix;
        private String nurseCareRequestPrefix;
        private String imagePrefix;
        private UploadManager uploadManager;

        public String getApiHost() {
            return apiHost;
        }

        public void setApiHost(String apiHost) {
            this.apiHost = apiHost;
        }

        public String getNurseTrainRequestPrefix() {
            return nurseTrainRequestPrefix;
        }

        public void setNurseTrainRequestPrefix(String nurseTrainRequestPrefix) {
            this.nurseTrainRequestPrefix = nurseTrainRequestPrefix;
        }

        public String getNurseCareRequestPrefix() {
            return nurseCareRequestPrefix;
        }

        public void setNurseCareRequestPrefix(String nurseCareRequestPrefix) {
            this.nurseCareRequestPrefix = nurseCareRequestPrefix;
        }

        public String getImagePrefix() {
            return imagePrefix;
        }

        public void setImagePrefix(String imagePrefix) {
            this.imagePrefix = imagePrefix;
        }

        public UploadManager getUploadManager() {
            return uploadManager;
        }

        public void setUploadManager(UploadManager uploadManager) {
            this.uploadManager = uploadManager;
        }

        /**
         * MainActivity's tab content; the Application's support answers it.
         */
        public View getFlTabContentInMainActivity() {
            return null;
        }

        /**
         * MainActivity's tab bar; the Application's support answers it.
         */
        public View getGroupTopInMainActivity() {
            return null;
        }
    }
}
