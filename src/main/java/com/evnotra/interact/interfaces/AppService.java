package com.evnotra.interact.interfaces;

import android.content.Context;

/**
 * App module's public interface.
 */
public interface AppService {
    void parseTagToActivity(Context context, String tag);
}
