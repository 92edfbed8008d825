/*
 * Overrides onSaveInstanceState with an empty body and no superclass call, so nothing is written
 * to the saved state.
 */
package com.evnotra.zwini.activity;

import android.os.Bundle;

import com.evnotra.core.base.BaseActivity;

public abstract class BaseFragmentActivity extends BaseActivity {
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    }
}
