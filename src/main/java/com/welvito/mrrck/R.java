package com.welvito.mrrck;

public final class R {

	public static final class anim {
		/**
		 * the zoom pic anim
		 */
		public static final int zoom_enter = 0x7f040014;
		public static final int zoom_exit = 0x7f040015;
		public static final int fade = 0x7f040000;
		public static final int hold = 0x7f040006;

		public static final int push_up_in = 0x7f04000b;
		public static final int push_up_out = 0x7f04000c;

		/**
		 * the tips anim
		 */
		public static final int tip = 0x7f04000d;

		/**
		 * the dialog anim
		 */
		public static final int frame_anim_dialog_enter = 0x7f040004;
		public static final int frame_anim_dialog_exit = 0x7f040005;
		/**
		 * the bottom list anim
		 */
		public static final int frame_anim_base_slide_right_in = 0x7f040002;// 滑入
		public static final int frame_anim_base_slide_remain = 0x7f040001;// 停留
		public static final int frame_anim_base_slide_right_out = 0x7f040003;// 滑出
		
		public static final int page_push_up_in = 0x7f040009;
		public static final int page_push_up_out = 0x7f04000a;
		
		public static final int page_push_down_in = 0x7f040007;
		public static final int page_push_down_out = 0x7f040008;

		public static final int umeng_socialize_shareboard_animation_in = 0x7f040010;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040011;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040012;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040013;
		public static final int umeng_socialize_fade_in = 0x7f04000e;
		public static final int umeng_socialize_fade_out = 0x7f04000f;
	}

	public static final class attr {

		public static final int emojiconSize = 0x7f010000;

		public static final int left_res = 0x7f010001;
		public static final int center_txt = 0x7f010002;
		public static final int right_res = 0x7f010003;
		public static final int center_txt_color = 0x7f010004;
		public static final int right_txt = 0x7f010005;
		public static final int right_txt_color = 0x7f010006;
		public static final int left_res_title = 0x7f010007;
		public static final int center_txt_title = 0x7f010008;
		public static final int right_txt_title = 0x7f010009;
		public static final int right_res_title = 0x7f01000a;
		public static final int center_txt_color_title = 0x7f01000b;

		public static final int linear_txt_title = 0x7f01000c;
		public static final int linear_res_title = 0x7f01000d;
		
		public static final int swipeOpenOnLongPress = 0x7f01000e;

		public static final int swipeAnimationTime = 0x7f01000f;

		public static final int swipeOffsetLeft = 0x7f010010;

		public static final int swipeOffsetRight = 0x7f010011;

		public static final int swipeCloseAllItemsWhenMoveList = 0x7f010012;

		public static final int swipeFrontView = 0x7f010013;

		public static final int swipeBackView = 0x7f010014;

		public static final int swipeMode = 0x7f010015;

		public static final int swipeActionLeft = 0x7f010016;

		public static final int swipeActionRight = 0x7f010017;

		public static final int swipeDrawableChecked = 0x7f010018;

		public static final int swipeDrawableUnchecked = 0x7f010019;
	}

	public static final class color {
		public static final int white = 0x7f090000;
		public static final int title_red = 0x7f090001;
		public static final int rulers = 0x7f090004;
		public static final int hint_color = 0x7f090003;
		public static final int transparent = 0x7f090008;
		public static final int home_buttom_txt_red = 0x7f090006;
		public static final int home_buttom_txt_gray = 0x7f090007;
		public static final int black_light = 0x7f090009;
		public static final int gray = 0x7f09000a;
		public static final int gray_light = 0x7f09000b;
		public static final int gray_verylight = 0x7f09000c;
		public static final int blue = 0x7f09000e;
		public static final int text_bg2 = 0x7f09000d;
		public static final int total_touming = 0x7f09000f;
		public static final int editview_hint = 0x7f090010;
		public static final int textview_yellow = 0x7f090011;
		public static final int button_bg_yellow = 0x7f090012;
		public static final int text_red = 0x7f090013;
		public static final int text_light = 0x7f090014;
		public static final int text_black = 0x7f090015;
		public static final int text = 0x7f090017;
		public static final int bg = 0x7f090016;
		public static final int textview_lightblack = 0x7f090018;
		public static final int textView_lightgray = 0x7f090019;
		public static final int textView_lightgray1 = 0x7f09001a;
		public static final int textView_lightgray2 = 0x7f09001b;
		public static final int txt_newfriend = 0x7f09001c;
		public static final int mytransparent = 0x7f09001d;
		public static final int common_font_color = 0x7f09001e;
		public static final int special_font_color = 0x7f09001f;
		public static final int red_head_font = 0x7f090020;
		public static final int black_head_font = 0x7f090021;
		public static final int line_color = 0x7f090022;
		public static final int year_color = 0x7f090023;
		public static final int form_color = 0x7f090024;
		public static final int line_between = 0x7f090025;
		public static final int field_description = 0x7f090026;
		public static final int content_text = 0x7f090027;
		public static final int user_nickname = 0x7f090028;
		public static final int time_and_place = 0x7f090029;
		public static final int post_body = 0x7f09002a;
		public static final int activity_bg = 0x7f090002;
		public static final int black = 0x7f090005;
		public static final int umeng_socialize_comments_bg = 0x7f09002b;
		public static final int umeng_socialize_color_group = 0x7f09002c;
		public static final int umeng_socialize_list_item_textcolor = 0x7f09002d;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f09002e;
		public static final int umeng_socialize_divider = 0x7f09002f;
		public static final int umeng_socialize_text_time = 0x7f090030;
		public static final int umeng_socialize_text_title = 0x7f090031;
		public static final int umeng_socialize_text_friends_list = 0x7f090032;
		public static final int umeng_socialize_text_share_content = 0x7f090033;
		public static final int umeng_socialize_ucenter_bg = 0x7f090034;
		public static final int umeng_socialize_text_ucenter = 0x7f090035;
		public static final int umeng_socialize_edit_bg = 0x7f090036;
		public static final int umeng_socialize_grid_divider_line = 0x7f090037;
	}

	public static final class dimen {
		public static final int avatar_Height_Width = 0x7f0a0005;
		public static final int avatar_left_margin = 0x7f0a0006;
		public static final int nickname_location_top_margin = 0x7f0a0007;
		public static final int nickname_location_left_margin = 0x7f0a0008;
		public static final int nickname_location_bottom_margin = 0x7f0a0009;
		public static final int nickname_bottom_margin = 0x7f0a000a;

		public static final int locatin_left_margin = 0x7f0a000b;
		public static final int show_item_image_Height = 0x7f0a000c;

		public static final int show_title_Height = 0x7f0a0000;
		public static final int quanbuzuoping_left_margin = 0x7f0a0001;
		public static final int fengexian_left_margin = 0x7f0a0002;
		public static final int show_item_title_Height = 0x7f0a0003;

		public static final int show_item_content_Height = 0x7f0a0004;

		public static final int content_title_left_margin = 0x7f0a000e;
		public static final int content_title_top_margin = 0x7f0a000d;
		public static final int content_title_bottom_margin = 0x7f0a000f;

		public static final int gally_Height = 0x7f0a0010;
		public static final int content_bottom_height = 0x7f0a0011;

		public static final int zhanpingshou_left_margin = 0x7f0a0012;
		public static final int zhanpingshou_margin1 = 0x7f0a0013;
		public static final int zhanpingshou_margin2 = 0x7f0a0014;
		public static final int jingdingxin_bottom_margin = 0x7f0a0015;

		public static final int jing_ding_xin_margin = 0x7f0a0016;
		public static final int jing_ding_xin_top_margin = 0x7f0a0017;
		public static final int font_size_1 = 0x7f0a0018;
		public static final int font_size_2 = 0x7f0a0019;
		public static final int title_height = 0x7f0a001a;
		public static final int space_height = 0x7f0a001b;
		public static final int space_height_exit = 0x7f0a001c;
		public static final int item_height = 0x7f0a001d;
		public static final int margin_width = 0x7f0a001e;
		public static final int margin_width_slip = 0x7f0a001f;
		public static final int common_font = 0x7f0a0020;
		public static final int special_font = 0x7f0a0021;

		public static final int exit_font = 0x7f0a0022;
		public static final int letter_view_height = 0x7f0a0023;
		public static final int letter_margin_bottom = 0x7f0a0024;
		public static final int myfriend_itemheight = 0x7f0a0025;
		// item post
		public static final int post_title = 0x7f0a0030;
		public static final int page_turning_control_text = 0x7f0a0034;
		public static final int column_name = 0x7f0a002f;

		public static final int least_text_typeface_size = 0x7f0a002e;
		public static final int assist_text_typeface_size = 0x7f0a002b;
		public static final int secondary_least_text_typeface_size = 0x7f0a002d;
		public static final int secondary_content_text_typeface_size = 0x7f0a002a;
		public static final int content_text_typeface_size = 0x7f0a0029;
		public static final int secondary_assist_text_typeface_size = 0x7f0a002c;

		public static final int delete_action_len = 0x7f0a0028;

		public static final int activity_horizontal_margin = 0x7f0a0026;
		public static final int activity_vertical_margin = 0x7f0a0027;

		public static final int the_main_text = 0x7f0a0031;
		public static final int the_text_prompt = 0x7f0a0032;

		public static final int line_height = 0x7f0a0036;
		public static final int menu_text = 0x7f0a0033;
		public static final int form_height = 0x7f0a0035;
		public static final int distance_left = 0x7f0a0037;
		public static final int font_size_0 = 0x7f0a0038;
		public static final int font_size_3 = 0x7f0a0039;
		public static final int font_size_4 = 0x7f0a003a;
		public static final int font_size_5 = 0x7f0a003b;
		public static final int font_size_6 = 0x7f0a003c;
		public static final int font_size_7 = 0x7f0a003d;
		public static final int font_size_8 = 0x7f0a003e;

		// 公用的padding值
		public static final int comm_padding_1 = 0x7f0a003f;
		public static final int comm_padding_2 = 0x7f0a0040;
		public static final int comm_padding_3 = 0x7f0a0041;
		public static final int comm_padding_4 = 0x7f0a0042;
		public static final int comm_padding_5 = 0x7f0a0043;
		public static final int comm_padding_6 = 0x7f0a0044;
		public static final int comm_padding_7 = 0x7f0a0045;
		public static final int comm_padding_8 = 0x7f0a0046;
		public static final int comm_padding_9 = 0x7f0a0047;
		public static final int comm_padding_10 = 0x7f0a0048;
		public static final int comm_padding_11 = 0x7f0a0049;
		public static final int comm_padding_12 = 0x7f0a004a;
		public static final int comm_padding_13 = 0x7f0a004b;
		public static final int comm_padding_20 = 0x7f0a004c;
		public static final int comm_padding_30 = 0x7f0a004d;
		public static final int comm_list_item_height = 0x7f0a004e;
		public static final int comm_content_left_right_padding = 0x7f0a004f;
		public static final int comm_bg_top_padding = 0x7f0a0050;
		public static final int comm_content_bottom_padding = 0x7f0a0051;
		public static final int comm_content_top_padding = 0x7f0a0052;
		public static final int comm_text_left_padding = 0x7f0a0053;
		public static final int login_left_padding = 0x7f0a0054;
		public static final int login_top_padding = 0x7f0a0055;
		public static final int main_top_padding = 0x7f0a0056;
		public static final int project_noti_top_padding = 0x7f0a0057;
		public static final int project_listview_top_padding = 0x7f0a0058;
		public static final int project_listview_height = 0x7f0a0059;
		public static final int project_listview_bottom_padding = 0x7f0a005a;
		public static final int comm_listview_line_height = 0x7f0a005b;

		public static final int myinfo_view_top_margin = 0x7f0a005c;
		public static final int myinfo_view_bottom_margin = 0x7f0a005d;
		public static final int myinfor_item_con_left_margin = 0x7f0a005e;
		public static final int myinfor_item_con_right_margin = 0x7f0a005f;
		public static final int myinfor_item_data_width = 0x7f0a0060;

		// main frame right menu dimen
		public static final int main_frame_right_menu_item_height = 0x7f0a0061;
		public static final int main_frame_right_menu_item_left_padding = 0x7f0a0062;
		public static final int main_frame_right_menu_item_left_right_padding = 0x7f0a0063;
		public static final int main_frame_right_menu_item_drawable_padding = 0x7f0a0064;

		public static final int min_Height = 0x7f0a0065;
		public static final int image_width = 0x7f0a0066;
		public static final int menu_list_height = 0x7f0a0067;
		public static final int alphabet_size = 0x7f0a0068;

		public static final int umeng_socialize_pad_window_height = 0x7f0a0069;
		public static final int umeng_socialize_pad_window_width = 0x7f0a006a;
	}

	public static final class drawable {
		public static final int actionsheet_bottom_normal = 0x7f020000;
		public static final int actionsheet_bottom_pressed = 0x7f020001;
		public static final int actionsheet_bottom_selector = 0x7f020002;
		public static final int actionsheet_middle_normal = 0x7f020003;
		public static final int actionsheet_middle_pressed = 0x7f020004;
		public static final int actionsheet_middle_selector = 0x7f020005;
		public static final int actionsheet_single_normal = 0x7f020006;
		public static final int actionsheet_single_pressed = 0x7f020007;
		public static final int actionsheet_single_selector = 0x7f020008;
		public static final int actionsheet_top_normal = 0x7f020009;
		public static final int actionsheet_top_pressed = 0x7f02000a;
		public static final int actionsheet_top_selector = 0x7f02000b;
		public static final int add = 0x7f02000c;
		public static final int del_job_cion = 0x7f020089;
		public static final int add_bar_icon = 0x7f02000d;
		public static final int add_business_license = 0x7f02000e;
		public static final int add_image = 0x7f02000f;
		public static final int add_photo = 0x7f020010;
		public static final int add_plus = 0x7f020011;
		public static final int add_talen = 0x7f020012;
		public static final int add_user_image = 0x7f020013;
		public static final int advertisement = 0x7f020014;
		public static final int aircraft_background_day = 0x7f020015;
		public static final int apply_join_submit = 0x7f020016;
		public static final int at = 0x7f020017;
		public static final int audio_01 = 0x7f020018;
		public static final int audio_02 = 0x7f020019;
		public static final int audio_03 = 0x7f02001a;
		public static final int audio_04 = 0x7f02001b;
		public static final int audio_05 = 0x7f02001c;
		public static final int authenticate = 0x7f02001d;
		public static final int avatar = 0x7f02001e;
		public static final int avatar_add = 0x7f02001f;
		public static final int back = 0x7f020020;
		public static final int bad_face = 0x7f020021;
		public static final int baoming = 0x7f020022;
		public static final int baoming_del = 0x7f020023;
		public static final int baoming_submit = 0x7f020024;
		public static final int bar_edit = 0x7f020025;
		public static final int bar_icon = 0x7f020026;
		public static final int benlegedi = 0x7f020027;
		public static final int bg_add = 0x7f020028;
		public static final int bg_chatedit = 0x7f020029;
		public static final int bg_choose = 0x7f02002a;
		public static final int bg_comment = 0x7f02002b;
		public static final int bg_gray = 0x7f02002c;
		public static final int bg_green = 0x7f02002d;
		public static final int bg_kuang = 0x7f02002e;
		public static final int bg_list_item = 0x7f02002f;
		public static final int bg_list_item_normal = 0x7f020030;
		public static final int bg_list_item_press = 0x7f020031;
		public static final int bg_loading_1 = 0x7f020032;
		public static final int bg_loading_2 = 0x7f020033;
		public static final int bg_loading_3 = 0x7f020034;
		public static final int bg_loading_4 = 0x7f020035;
		public static final int bg_red = 0x7f020036;
		public static final int bg_roundpic = 0x7f020037;
		public static final int bg_title = 0x7f020038;
		public static final int bg_yellow = 0x7f020039;
		public static final int bianji = 0x7f02003a;
		public static final int chat_input_add = 0x7f020065;
		public static final int buheshi_icon = 0x7f020041;
		public static final int but_addfriend = 0x7f020042;
		public static final int but_agree = 0x7f020043;
		public static final int but_back = 0x7f020044;
		public static final int but_back_white = 0x7f020045;
		public static final int but_bg = 0x7f020046;
		public static final int but_camera = 0x7f020047;
		public static final int but_contacts = 0x7f020048;
		public static final int but_dismiss = 0x7f020049;
		public static final int but_dowm = 0x7f02004a;
		public static final int but_edit = 0x7f02004b;
		public static final int but_expression = 0x7f02004c;
		public static final int but_keyboard = 0x7f02004e;
		public static final int but_on = 0x7f020050;
		public static final int but_off = 0x7f02004f;
		public static final int but_refuse = 0x7f020051;
		public static final int but_register = 0x7f020052;
		public static final int but_remove = 0x7f020053;
		public static final int but_send = 0x7f020054;
		public static final int but_spinner = 0x7f020055;
		public static final int but_submit = 0x7f020056;
		public static final int but_to = 0x7f020057;
		public static final int but_video = 0x7f020058;
		public static final int but_getvideo = 0x7f02004d;
		public static final int btn_add_bg = 0x7f02003c;
		public static final int btn_bg_red = 0x7f02003d;
		public static final int btn_box_red = 0x7f02003e;
		public static final int btn_grid = 0x7f02003f;
		public static final int btn_red = 0x7f020040;
		public static final int bottom = 0x7f02003b;
		public static final int call = 0x7f02005b;
		public static final int camera_crop_height = 0x7f02005c;
		public static final int camera_crop_width = 0x7f02005d;
		public static final int cardc = 0x7f02005f;
		public static final int chat_duihua = 0x7f020063;
		public static final int chat_duihua2x = 0x7f020064;
		public static final int chat_input_bg = 0x7f020066;
		public static final int chat_input_cameral = 0x7f020067;
		public static final int chat_input_card = 0x7f020068;
		public static final int chat_input_face = 0x7f020069;
		public static final int chat_input_holdvoicebg = 0x7f02006a;
		public static final int chat_input_inputbg = 0x7f02006b;
		public static final int chat_input_needs = 0x7f02006c;
		public static final int chat_input_pic = 0x7f02006d;
		public static final int chat_input_voice = 0x7f02006e;
		public static final int chat_input_voicetoedit = 0x7f02006f;
		public static final int chat_add2x = 0x7f020061;
		public static final int chat_down2x = 0x7f020062;
		public static final int button_grey = 0x7f020059;
		public static final int button_submit = 0x7f02005a;
		public static final int cancel2x = 0x7f02005e;
		public static final int chalegecha = 0x7f020060;
		public static final int check_box_noraml = 0x7f020070;
		public static final int check_box_pressed = 0x7f020071;
		public static final int check_box_round_normal = 0x7f020072;
		public static final int check_box_round_select = 0x7f020073;
		public static final int check_box_round_selector = 0x7f020074;
		public static final int check_box_selector = 0x7f020075;
		public static final int checkbox = 0x7f020076;
		public static final int click_practitioner = 0x7f020077;
		public static final int click_proprietor = 0x7f020078;
		public static final int click_student = 0x7f020079;
		public static final int clock = 0x7f02007a;
		public static final int collect_off = 0x7f02007b;
		public static final int collect_on = 0x7f02007c;
		public static final int company_avatar = 0x7f02007d;
		public static final int company_bacground = 0x7f02007e;
		public static final int contact_shuxian = 0x7f02007f;
		public static final int content_line = 0x7f020080;
		public static final int create_new_action = 0x7f020081;
		public static final int custom_progress_bar = 0x7f020082;
		public static final int default_headphone = 0x7f020083;
		public static final int default_image_loading = 0x7f020085;
		public static final int default_image_load_failed = 0x7f020084;
		public static final int default_small = 0x7f020086;
		public static final int default_user_image = 0x7f020087;
		public static final int del_avatar = 0x7f020088;
		public static final int delete_voice = 0x7f02008b;
		public static final int delete2x = 0x7f02008a;
		public static final int demo_user_image = 0x7f02008c;
		public static final int dialog_bg = 0x7f02008d;
		public static final int dialog_btn_blue_selector = 0x7f02008e;
		public static final int dialog_btn_normal = 0x7f02008f;
		public static final int dialog_btn_pressed = 0x7f020090;
		public static final int dialog_coverlayer_bg = 0x7f020091;
		public static final int dialog_ok_btn_blue_selector = 0x7f020092;
		public static final int dialog_title_bg = 0x7f020093;
		public static final int dian_red = 0x7f020094;
		public static final int ding = 0x7f020095;
		public static final int dividingline = 0x7f020096;
		public static final int dividingline_v = 0x7f020097;
		public static final int edit_bg = 0x7f020098;
		public static final int emoji_0000 = 0x7f020099;
		public static final int emoji_0023 = 0x7f02009a;
		public static final int emoji_0030 = 0x7f02009b;
		public static final int emoji_0031 = 0x7f02009c;
		public static final int emoji_0032 = 0x7f02009d;
		public static final int emoji_0033 = 0x7f02009e;
		public static final int emoji_0034 = 0x7f02009f;
		public static final int emoji_0035 = 0x7f0200a0;
		public static final int emoji_0036 = 0x7f0200a1;
		public static final int emoji_0037 = 0x7f0200a2;
		public static final int emoji_0038 = 0x7f0200a3;
		public static final int emoji_0039 = 0x7f0200a4;
		public static final int emoji_00a9 = 0x7f0200a5;
		public static final int emoji_00ae = 0x7f0200a6;
		public static final int emoji_1f004 = 0x7f0200a7;
		public static final int emoji_1f0cf = 0x7f0200a8;
		public static final int emoji_1f170 = 0x7f0200a9;
		public static final int emoji_1f171 = 0x7f0200aa;
		public static final int emoji_1f17e = 0x7f0200ab;
		public static final int emoji_1f17f = 0x7f0200ac;
		public static final int emoji_1f18e = 0x7f0200ad;
		public static final int emoji_1f191 = 0x7f0200ae;
		public static final int emoji_1f192 = 0x7f0200af;
		public static final int emoji_1f193 = 0x7f0200b0;
		public static final int emoji_1f194 = 0x7f0200b1;
		public static final int emoji_1f195 = 0x7f0200b2;
		public static final int emoji_1f196 = 0x7f0200b3;
		public static final int emoji_1f197 = 0x7f0200b4;
		public static final int emoji_1f198 = 0x7f0200b5;
		public static final int emoji_1f199 = 0x7f0200b6;
		public static final int emoji_1f19a = 0x7f0200b7;
		public static final int emoji_1f1e8_1f1f3 = 0x7f0200b8;
		public static final int emoji_1f1e9_1f1ea = 0x7f0200b9;
		public static final int emoji_1f1ea_1f1f8 = 0x7f0200ba;
		public static final int emoji_1f1eb_1f1f7 = 0x7f0200bb;
		public static final int emoji_1f1ec_1f1e7 = 0x7f0200bc;
		public static final int emoji_1f1ee_1f1f9 = 0x7f0200bd;
		public static final int emoji_1f1ef_1f1f5 = 0x7f0200be;
		public static final int emoji_1f1f0_1f1f7 = 0x7f0200bf;
		public static final int emoji_1f1f7_1f1fa = 0x7f0200c0;
		public static final int emoji_1f1fa_1f1f8 = 0x7f0200c1;
		public static final int emoji_1f201 = 0x7f0200c2;
		public static final int emoji_1f202 = 0x7f0200c3;
		public static final int emoji_1f21a = 0x7f0200c4;
		public static final int emoji_1f22f = 0x7f0200c5;
		public static final int emoji_1f232 = 0x7f0200c6;
		public static final int emoji_1f233 = 0x7f0200c7;
		public static final int emoji_1f234 = 0x7f0200c8;
		public static final int emoji_1f235 = 0x7f0200c9;
		public static final int emoji_1f236 = 0x7f0200ca;
		public static final int emoji_1f237 = 0x7f0200cb;
		public static final int emoji_1f238 = 0x7f0200cc;
		public static final int emoji_1f239 = 0x7f0200cd;
		public static final int emoji_1f23a = 0x7f0200ce;
		public static final int emoji_1f250 = 0x7f0200cf;
		public static final int emoji_1f251 = 0x7f0200d0;
		public static final int emoji_1f300 = 0x7f0200d1;
		public static final int emoji_1f301 = 0x7f0200d2;
		public static final int emoji_1f302 = 0x7f0200d3;
		public static final int emoji_1f303 = 0x7f0200d4;
		public static final int emoji_1f304 = 0x7f0200d5;
		public static final int emoji_1f305 = 0x7f0200d6;
		public static final int emoji_1f306 = 0x7f0200d7;
		public static final int emoji_1f307 = 0x7f0200d8;
		public static final int emoji_1f308 = 0x7f0200d9;
		public static final int emoji_1f309 = 0x7f0200da;
		public static final int emoji_1f30a = 0x7f0200db;
		public static final int emoji_1f30b = 0x7f0200dc;
		public static final int emoji_1f30c = 0x7f0200dd;
		public static final int emoji_1f30d = 0x7f0200de;
		public static final int emoji_1f30e = 0x7f0200df;
		public static final int emoji_1f30f = 0x7f0200e0;
		public static final int emoji_1f310 = 0x7f0200e1;
		public static final int emoji_1f311 = 0x7f0200e2;
		public static final int emoji_1f312 = 0x7f0200e3;
		public static final int emoji_1f313 = 0x7f0200e4;
		public static final int emoji_1f314 = 0x7f0200e5;
		public static final int emoji_1f315 = 0x7f0200e6;
		public static final int emoji_1f316 = 0x7f0200e7;
		public static final int emoji_1f317 = 0x7f0200e8;
		public static final int emoji_1f318 = 0x7f0200e9;
		public static final int emoji_1f319 = 0x7f0200ea;
		public static final int emoji_1f31a = 0x7f0200eb;
		public static final int emoji_1f31b = 0x7f0200ec;
		public static final int emoji_1f31c = 0x7f0200ed;
		public static final int emoji_1f31d = 0x7f0200ee;
		public static final int emoji_1f31e = 0x7f0200ef;
		public static final int emoji_1f31f = 0x7f0200f0;
		public static final int emoji_1f330 = 0x7f0200f1;
		public static final int emoji_1f331 = 0x7f0200f2;
	}

}
