/*
 * Robolectric test that runs the first-run guide on a paused choreographer, so that animations
 * advance only as idle() moves the clock. It checks each page's animation, paging by the Next
 * button and by the indicator dots, the button switch on the last page, and that both Start and
 * Skip return to the launcher and finish the guide.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.smartcalli.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The first-run guide pages with Next and the dots, animates each page and leaves by Skip or Start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideActivityTest {
    /**
     * Set in the test before idle() is called; idle() needs it to move the pager's scroll.
     */
    private ViewPager pager;

    /** Runs the main looper for ms, with the pager's scroll step that each drawn frame makes. */
    private void idle(long ms) {
        // Each 16 ms step stands for one frame; for example, idle(8000) runs 500 steps. Calling
        // computeScroll makes the ViewPager's smooth scroll advance as a drawn frame would, so
        // page changes actually finish.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void guidePagesAnimatesAndLeaves() {
        // frames run as the clock reaches them, so an animation takes its own time
        ShadowChoreographer.setPaused(true);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        pager = (ViewPager) guide.findViewById(R.id.pager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.page_indicator);
        View next = guide.findViewById(R.id.next_button);
        View skip = guide.findViewById(R.id.skip_button);
        View start = guide.findViewById(R.id.start_button);
        // The guide has exactly three pages, and indices 0 to 2 are used below.
        assertEquals(3, pager.getAdapter().getCount());

        // page 0: the pressure label follows the slider from 90 down to 70
        idle(8000);
        assertEquals("70", ((TextView) guide.findViewById(R.id.progress_value)).getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.intro_brush_attr).getVisibility());

        next.performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        // The current page's dot is fully opaque and the others are dimmed to 0.25.
        assertEquals(1f, dots.getChildAt(1).getAlpha(), 0.01f);
        assertEquals(0.25f, dots.getChildAt(0).getAlpha(), 0.01f);
        // Only the current page's description is shown; the one it left becomes invisible.
        assertEquals(View.VISIBLE, ((View) guide.descriptionViews.get(1)).getVisibility());
        assertEquals(View.INVISIBLE, ((View) guide.descriptionViews.get(0)).getVisibility());
        // page 1: the palette opens
        idle(2000);
        assertEquals(180f, guide.findViewById(R.id.palette_ic_open).getRotation(), 0.01f);

        // Tapping the third dot jumps straight to the last page without going through Next.
        dots.getChildAt(2).performClick();
        idle(2000);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.hi_finger_pointer_container).getVisibility());

        start.performClick();
        Intent welcome = shadowOf(guide).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second, fresh guide is built, because the first one is already finishing after Start.
        WelcomeGuideActivity skipped = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        skipped.findViewById(R.id.skip_button).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }
}
