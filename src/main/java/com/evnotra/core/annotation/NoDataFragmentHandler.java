/*
 * Adds an empty-state view to a Fragment that carries a NoData annotation, as one link in a chain
 * of handlers. handle reads the tips, image, padding, visibility flag and refresh method name from
 * the annotation. An entry in AbstractNoDataHandler.NO_DATA_MAP for the fragment's canonical class
 * name can override those values. It then inflates the empty layout, binds the values, can wire a
 * refresh button and a pull-down gesture to a method found by reflection on the fragment, and adds
 * the view to the fragment's root. In every case the call then goes on to the next handler from
 * getHandler().
 */
package com.evnotra.core.annotation;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.nurse.utils.BaseUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Keeps no state of its own beyond the inherited fields, which each matching call overwrites
 * before binding. One instance reused across fragments holds the last fragment's values until the
 * next call replaces them.
 */
public class NoDataFragmentHandler extends AbstractNoDataHandler {

    @Override
    public boolean handle(final Object target, Annotation[] annotations) {
        // A target that is not a Fragment goes straight to the next handler.
        if(target instanceof Fragment){
            for (final Annotation annotation : annotations) {
                // Only the first NoData annotation is used; the break after it ends the loop.
                if (annotation instanceof NoData) {
                    NoData nd = (NoData) annotation;
                    if (nd != null) {
                        tips = nd.tips();
                        drawable = nd.drawable();
                        onceShow = nd.onceShow();
                        paddingLeft = nd.paddingLeft();
                        paddingTop = nd.paddingTop();
                        paddingRight = nd.paddingRight();
                        paddingBottom = nd.paddingBottom();
                        refreshMethod = nd.refreshMethod();
                    }

                    // A runtime entry keyed by the fragment's canonical class name replaces every
                    // annotation value, so the empty state can change without editing the
                    // annotation. With no entry, the annotation values stand.
                    if(AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()) != null){
                        tips = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getTips();
                        drawable = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getDrawable();
                        onceShow = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).isOnceShow();
                        paddingLeft = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getPaddingLeft();
                        paddingTop = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getPaddingTop();
                        paddingRight = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getPaddingRight();
                        paddingBottom = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getPaddingBottom();
                        refreshMethod = AbstractNoDataHandler.NO_DATA_MAP.get(target.getClass().getCanonicalName()).getRefreshMethod();
                    }


                    final Fragment fragment = ((Fragment)target);

                    // The root view must be a ViewGroup, because the empty view is added as its
                    // child; any other root makes the cast throw. A null view, as before the
                    // fragment's view exists, means nothing is added. The id check stops a repeat
                    // call from adding a second empty view once one with that id is present.
                    ViewGroup fragmentView = (ViewGroup) fragment.getView();
                    if(fragmentView != null && fragmentView.findViewById(llRenderEmptyId) == null){
                        // Inflated with no parent, so the layout's own root params are dropped and
                        // the MATCH_PARENT params given to addView below are used instead.
                        final View emptyView = LayoutInflater.from(fragment.getActivity()).inflate(layoutRenderEmpty, null);
                        ImageView iv = emptyView.findViewById(ivRenderEmptyId);
                        iv.setImageResource(drawable);
                        TextView tv = emptyView.findViewById(tvRenderEmptyId);
                        tv.setText(tips);
                        TextView tvRefreshData = emptyView.findViewById(tvRefreshDataId);
                        emptyView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                        // With no refresh method name the button is INVISIBLE, so it keeps its
                        // space in the layout instead of collapsing.
                        if(TextUtils.isEmpty(refreshMethod)){
                            tvRefreshData.setVisibility(View.INVISIBLE);
                        }else{
                            tvRefreshData.setVisibility(View.VISIBLE);

                            boolean hasMethod = true;
                            Method method = null;
                            try {
                                // getDeclaredMethod with no parameter types finds only a
                                // zero-argument method declared on the fragment's own class;
                                // setAccessible lets it reach private ones. An inherited method,
                                // or one that takes arguments, throws here: hasMethod becomes
                                // false and no click listener is set.
                                method = fragment.getClass().getDeclaredMethod(refreshMethod);
                                method.setAccessible(true);
                            } catch (Exception e) {
                                hasMethod = false;
                            }finally {
                                if(hasMethod && method != null){
                                    final Method finalMethod = method;
                                    tvRefreshData.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                finalMethod.invoke(fragment);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }
                        }

                        // onceShow decides whether the empty view starts shown or GONE; a GONE
                        // view stays hidden until something sets it visible.
                        if(onceShow){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }

                        if(!BaseUtil.isEmpty(refreshMethod)){
                            // Any click listener, even an empty one, makes the view clickable, so
                            // it takes ACTION_DOWN and keeps getting the rest of the gesture.
                            // Without it, the touch listener below, which returns false, would
                            // never see ACTION_UP.
                            emptyView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });

                            boolean hasMethod = true;
                            Method method = null;
                            try {
                                method = fragment.getClass().getDeclaredMethod(refreshMethod);
                                method.setAccessible(true);
                            } catch (Exception e) {
                                hasMethod = false;
                            }finally {
                                if(hasMethod && method != null){
                                    final Method finalMethod = method;

                                    // pulling down on the empty view by more than 60px triggers the refresh method
                                    emptyView.setOnTouchListener(new View.OnTouchListener() {
                                        float startY = 0;
                                        float offsetY = 0;

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                    startY = event.getY();
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                    // Only the vertical distance from down to up counts.
                                                    // With startY 100 and an up at 170, offsetY is 70,
                                                    // which is above 60, so the refresh method runs. An
                                                    // upward swipe gives a negative offset and does
                                                    // nothing.
                                                    offsetY = event.getY() - startY;
                                                    if (offsetY > 60) {
                                                        try {
                                                            finalMethod.invoke(fragment);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    break;
                                            }
                                            // Returning false passes the event on to the view's
                                            // own click handling.
                                            return false;
                                        }
                                    });

                                }
                            }
                        }
                        // MATCH_PARENT in both directions makes the empty view fill the fragment's
                        // root; the view is then passed to ViewHelper.add together with the
                        // fragment.
                        fragmentView.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ViewHelper.add(target, emptyView);
                    }

                    break;
                }
            }
        }
        // Returns the next handler's result, or false at the end of the chain; this handler's own
        // work never changes the value returned.
        return getHandler() != null ? getHandler().handle(target, annotations) : false;

    }

}
