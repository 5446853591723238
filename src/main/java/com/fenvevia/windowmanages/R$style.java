package com.fenvevia.windowmanages;

/**
 * Theme IDs take effect only if set before the activity inflates its content view.
 */
public final class R$style {
    public static int Tablet = 0x7f0e0126;
    public static int Theme_WindowManager = 0x7f0e01d3;
    private R$style() {}
}
