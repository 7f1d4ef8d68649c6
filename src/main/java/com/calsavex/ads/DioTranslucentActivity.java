package com.calsavex.ads;

/**
 * DioActivity over the publisher's screen (translucent theme), for HTML interstitials.
 */
public class DioTranslucentActivity extends DioActivity {
}
