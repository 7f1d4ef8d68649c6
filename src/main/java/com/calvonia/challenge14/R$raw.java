package com.calvonia.challenge14;

public final class R$raw {
    private R$raw() {}
    public static int audio_victory = 2131820547;
    public static int smallicon = 2131820558;
}
