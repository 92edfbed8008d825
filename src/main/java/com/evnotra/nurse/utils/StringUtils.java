package com.evnotra.nurse.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String str) {
        return BaseUtil.isEmpty(str);
    }

    public static boolean isEmptyTrim(String str) {
        return BaseUtil.isEmptyTrim(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * Two decimals: 12.5 gives "12.50".
     */
    public static String formatMoneyNumber(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * The first count items of str (items separated by separator), each led by the separator,
     * so that "new" + getStr("a;b", 19, ";") gives "new;a;b". An empty str gives "".
     */
    public static String getStr(String str, int count, String separator) {
        if (isEmpty(str)) {
            return "";
        }
        String[] items = str.split(Pattern.quote(separator));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length && i < count; i++) {
            sb.append(separator).append(items[i]);
        }
        return sb.toString();
    }
}
