/*
 * Holds string resource identifiers as public static final fields. Eleven are blank finals
 * assigned in the static initializer. The rest are inline compile-time constants, which other
 * classes copy into their own code.
 */
package com.samsung.android.penup;

// String resource IDs.
public final class StringIds {

	/**
	 * This is a blank final like the others in this group. Its value is set only in the static
	 * block, so other classes read it at run time.
	 */
	public final static int post_dialog_main_title;

	public final static int post_artwork_wallpaper;
	public final static int post_artwork_edit_title;
	public final static int post_artwork_edit_description;
	public final static int post_artwork_collection_;
	public final static int post_artwork_add_tags_in_your_description;

	public final static int collection_list_add_collection_title;
	public final static int collection_list_add_collection_hint;

	public final static int dialog_confirm;
	public final static int dialog_cancel;
	public final static int dialog_submit;

	/**
	 * From here on the values are on the declarations, so a change to any of them requires its
	 * callers to be rebuilt.
	 */
	public final static int abc_action_bar_home_description = 2131361792;
	public final static int abc_action_bar_home_description_format = 2131361793;
	public final static int abc_action_bar_home_subtitle_description_format = 2131361794;
	public final static int abc_action_bar_up_description = 2131361795;
	public final static int abc_action_menu_overflow_description = 2131361796;
	public final static int abc_action_mode_done = 2131361797;
	public final static int abc_activity_chooser_view_see_all = 2131361798;
	public final static int abc_activitychooserview_choose_application = 2131361799;
	public final static int abc_capital_off = 2131361800;
	public final static int abc_capital_on = 2131361801;
	public final static int abc_search_hint = 2131361802;
	public final static int abc_searchview_description_clear = 2131361803;
	public final static int abc_searchview_description_query = 2131361804;
	public final static int abc_searchview_description_search = 2131361805;
	public final static int abc_searchview_description_submit = 2131361806;
	public final static int abc_searchview_description_voice = 2131361807;
	public final static int abc_shareactionprovider_share_with = 2131361808;
	public final static int abc_shareactionprovider_share_with_application = 2131361809;
	public final static int abc_toolbar_collapse_description = 2131361810;
	public final static int status_bar_notification_info_overflow = 2131361812;

	static {
		// This block assigns each of the eleven blank finals exactly once, not in declaration
		// order. Every one of them must appear here for the class to compile.
		collection_list_add_collection_hint = 2131361836;
		collection_list_add_collection_title = 2131361837;
		dialog_cancel = 2131361854;
		dialog_confirm = 2131361855;
		dialog_submit = 2131361856;
		post_artwork_add_tags_in_your_description = 2131361921;
		post_artwork_collection_ = 2131361922;
		post_artwork_edit_description = 2131361923;
		post_artwork_edit_title = 2131361924;
		post_artwork_wallpaper = 2131361925;
		post_dialog_main_title = 2131361926;
	}
}
