package com.evnotra.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lays a guide image over an activity the first time it opens. drawable (and drawableNext, -1 for
 * none) or the pages in drawables; withBottomNavigator hides the main tab bar meanwhile.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GuideView {
    int drawable() default 0;

    int drawableNext() default -1;

    int[] drawables() default {0};

    boolean withBottomNavigator() default false;
}
