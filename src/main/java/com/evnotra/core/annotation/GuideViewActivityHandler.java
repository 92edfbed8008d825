/*
 * Overlays a full-screen guide image on an Activity the first time that activity class runs it
 * through the handler chain. It returns early, without calling the next handler, for two device
 * brands and for a fixed login value. Otherwise it reads the GuideView annotation, lets a
 * GUIDE_VIEW_MAP entry override it, and adds the guide only if the window has a baseContent frame
 * and no guide is already there. A single image with an optional second one, or a sequence of
 * images, advances on each tap and hides after the last. With withBottomNavigator, the main
 * activity's tab content and top group are changed while the guide shows.
 */
package com.evnotra.core.annotation;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnotra.core.R;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.CommonUtil;
import com.evnotra.nurse.utils.StaticHolder;

import java.lang.annotation.Annotation;

public class GuideViewActivityHandler extends AbstractGuideViewHandler{
    @Override
    public boolean handle(final Object source, Annotation[] annotations) {
        // Stays false unless a next handler exists and returns true.
        boolean result = false;
        //VIVO、OPPO机型不显示引导页
        if (Build.BRAND.equalsIgnoreCase("VIVO") ||
                Build.BRAND.equalsIgnoreCase("OPPO")) {
            return false;
        }
        if (TextUtils.equals(CommonCacheUtil.getUserInfo().getLogin(), "3175")){
            return false;
        }

        // Non-Activity sources go straight to the next handler.
        if (source instanceof Activity){
            for (Annotation annotation : annotations){
                if (annotation instanceof GuideView) {
                    GuideView guide = (GuideView) annotation;
                    if (guide != null) {
                        // Annotation values first; a map entry below replaces all four, including
                        // with zero or -1.
                        drawable = guide.drawable();
                        drawableNext = guide.drawableNext();
                        drawables = guide.drawables();
                        withBottomNavigator = guide.withBottomNavigator();
                    }

                    if (GUIDE_VIEW_MAP.get(source.getClass().getCanonicalName()) != null){
                        drawable = GUIDE_VIEW_MAP.get(source.getClass().getCanonicalName()).getDrawable();
                        drawableNext = GUIDE_VIEW_MAP.get(source.getClass().getCanonicalName()).getDrawableNext();
                        drawables = GUIDE_VIEW_MAP.get(source.getClass().getCanonicalName()).getDrawables();
                        withBottomNavigator = GUIDE_VIEW_MAP.get(source.getClass().getCanonicalName()).isWithBottomNavigator();
                    }

                    final Activity activity = (Activity)source;
                    // Screens whose window has no R.id.baseContent get no guide.
                    ViewGroup decorGroup = (ViewGroup) activity.getWindow().getDecorView();
                    FrameLayout baseContent = decorGroup.findViewById(R.id.baseContent);

                    // drawable > 0 picks single-image mode even if drawables is also set; the
                    // rlRenderGuideId check keeps a repeat scan from stacking a second guide.
                    if (baseContent != null && drawable > 0 && baseContent.findViewById(rlRenderGuideId) == null){
                        boolean isShowed = isShowed(activity);
                        if (!isShowed){
                            // Inflated without a parent; its size comes from the params given to
                            // addContentView.
                            View guideView = LayoutInflater.from(activity).inflate(layoutRenderGuide, null);

                            final ImageView ivGuide = guideView.findViewById(ivRenderGuideId);
                            // This guide's own values: the handler's fields change with the next scan.
                            final int drawableNext = this.drawableNext;
                            final boolean withBottomNavigator = this.withBottomNavigator;
                            ivGuide.setImageResource(drawable);
                            ivGuide.setOnClickListener(new View.OnClickListener() {
                                // Per-guide tap state: false until the second image has been
                                // shown.
                                private boolean secondViewShow = false;

                                @Override
                                public void onClick(View v) {
                                    // Any drawableNext other than -1 counts as a second image. For
                                    // example, with drawableNext 5, tap one shows image 5 and tap
                                    // two hides the guide; with -1, tap one hides it.
                                    if (secondViewShow){
                                        ivGuide.setVisibility(View.GONE);
                                        if (withBottomNavigator) {//含有底部导航控件
                                            RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                            // Gives the tab content back a 46 dp bottom margin and
                                            // shows the top group again; both views come from
                                            // StaticHolder and are changed only if both are
                                            // present.
                                            delParams.bottomMargin = CommonUtil.dip2px(activity, 46.0F);
                                            if (StaticHolder.getSupport().getFlTabContentInMainActivity() != null && StaticHolder.getSupport().getGroupTopInMainActivity() != null){
                                                StaticHolder.getSupport().getFlTabContentInMainActivity().setLayoutParams(delParams);
                                                StaticHolder.getSupport().getGroupTopInMainActivity().setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }else {
                                        if (drawableNext != -1){
                                            ivGuide.setImageResource(drawableNext);
                                            secondViewShow = true;
                                        }else{
                                            if (withBottomNavigator) {//含有底部导航控件
                                                RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                delParams.bottomMargin = CommonUtil.dip2px(activity, 46.0F);
                                                if (StaticHolder.getSupport().getFlTabContentInMainActivity() != null && StaticHolder.getSupport().getGroupTopInMainActivity() != null){
                                                    StaticHolder.getSupport().getFlTabContentInMainActivity().setLayoutParams(delParams);
                                                    StaticHolder.getSupport().getGroupTopInMainActivity().setVisibility(View.VISIBLE);
                                                }
                                            }
                                            ivGuide.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });

                            // While the guide shows, the tab content reaches the bottom edge and
                            // the top group is hidden; a dismissing tap undoes this.
                            if (withBottomNavigator){//显示引导时隐藏底部导航
                                RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                delParams.bottomMargin = 0;
                                if (StaticHolder.getSupport().getFlTabContentInMainActivity() != null && StaticHolder.getSupport().getGroupTopInMainActivity() != null){
                                    StaticHolder.getSupport().getFlTabContentInMainActivity().setLayoutParams(delParams);
                                    StaticHolder.getSupport().getGroupTopInMainActivity().setVisibility(View.GONE);
                                }
                            }

                            // Marked as shown before the view is added, so leaving without
                            // dismissing still counts as shown.
                            setShowedInfo(activity);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            // Added over the existing content filling the window, so taps reach
                            // the guide image first.
                            activity.addContentView(guideView, params);
                            // Registered so ViewHelper.show and hide can toggle this guide later.
                            ViewHelper.add(source, guideView);
                        }
                    }else if (baseContent != null && drawables != null && drawables[0] > 0 && baseContent.findViewById(rlRenderGuideId) == null){
                        boolean isShowed = isShowed(activity);
                        if (!isShowed){
                            View guideView = LayoutInflater.from(activity).inflate(layoutRenderGuide, null);

                            final ImageView ivGuide = guideView.findViewById(ivRenderGuideId);
                            final int[] drawables = this.drawables;
                            final boolean withBottomNavigator = this.withBottomNavigator;
                            final int count = drawables.length;
                            ivGuide.setImageResource(drawables[0]);
                            // The tag holds the current index. With three images, taps go index 1,
                            // index 2, and then index 3 equals count, which hides the guide, so
                            // three images take three taps.
                            ivGuide.setTag(0);
                            ivGuide.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int curIndex = (int) ivGuide.getTag();
                                    ++curIndex;
                                    if (curIndex < count){
                                        ivGuide.setImageResource(drawables[curIndex]);
                                        ivGuide.setTag(curIndex);
                                    }else{
                                        if (withBottomNavigator) {//含有底部导航控件
                                            RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                            delParams.bottomMargin = CommonUtil.dip2px(activity, 46.0F);
                                            if (StaticHolder.getSupport().getFlTabContentInMainActivity() != null && StaticHolder.getSupport().getGroupTopInMainActivity() != null){
                                                StaticHolder.getSupport().getFlTabContentInMainActivity().setLayoutParams(delParams);
                                                StaticHolder.getSupport().getGroupTopInMainActivity().setVisibility(View.VISIBLE);
                                            }
                                        }
                                        ivGuide.setVisibility(View.GONE);
                                    }
                                }
                            });

                            setShowedInfo(activity);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            activity.addContentView(guideView, params);
                            ViewHelper.add(source, guideView);
                        }
                    }
                    // Only the first GuideView annotation is used.
                    break;
                }
            }
        }

        // The chain continues whether or not a guide was added, and the next handler's result
        // becomes this handler's result.
        if (getHandler() != null){
            result = getHandler().handle(source, annotations);
        }
        return result;
    }
}
