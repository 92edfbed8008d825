package com.evnotra.zwini.utils;

import com.evnotra.nurse.utils.PreferencesUtil;

/**
 * The password-check flags of CheckPasswordUtil.
 */
public class CacheUtil {
    private static final String PASSWORD_SP_FILE = "zwini_password_sp_file";
    private static final String FREE_CHECK_PASSWORD_SP = "free_check_password_sp";
    private static final String SIMPLE_PASSWORD_SP = "simple_password_sp";

    /**
     * Whether the weak-password check is waived.
     */
    public static boolean getFreeCheckPassword() {
        return PreferencesUtil.getBooleanPreference(PASSWORD_SP_FILE, FREE_CHECK_PASSWORD_SP);
    }

    /**
     * Whether the last password checked was one of the weak ones.
     */
    public static void saveSimplePassword(boolean simple) {
        PreferencesUtil.saveBooleanPreference(PASSWORD_SP_FILE, SIMPLE_PASSWORD_SP, simple);
    }
}
