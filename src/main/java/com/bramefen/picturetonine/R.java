package com.bramefen.picturetonine;

public final class R {

    public static final class anim {
        public static final int imageview_alpha = 2130968576;
        public static final int imageview_alpha2 = 2130968577;
    }

    public static final class color {
        public static final int app_alpha_hlaf = 2131165187;
        public static final int app_alpha_zero = 2131165186;
        public static final int app_black = 2131165185;
        public static final int app_white = 2131165184;
    }

    public static final class drawable {
        public static final int about = 2130837504;
        public static final int action_btn = 2130837505;
        public static final int asv = 2130837506;
        public static final int asy = 2130837507;
        public static final int bdp_update_bg_dialog_btn = 2130837508;
        public static final int bdp_update_bg_dialog_content = 2130837509;
        public static final int bdp_update_bg_dialog_title = 2130837510;
        public static final int bdp_update_logo = 2130837511;
        public static final int bdp_update_progress_download = 2130837512;
        public static final int bg_alpha = 2130837513;
        public static final int btn_back = 2130837514;
        public static final int btn_selected = 2130837515;
        public static final int btn_unselected = 2130837516;
        public static final int close = 2130837517;
        public static final int default_check = 2130837518;
        public static final int default_check_s = 2130837519;
        public static final int default_error = 2130837520;
        public static final int default_text_color = 2130837521;
        public static final int folder_text_color = 2130837522;
        public static final int gallery = 2130837523;
        public static final int gallery_focus = 2130837524;
        public static final int gallery_selector = 2130837525;
        public static final int grid_selector = 2130837526;
        public static final int ic_launcher = 2130837527;
        public static final int ic_menu_back = 2130837528;
        public static final int image_error = 2130837529;
        public static final int nine = 2130837530;
        public static final int nine_focus = 2130837531;
        public static final int nine_selector = 2130837532;
        public static final int selector_indicator = 2130837533;
        public static final int share = 2130837534;
        public static final int share_focus = 2130837535;
        public static final int share_selector = 2130837536;
        public static final int six = 2130837537;
        public static final int six_focus = 2130837538;
        public static final int six_selector = 2130837539;
        public static final int text_indicator = 2130837540;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230723;
        public static final int folder_cover_size = 2131230722;
        public static final int image_size = 2131230720;
        public static final int space_size = 2131230721;
    }

    public static final class id {
        public static final int act_about_btn_back = 2131296264;
        public static final int act_about_btn_clear = 2131296262;
        public static final int act_about_txt = 2131296261;
        public static final int act_about_txt_clear = 2131296263;
        public static final int act_image_textview = 2131296257;
        public static final int act_image_view_bg = 2131296265;
        public static final int act_image_viewpager = 2131296256;
        public static final int act_main_btn_about = 2131296269;
        public static final int act_main_btn_fenxiang = 2131296267;
        public static final int act_main_btn_image = 2131296266;
        public static final int act_main_grid = 2131296268;
        public static final int btn_action_1 = 2131296273;
        public static final int btn_back = 2131296258;
        public static final int category_btn = 2131296280;
        public static final int checkmark = 2131296291;
        public static final int commit = 2131296259;
        public static final int cover = 2131296285;
        public static final int footer = 2131296279;
        public static final int grid = 2131296277;
        public static final int grid_image_view = 2131296282;
        public static final int image = 2131296289;
        public static final int image_button_left = 2131296283;
        public static final int image_button_right = 2131296284;
        public static final int image_grid = 2131296260;
        public static final int indicator = 2131296286;
        public static final int lin_other_btns = 2131296274;
        public static final int mask = 2131296290;
        public static final int name = 2131296287;
        public static final int preview = 2131296281;
        public static final int size = 2131296288;
        public static final int timeline_area = 2131296278;
        public static final int txt_action_2 = 2131296275;
        public static final int txt_action_3 = 2131296276;
        public static final int txt_main_tip = 2131296271;
        public static final int txt_minor_tip = 2131296272;
        public static final int txt_title = 2131296270;
    }

    public static final class layout {
        public static final int act_image = 2130903040;
        public static final int act_img_select_default = 2130903041;
        public static final int activity_about = 2130903042;
        public static final int activity_main = 2130903043;
        public static final int bdp_update_activity_confirm_dialog = 2130903044;
        public static final int fragment_multi_image = 2130903045;
        public static final int grid_image = 2130903046;
        public static final int image_button_dialog_layout = 2130903047;
        public static final int list_item_camera = 2130903048;
        public static final int list_item_folder = 2130903049;
        public static final int list_item_image = 2130903050;
    }

    public static final class string {
        public static final int all_picture = 2131034137;
        public static final int app_name = 2131034131;
        public static final int author = 2131034134;
        public static final int bdp_update_action_download = 2131034119;
        public static final int bdp_update_action_install = 2131034120;
        public static final int bdp_update_as_action_cancel = 2131034130;
        public static final int bdp_update_as_action_install = 2131034129;
        public static final int bdp_update_as_download_complete = 2131034127;
        public static final int bdp_update_as_install_tip = 2131034128;
        public static final int bdp_update_as_notify_tip = 2131034126;
        public static final int bdp_update_as_notify_title = 2131034125;
        public static final int bdp_update_download_complete = 2131034124;
        public static final int bdp_update_download_main_tip = 2131034116;
        public static final int bdp_update_ignore = 2131034122;
        public static final int bdp_update_install_main_tip = 2131034117;
        public static final int bdp_update_minor_tip = 2131034118;
        public static final int bdp_update_new_download = 2131034123;
        public static final int bdp_update_not_now = 2131034121;
        public static final int bdp_update_request_net_error = 2131034112;
        public static final int bdp_update_title_as = 2131034115;
        public static final int bdp_update_title_download = 2131034113;
        public static final int bdp_update_title_install = 2131034114;
        public static final int clear_data = 2131034139;
        public static final int email = 2131034135;
        public static final int fenxiang = 2131034133;
        public static final int folder_all = 2131034138;
        public static final int msg_amount_limit = 2131034142;
        public static final int msg_no_camera = 2131034141;
        public static final int p_pic = 2131034136;
        public static final int preview = 2131034140;
        public static final int xuanze = 2131034132;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099651;
        public static final int AppTheme = 2131099652;
        public static final int bdp_update_dialog_style = 2131099648;
        public static final int bdp_update_dialog_style_fullscreen = 2131099649;
        public static final int bdp_update_progress_download = 2131099650;
    }

    public static final class attr {
    }
}
