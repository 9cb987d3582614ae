/*
 * Holds integer resource identifiers as public static final fields, with no methods. Two ways of
 * setting them are mixed. Blank finals get their values in the static initializer at the end. The
 * others carry their values on their declarations. The difference matters to callers, because only
 * the inline ones are constant variables in the Java sense.
 */
package com.samsung.android.penup;

// Resource IDs.
public final class DrawableIds {

	/**
	 * This is a blank final, assigned in the static block. It is not a constant variable, so other
	 * classes read the field at run time, which triggers initialization of this class.
	 */
	public final static int button_pressed;
	public final static int collection_list_selected;
	public final static int set_as_downloadable_selected;
	public final static int collection_list_item;
	/**
	 * Unlike the names around it, this one is set inline, so it is a compile-time constant.
	 * Classes that use it copy the value into their own code and must be rebuilt if it changes.
	 */
	public final static int loading_progress = 2131689559;
	public final static int artwork_title;
	public final static int artwork_title_hint;
	public final static int background;
	public final static int artwork_description;
	public final static int artwork_description_hint;
	public final static int set_as_downloadable_unselected;
	public final static int text;

	/**
	 * All fields from here to the end of the declarations are inline constants. Nothing in this
	 * class checks them against the resources they refer to.
	 */
	public final static int abc_background_cache_hint_selector_material_dark = 2131689650;
	public final static int abc_background_cache_hint_selector_material_light = 2131689651;
	public final static int abc_input_method_navigation_guard = 2131689476;
	public final static int abc_search_url_text_normal = 2131689477;
	public final static int abc_search_url_text_pressed = 2131689478;
	public final static int abc_search_url_text_selected = 2131689479;

	public final static int abc_color_highlight_material = 2131689653;
	public final static int abc_primary_text_disable_only_material_dark = 2131689656;
	public final static int abc_primary_text_disable_only_material_light = 2131689657;
	public final static int abc_primary_text_material_dark = 2131689658;
	public final static int abc_primary_text_material_light = 2131689659;
	public final static int abc_search_url_text = 2131689660;
	public final static int abc_secondary_text_material_dark = 2131689661;
	public final static int abc_secondary_text_material_light = 2131689662;

	/**
	 * Most names here come in dark and light pairs with separate values. Code that picks one by
	 * theme must choose between the two fields itself.
	 */
	public final static int accent_material_dark = 2131689480;
	public final static int accent_material_light = 2131689481;
	public final static int background_floating_material_dark = 2131689489;
	public final static int background_floating_material_light = 2131689490;
	public final static int background_material_dark = 2131689491;
	public final static int background_material_light = 2131689492;
	public final static int bright_foreground_disabled_material_dark = 2131689494;
	public final static int bright_foreground_disabled_material_light = 2131689495;
	public final static int bright_foreground_inverse_material_dark = 2131689496;
	public final static int bright_foreground_inverse_material_light = 2131689497;
	public final static int bright_foreground_material_dark = 2131689498;
	public final static int bright_foreground_material_light = 2131689499;
	public final static int button_material_dark = 2131689500;
	public final static int button_material_light = 2131689501;
	public final static int dim_foreground_disabled_material_dark = 2131689536;
	public final static int dim_foreground_disabled_material_light = 2131689537;
	public final static int dim_foreground_material_dark = 2131689538;
	public final static int dim_foreground_material_light = 2131689539;
	public final static int foreground_material_dark = 2131689543;
	public final static int foreground_material_light = 2131689544;
	public final static int highlighted_text_material_dark = 2131689547;
	public final static int highlighted_text_material_light = 2131689548;
	public final static int material_blue_grey_800 = 2131689560;
	public final static int material_blue_grey_900 = 2131689561;
	public final static int material_blue_grey_950 = 2131689562;
	public final static int material_deep_teal_200 = 2131689563;
	public final static int material_deep_teal_500 = 2131689564;
	public final static int material_grey_100 = 2131689565;
	public final static int material_grey_300 = 2131689566;
	public final static int material_grey_50 = 2131689567;
	public final static int material_grey_600 = 2131689568;
	public final static int material_grey_800 = 2131689569;
	public final static int material_grey_850 = 2131689570;
	public final static int material_grey_900 = 2131689571;
	public final static int primary_dark_material_dark = 2131689597;
	public final static int primary_dark_material_light = 2131689598;
	public final static int primary_material_dark = 2131689599;
	public final static int primary_material_light = 2131689600;
	public final static int primary_text_default_material_dark = 2131689601;
	public final static int primary_text_default_material_light = 2131689602;
	public final static int primary_text_disabled_material_dark = 2131689603;
	public final static int primary_text_disabled_material_light = 2131689604;
	public final static int ripple_material_dark = 2131689605;
	public final static int ripple_material_light = 2131689606;
	public final static int secondary_text_default_material_dark = 2131689607;
	public final static int secondary_text_default_material_light = 2131689608;
	public final static int secondary_text_disabled_material_dark = 2131689609;
	public final static int secondary_text_disabled_material_light = 2131689610;
	/**
	 * Values in this class are not in declaration order. Code must refer to them by name, not by
	 * position or numeric range.
	 */
	public final static int switch_thumb_disabled_material_dark = 2131689634;
	public final static int switch_thumb_disabled_material_light = 2131689635;
	public final static int switch_thumb_material_dark = 2131689673;
	public final static int switch_thumb_material_light = 2131689674;
	public final static int switch_thumb_normal_material_dark = 2131689636;
	public final static int switch_thumb_normal_material_light = 2131689637;

	static {
		// Each of the eleven blank finals declared above is assigned exactly once here. Leaving
		// one out, or assigning one twice, stops the class from compiling. These assignments run
		// once, when the class is first initialized.
		artwork_description = 2131689483;
		artwork_description_hint = 2131689484;
		artwork_title = 2131689485;
		artwork_title_hint = 2131689486;
		background = 2131689488;
		button_pressed = 2131689502;
		collection_list_item = 2131689504;
		collection_list_selected = 2131689505;
		set_as_downloadable_selected = 2131689611;
		set_as_downloadable_unselected = 2131689612;
		// This is the last assignment. Until it runs, no read of a blank final in this class from
		// another class can finish, because class initialization must complete first.
		text = 2131689638;
	}
}
