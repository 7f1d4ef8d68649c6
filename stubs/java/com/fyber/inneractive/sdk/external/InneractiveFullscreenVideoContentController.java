package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) video content controller (added to a full-screen unit). */
public final class InneractiveFullscreenVideoContentController {
}
