package com.fenvevia.windowmanages;

/**
 * Drawable IDs share type byte 0x07. Each is resolved at load time against the current
 * configuration, so density or night variants are picked then rather than here.
 */
public final class R$drawable {
    public static int bg_alipay_qr = 0x7f070058;
    public static int bg_allow_adb = 0x7f070059;
    public static int bg_guide = 0x7f07005a;
    public static int bg_open_adb = 0x7f07005b;
    public static int bg_qq_channel = 0x7f07005c;
    public static int bg_wechat_qr = 0x7f07005d;
    public static int ic_alipay = 0x7f07006c;
    public static int ic_launcher = 0x7f07006f;
    public static int ic_launcher_background = 0x7f070070;
    public static int ic_launcher_foreground = 0x7f070071;
    public static int ic_wechat = 0x7f070076;
    public static int ic_wechat_pay_qr = 0x7f070077;
    private R$drawable() {}
}
