/*
 * Handles the same three Facebook login outcomes as the other login callback. On success with a
 * token, it stores the user id and reports to h_2. In every other case, it sends a
 * "tga_login_failed" event and reports failure.
 */
package app.remote;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.m.t.s.h_2;

import adhealth.AdHealthParamsFactory;

public final class FacebookLoginCallbackSafe implements FacebookCallback<LoginResult> {

    public final h_2 manager;

    public FacebookLoginCallbackSafe(h_2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult result) {
        boolean hasToken = result.getAccessToken() != null;
        if (hasToken) {
            String userId = result.getAccessToken().getUserId();
            h_2.setFbUserId(this.manager, userId);
            h_2.readFbUserName(this.manager);
            h_2.reportFbLoginSuccess(this.manager);
        } else {
            JsonMap data = new JsonMap();
            data.put("facebook", "stype");
            data.put("no token", "msg");
            MJSDK.TGE("tga_login_failed", data.toString());
            h_2.reportFbLoginFailure(this.manager);
        }
    }

    @Override
    public void onCancel() {
        JsonMap data = new JsonMap();
        // The cancel event is filled through the underlying map and serialized with toJson, while
        // the other paths use put and toString.
        data.map.put("stype", "facebook");
        data.map.put("msg", "user cancel");
        MJSDK.TGE("tga_login_failed", data.toJson());
        h_2.reportFbLoginFailure();
    }

    @Override
    public void onError(FacebookException e) {
        // The error path builds its event data with AdHealthParamsFactory.create and writes no
        // local error log.
        JsonMap data = AdHealthParamsFactory.create("facebook", "stype");
        // A null exception is tolerated: the event is still sent, just without a "msg" entry.
        if (e != null) {
            data.put("" + e.getMessage(), "msg");
        }
        MJSDK.TGE("tga_login_failed", data.toString());
        h_2.reportFbLoginFailure(this.manager);
    }
}
