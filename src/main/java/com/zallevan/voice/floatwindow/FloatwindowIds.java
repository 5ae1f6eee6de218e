/*
 * Declares int view-id constants, one per name, with no methods and no state. Each is a static
 * final int set from a literal, so javac copies the value into every class that reads it, and a
 * changed value reaches a using class only after that class is recompiled. Names are declared in
 * plain string order, and that order is also ascending value order, with gaps between some runs of
 * values.
 */
package com.zallevan.voice.floatwindow;

/** View ids. */
public final class FloatwindowIds {

    /**
     * Smallest value in the class; every constant after it is larger.
     */
    public static final int accessibility_action_clickable_span = 0x7f080006;

    /**
     * The 32 custom-action ids from _0 to _31 take consecutive values 0x7f080007 to 0x7f080026 in
     * string order of their names, not in numeric order of the suffix, so offsetting from _0
     * misleads: _0 plus 2 gives 0x7f080009, which is _10, while _2 is 0x7f080013.
     */
    public static final int accessibility_custom_action_0 = 0x7f080007;

    public static final int accessibility_custom_action_1 = 0x7f080008;

    public static final int accessibility_custom_action_10 = 0x7f080009;

    public static final int accessibility_custom_action_11 = 0x7f08000a;

    public static final int accessibility_custom_action_12 = 0x7f08000b;

    public static final int accessibility_custom_action_13 = 0x7f08000c;

    public static final int accessibility_custom_action_14 = 0x7f08000d;

    public static final int accessibility_custom_action_15 = 0x7f08000e;

    public static final int accessibility_custom_action_16 = 0x7f08000f;

    public static final int accessibility_custom_action_17 = 0x7f080010;

    public static final int accessibility_custom_action_18 = 0x7f080011;

    public static final int accessibility_custom_action_19 = 0x7f080012;

    /**
     * _2 sorts after _19 because names compare as strings; _3 through _9 likewise follow the
     * two-digit names that share their first digit.
     */
    public static final int accessibility_custom_action_2 = 0x7f080013;

    public static final int accessibility_custom_action_20 = 0x7f080014;

    public static final int accessibility_custom_action_21 = 0x7f080015;

    public static final int accessibility_custom_action_22 = 0x7f080016;

    public static final int accessibility_custom_action_23 = 0x7f080017;

    public static final int accessibility_custom_action_24 = 0x7f080018;

    public static final int accessibility_custom_action_25 = 0x7f080019;

    public static final int accessibility_custom_action_26 = 0x7f08001a;

    public static final int accessibility_custom_action_27 = 0x7f08001b;

    public static final int accessibility_custom_action_28 = 0x7f08001c;

    public static final int accessibility_custom_action_29 = 0x7f08001d;

    public static final int accessibility_custom_action_3 = 0x7f08001e;

    public static final int accessibility_custom_action_30 = 0x7f08001f;

    public static final int accessibility_custom_action_31 = 0x7f080020;

    public static final int accessibility_custom_action_4 = 0x7f080021;

    public static final int accessibility_custom_action_5 = 0x7f080022;

    public static final int accessibility_custom_action_6 = 0x7f080023;

    public static final int accessibility_custom_action_7 = 0x7f080024;

    public static final int accessibility_custom_action_8 = 0x7f080025;

    public static final int accessibility_custom_action_9 = 0x7f080026;

    /**
     * Values jump from 0x7f080026 to 0x7f080030 here, so the ids do not form one contiguous range,
     * and a value between two constants may not be declared at all.
     */
    public static final int action_container = 0x7f080030;

    public static final int action_divider = 0x7f080032;

    public static final int action_image = 0x7f080034;

    public static final int action_text = 0x7f08003a;

    public static final int actions = 0x7f08003b;

    public static final int async = 0x7f080041;

    public static final int blocking = 0x7f080045;

    public static final int bottom = 0x7f080046;

    /**
     * btn_back, btn_exit and btn_minimize are not consecutive: 0x7f080047, then 0x7f08004a and
     * 0x7f08004b.
     */
    public static final int btn_back = 0x7f080047;

    public static final int btn_exit = 0x7f08004a;

    public static final int btn_minimize = 0x7f08004b;

    public static final int chronometer = 0x7f080054;

    public static final int dialog_button = 0x7f080065;

    public static final int end = 0x7f08006a;

    public static final int forever = 0x7f080077;

    public static final int gone = 0x7f08007a;

    public static final int icon = 0x7f08007f;

    public static final int icon_group = 0x7f080080;

    public static final int info = 0x7f080086;

    public static final int invisible = 0x7f080087;

    public static final int italic = 0x7f080088;

    public static final int item_touch_helper_previous_elevation = 0x7f080089;

    public static final int left = 0x7f08008e;

    public static final int line = 0x7f080090;

    /**
     * line1 and line3 hold adjacent values, 0x7f080091 and 0x7f080092; no line2 is declared.
     */
    public static final int line1 = 0x7f080091;

    public static final int line3 = 0x7f080092;

    public static final int normal = 0x7f0800a0;

    public static final int notification_background = 0x7f0800a1;

    public static final int notification_main_column = 0x7f0800a2;

    public static final int notification_main_column_container = 0x7f0800a3;

    public static final int packed = 0x7f0800a5;

    public static final int parent = 0x7f0800a7;

    public static final int percent = 0x7f0800aa;

    public static final int right = 0x7f0800c0;

    public static final int right_icon = 0x7f0800c1;

    public static final int right_side = 0x7f0800c2;

    public static final int spread = 0x7f0800e3;

    public static final int spread_inside = 0x7f0800e4;

    public static final int start = 0x7f0800e9;

    /**
     * The eight tag_ constants take consecutive values 0x7f0800ef through 0x7f0800f6.
     */
    public static final int tag_accessibility_actions = 0x7f0800ef;

    public static final int tag_accessibility_clickable_spans = 0x7f0800f0;

    public static final int tag_accessibility_heading = 0x7f0800f1;

    public static final int tag_accessibility_pane_title = 0x7f0800f2;

    public static final int tag_screen_reader_focusable = 0x7f0800f3;

    public static final int tag_transition_group = 0x7f0800f4;

    public static final int tag_unhandled_key_event_manager = 0x7f0800f5;

    public static final int tag_unhandled_key_listeners = 0x7f0800f6;

    public static final int text = 0x7f0800f7;

    public static final int text2 = 0x7f0800f8;

    public static final int time = 0x7f080100;

    public static final int title = 0x7f080101;

    public static final int top = 0x7f080106;

    /**
     * txt_count, txt_hint and txt_name are consecutive, 0x7f080113 to 0x7f080115, as are
     * view_audios and view_collections just below.
     */
    public static final int txt_count = 0x7f080113;

    public static final int txt_hint = 0x7f080114;

    public static final int txt_name = 0x7f080115;

    public static final int view_audios = 0x7f08011a;

    public static final int view_collections = 0x7f08011b;

    /**
     * Largest value in the class, last in both name order and value order.
     */
    public static final int wrap = 0x7f080120;
}
