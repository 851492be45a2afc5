package com.welvito.mrrck;

/**
 * Resource identifiers produced by the Android asset compiler during a
 * build.
 */
public final class R {

	/** style */
	public static final class style {
		public static final int ActionSheet = 0x7f070021;
		public static final int ActionSheetAnimation = 0x7f070012;
		public static final int AppBaseTheme = 0x7f070001;
		/** Application theme. */
		public static final int AppTheme = 0x7f070000;
		public static final int AppTheme11 = 0x7f070003;
		public static final int CustomCheckboxTheme = 0x7f070011;
		public static final int Dialog_Fullscreen = 0x7f07000d;
		public static final int Theme_AppStartLoadTranslucent = 0x7f070014;
		public static final int Theme_UMDefault = 0x7f07002b;
		public static final int Theme_UMDialog = 0x7f07002a;
		public static final int customProgressBar = 0x7f070002;
		public static final int custom_dialog = 0x7f07000a;
		public static final int custom_dialog_time = 0x7f070013;
		public static final int dialog_btn_style = 0x7f07001b;
		public static final int dialog_ok_btn_style = 0x7f07001c;
		public static final int dialog_progress_msg_style = 0x7f070019;
		public static final int dialog_style = 0x7f070015;
		public static final int my_dialog = 0x7f070010;
		public static final int mystyle = 0x7f07000c;
		public static final int simple_dialog = 0x7f07000e;
		public static final int simple_dialog2 = 0x7f07000f;
		public static final int text_black_18 = 0x7f07000b;
		public static final int text_shadow = 0x7f070016;
		public static final int text_red_20 = 0x7f070004;
		public static final int text_white_15 = 0x7f070005;
		public static final int line_style = 0x7f070006;
		public static final int text_white_18 = 0x7f070007;
		public static final int text_white_16 = 0x7f070008;
		public static final int text_white_20 = 0x7f070009;
		public static final int dialog_title_style = 0x7f070017;
		public static final int dialog_msg_style = 0x7f070018;
		public static final int dialog_item_msg_style = 0x7f07001a;

		public static final int progressbar_horizontal_style = 0x7f07001e;
		public static final int progressbar_spinner_medium_style = 0x7f07001d;
		public static final int progressbar_loading_data_style = 0x7f07001f;
		public static final int progressbar_loading_more_data_style = 0x7f070020;

		public static final int umeng_socialize_action_bar_item_im = 0x7f070023;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f070024;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f070022;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f070028;
		public static final int umeng_socialize_dialog_animations = 0x7f070027;
		public static final int umeng_socialize_divider = 0x7f07002c;
		public static final int umeng_socialize_edit_padding = 0x7f07002e;
		public static final int umeng_socialize_list_item = 0x7f07002d;
		public static final int umeng_socialize_popup_dialog = 0x7f070026;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f070025;
		public static final int umeng_socialize_shareboard_animation = 0x7f070029;
	}

	/** styleable */
	public static final class styleable {
		public static final int[] Emojicon = { 0x7f010000 };
		public static final int Emojicon_emojiconSize = 0;

		public static final int[] MyCustomWidget = {
			0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};
		public static final int MyCustomWidget_left_res = 0;
		public static final int MyCustomWidget_center_txt = 1;
		public static final int MyCustomWidget_right_res = 2;
		public static final int MyCustomWidget_center_txt_color = 3;
		public static final int MyCustomWidget_right_txt = 4;
		public static final int MyCustomWidget_right_txt_color = 5;

		public static final int[] SwipeListView = {
			0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015, 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019
		};
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;

		public static final int[] TopTitle = {
			0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
		};
		public static final int TopTitle_left_res_title = 0;
		public static final int TopTitle_center_txt_title = 1;
		public static final int TopTitle_right_txt_title = 2;
		public static final int TopTitle_right_res_title = 3;
		public static final int TopTitle_center_txt_color_title = 4;
		public static final int TopTitle_linear_txt_title = 5;
		public static final int TopTitle_linear_res_title = 6;
	}
}
