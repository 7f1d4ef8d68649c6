package com.calvonia.challenge14;

public final class R$mipmap {
    private R$mipmap() {}
    public static int ic_launcher = 2131689473;
}
