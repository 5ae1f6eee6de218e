/*
 * Maps each named string resource to a fixed int ID that Android lookups such as getString take in
 * place of the text itself. The class only holds constants and has no behaviour or mutable state.
 * Callers read a field and pass it to a Resources or Context method, which resolves it against the
 * string table packaged with the app. The values run from 2131623936 upward in steps of one, in
 * the same order as the field names sorted by character code, so the range has no gaps.
 */
package voice.zallevan.com.menger_app;

/**
 * Declared final with only static members, so nothing can subclass it and every use is a plain
 * static field read such as R$string.app_name.
 */
public final class R$string {
   
   
     /**
      * The private constructor stops the class from being instantiated; an instance would carry no
      * data, since every field is static.
      */
     private R$string() {}

    /**
     * Each field is static final and initialised with a constant, so javac copies the number into
     * any class that reads it. Changing a value here does not reach callers compiled earlier until
     * they are rebuilt too. This first entry takes the lowest value, 2131623936.
     */
    public static final int abc_action_bar_home_description = 2131623936;

    public static final int abc_action_bar_up_description = 2131623937;

    public static final int abc_action_menu_overflow_description = 2131623938;

    public static final int abc_action_mode_done = 2131623939;

    public static final int abc_activity_chooser_view_see_all = 2131623940;

    public static final int abc_activitychooserview_choose_application = 2131623941;

    public static final int abc_capital_off = 2131623942;

    public static final int abc_capital_on = 2131623943;

    public static final int abc_font_family_body_1_material = 2131623944;

    public static final int abc_font_family_body_2_material = 2131623945;

    public static final int abc_font_family_button_material = 2131623946;

    public static final int abc_font_family_caption_material = 2131623947;

    public static final int abc_font_family_display_1_material = 2131623948;

    public static final int abc_font_family_display_2_material = 2131623949;

    public static final int abc_font_family_display_3_material = 2131623950;

    public static final int abc_font_family_display_4_material = 2131623951;

    public static final int abc_font_family_headline_material = 2131623952;

    public static final int abc_font_family_menu_material = 2131623953;

    public static final int abc_font_family_subhead_material = 2131623954;

    public static final int abc_font_family_title_material = 2131623955;

    /**
     * Entries that share a prefix sit together only because of the name sort; beyond position in
     * that order, the numbers carry no grouping of their own.
     */
    public static final int abc_menu_alt_shortcut_label = 2131623956;

    public static final int abc_menu_ctrl_shortcut_label = 2131623957;

    public static final int abc_menu_delete_shortcut_label = 2131623958;

    public static final int abc_menu_enter_shortcut_label = 2131623959;

    public static final int abc_menu_function_shortcut_label = 2131623960;

    public static final int abc_menu_meta_shortcut_label = 2131623961;

    public static final int abc_menu_shift_shortcut_label = 2131623962;

    public static final int abc_menu_space_shortcut_label = 2131623963;

    public static final int abc_menu_sym_shortcut_label = 2131623964;

    public static final int abc_prepend_shortcut_label = 2131623965;

    public static final int abc_search_hint = 2131623966;

    public static final int abc_searchview_description_clear = 2131623967;

    public static final int abc_searchview_description_query = 2131623968;

    public static final int abc_searchview_description_search = 2131623969;

    public static final int abc_searchview_description_submit = 2131623970;

    public static final int abc_searchview_description_voice = 2131623971;

    public static final int abc_shareactionprovider_share_with = 2131623972;

    public static final int abc_shareactionprovider_share_with_application = 2131623973;

    public static final int abc_toolbar_collapse_description = 2131623974;

    public static final int action_back = 2131623975;

    public static final int action_back_to_app = 2131623976;

    public static final int album = 2131623977;

    /**
     * Worked example: app_name is the 43rd field, so its value is 2131623936 + 42 = 2131623978. To
     * keep the range dense and unique, a new entry sorted before it would need this and every
     * later value moved up by one.
     */
    public static final int app_name = 2131623978;

    public static final int appbar_scrolling_view_behavior = 2131623979;

    public static final int bottom_sheet_behavior = 2131623980;

    public static final int camera = 2131623981;

    public static final int character_counter_content_description = 2131623982;

    public static final int character_counter_pattern = 2131623983;

    public static final int done = 2131623984;

    public static final int done_all = 2131623985;

    public static final int fab_transformation_scrim_behavior = 2131623986;

    public static final int fab_transformation_sheet_behavior = 2131623987;

    public static final int fcm_topic_invalid = 2131623988;

    public static final int hide_bottom_view_on_scroll_behavior = 2131623989;

    /**
     * Passing Resources.getString an ID that is absent from the packaged string table makes it
     * throw Resources.NotFoundException, so these values must match the resources built with the
     * app.
     */
    public static final int hw_api_unavailable = 2131623990;

    public static final int hw_bindfail_resolution_required = 2131623991;

    public static final int hw_canceled = 2131623992;

    public static final int hw_developer_error = 2131623993;

    public static final int hw_internal_error = 2131623994;

    public static final int hw_invalid_account = 2131623995;

    public static final int hw_license_check_failed = 2131623996;

    public static final int hw_network_error = 2131623997;

    public static final int hw_service_disabled = 2131623998;

    public static final int hw_service_invalid = 2131623999;

    public static final int hw_service_missing = 2131624000;

    public static final int hw_service_missing_permission = 2131624001;

    public static final int hw_service_unsupported = 2131624002;

    public static final int hw_service_version_update_required = 2131624003;

    public static final int hw_sign_in_required = 2131624004;

    public static final int hw_timeout = 2131624005;

    public static final int image = 2131624006;

    public static final int msg_error = 2131624007;

    public static final int msg_full_image = 2131624008;

    public static final int msg_loading_image = 2131624009;

    public static final int msg_no_image = 2131624010;

    public static final int msg_no_selected = 2131624011;

    public static final int msg_permission = 2131624012;

    public static final int mtrl_chip_close_icon_content_description = 2131624013;

    public static final int password_toggle_content_description = 2131624014;

    public static final int path_password_eye = 2131624015;

    public static final int path_password_eye_mask_strike_through = 2131624016;

    public static final int path_password_eye_mask_visible = 2131624017;

    public static final int path_password_strike_through = 2131624018;

    public static final int search_menu_title = 2131624019;

    public static final int status_bar_notification_info_overflow = 2131624020;

    /**
     * The sort is by character code, not ignoring case. Names with a capital letter after "str" (N
     * is 0x4E, U is 0x55) therefore come before str_all_view, whose underscore is 0x5F.
     */
    public static final int strNetworkTipsCancelBtn = 2131624021;

    public static final int strNetworkTipsConfirmBtn = 2131624022;

    public static final int strNetworkTipsMessage = 2131624023;

    public static final int strNetworkTipsTitle = 2131624024;

    public static final int strNotificationClickToContinue = 2131624025;

    public static final int strNotificationClickToInstall = 2131624026;

    public static final int strNotificationClickToRetry = 2131624027;

    public static final int strNotificationClickToView = 2131624028;

    public static final int strNotificationDownloadError = 2131624029;

    public static final int strNotificationDownloadSucc = 2131624030;

    public static final int strNotificationDownloading = 2131624031;

    public static final int strNotificationHaveNewVersion = 2131624032;

    public static final int strToastCheckUpgradeError = 2131624033;

    public static final int strToastCheckingUpgrade = 2131624034;

    public static final int strToastYourAreTheLatestVersion = 2131624035;

    public static final int strUpgradeDialogCancelBtn = 2131624036;

    public static final int strUpgradeDialogContinueBtn = 2131624037;

    public static final int strUpgradeDialogFeatureLabel = 2131624038;

    public static final int strUpgradeDialogFileSizeLabel = 2131624039;

    public static final int strUpgradeDialogInstallBtn = 2131624040;

    public static final int strUpgradeDialogRetryBtn = 2131624041;

    public static final int strUpgradeDialogUpdateTimeLabel = 2131624042;

    public static final int strUpgradeDialogUpgradeBtn = 2131624043;

    public static final int strUpgradeDialogVersionLabel = 2131624044;

    /**
     * str_all_view (2131624045) directly follows strUpgradeDialogVersionLabel (2131624044), which
     * shows that the capital-before-underscore order holds in the numbers as well.
     */
    public static final int str_all_view = 2131624045;

    public static final int success = 2131624046;

    public static final int system_default_channel = 2131624047;

    public static final int txt_delay = 2131624048;

    public static final int txt_empty = 2131624049;

    public static final int txt_none_collection = 2131624050;

    public static final int txt_none_collection_items = 2131624051;

    public static final int txt_none_user = 2131624052;

    /**
     * Every one of the 121 values is distinct, so one int names exactly one string; if two fields
     * shared a value, both names would resolve to the same text.
     */
    public static final int xm_autherication_error = 2131624053;

    public static final int xm_internal_error = 2131624054;

    public static final int xm_invalid_payload = 2131624055;

    /**
     * This is the last and highest string ID, 2131624056. It sits 120 above the first, giving 121
     * entries in all.
     */
    public static final int xm_service_unavailable = 2131624056;
}
