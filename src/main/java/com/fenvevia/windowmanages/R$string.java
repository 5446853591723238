package com.fenvevia.windowmanages;

/**
 * An ID packs three parts as 0xPPTTEEEE. For example, 0x7f0d001b splits into package 0x7f, type
 * 0x0d and entry 0x001b, which is entry 27. Every string here shares type 0x0d.
 */
public final class R$string {
    public static int about = 0x7f0d001b;
    public static int all = 0x7f0d001c;
    public static int app_name = 0x7f0d001d;
    public static int apply = 0x7f0d001f;
    public static int attention = 0x7f0d0020;
    public static int auto_boot_service = 0x7f0d0021;
    public static int back = 0x7f0d0022;
    public static int cancel = 0x7f0d0025;
    public static int close = 0x7f0d002b;
    public static int config_saved = 0x7f0d002c;
    public static int confirm = 0x7f0d002d;
    public static int confirm_exit = 0x7f0d002e;
    public static int current_location = 0x7f0d002f;
    public static int customactivityoncrash_error_activity_close_app = 0x7f0d0030;
    public static int customactivityoncrash_error_activity_error_details = 0x7f0d0031;
    public static int customactivityoncrash_error_activity_error_details_clipboard_label = 0x7f0d0032;
    public static int customactivityoncrash_error_activity_error_details_close = 0x7f0d0033;
    public static int customactivityoncrash_error_activity_error_details_copied = 0x7f0d0034;
    public static int customactivityoncrash_error_activity_error_details_copy = 0x7f0d0035;
    public static int customactivityoncrash_error_activity_error_details_title = 0x7f0d0036;
    public static int customactivityoncrash_error_activity_error_occurred_explanation = 0x7f0d0037;
    public static int customactivityoncrash_error_activity_restart_app = 0x7f0d0038;
    public static int empty_logs_list = 0x7f0d0039;
    public static int empty_second_display_item = 0x7f0d003a;
    public static int exit = 0x7f0d003c;
    public static int exitEdit = 0x7f0d003d;
    public static int exit_control = 0x7f0d003e;
    public static int failed = 0x7f0d0042;
    public static int failed_to_load_window_info = 0x7f0d0043;
    public static int failed_to_save_config = 0x7f0d0044;
    public static int failed_to_start_adb_activity = 0x7f0d0045;
    public static int failed_to_start_adb_activity2 = 0x7f0d0046;
    public static int failed_to_start_service = 0x7f0d0047;
    public static int failed_to_start_start_manager = 0x7f0d0048;
    public static int failed_to_start_start_manager2 = 0x7f0d0049;
    public static int global_resize = 0x7f0d004a;
    public static int global_touch = 0x7f0d004b;
    public static int loading = 0x7f0d004f;
    public static int logs_list = 0x7f0d0050;
    public static int move2primary = 0x7f0d0065;
    public static int move2secondary = 0x7f0d0066;
    public static int no_access_permission = 0x7f0d008a;
    public static int open_on_primary = 0x7f0d008b;
    public static int open_on_secondary = 0x7f0d008c;
    public static int please_do_not_touch = 0x7f0d0092;
    public static int primary_display = 0x7f0d0093;
    public static int reopen = 0x7f0d0094;
    public static int resize = 0x7f0d0095;
    public static int resize_result = 0x7f0d0096;
    public static int running = 0x7f0d0097;
    public static int save_config = 0x7f0d0098;
    public static int saving_config = 0x7f0d0099;
    public static int secondary_display = 0x7f0d009b;
    public static int see_logs = 0x7f0d009c;
    public static int service_starting = 0x7f0d009d;
    public static int setup_successful = 0x7f0d009e;
    public static int success = 0x7f0d00a0;
    public static int tips = 0x7f0d00a1;
    public static int touch = 0x7f0d00a2;
    /**
     * The private constructor keeps this holder of static IDs from being instantiated.
     */
    private R$string() {}
}
