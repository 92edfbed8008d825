/*
 * Plain mutable holder for the four GuideView settings, read and written only through its getters
 * and setters.
 */
package com.evnotra.core.annotation;

/**
 * The GuideView values, registered per class through AnnotationScanner.injectWithGuideViewVO.
 */
public class GuideViewVO {
    private int drawable;
    /**
     * Left unset this is 0, not the annotation's -1 default that means no next image.
     */
    private int drawableNext;
    /**
     * Left unset this is null rather than the annotation's one-element default. The getter returns
     * the stored array itself.
     */
    private int[] drawables;
    private boolean withBottomNavigator;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawableNext() {
        return drawableNext;
    }

    public void setDrawableNext(int drawableNext) {
        this.drawableNext = drawableNext;
    }

    public int[] getDrawables() {
        return drawables;
    }

    public void setDrawables(int[] drawables) {
        this.drawables = drawables;
    }

    public boolean isWithBottomNavigator() {
        return withBottomNavigator;
    }

    public void setWithBottomNavigator(boolean withBottomNavigator) {
        this.withBottomNavigator = withBottomNavigator;
    }
}
