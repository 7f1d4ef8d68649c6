package auth;

/**
 * Pairs a RouteTarget with a route object; both are fixed at construction and never reassigned.
 */
public class RouteState {
    protected final RouteTarget target;
    protected final cz.msebera.android.httpclient.conn.routing.a_2 route;

    public RouteState(RouteTarget target, cz.msebera.android.httpclient.conn.routing.a_2 route) {
        this.target = target;
        this.route = route;
    }

    public final RouteTarget getTarget() {
        return this.target;
    }

    public final cz.msebera.android.httpclient.conn.routing.a_2 getRoute() {
        return this.route;
    }
}
