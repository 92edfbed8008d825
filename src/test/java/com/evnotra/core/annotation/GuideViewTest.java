/*
 * Checks the @GuideView annotation. After AnnotationScanner.inject, a page shows an ImageView
 * guide (iv_render_guide) that steps through its images on each click and hides itself after the
 * last one. Page is the base activity that runs the injection; the nested subclasses differ only
 * in their annotation, which is either a drawable/drawableNext pair or a drawables array. The
 * single test opens several of these pages in turn, so progress kept for one guide must not leak
 * into another.
 */
package com.evnotra.core.annotation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnotra.core.R;
import com.evnotra.core.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide laid over a page the first time it opens; the pages share one handler. */
@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {

    public static class Page extends BaseActivity {
        @Override
        public void setUpUI(Bundle savedInstanceState) {
            setContentView(new View(this));
            // Called from setUpUI, after the content view is set, so each subclass's annotation is
            // read when its page is set up.
            AnnotationScanner.inject(this);
        }
    }

    @GuideView(drawable = R.drawable.arrow_down_blue, drawableNext = R.drawable.arrow_up_blue)
    public static class TwoPages extends Page {
    }

    @GuideView(drawable = R.drawable.arrow_down_gray, drawableNext = R.drawable.arrow_up_gray)
    public static class OtherTwoPages extends Page {
    }

    @GuideView(drawables = {R.drawable.arrow_right_blue, R.drawable.arrow_right_gray, R.drawable.arrow_down_blue_fill})
    public static class ThreePages extends Page {
    }

    @GuideView(drawables = {R.drawable.arrow_up_blue_fill})
    public static class OnePage extends Page {
    }

    @Test
    public void eachGuidePagesThroughItsOwnImagesThenHides() {
        // The guide starts on drawable; one click shows drawableNext and a second click hides it.
        ImageView first = guide(Robolectric.buildActivity(TwoPages.class).setup().get());
        first.performClick();
        assertEquals(R.drawable.arrow_up_blue, image(first));
        first.performClick();
        assertEquals(View.GONE, first.getVisibility());

        // the next two-page guide starts again at its first page
        ImageView second = guide(Robolectric.buildActivity(OtherTwoPages.class).setup().get());
        second.performClick();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(R.drawable.arrow_up_gray, image(second));

        // another page's guide, scanned in between, leaves this one's pages alone
        ImageView three = guide(Robolectric.buildActivity(ThreePages.class).setup().get());
        // Built only so that its one-image guide is scanned between clicks on the three-page
        // guide.
        Robolectric.buildActivity(OnePage.class).setup();
        three.performClick();
        assertEquals(R.drawable.arrow_right_gray, image(three));
        three.performClick();
        assertEquals(R.drawable.arrow_down_blue_fill, image(three));
        three.performClick();
        assertEquals(View.GONE, three.getVisibility());
    }

    private static ImageView guide(Page page) {
        // Each page holds its own guide view under the same id.
        return page.findViewById(R.id.iv_render_guide);
    }

    private static int image(ImageView view) {
        // Reads back, through the Robolectric shadow, the resource id the shown drawable was
        // created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
