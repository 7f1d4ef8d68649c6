package app.remote;

import com.facebook.m.t.s.a_2;

/**
 * Sets the gdprChecked flag on the given state when run.
 */
public final class EnableFlagTask implements Runnable {

    public final a_2 state;

    public EnableFlagTask(a_2 state) {
        this.state = state;
    }

    @Override
    public void run() {
        this.state.gdprChecked = true;
    }

}
