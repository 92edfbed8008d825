/*
 * Robolectric tests of course search, its saved history, and the per-category course list with its
 * sort tabs, all against the stub server's seeded courses. Lists are read through names(), which
 * inflates each row of the wrapped adapter. Assertions poll with waitUntil, because results arrive
 * asynchronously. Tests that edit seeded courses restore them in finally.
 */
package com.evnotra.train;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.train.AdFileType;
import com.evnotra.nurse.ui.standard.UISearchBarView;
import com.evnotra.train.activity.AllTrainActivity;
import com.evnotra.train.activity.SearchTrainCourseActivity;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.evnotra.train.utils.ExploreCacheUtil;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course search with its history, and the courses of a category with their sorts. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    @Test
    public void searchRefusesEmptyFindsByNameShowsNoneFoundAndOpensACourse() {
        TestSupport.server();
        SearchTrainCourseActivity page = Robolectric.buildActivity(SearchTrainCourseActivity.class).setup().get();
        UISearchBarView bar = page.findViewById(R.id.ui_search_bar);
        ListView list = page.findViewById(R.id.xlv_search);

        // A blank or whitespace-only term is refused with a toast before any request is sent, and
        // nothing is added to the history.
        bar.setSearchContent("  ");
        bar.getSearchBtn().performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExploreCacheUtil.getSearchTrainCourseHistory().size());

        bar.setSearchContent("护理");
        bar.getSearchBtn().performClick();
        TestSupport.waitUntil(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("糖尿病足护理", "护理质量控制"), names(list));
        // A successful search stores its term in the history.
        assertEquals(Arrays.asList("护理"), ExploreCacheUtil.getSearchTrainCourseHistory());

        // Adapter position 1 opens the detail page with course 105 as a long extra.
        list.getAdapter().getView(1, null, list).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TrainCourseBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(105L, next.getExtras().getLong("courseId"));

        bar.setSearchContent("没有的课程");
        bar.getSearchBtn().performClick();
        // The empty view is checked for null first, because it may not be inflated until the first
        // empty result.
        TestSupport.waitUntil(() -> page.findViewById(com.evnotra.core.R.id.ll_render_empty) != null
                && page.findViewById(com.evnotra.core.R.id.ll_render_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyKeepsTheTenNewestFirstAChipSearchesAndAllCanBeDeleted() {
        // Thirteen saves, newest last: l k j i h g f e d c b a, then b again. Newest first, this
        // gives a, b, c … l. The repeated b does not move and is not stored twice, and only the
        // ten newest are kept, so k and l drop out.
        for (String k : "l k j i h g f e d c b a b".split(" ")) {
            ExploreCacheUtil.saveSearchTrainCourseHistory(k);
        }
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j"), ExploreCacheUtil.getSearchTrainCourseHistory());

        // The history comes from the local cache, so it is already filled before the page and
        // server are involved.
        TestSupport.server();
        SearchTrainCourseActivity page = Robolectric.buildActivity(SearchTrainCourseActivity.class).setup().get();
        FlexboxLayout chips = page.findViewById(R.id.fbl_history);
        assertEquals(10, chips.getChildCount());
        // the chips wrap onto new lines
        chips.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        chips.layout(0, 0, 400, chips.getMeasuredHeight());
        assertTrue(chips.getChildAt(9).getTop() > chips.getChildAt(0).getTop());
        // Each chip is a container whose first child is the tappable TextView.
        TextView chip = (TextView) ((android.view.ViewGroup) chips.getChildAt(9)).getChildAt(0);
        assertEquals("j", chip.getText().toString());
        chip.performClick();
        // Tapping a chip copies its term into the search bar and runs the search; the wait ends
        // once the latest dialog has closed.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("j", ((UISearchBarView) page.findViewById(R.id.ui_search_bar)).getSearchContent());
        assertEquals(View.VISIBLE, page.findViewById(R.id.xlv_search).getVisibility());

        page.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the delete clears the cache and the chips together and hides the delete icon.
        confirm.findViewById(com.evnotra.core.R.id.btn_positive).performClick();
        assertEquals(0, ExploreCacheUtil.getSearchTrainCourseHistory().size());
        assertEquals(0, chips.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void categoryListsItsCoursesInEachSortAndSwitchesCategory() {
        TestSupport.server();
        JSONObject oldCourse = TrainTestSupport.course(107);
        // front = 1 on course 107 lifts it to the top of the recommended sort. The live seed
        // object is changed, so finally sets it back to 0.
        oldCourse.put("front", 1);
        try {
            AdFileType type = new AdFileType();
            type.setId(1);
            type.setName("基础护理");
            AllTrainActivity page = Robolectric.buildActivity(AllTrainActivity.class,
                    new Intent().putExtra("trainType", type)).setup().get();
            ListView list = page.findViewById(R.id.xlv_train_course);
            // The title shows the category name with a trailing space.
            assertEquals("基础护理 ", page.getCompoundTitleNameTxt().getText().toString());
            // newest first (create_date desc)
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("静脉输液规范操作", "心肺复苏与急救")));

            // tv_guide2 sorts directly on tap, while tv_guide0 and tv_guide1 open a menu that
            // pick() chooses from.
            page.findViewById(R.id.tv_guide2).performClick();                       // learn_num desc
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("心肺复苏与急救", "静脉输液规范操作")));
            pick(page, R.id.tv_guide1, 0);                                          // price asc
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("静脉输液规范操作", "心肺复苏与急救")));
            pick(page, R.id.tv_guide1, 1);                                          // price desc
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("心肺复苏与急救", "静脉输液规范操作")));

            // The title lists the categories; another one resets the sort to newest.
            page.getCompoundTitleNameTxt().performClick();
            // The categories popup's content is a ListView, and item 2 is the category named in
            // the next assertion.
            ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            shadowOf(types).performItemClick(2);
            assertEquals("护理管理 ", page.getCompoundTitleNameTxt().getText().toString());
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("护士长排班与团队管理", "护理质量控制")));
            pick(page, R.id.tv_guide0, 1);                                          // recommend_status desc
            TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("护理质量控制", "护士长排班与团队管理")));
            list.getAdapter().getView(1, null, list).performClick();
            // Position 1 opens course 107, the course raised to the top by its front flag.
            assertEquals(107L, shadowOf(page).getNextStartedActivity().getExtras().getLong("courseId"));

            // Category 99 has no courses, so the page shows its empty view.
            type.setId(99);
            AllTrainActivity none = Robolectric.buildActivity(AllTrainActivity.class,
                    new Intent().putExtra("trainType", type)).setup().get();
            TestSupport.waitUntil(() -> none.findViewById(R.id.rl_data_empty).getVisibility() == View.VISIBLE);
        } finally {
            oldCourse.put("front", 0);
        }
    }

    @Test
    public void aSortOrCategoryChosenAfterMorePagesListsItsFirstPage() {
        // seed("courses") is the server's live array, so the copy taken here lets finally restore
        // its exact contents.
        JSONArray courses = TestSupport.server().store.seed("courses");
        List<Object> seeded = new ArrayList<>(courses);
        // Ten clones of course 106 get ids 1100–1109, prices 10–19, learnNum 0–9, distinct create
        // dates and no front flag. Together with the category's two seeded courses that makes 12:
        // a first page of 10, and 2 more on load-more.
        for (int i = 0; i < 10; i++) {
            JSONObject copy = (JSONObject) TrainTestSupport.course(106).clone();
            copy.put("id", 1100 + i);
            copy.put("vName", "基础护理" + i);
            copy.put("createDate", "2025-01-1" + i + " 10:00:00");
            copy.put("price", 10 + i);
            copy.put("learnNum", i);
            copy.put("front", 0);
            courses.add(copy);
        }
        try {
            AdFileType type = new AdFileType();
            type.setId(1);
            type.setName("基础护理");
            AllTrainActivity page = Robolectric.buildActivity(AllTrainActivity.class,
                    new Intent().putExtra("trainType", type)).setup().get();
            ListView list = page.findViewById(R.id.xlv_train_course);
            TestSupport.waitUntil(() -> names(list).size() == 10);
            // Taps the footer to load the next page and waits for all 12 rows, so every sort
            // change below starts from a list that is past its first page.
            Runnable more = () -> {
                list.findViewById(com.evnotra.core.R.id.xlistview_footer_content).performClick();
                TestSupport.waitUntil(() -> names(list).size() == 12);
            };
            more.run();
            page.findViewById(R.id.tv_guide2).performClick();                       // learn_num desc
            // After a sort change the list must show 10 rows, not 12, meaning page one replaced
            // the loaded rows instead of being appended; the seeded course with the most learners
            // leads.
            TestSupport.waitUntil(() -> names(list).size() == 10 && names(list).get(0).equals("心肺复苏与急救"));
            more.run();
            pick(page, R.id.tv_guide1, 0);                                          // price asc
            // Price ascending puts this seeded course ahead of the clones priced 10–19.
            TestSupport.waitUntil(() -> names(list).size() == 10 && names(list).get(0).equals("静脉输液规范操作"));
            more.run();
            pick(page, R.id.tv_guide0, 1);                                          // recommend_status desc
            // Recommended sort is checked at index 1, so another course holds the top place here.
            TestSupport.waitUntil(() -> names(list).size() == 10 && names(list).get(1).equals("心肺复苏与急救"));
            more.run();
            page.getCompoundTitleNameTxt().performClick();
            ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            shadowOf(types).performItemClick(0);                                    // the same category, newest first
            TestSupport.waitUntil(() -> names(list).size() == 10 && names(list).get(0).equals("静脉输液规范操作"));
        } finally {
            // Restores the seed array in place, because the server keeps using this same object.
            courses.clear();
            courses.addAll(seeded);
        }
    }

    /** Opens a sort tab's menu and picks an item. */
    private static void pick(AllTrainActivity page, int tab, int item) {
        page.findViewById(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView()).performItemClick(item);
    }

    /** The course names a list shows, in order. */
    static List<String> names(ListView list) {
        // Reads through the HeaderViewListAdapter to the wrapped rows, so headers and the
        // load-more footer are not counted. Each row is inflated fresh with getView(null), and an
        // empty list is returned while no adapter is set, so polling can start before the first
        // load.
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_my_course_name)).getText().toString());
            }
        }
        return names;
    }
}
