/*
 * Starts activities with a FROM_CLASS extra naming the caller, finds the running activity by
 * reflection, and changes view visibility under an animated transition. Every startActivity and
 * startActivityForResult overload writes the caller's canonical class name under FROM_CLASS before
 * launching, so the target can tell where it was opened from. The public setVisibility overloads
 * wrap one view in an array. Private overloads then supply FADE and a duration of -1 before
 * reaching the five-argument version, which starts a delayed transition on the given ViewGroup and
 * then applies the visibility. One variant also runs a callback after the transition time.
 */
package com.evnotra.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evnotra.nurse.vo.enums.TransitionType;
import com.transitionseverywhere.Explode;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class TransitionUtil {

    /**
     * One Transition instance per type, shared by every call. setDuration changes that shared
     * instance, so a duration set once stays in effect for later calls of that type that pass no
     * positive duration. For example, a SLIDE_LEFT call with 500 leaves later SLIDE_LEFT calls
     * with -1 running at 500 ms.
     */
    private static Map<TransitionType, Transition> TRANSITION_MAP = new HashMap<TransitionType, Transition>();

    static {
        TRANSITION_MAP.put(TransitionType.FADE, new Fade());
        TRANSITION_MAP.put(TransitionType.EXPLODE, new Explode());
        TRANSITION_MAP.put(TransitionType.SLIDE_LEFT, new Slide(Gravity.LEFT));
        TRANSITION_MAP.put(TransitionType.SLIDE_RIGHT, new Slide(Gravity.RIGHT));
        TRANSITION_MAP.put(TransitionType.SLIDE_TOP, new Slide(Gravity.TOP));
        TRANSITION_MAP.put(TransitionType.SLIDE_BOTTOM, new Slide(Gravity.BOTTOM));
    }

    /**
     * Builds a new Bundle that holds only FROM_CLASS. With a non-Activity context the platform
     * requires FLAG_ACTIVITY_NEW_TASK, which only the overloads that take flagActivity can add.
     */
    public static void startActivity(Context ctx, Class<?> cls) {
        filter(cls);
        Bundle iBundle = new Bundle();
        // getCanonicalName returns null for an anonymous or local class, in which case the
        // FROM_CLASS extra is null.
        iBundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        intent.putExtras(iBundle);
        ctx.startActivity(intent);
    }

    public static void startActivity(Context ctx, Class<?> cls, int flagActivity) {
        filter(cls);
        Bundle iBundle = new Bundle();
        iBundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        intent.putExtras(iBundle);
        intent.addFlags(flagActivity);
        ctx.startActivity(intent);
    }

    /**
     * A bundle the caller passes in is changed in place: FROM_CLASS is written into it and
     * replaces any value already under that key. A null bundle is replaced by a new one.
     */
    public static void startActivity(Context ctx, Class<?> cls, Bundle bundle, int flagActivity) {
        filter(cls);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        intent.putExtras(bundle);
        intent.addFlags(flagActivity);
        ctx.startActivity(intent);
    }

    /**
     * The String overloads resolve the target by class name within ctx's own package through
     * setClassName. A name that matches no declared activity fails only when the intent is
     * started.
     */
    public static void startActivity(Context ctx, String aClassName) {
        filter(aClassName);
        Bundle iBundle = new Bundle();
        iBundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        Intent intent = new Intent();
        intent.setClassName(ctx, aClassName);
        intent.putExtras(iBundle);
        ctx.startActivity(intent);
    }

    public static void startActivity(Context ctx, Class<?> cls, Bundle bundle) {
        filter(cls);
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void startActivity(Context ctx, String aClassName, Bundle bundle) {
        filter(aClassName);
        Intent intent = new Intent();
        intent.setClassName(ctx, aClassName);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * ctx must be an Activity, because the result comes back to it; any other Context makes the
     * cast throw ClassCastException. requestCode is handed back to that activity's
     * onActivityResult.
     */
    public static void startActivityForResult(Context ctx, Class<?> cls, int requestCode) {
        filter(cls);
        Activity activity = (Activity) ctx;
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        Bundle iBundle = new Bundle();
        iBundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(iBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context ctx, String aClassName, int requestCode) {
        filter(aClassName);
        Activity activity = (Activity) ctx;
        Intent intent = new Intent();
        intent.setClassName(ctx, aClassName);
        Bundle iBundle = new Bundle();
        iBundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(iBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context ctx, Class<?> cls, Bundle bundle, int requestCode) {
        filter(cls);
        Activity activity = (Activity) ctx;
        Intent intent = new Intent();
        intent.setClass(ctx, cls);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context ctx, String aClassName, Bundle bundle, int requestCode) {
        filter(aClassName);
        Activity activity = (Activity) ctx;
        Intent intent = new Intent();
        intent.setClassName(ctx, aClassName);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FROM_CLASS", ctx.getClass().getCanonicalName());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void filter(Class<?> cls) {
    }

    private static void filter(String aClassName) {
    }

    /**
     * 通过反射取得 ActivityThread 中第一个未暂停的 Activity
     */
    public static Activity getCurrentActivity() {
        // Gets the ActivityThread singleton through its static currentActivityThread method, then
        // reads the mActivities map of activity records. It returns the activity of the first
        // record whose paused flag is false. It returns null when every record is paused, when the
        // map is empty, or when any reflective step fails, in which case the stack trace is
        // printed first.
        try {
            Class forName = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = forName.getMethod("currentActivityThread", new Class[0]).invoke(null, new
                    Object[0]);
            Field activitiesField = forName.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map map = (Map) activitiesField.get(currentActivityThread);
            // With several unpaused records, the one returned depends on the map's iteration
            // order.
            for (Object next : map.values()) {
                Class cls = next.getClass();
                Field pausedField = cls.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(next)) {
                    Field activity = cls.getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(next);
                }
            }
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 基本风格变换
     * 
     * @param vg
     * @param temp
     */
    private static void setVisibility(ViewGroup vg, View[] temp, int visibility) {
        setVisibility(vg, temp, visibility, TransitionType.FADE);
    }

    /**
     * 基本风格变换
     * 
     * @param vg
     * @param temp
     */
    private static void setVisibility(ViewGroup vg, View[] temp, int visibility, TransitionType aTransitionType) {
        // -1 is not positive, so the shared transition keeps whatever duration it already has.
        setVisibility(vg, temp, visibility, aTransitionType, -1);
    }

    /**
     * 基于渐变的设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aDuration
     */
    private static void setVisibility(ViewGroup vg, View[] temp, int visibility, int aDuration) {
        setVisibility(vg, temp, visibility, TransitionType.FADE, aDuration);
    }

    /**
     * 基于风格的变换
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aTransitionType
     * @param aDuration
     */
    private static void setVisibility(ViewGroup vg, View[] temp, int visibility, TransitionType aTransitionType, int aDuration) {
        // A null array does nothing. A null element inside the array throws when its visibility is
        // set, which is what happens when a public single-view overload is given a null view.
        if (temp != null) {
            Transition transition = null;
            // A null type falls back to FADE.
            if (aTransitionType == null) {
                transition = TRANSITION_MAP.get(TransitionType.FADE);
            } else {
                transition = TRANSITION_MAP.get(aTransitionType);
            }
            if (aDuration > 0) {
                transition.setDuration(aDuration);
            }

            // beginDelayedTransition must come before the visibility changes: it records the
            // current state of vg, and changes made after it in the same frame are animated on the
            // next layout pass. Views outside vg change without animation.
            TransitionManager.beginDelayedTransition(vg, transition);
            for (View view : temp) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aTransitionType
     * @param aDuration
     * @param trigger
     */
    private static void setVisibility(ViewGroup vg, View[] temp, int visibility, TransitionType aTransitionType, int aDuration, final TransitionDoneTrigger
            trigger) {
        if (temp != null) {
            for (int i = 0; i < temp.length; i++) {
                temp[i].setVisibility(visibility);
            }
            Transition transition = TRANSITION_MAP.get(aTransitionType);
            if (aDuration > 0) {
                transition.setDuration(aDuration);
            }

            TransitionManager.beginDelayedTransition(vg, transition);
        }

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (trigger != null) {
                    trigger.exec();
                }
            }
        };
        handler.sendEmptyMessageDelayed(1, aDuration);
    }

    // ===============触发器===================
    public interface TransitionDoneTrigger {
        /**
         * 触发
         */
        void exec();
    }

    // ===============视图设置==========================

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     */
    public static void setVisibility(ViewGroup vg, View temp, int visibility) {
        // Wraps the single view so it takes the shared array path; temp must not be null.
        View[] tempView = new View[1];
        tempView[0] = temp;

        setVisibility(vg, tempView, visibility);
    }

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aTransitionType
     */
    public static void setVisibility(ViewGroup vg, View temp, int visibility, TransitionType aTransitionType) {
        View[] tempView = new View[1];
        tempView[0] = temp;

        setVisibility(vg, tempView, visibility, aTransitionType);
    }

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aDuration
     */
    public static void setVisibility(ViewGroup vg, View temp, int visibility, int aDuration) {
        View[] tempView = new View[1];
        tempView[0] = temp;

        setVisibility(vg, tempView, visibility, aDuration);
    }

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aDuration
     * @param aTransitionType
     */
    public static void setVisibility(ViewGroup vg, View temp, int visibility, TransitionType aTransitionType, int aDuration) {
        View[] tempView = new View[1];
        tempView[0] = temp;

        setVisibility(vg, tempView, visibility, aTransitionType, aDuration);
    }

    /**
     * 设置
     * 
     * @param vg
     * @param temp
     * @param visibility
     * @param aDuration
     * @param trigger
     */
    public static void setVisibility(ViewGroup vg, View temp, int visibility, TransitionType aTransitionType, int aDuration, final TransitionDoneTrigger
            trigger) {
        View[] tempView = new View[1];
        tempView[0] = temp;

        setVisibility(vg, tempView, visibility, aTransitionType, aDuration);

        // A Handler made with the no-argument constructor binds to the calling thread's Looper.
        // This overload must therefore be called from a thread that has one, usually the main
        // thread, and trigger runs on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (trigger != null) {
                    trigger.exec();
                }
            }
        };
        // The message is posted aDuration + 300 ms later to give the transition time to finish.
        // With 400 the trigger runs after 700 ms. With -1 it runs after 299 ms, whatever duration
        // the shared transition actually has.
        handler.sendEmptyMessageDelayed(1, aDuration + 300);
    }

}
