package events;

/**
 * An ad whose revenue an AdEventListener reports (an MA2 loader, ads.banner.AdWaterfallLoader).
 */
public interface AdData {
}
