/*
 * Drives CanvasSettingActivity through its two panels: a preset list, where a tap picks a size or
 * opens the custom size form, and a texture panel whose Create action starts DrawActivity with the
 * chosen values and finishes the screen. The toolbar's right button is the forward action
 * throughout, and whether it is enabled is checked at each step; the left button and the Back key
 * step back. Helpers build the screen, lay out the preset list so its rows exist, and run the
 * texture preview's renderer through GlThread.
 */
package com.samsung.smartcalli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.smartcalli.GlThread;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.TextureAdapter;
import com.samsung.smartcalli.utility.common.DimensionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Canvas size presets, custom size, texture with preview, Create and Back. */
@RunWith(RobolectricTestRunner.class)
public class CanvasSettingActivityTest {

    private static CanvasSettingActivity open() {
        // setup runs create, start and resume; idling the main looper then runs what those steps
        // posted.
        CanvasSettingActivity activity = Robolectric.buildActivity(CanvasSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapPreset(CanvasSettingActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_canvas_setting_one_tab_recyclerview);
        // The list is measured and laid out at 1080x1920 by hand, since without a layout pass
        // findViewHolderForAdapterPosition finds no holder and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static TextView right(CanvasSettingActivity activity) {
        return (TextView) activity.findViewById(R.id.id_toolbar_right_tv);
    }

    private static boolean shown(CanvasSettingActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static GlThread glThread(CanvasSettingActivity activity) throws Exception {
        // The preview's renderer is read from GLSurfaceView's private mRenderer field, so GlThread
        // can make the surface and frame calls that nothing else makes here.
        Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        return new GlThread((GLSurfaceView.Renderer) renderer.get(activity.findViewById(R.id.id_canvas_setting_texture_gl_view)));
    }

    @Test
    public void presetAndTextureOpenTheDrawingScreenWithThoseValues() throws Exception {
        CanvasSettingActivity activity = open();
        // The right button stays disabled until a size is chosen.
        assertFalse(right(activity).isEnabled());
        // Preset 1 is the 16:9 size of 1920x1080 and leads straight to the texture panel.
        tapPreset(activity, 1);

        assertTrue(shown(activity, R.id.id_canvas_size_setting_texture_layout));
        assertEquals("16:9", ((TextView) activity.findViewById(R.id.id_canvas_setting_texture_tv_ratio)).getText().toString());
        assertEquals("1920x1080 px", ((TextView) activity.findViewById(R.id.id_canvas_setting_texture_tv_resolution)).getText().toString());
        assertTrue(right(activity).isEnabled());

        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.id_canvas_texture_select_grid_view);
        // Picks texture 5; the same index then selects the expected name and thumb sizes from
        // TextureAdapter's arrays. The preview then gets a 200x300 surface and two frames.
        grid.performItemClick(null, 5, 5);
        glThread(activity).surface(200, 300).frames(2);

        right(activity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must flag a new canvas and carry the preset's size, the texture path with its
        // texture/ prefix, and the thumb size converted from dp to px.
        assertTrue(intent.getBooleanExtra("com.smartcalli.create", false));
        assertEquals(1920, intent.getIntExtra("canvasWidth", 0));
        assertEquals(1080, intent.getIntExtra("canvasHeight", 0));
        assertEquals("texture/" + TextureAdapter.textureNames[5], intent.getStringExtra("textureName"));
        assertEquals(DimensionUtils.dpToPx(activity, TextureAdapter.thumbWidths[5]), intent.getIntExtra("textureWidth", 0));
        assertEquals(DimensionUtils.dpToPx(activity, TextureAdapter.thumbHeights[5]), intent.getIntExtra("textureHeight", 0));
        assertTrue(activity.isFinishing());
    }

    private static void customSize(CanvasSettingActivity activity, String width, String height) {
        ((EditText) activity.findViewById(R.id.id_canvas_seting_ev_width)).setText(width);
        ((EditText) activity.findViewById(R.id.id_canvas_seting_ev_height)).setText(height);
        right(activity).performClick();
    }

    @Test
    public void customSizeWithinRangeLeadsToTheTexturePanel() throws Exception {
        CanvasSettingActivity activity = open();
        // Preset 5 opens the custom size form instead of the texture panel, with the right button
        // disabled.
        tapPreset(activity, 5);
        assertTrue(shown(activity, R.id.id_canvas_size_setting_custom_layout));
        assertFalse(right(activity).isEnabled());

        ((EditText) activity.findViewById(R.id.id_canvas_seting_ev_width)).setText("100");
        // One filled field is not enough; the button enables once both hold a value, and 100 and
        // 2000 are both accepted as the ends of the range.
        assertFalse(right(activity).isEnabled());
        ((EditText) activity.findViewById(R.id.id_canvas_seting_ev_height)).setText("2000");
        assertTrue(right(activity).isEnabled());
        assertEquals(activity.getString(R.string.size_done), right(activity).getText().toString());
        right(activity).performClick();
        assertTrue(shown(activity, R.id.id_canvas_size_setting_texture_layout));
        assertEquals("100x2000 px", ((TextView) activity.findViewById(R.id.id_canvas_setting_texture_tv_resolution)).getText().toString());

        // Creating without picking a texture sends no textureName extra.
        right(activity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(100, intent.getIntExtra("canvasWidth", 0));
        assertEquals(2000, intent.getIntExtra("canvasHeight", 0));
        assertNull(intent.getStringExtra("textureName"));
    }

    @Test
    public void customSizeOutsideOneHundredToTwoThousandIsRefused() throws Exception {
        CanvasSettingActivity activity = open();
        tapPreset(activity, 5);
        // Each pair puts one side one past the range, below 100 or above 2000, while the other
        // side stays within it. ShadowToast.reset makes the latest toast this round's, and the
        // form must stay open with the texture panel hidden.
        for (String[] size : new String[][] {{"99", "500"}, {"500", "2001"}, {"2001", "500"}, {"500", "99"}}) {
            ShadowToast.reset();
            customSize(activity, size[0], size[1]);
            assertEquals(activity.getString(R.string.custom_size_error), ShadowToast.getTextOfLatestToast());
            assertTrue(shown(activity, R.id.id_canvas_size_setting_custom_layout));
            assertFalse(shown(activity, R.id.id_canvas_size_setting_texture_layout));
        }
    }

    @Test
    public void backReturnsToPresetsThenToTheGallery() throws Exception {
        CanvasSettingActivity activity = open();
        // From preset 0's texture panel, the left button returns to the preset list and disables
        // the right button again.
        tapPreset(activity, 0);
        activity.findViewById(R.id.id_toolbar_left_tv).performClick();
        assertTrue(shown(activity, R.id.id_canvas_size_setting_select_one_tab_layout));
        assertFalse(right(activity).isEnabled());

        tapPreset(activity, 5);
        // Back from the custom form also returns to the presets and starts nothing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown(activity, R.id.id_canvas_size_setting_select_one_tab_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On the preset list the left button leaves the screen: it starts the gallery activity and
        // finishes.
        activity.findViewById(R.id.id_toolbar_left_tv).performClick();
        assertEquals(GalleryPageRecyclerViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
