/*
 * Measures a file or a whole folder tree in bytes and converts the total to the chosen unit with
 * two decimals.
 */
package com.evnotra.nurse.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes in the unit given by type: 1 B, 2 KB, 3 MB, 4 GB, two decimals.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static double getFolderSize(File file, int sizeType) {
        return formatFileSize(size(file), sizeType);
    }

    public static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                // Units step by 1024: 1536 bytes in KB is 1.5. 1048576 and 1073741824 are 1024
                // squared and 1024 cubed.
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            // Any other type, including SIZETYPE_B, keeps the byte count.
            default:
                value = size;
        }
        // Rounds half up, so 0.125 becomes 0.13.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long size(File file) {
        // A plain file's length; a path that does not exist counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds nothing.
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
