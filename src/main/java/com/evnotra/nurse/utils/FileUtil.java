package com.evnotra.nurse.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Deletes the folder and all it holds.
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Saves the bitmap as a JPEG named fileName + ".jpg" in the app's cache folder.
     */
    public static File saveImgFile(Context context, Bitmap bitmap, String fileName) {
        File file = new File(context.getCacheDir(), fileName + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
