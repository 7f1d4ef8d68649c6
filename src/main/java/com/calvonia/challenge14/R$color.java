package com.calvonia.challenge14;

public final class R$color {
    private R$color() {}
    public static int blue_grey_500 = 2131099717;
    public static int blue_grey_600 = 2131099718;
    public static int blue_grey_700 = 2131099719;
    public static int blue_grey_800 = 2131099720;
    public static int blue_grey_900 = 2131099721;
    public static int colorAccent = 2131099743;
    public static int colorPrimary = 2131099745;
    public static int colorPrimaryDark = 2131099746;
}
