package com.iab.omid.library.jungroup.adsession.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Open Measurement SDK's media events (OMID build for jungroup), which ships only
 * inside an ad SDK: it checks the arguments and keeps the events it is sent, in order, where the
 * real one hands them to the measurement session.
 */
public class MediaEvents {
    private final List<String> events = new ArrayList<>();

    /** The events sent so far, e.g. "start duration=1.0 volume=0.5", "midpoint". */
    public List<String> getEvents() {
        return events;
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        events.add("start duration=" + duration + " volume=" + mediaPlayerVolume);
    }

    public void firstQuartile() {
        events.add("firstQuartile");
    }

    public void midpoint() {
        events.add("midpoint");
    }

    public void thirdQuartile() {
        events.add("thirdQuartile");
    }

    public void complete() {
        events.add("complete");
    }

    public void pause() {
        events.add("pause");
    }

    public void resume() {
        events.add("resume");
    }

    public void skipped() {
        events.add("skipped");
    }

    public void adUserInteraction(InteractionType interactionType) {
        events.add("adUserInteraction " + interactionType);
    }
}
