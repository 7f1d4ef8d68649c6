package com.facebook.analytics.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class h_2 extends ResultReceiver {

    private final events.AdEventListener listener;

    public h_2(Handler handler, events.AdEventListener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 100) {
            switch (resultData.getInt("Action")) {
                case 201:
                    listener.onEvent(com.criteo.publisher.p_2.CLOSE);
                    break;
                case 202:
                    listener.onEvent(com.criteo.publisher.p_2.CLICK);
                    break;
            }
        }
    }
}
