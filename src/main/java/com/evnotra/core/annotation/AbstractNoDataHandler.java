/*
 * Places an empty-data placeholder (image, tip text and optional refresh button) over a screen and
 * keeps the settings that placeholder handlers share. A subclass loads these fields on each scan,
 * first from the NoData annotation and then from any NO_DATA_MAP entry. It then inflates the
 * placeholder layout using the view ids looked up here by name. ViewHelper stores each source's
 * placeholder view so the screen can switch it between VISIBLE and GONE as data appears or
 * disappears. Separate show and hide overloads exist for support Fragments and Activities.
 */
package com.evnotra.core.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractNoDataHandler extends AbstractHandler {

    /**
     * Code-supplied placeholder settings keyed by canonical class name, filled by
     * AnnotationScanner.injectWithNoDataVO; when present they replace every annotation value, not
     * just the ones set.
     */
    public static Map<String, NoDataVO> NO_DATA_MAP = new HashMap<>();
    /**
     * The field-based form does nothing for placeholders; subclasses work in the two-argument
     * handle.
     */
    @Override
    public boolean handle(Object source, Field field, Annotation[] annotations) {
        return false;
    }

    /**
     * Passed to TextView.setText as an int, so it is a string resource id.
     */
    protected int tips;
    protected int drawable;
    /**
     * When true the placeholder starts VISIBLE, otherwise GONE until ViewHelper.show is called.
     */
    protected boolean onceShow;
    /**
     * Passed through BaseUtil.dip2px before use; the padding values below go straight to
     * setPadding, which takes pixels.
     */
    protected int marginTop;
    protected int marginBottom;
    protected int topViewId;
    protected int bottomViewId;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    /**
     * Name of a no-argument method on the source's own class, called by reflection from the
     * refresh button; empty or null hides the button.
     */
    protected String refreshMethod;
    /**
     * Resolved by name when the handler is built; getIdentifier yields 0 for a missing name.
     */
    protected int layoutRenderEmpty = resources.getIdentifier("layout_render_empty", "layout", pkgName);
    protected int llRenderEmptyId = resources.getIdentifier("ll_render_empty", "id", pkgName);
    protected int ivRenderEmptyId = resources.getIdentifier("iv_render_empty", "id", pkgName);
    protected int tvRenderEmptyId = resources.getIdentifier("tv_render_empty", "id", pkgName);
    protected int tvRefreshDataId = resources.getIdentifier("tv_refresh_data", "id", pkgName);

    public static class ViewHelper {
        /**
         * Static map of source to placeholder view; entries stay until remove is called with the
         * same object.
         */
        private static Map<Object, View> entryViewMap = new HashMap<>();

        public static void add(Object source, View emptyView) {
            entryViewMap.put(source, emptyView);
        }

        public static void remove(Object fragment){
            entryViewMap.remove(fragment);
        }

        /**
         * The Fragment and Activity overloads share one map, so either kind of key works; an
         * unregistered source is ignored.
         */
        public static void show(Fragment fragment){
            if (entryViewMap.containsKey(fragment)){
                entryViewMap.get(fragment).setVisibility(View.VISIBLE);
            }
        }

        public static void show(Activity activity){
            if (entryViewMap.containsKey(activity)){
                entryViewMap.get(activity).setVisibility(View.VISIBLE);
            }
        }

        public static void hide(Fragment fragment){
            if (entryViewMap.containsKey(fragment)){
                entryViewMap.get(fragment).setVisibility(View.GONE);
            }
        }

        public static void hide(Activity activity){
            if (entryViewMap.containsKey(activity)){
                entryViewMap.get(activity).setVisibility(View.GONE);
            }
        }
    }
}
