/*
 * Gives screens one entry point for running the annotation handler chain on themselves through
 * Processor.PROCESSOR. inject records the activity or fragment in a weakly held set and processes
 * it at once. The injectWith variants first store a code-supplied settings object under the
 * source's canonical class name and then process the source. Handlers look that entry up during
 * processing, so the store must happen before the scan.
 */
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
    private static Set<Object> sources = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    /**
     * Iterates the weak set, so sources already reclaimed are skipped.
     */
    private static void scan() {
        for (Object source : sources) {
            Processor.PROCESSOR.process(source);
        }
    }

    private static void scan(Object source) {
        Processor.PROCESSOR.process(source);
    }

    public static void inject(Activity activity) {
        sources.add(activity);
        scan(activity);
    }

    public static void inject(Fragment fragment) {
        sources.add(fragment);
        scan(fragment);
    }

    /**
     * Unlike inject, these variants do not add the source to the weak set; the stored entry also
     * applies to later instances of the same class.
     */
    public static void injectWithNoDataVO(Activity activity, NoDataVO noDataVO) {
        AbstractNoDataHandler.NO_DATA_MAP.put(activity.getClass().getCanonicalName(), noDataVO);
        scan(activity);
    }

    public static void injectWithNoDataVO(Fragment fragment, NoDataVO noDataVO) {
        AbstractNoDataHandler.NO_DATA_MAP.put(fragment.getClass().getCanonicalName(), noDataVO);
        scan(fragment);
    }

    public static void injectWithGuideViewVO(Activity activity, GuideViewVO guideViewVO) {
        AbstractGuideViewHandler.GUIDE_VIEW_MAP.put(activity.getClass().getCanonicalName(), guideViewVO);
        scan(activity);
    }

    public static void injectWithGuideViewVO(Fragment fragment, GuideViewVO guideViewVO) {
        AbstractGuideViewHandler.GUIDE_VIEW_MAP.put(fragment.getClass().getCanonicalName(), guideViewVO);
        scan(fragment);
    }
}
