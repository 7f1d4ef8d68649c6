/*
 * Requests ads for one placement through the Controller's AdRequester and turns the JSON reply
 * into a list of ads for a listener. The constructor fixes a tag and the request parameters once.
 * loadAds clears the previous result, sends the request, and in the callback parses each entry of
 * the "ads" array, stamping placement and tag on every built ad. Request, parse and empty-list
 * failures each reach onNoAds with their own error code, and only a non-empty list reaches
 * onAdReceived, so set the listener before loading.
 */
package com.calsavex.ads;

import android.util.Log;

import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdResponseHandler;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

    private String placement;
    private AdEventListener listener = null;
    /**
     * Last successful result; null until a non-empty list is parsed, and reset at the start of
     * each load.
     */
    private ad.provider.AdLoader adResult;
    private String tag;
    private Banner.Position position = Banner.Position.ABOVE_THE_FOLD;
    private JSONObject requestParams;


    public AdLoader(String placement) {
        this.placement = placement;
        generateTag();
        // Taken once here; every later loadAds call sends this same object.
        requestParams = Controller.getInstance().getRequestInfo().toJson();
    }

    private void generateTag() {
        // Class name plus hash code, such as "AdLoader@12345"; it also serves as the request id on
        // each ad.
        tag = this.getClass().getSimpleName() + "@" + this.hashCode();
    }

    public ad.provider.AdLoader getAdResult() {
        return adResult;
    }

    public ad.provider.AdLoader getAdContent() {
        return adResult;
    }

    public String getTag() {
        return tag;
    }

    public void loadAds() {
        // Cleared first so a failed or empty load leaves no result from an earlier call.
        adResult = null;
        Controller controllerInstance = Controller.getInstance();
        AdRequester requester = controllerInstance.getAdRequester();
        try {
            requester.requestAds(controllerInstance.getAppId(), placement, requestParams, new AdResponseHandler() {
                @Override
                public void onError(String errorUid, String msg) {
                    if (listener != null) {
                        // The server's message is not passed on; this reports the same code as a
                        // malformed response.
                        listener.onNoAds(new DIOError(DioErrorCode.ErrorNoDataSectionInResponse, "No data section in response"));
                    }
                }

                @Override
                public void onSuccess(JSONObject data) {
                    JSONArray adArray;
                    try {
                        adArray = data.getJSONArray("ads");

                        LinkedList<BaseAd> adsList = new LinkedList<>();
                        for (int i = 0; i < adArray.length(); i++) {
                            // an entry that cannot be parsed is skipped
                            try {
                                JSONObject adWrapper = (JSONObject) adArray.get(i);
                                JSONObject adData = adWrapper.getJSONObject("ad");
                                JSONObject offeringData = adWrapper.optJSONObject("offering");
                                // A null from createAd drops the entry silently.
                                BaseAd ad = BaseAd.createAd(tag, adData, offeringData);
                                if (ad != null) {
                                    ad.setPlacementId(placement);
                                    ad.setRequestId(tag);
                                    adsList.add(ad);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // For example, three entries that all fail to parse end here with
                        // ErrorNoAds.
                        if(adsList.size() == 0) {
                            if (listener != null) {
                                listener.onNoAds(new DIOError(DioErrorCode.ErrorNoAds, "No ads"));

                                Controller.getInstance().log(" No ads. ", Log.DEBUG, "AdRequest");
                            }
                            return;
                        }

                        adResult = new ad.provider.AdLoader(adsList);
                        if(listener != null) {
                            listener.onAdReceived(adResult);
                        }


                    } catch (JSONException e) {
                        // Reached when "ads" is missing or not an array.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onNoAds(new DIOError(DioErrorCode.ErrorNoDataSectionInResponse, "No data section in response"));
                        }
                    }
                }
            });
        } catch (DioSdkInternalException e) {
            // Thrown by requestAds before any response arrives, and reported as ErrorMisc.
            e.printStackTrace();
            if(listener != null) {
                listener.onNoAds(new DIOError(DioErrorCode.ErrorMisc, "No ads"));
            }
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
