/*
 * Adds an empty-data placeholder below the title bar of an Activity that carries a NoData
 * annotation. Settings come from the annotation and are then replaced by a NO_DATA_MAP entry when
 * one exists. The placeholder layout is inflated and its image, tip text and padding filled in.
 * Its refresh button is wired by reflection to the named method, and the view is sized to the
 * screen height less the title bar and top margin. When a top view id is given, a layout listener
 * also pushes it below that view. The view is registered with ViewHelper, and control always
 * passes to the next handler.
 */
package com.evnotra.core.annotation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.core.R;
import com.evnotra.nurse.utils.BaseUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class NoDataActivityHandler extends AbstractNoDataHandler{

    @Override
    public boolean handle(final Object source, Annotation[] annotations) {
        // Non-Activity sources skip straight to the next handler.
        if (source instanceof Activity){
            for (Annotation annotation:annotations) {
                if (annotation instanceof NoData) {
                    NoData noData = (NoData) annotation;
                    if (noData != null) {
                        tips = noData.tips();
                        drawable = noData.drawable();
                        onceShow = noData.onceShow();
                        marginTop = noData.marginTop();
                        marginBottom = noData.marginBottom();
                        topViewId = noData.topViewId();
                        bottomViewId = noData.bottomViewId();
                        paddingLeft = noData.paddingLeft();
                        paddingTop = noData.paddingTop();
                        paddingRight = noData.paddingRight();
                        paddingBottom = noData.paddingBottom();
                        refreshMethod = noData.refreshMethod();
                    }

                    // A map entry replaces all twelve values, so any it leaves unset override the
                    // annotation with their defaults.
                    if (NO_DATA_MAP.get(source.getClass().getCanonicalName()) != null) {
                        tips = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getTips();
                        drawable = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getDrawable();
                        onceShow = NO_DATA_MAP.get(source.getClass().getCanonicalName()).isOnceShow();
                        marginTop = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getMarginTop();
                        marginBottom = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getMarginBottom();
                        topViewId = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getTopViewId();
                        bottomViewId = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getBottomViewId();
                        paddingLeft = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getPaddingLeft();
                        paddingTop = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getPaddingTop();
                        paddingRight = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getPaddingRight();
                        paddingBottom = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getPaddingBottom();
                        refreshMethod = NO_DATA_MAP.get(source.getClass().getCanonicalName()).getRefreshMethod();
                    }

                    final Activity activity = (Activity) source;
                    ViewGroup decorGroup = (ViewGroup) activity.getWindow().getDecorView();
                    FrameLayout baseContent = decorGroup.findViewById(R.id.baseContent);

                    // Requires a baseContent frame and no existing placeholder, so scanning the
                    // same activity again adds nothing.
                    if (baseContent != null && baseContent.findViewById(llRenderEmptyId) == null) {
                        final View emptyView = LayoutInflater.from(activity).inflate(layoutRenderEmpty, null);
                        ImageView ivRenderEmpty = emptyView.findViewById(ivRenderEmptyId);
                        ivRenderEmpty.setImageResource(drawable);
                        TextView tvRenderEmpty = emptyView.findViewById(tvRenderEmptyId);
                        tvRenderEmpty.setText(tips);
                        TextView tvRefreshData = emptyView.findViewById(tvRefreshDataId);
                        emptyView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                        if (TextUtils.isEmpty(refreshMethod)) {
                            tvRefreshData.setVisibility(View.INVISIBLE);
                        } else {
                            tvRefreshData.setVisibility(View.VISIBLE);
                            boolean success = true;
                            Method method = null;
                            try {
                                // getDeclaredMethod with no parameter types finds only a
                                // no-argument method declared on the activity's own class, not
                                // inherited ones; setAccessible lets a private one be called.
                                method = activity.getClass().getDeclaredMethod(refreshMethod);
                                method.setAccessible(true);
                            } catch (Exception e) {
                                success = false;
                            } finally {
                                // If the lookup failed, the button stays visible but has no click
                                // listener.
                                if (success && method != null) {
                                    final Method finalMethod = method;
                                    tvRefreshData.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Errors thrown while refreshing are printed and not
                                                // passed on.
                                                finalMethod.invoke(activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        if (onceShow){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }

                        final View topView = activity.findViewById(topViewId);
                        // The topViewId > 0 test keeps the default 0 from selecting a view.
                        if (topView != null && topViewId > 0){
                            ViewTreeObserver vto = topView.getViewTreeObserver();
                            // The listener is not removed, so it recomputes after every layout
                            // pass of the top view's tree.
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    //获取topView高度
                                    int topViewHeight = topView.getHeight();

                                    FrameLayout.LayoutParams paramsBottom = (FrameLayout.LayoutParams)emptyView.getLayoutParams();
                                    // Runs after layout, by which time titleHeight and
                                    // marginTopHeight below have been set. The top view's height
                                    // moves the view down and shortens it by as much.
                                    paramsBottom.setMargins(0, titleHeight + marginTopHeight + topViewHeight, 0, 0);
                                    // For example, a 1920 px screen, a 144 px title, a 30 px top
                                    // margin and a 100 px top view give a top margin of 274 and a
                                    // height of 1646.
                                    paramsBottom.height = BaseUtil.getScreenHeight(activity) - titleHeight - marginTopHeight - topViewHeight;
                                }
                            });
                        }

                        titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.title_bar_size);
                        marginTopHeight = BaseUtil.dip2px((Activity) source, marginTop);
                        int screenHeight = BaseUtil.getScreenHeight(activity);
                        // For example, a 1920 px screen, a 144 px title bar and a marginTop that
                        // dip2px turns into 30 px give a height of 1746 and a top margin of 174.
                        int height = screenHeight - titleHeight - marginTopHeight;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                        params.setMargins(0, titleHeight + marginTopHeight, 0, 0);

                        // Added over the content, so the title bar area above the margin stays
                        // visible.
                        activity.addContentView(emptyView, params);

                        // Registered so the screen can call ViewHelper.show or hide when its data
                        // changes.
                        ViewHelper.add(source, emptyView);
                    }
                    // Only the first NoData annotation is used.
                    break;
                }
            }
        }

        // The next handler runs whether or not a placeholder was added, and its result is
        // returned.
        boolean result = false;
        if (getHandler() != null){
            result = getHandler().handle(source, annotations);
        }
        return result;
    }

    /**
     * Fields rather than locals because the layout listener reads them after handle has returned.
     */
    private int titleHeight;
    private int marginTopHeight;
}
