package events;

/**
 * Receives the events of a shown ad: the Criteo close/click events, and the revenue of an ad shown
 * through an MA2 loader.
 */
public interface AdEventListener {
    /**
     * Both methods are empty defaults, so an implementer overrides only the one it needs.
     */
    default void onEvent(com.criteo.publisher.p_2 event) {
    }

    default void onAdRevenuePaid(AdData ad) {
    }
}
