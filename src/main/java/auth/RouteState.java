package auth;

/**
 * Pairs a request with its route; both are fixed at construction and never reassigned.
 */
public class RouteState {
    protected final cz.msebera.android.httpclient.impl.client.RequestWrapper request;
    protected final cz.msebera.android.httpclient.conn.routing.HttpRoute route;

    public RouteState(cz.msebera.android.httpclient.impl.client.RequestWrapper request, cz.msebera.android.httpclient.conn.routing.HttpRoute route) {
        this.request = request;
        this.route = route;
    }

    public final cz.msebera.android.httpclient.impl.client.RequestWrapper getRequest() {
        return this.request;
    }

    public final cz.msebera.android.httpclient.conn.routing.HttpRoute getRoute() {
        return this.route;
    }
}
