/*
 * Provides an AppService implementation whose parseTagToActivity takes a context and a tag and
 * performs no action.
 */
package com.evnotra.zwini.utils;

import android.content.Context;

import com.evnotra.interact.interfaces.AppService;

public class AppServiceIml implements AppService {
    @Override
    public void parseTagToActivity(Context context, String tag) {
    }
}
