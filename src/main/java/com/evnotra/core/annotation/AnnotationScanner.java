package com.evnotra.core.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public class AnnotationScanner {
    /**
     * Every object passed to inject stays in this set for the life of the process.
     */
    private static Set<Object> classes = new HashSet<>();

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
