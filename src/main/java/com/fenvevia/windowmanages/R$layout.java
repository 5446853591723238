package com.fenvevia.windowmanages;

/**
 * Each ID names one layout to inflate. Passing one of these to an inflater builds the whole view
 * tree that the layout describes.
 */
public final class R$layout {
    public static int activity_guide = 0x7f0b001c;
    public static int activity_main = 0x7f0b001d;
    public static int activity_resize = 0x7f0b001e;
    public static int activity_touch = 0x7f0b001f;
    public static int customactivityoncrash_default_error_activity = 0x7f0b0021;
    public static int fragment_about = 0x7f0b0031;
    public static int fragment_app_list = 0x7f0b0032;
    public static int item_all_app_list = 0x7f0b0033;
    public static int item_running_app_list = 0x7f0b0034;
    private R$layout() {}
}
