/*
 * Checks the @NoData annotation on a list activity. After AnnotationScanner.inject,
 * AbstractNoDataHandler.ViewHelper shows or hides an empty view (ll_render_empty) that holds the
 * annotated tip text and a refresh button calling the method named by refreshMethod. One test
 * covers showing the view, a second scan adding no duplicate, and a refresh that reloads and hides
 * it. The other test checks that a destroyed page can still be garbage collected after the scan.
 */
package com.evnotra.core.annotation;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnotra.core.R;
import com.evnotra.core.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoDataTest {

    /** A list page as the app writes them: the empty view is shown while its list is empty. */
    @NoData(tips = R.string.no_login_remind, drawable = R.drawable.default_video_img, refreshMethod = "reload")
    public static class ListPage extends BaseActivity {
        /**
         * Rows the page shows; tests add to it and then press refresh.
         */
        final List<String> source = new ArrayList<>();
        ListView list;

        @Override
        public void setUpUI(Bundle savedInstanceState) {
            list = new ListView(this);
            setContentView(list);
            setTitle("列表");
            AnnotationScanner.inject(this);
            reload();
        }

        private void reload() {
            // The adapter gets a copy of source, so rows added later appear only when reload runs
            // again.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(source)));
            if (source.isEmpty()) {
                AbstractNoDataHandler.ViewHelper.show(this);
            } else {
                AbstractNoDataHandler.ViewHelper.hide(this);
            }
        }
    }

    @Test
    public void emptyListShowsTheEmptyViewAndItsRefreshButtonReloads() {
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        View empty = page.findViewById(R.id.ll_render_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The tips resource is shown as the empty view's text.
        assertEquals("请先登录", ((TextView) empty.findViewById(R.id.tv_render_empty)).getText().toString());

        // A second scan finds the view in baseContent and adds none.
        AnnotationScanner.inject(page);
        // Counts only the direct children of baseContent that carry the empty view's id.
        assertEquals(1, countEmptyViews((ViewGroup) page.findViewById(R.id.baseContent)));

        page.source.add("一条");
        // reload is private, yet the refresh button still reaches it through the name given in
        // refreshMethod.
        empty.findViewById(R.id.tv_refresh_data).performClick();
        assertEquals(View.GONE, empty.getVisibility());
        // The reload both hides the empty view and fills the list with the one added row.
        assertEquals(1, page.list.getAdapter().getCount());
    }

    @Test
    public void aClosedPageIsNotKeptByTheScanner() {
        ActivityController<ListPage> controller = Robolectric.buildActivity(ListPage.class).setup();
        WeakReference<ListPage> page = new WeakReference<>(controller.get());
        // Runs the page to destroyed and drops the controller, so only the weak reference is left
        // pointing at it.
        controller.pause().stop().destroy();
        controller = null;
        // Up to 20 rounds of GC and main-looper idling let pending messages release the page; the
        // loop stops early once the page is collected.
        for (int i = 0; i < 20 && page.get() != null; i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(page.get());
    }

    /**
     * Walks one level only; nested groups are not searched.
     */
    private static int countEmptyViews(ViewGroup group) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == R.id.ll_render_empty) {
                n++;
            }
        }
        return n;
    }
}
