package com.evnotra.interact.interfaces;

import android.content.Context;

/**
 * Mine module's public interface.
 */
public interface MeService {
    void toDuibaActivity(Context context);
}
