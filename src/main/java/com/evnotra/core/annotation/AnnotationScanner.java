package com.evnotra.core.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AnnotationScanner {
    /**
     * The objects passed to inject, held weakly: a destroyed activity or fragment leaves the set.
     */
    private static Set<Object> classes = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private static void scan() {
        for (Object clazz : classes) {
            Processor.PROCESSOR.process(clazz);
        }
    }

    private static void scan(Object clazz) {
        Processor.PROCESSOR.process(clazz);
    }

    public static void inject(Activity activities) {
        classes.add(activities);
        scan(activities);
    }

    public static void inject(Fragment fragments) {
        classes.add(fragments);
        scan(fragments);
    }

    /**
     * The VO is stored before the scan so the handler reads it in place of the annotation values.
     * Anonymous or local classes have a null canonical name and so share the null key.
     */
    public static void injectWithNoDataVO(Activity activities, NoDataVO noDataVO) {
        AbstractNoDataHandler.NO_DATA_MAP.put(activities.getClass().getCanonicalName(), noDataVO);
        scan(activities);
    }

    public static void injectWithNoDataVO(Fragment fragments, NoDataVO noDataVO) {
        AbstractNoDataHandler.NO_DATA_MAP.put(fragments.getClass().getCanonicalName(), noDataVO);
        scan(fragments);
    }

    /**
     * The stored VO outlives this call and also applies to later instances of the same class.
     */
    public static void injectWithGuideViewVO(Activity activities, GuideViewVO guideViewVO) {
        AbstractGuideViewHandler.GUIDE_VIEW_MAP.put(activities.getClass().getCanonicalName(), guideViewVO);
        scan(activities);
    }

    public static void injectWithGuideViewVO(Fragment fragments, GuideViewVO guideViewVO) {
        AbstractGuideViewHandler.GUIDE_VIEW_MAP.put(fragments.getClass().getCanonicalName(), guideViewVO);
        scan(fragments);
    }
}
