package com.iab.omid.library.jungroup.adsession.media;

/** Stand-in for the Open Measurement SDK's user interaction types (OMID build for jungroup). */
public enum InteractionType {
    /**
     * The real SDK also has INVITATION_ACCEPTED; this stub has only CLICK.
     */
    CLICK
}
