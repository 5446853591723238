package com.fenvevia.windowmanages;

/**
 * View IDs are compared by value. findViewById returns null when the inflated layout has no view
 * carrying that ID, so a caller must match an ID to the layout that defines it. An ID only means
 * something against the resource table built alongside this class. A hand-edited value points at
 * some other entry or at none.
 */
public final class R$id {
    public static int agreed = 0x7f080047;
    public static int alipay = 0x7f08004a;
    public static int appList = 0x7f080052;
    public static int applyButton = 0x7f080053;
    public static int autoRestoreSwitch = 0x7f08005b;
    public static int backButton = 0x7f08005c;
    public static int buttonRoot = 0x7f080069;
    public static int confirm = 0x7f080083;
    public static int customactivityoncrash_error_activity_image = 0x7f080091;
    public static int customactivityoncrash_error_activity_more_info_button = 0x7f080092;
    public static int customactivityoncrash_error_activity_restart_button = 0x7f080093;
    public static int exit = 0x7f0800bc;
    public static int exitButton = 0x7f0800bd;
    public static int expired = 0x7f0800c1;
    public static int globalResizeButton = 0x7f0800d1;
    public static int globalTouchButton = 0x7f0800d2;
    public static int iconView = 0x7f0800e1;
    public static int largeMap = 0x7f0800f1;
    public static int locationView = 0x7f0800fb;
    public static int move2primaryButton = 0x7f08011c;
    public static int move2secondaryButton = 0x7f08011d;
    public static int nameView = 0x7f080136;
    public static int navigationType = 0x7f080137;
    public static int openOnPrimaryButton = 0x7f08014b;
    public static int openOnSecondaryButton = 0x7f08014c;
    public static int refreshLayout = 0x7f080163;
    public static int requireOpenAdb = 0x7f080164;
    public static int requireOpenShellTest = 0x7f080165;
    public static int resizeButton = 0x7f080166;
    public static int saveConfigButton = 0x7f08016e;
    public static int seeLogs = 0x7f080183;
    public static int smallMap = 0x7f080191;
    public static int tabLayout = 0x7f0801ae;
    public static int textureView = 0x7f0801d1;
    public static int touchButton = 0x7f0801d9;
    public static int touchPanel = 0x7f0801da;
    public static int updateLogs = 0x7f0801e8;
    public static int viewPager = 0x7f0801eb;
    public static int wechat = 0x7f0801f3;
    public static int wechatFriendQR = 0x7f0801f4;
    public static int windowFrameView = 0x7f0801f6;
    private R$id() {}
}
