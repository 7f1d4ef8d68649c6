package events;

/**
 * Receives the events of a shown ad.
 */
public interface AdEventListener {
    void onEvent(com.criteo.publisher.p_2 event);
}
