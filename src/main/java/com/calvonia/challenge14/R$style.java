package com.calvonia.challenge14;

public final class R$style {
    private R$style() {}
    public static int BaseUnityTheme = 2131951846;
    public static int UnityThemeSelector = 2131952130;
    public static int UnityThemeSelector_Translucent = 2131952131;
}
