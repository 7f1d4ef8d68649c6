package auth;

/**
 * Pairs a RouteTarget with a route object; both are fixed at construction and never reassigned.
 */
public class RouteState {
    protected final cz.msebera.android.httpclient.impl.client.RequestWrapper target;
    protected final cz.msebera.android.httpclient.conn.routing.HttpRoute route;

    public RouteState(cz.msebera.android.httpclient.impl.client.RequestWrapper target, cz.msebera.android.httpclient.conn.routing.HttpRoute route) {
        this.target = target;
        this.route = route;
    }

    public final cz.msebera.android.httpclient.impl.client.RequestWrapper getTarget() {
        return this.target;
    }

    public final cz.msebera.android.httpclient.conn.routing.HttpRoute getRoute() {
        return this.route;
    }
}
