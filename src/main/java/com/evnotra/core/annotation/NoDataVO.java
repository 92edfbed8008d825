/*
 * Plain mutable holder mirroring each NoData member under the same name and type, with one getter
 * and setter per field and no checks on the values.
 */
package com.evnotra.core.annotation;

/**
 * The NoData values, registered per class through AnnotationScanner.injectWithNoDataVO.
 */
public class NoDataVO {
    /**
     * String resource id of the tip text, as in NoData.tips; 0 until set.
     */
    private int tips;
    /**
     * Image resource id, as in NoData.drawable.
     */
    private int drawable;
    private boolean onceShow;
    /**
     * The margins, view ids and paddings keep the meaning of the NoData members with the same
     * names, and all start at 0 like the annotation defaults.
     */
    private int marginTop;
    private int marginBottom;
    private int topViewId;
    private int bottomViewId;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Names a no-argument method of the page, called by the refresh button. It starts null,
     * whereas the annotation's default is the empty string.
     */
    private String refreshMethod;

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isOnceShow() {
        return onceShow;
    }

    public void setOnceShow(boolean onceShow) {
        this.onceShow = onceShow;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getTopViewId() {
        return topViewId;
    }

    public void setTopViewId(int topViewId) {
        this.topViewId = topViewId;
    }

    public int getBottomViewId() {
        return bottomViewId;
    }

    public void setBottomViewId(int bottomViewId) {
        this.bottomViewId = bottomViewId;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public String getRefreshMethod() {
        return refreshMethod;
    }

    public void setRefreshMethod(String refreshMethod) {
        this.refreshMethod = refreshMethod;
    }
}
