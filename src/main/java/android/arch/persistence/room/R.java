package android.arch.persistence.room;

public final class R {
    public static final class attr {
        public static final int font = 2130968819;
        public static final int fontProviderAuthority = 2130968821;
        public static final int fontProviderCerts = 2130968822;
        public static final int fontProviderFetchStrategy = 2130968823;
        public static final int fontProviderFetchTimeout = 2130968824;
        public static final int fontProviderPackage = 2130968825;
        public static final int fontProviderQuery = 2130968826;
        public static final int fontStyle = 2130968827;
        public static final int fontWeight = 2130968828;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131099822;
        public static final int notification_icon_bg_color = 2131099823;
        public static final int ripple_material_light = 2131099871;
        public static final int secondary_text_default_material_light = 2131099873;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165282;
        public static final int compat_button_inset_vertical_material = 2131165283;
        public static final int compat_button_padding_horizontal_material = 2131165284;
        public static final int compat_button_padding_vertical_material = 2131165285;
        public static final int compat_control_corner_material = 2131165286;
        public static final int notification_action_icon_size = 2131165389;
        public static final int notification_action_text_size = 2131165390;
        public static final int notification_big_circle_margin = 2131165391;
        public static final int notification_content_margin_start = 2131165392;
        public static final int notification_large_icon_height = 2131165393;
        public static final int notification_large_icon_width = 2131165394;
        public static final int notification_main_column_padding_top = 2131165395;
        public static final int notification_media_narrow_margin = 2131165396;
        public static final int notification_right_icon_size = 2131165397;
        public static final int notification_right_side_padding_top = 2131165398;
        public static final int notification_small_icon_background_padding = 2131165399;
        public static final int notification_small_icon_size_as_large = 2131165400;
        public static final int notification_subtext_size = 2131165401;
        public static final int notification_top_pad = 2131165402;
        public static final int notification_top_pad_large_text = 2131165403;
    }
    public static final class drawable {
        public static final int notification_action_background = 2131231010;
        public static final int notification_bg = 2131231011;
        public static final int notification_bg_low = 2131231012;
        public static final int notification_bg_low_normal = 2131231013;
        public static final int notification_bg_low_pressed = 2131231014;
        public static final int notification_bg_normal = 2131231015;
        public static final int notification_bg_normal_pressed = 2131231016;
        public static final int notification_icon_background = 2131231017;
        public static final int notification_template_icon_bg = 2131231019;
        public static final int notification_template_icon_low_bg = 2131231020;
        public static final int notification_tile_bg = 2131231021;
        public static final int notify_panel_notification_icon_bg = 2131231022;
    }
    public static final class id {
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int async = 2131296294;
        public static final int blocking = 2131296303;
        public static final int chronometer = 2131296328;
        public static final int forever = 2131296389;
        public static final int icon = 2131296405;
        public static final int icon_group = 2131296406;
        public static final int info = 2131296412;
        public static final int italic = 2131296420;
        public static final int line1 = 2131296439;
        public static final int line3 = 2131296440;
        public static final int normal = 2131296511;
        public static final int notification_background = 2131296513;
        public static final int notification_main_column = 2131296514;
        public static final int notification_main_column_container = 2131296515;
        public static final int right_icon = 2131296558;
        public static final int right_side = 2131296559;
        public static final int text = 2131296632;
        public static final int text2 = 2131296633;
        public static final int time = 2131296645;
        public static final int title = 2131296646;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }
    public static final class layout {
        public static final int notification_action = 2131427437;
        public static final int notification_action_tombstone = 2131427438;
        public static final int notification_template_custom_big = 2131427445;
        public static final int notification_template_icon_group = 2131427446;
        public static final int notification_template_part_chronometer = 2131427450;
        public static final int notification_template_part_time = 2131427451;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624410;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689744;
        public static final int TextAppearance_Compat_Notification_Info = 2131689745;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689747;
        public static final int TextAppearance_Compat_Notification_Time = 2131689750;
        public static final int TextAppearance_Compat_Notification_Title = 2131689752;
        public static final int Widget_Compat_NotificationActionContainer = 2131689873;
        public static final int Widget_Compat_NotificationActionText = 2131689874;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968819, 2130968827, 2130968828 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
