/*
 * Splits setup in two: onCreateView only returns what initView builds, and initData runs from
 * onActivityCreated, after that view exists and the host activity is created, receiving the same
 * saved state.
 */
package com.evnotra.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view comes from initView; initData runs once that view exists.
 */
public abstract class BaseFragment extends Fragment {

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }
}
