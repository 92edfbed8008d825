package com.evnotra.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives a page (activity or fragment) an empty-data view, added by AnnotationScanner.inject.
 * tips: string resource; drawable: image resource; refreshMethod: a no-argument method of the
 * page called from the view's refresh button.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoData {
    int tips() default 0;

    int drawable() default 0;

    boolean onceShow() default false;

    int marginTop() default 0;

    int marginBottom() default 0;

    int topViewId() default 0;

    int bottomViewId() default 0;

    int paddingLeft() default 0;

    int paddingTop() default 0;

    int paddingRight() default 0;

    int paddingBottom() default 0;

    String refreshMethod() default "";
}
