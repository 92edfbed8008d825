/*
 * Shared helpers for the meeting tests. login takes a token for a user id from the stub server's
 * store and saves it with the login flag, so screens started afterwards send authenticated
 * requests. start builds and sets up an activity with string extras. The remaining helpers read
 * text from views and dialogs, wait for the pay sheet, and fetch the latest popup or toast.
 */
package com.evnotra.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evnotra.TestSupport;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the meeting tests share: a logged-in user on the stub server, starting screens, reading views. */
final class MeetingTests {
    private MeetingTests() {
    }

    /** Logs the user in as the app would keep it: the token for the requests, the login flag. */
    static void login(String userId) {
        String token = TestSupport.server().store.login(userId);
        CommonCacheUtil.saveToken(token);
        ZwiniCacheUtil.saveLoginState(true);
    }

    /**
     * Extras come in key/value pairs, so the count must be even: start(A.class, "id", "7") puts id
     * = "7", and an odd count runs past the array's end on extras[i + 1].
     */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        intent.putExtras(bundle);
        // Obtains the stub server before setup(), because setup() runs create, start and resume,
        // where the screen's first requests are made.
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each text overload casts the found view to TextView, so an id that is absent from that view
     * tree throws a NullPointerException rather than returning empty.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The pay sheet (pay.PayFragment) once it shows. */
    static android.app.Dialog paySheet(Activity activity) {
        // Polls until a fragment tagged PAY_FRAGMENT has been added, because the sheet appears
        // only after its request has been answered.
        TestSupport.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("PAY_FRAGMENT") != null);
        return ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("PAY_FRAGMENT")).getDialog();
    }

    static android.widget.PopupWindow popup() {
        // The application shadow tracks the most recently shown PopupWindow, so this returns
        // whichever popup opened last.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String toast() {
        // Returns null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }
}
