package com.evnotra;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotra.zwini.activity.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stub server, opens the app from its launcher
 * activity as a user does, and for each screen prints the texts it shows and saves a PNG of it
 * under target/screens/. Run it with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @Test
    public void run() throws Exception {
        System.out.println("Stub server at " + TestSupport.server().baseUrl());
        // The user has allowed what the launcher asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity screen = open(new Intent(app, PermissionRequestActivity.class));
        // Follow the screens the app goes on to (launcher -> splash -> main tabs).
        for (Activity next; (next = next()) != null; ) {
            screen = next;
        }
        show(screen);
        // The tabs: tap each in the bottom bar.
        for (String tab : new String[]{"home_train_layout", "home_mine_layout", "home_meeting_layout"}) {
            View tabView = screen.findViewById(app.getResources().getIdentifier(tab, "id", app.getPackageName()));
            if (tabView == null) {
                break;
            }
            System.out.println("\n-- tap " + tab);
            tabView.performClick();
            Activity opened = next();
            show(opened != null ? opened : screen);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the app started last (after letting timers such as the splash run), or null. */
    private Activity next() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : open(intent);
    }

    /** Waits for the screen's requests, prints the texts it shows and saves it as a PNG. */
    private void show(Activity activity) throws Exception {
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);

        String name = activity.getClass().getSimpleName();
        if (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
            name += " / " + ((ActivityGroup) activity).getCurrentActivity().getClass().getSimpleName();
        }
        System.out.println("\n== Screen: " + name);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(" / ", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [saved " + file.getPath() + "]");
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
