package com.evnotra;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MainActivity is a TabActivity. Robolectric's own shadows of TabActivity, TabHost and its TabSpec
 * only record tabs and show no content; the nested shadows here shadow nothing, so the framework's
 * classes run. And Robolectric can't launch the embedded activities of a TabActivity (ActivityThread.startActivityNow
 * needs a system context it lacks). This shadow starts each tab's activity with Robolectric's own
 * controller and hands its window to the TabHost, which embeds the window's decor view as the
 * framework does; the current one follows the group's resume and pause.
 */
@Implements(LocalActivityManager.class)
public class EmbeddedActivities {
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private String current;
    private boolean resumed;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        if (child == null) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                child = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            children.put(id, child);
        }
        if (!id.equals(current)) {
            if (resumed && current != null) {
                children.get(current).pause();
            }
            current = id;
            if (resumed) {
                child.resume();
            }
        }
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : children.get(current).get();
    }

    @Implementation
    protected String getCurrentId() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> child = children.get(id);
        return child == null ? null : child.get();
    }

    @Implementation
    protected void dispatchResume() {
        resumed = true;
        if (current != null) {
            children.get(current).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (resumed && current != null) {
            children.get(current).pause();
        }
        resumed = false;
    }

    @Implementation
    protected void dispatchStop() {
        if (current != null) {
            children.get(current).stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> child : children.values()) {
            child.destroy();
        }
        children.clear();
        current = null;
    }

    /** TabActivity as the framework has it; its current activity is the tab's. */
    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivityGroup {
        @RealObject
        private TabActivity tabActivity;

        @Override
        @Implementation
        protected Activity getCurrentActivity() {
            return tabActivity.getLocalActivityManager().getCurrentActivity();
        }
    }

    /** TabHost as the framework has it. */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    /** TabHost.TabSpec as the framework has it. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
