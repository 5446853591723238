package com.fenvevia.windowmanages;

/**
 * These XML resource IDs are read through a parser from getXml, not inflated as views.
 */
public final class R$xml {
    public static int auto_boot_service_config = 0x7f100000;
    public static int backup_rules = 0x7f100001;
    public static int data_extraction_rules = 0x7f100002;
    private R$xml() {}
}
