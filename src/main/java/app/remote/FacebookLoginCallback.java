/*
 * Sends the outcome of a Facebook login to h_2. On success with an access token, it stores the
 * user id, then reads the user name and reports success, in that order. A missing token, a user
 * cancel or an SDK error each send a "tga_login_failed" event through MJSDK.TGE and report
 * failure.
 */
package app.remote;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.m.t.s.h_2;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final h_2 manager;

    public FacebookLoginCallback(h_2 manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // A success result without an access token is treated as a failure, with "no token" as the
        // message.
        if (result.getAccessToken() != null) {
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
        data.map.put("stype", "facebook");
        data.map.put("msg", "user cancel");
        MJSDK.TGE("tga_login_failed", data.toJson());

        h_2.reportFbLoginFailure();
    }

    @Override
    public void onError(FacebookException error) {
        LogUtil.logError("loginFacebook exception: " + error.getMessage());
        JsonMap data = new JsonMap();
        data.put("facebook", "stype");
        // Joining with "" turns a null exception message into the text "null" rather than passing
        // null.
        data.put("" + error.getMessage(), "msg");
        MJSDK.TGE("tga_login_failed", data.toString());
        h_2.reportFbLoginFailure(this.manager);
    }
}
