/*
 * Overlays a one-time guide image on a screen and keeps the settings and bookkeeping that guide
 * handlers share. A subclass fills the protected guide fields on each scan, first from the
 * GuideView annotation and then from any GUIDE_VIEW_MAP entry. It then inflates the guide layout
 * using the resource ids looked up here through the inherited resources and pkgName. isShowed and
 * setShowedInfo read and write a cached list keyed by the screen's simple class name, so each
 * screen class shows its guide once. ViewHelper keeps each source's guide view so callers can
 * later show or hide it.
 */
package com.evnotra.core.annotation;

import android.app.Activity;
import android.view.View;

import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.KeyValueVO;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractGuideViewHandler extends AbstractHandler {

    /**
     * Code-supplied guide settings keyed by canonical class name, filled by
     * AnnotationScanner.injectWithGuideViewVO; static, so one entry applies to every instance of
     * that class, and nothing here removes it.
     */
    public static Map<String, GuideViewVO> GUIDE_VIEW_MAP = new HashMap<>();
    /**
     * The field-based form does nothing for guides; subclasses do their work in the two-argument
     * handle.
     */
    @Override
    public boolean handle(Object source, Field field, Annotation[] annotations) {
        return false;
    }

    protected int drawable;
    protected int drawableNext;
    protected int[] drawables;
    protected boolean withBottomNavigator;

    /**
     * Looked up by name when the handler is built; getIdentifier returns 0 when no resource of
     * that name and type exists.
     */
    protected int layoutRenderGuide = resources.getIdentifier("layout_render_guide", "layout", pkgName);
    protected int rlRenderGuideId = resources.getIdentifier("rl_render_guide", "id", pkgName);
    protected int ivRenderGuideId = resources.getIdentifier("iv_render_guide", "id", pkgName);

    /**
     * 是否已经显示过
     */
    protected boolean isShowed(Object source){
        List<KeyValueVO> guideFirstList = CommonCacheUtil.getFunctionGuideFirst();
        boolean showed = false;
        // A match is by simple name only, so two classes with the same simple name in different
        // packages share one shown flag.
        for (KeyValueVO vo : guideFirstList) {
            if (vo.getKey().equals(source.getClass().getSimpleName())) {
                showed = true;
                break;
            }
        }
        return showed;
    }

    /**
     * 记录显示过的页面
     */
    protected void setShowedInfo(Object source){
        KeyValueVO keyValueVO = new KeyValueVO();
        keyValueVO.setKey(source.getClass().getSimpleName());
        // Only the key is checked by isShowed; the value is just a marker.
        keyValueVO.setValue("1");
        CommonCacheUtil.saveFunctionGuideFirst(keyValueVO);
    }

    public static class ViewHelper {
        /**
         * Static map of source to its guide view; an entry stays until remove is called with the
         * same source object.
         */
        private static Map<Object, View> entryViewMap = new HashMap<>();

        public static void add(Object source, View guideView) {
            entryViewMap.put(source, guideView);
        }

        public static void remove(Object fragment){
            entryViewMap.remove(fragment);
        }

        /**
         * Does nothing when no view was registered for this activity.
         */
        public static void show(Activity activity){
            if (entryViewMap.containsKey(activity)){
                entryViewMap.get(activity).setVisibility(View.VISIBLE);
            }
        }

        public static void hide(Activity activity){
            if (entryViewMap.containsKey(activity)){
                entryViewMap.get(activity).setVisibility(View.GONE);
            }
        }
    }
}
