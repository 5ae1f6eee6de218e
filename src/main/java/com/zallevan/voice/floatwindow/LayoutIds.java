/*
 * Holds the integer resource ids of the two float window layouts, referenced by their layout
 * names.
 */
package com.zallevan.voice.floatwindow;

/** Layout ids. */
public final class LayoutIds {

    /**
     * Each value must match the id that res/values/public.xml pins for the layout of that name.
     */
    public static final int include_float_window = 0x7f0b0000;

    public static final int include_min_float_window = 0x7f0b0001;
}
