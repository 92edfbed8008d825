/*
 * Stores Serializable values on disk, one file per key, in a folder named after the cache under
 * the app's cache directory, and reads them back with Java serialization. get builds a new
 * instance on each call, but instances with the same name share one folder.
 */
package com.evnotra.nurse.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache: one folder per cache name under the app's cache dir, one file per key
 * holding a serialized object.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder if it is missing; the result is not checked.
        dir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            // The stream is already closed here, so a write that failed part-way leaves no file
            // under the key.
            file(key).delete();
        }
    }

    /**
     * null when nothing (readable) is stored under key.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Unreadable data, or data of an unknown class, reads as absent instead of throwing.
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal: "abc" maps to the file "96354".
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
