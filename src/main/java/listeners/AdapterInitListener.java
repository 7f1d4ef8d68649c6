package listeners;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import io.bidmachine.InitializationCallback;

/**
 * Hands the end of an MA2 adapter's network SDK initialization (BidMachine, DT Exchange or Unity
 * Ads) to the adapter's ready callback.
 */
public final class AdapterInitListener implements InitializationCallback, OnFyberMarketplaceInitializedListener,
        IUnityAdsInitializationListener {
    public final MA2BaseAdapter adapter;
    public final ReadyCallback callback;

    public AdapterInitListener(MA2BaseAdapter adapter, ReadyCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onInitialized() {
        // This callback carries no status, so its arrival counts as success.
        callback.onResult(true);
    }

    @Override
    public void onFyberMarketplaceInitialized(FyberInitStatus status) {
        // Any status other than SUCCESSFULLY counts as failure.
        callback.onResult(FyberInitStatus.SUCCESSFULLY == status);
    }

    @Override
    public void onInitializationComplete() {
        // Unity Ads reports success and failure through separate methods, so this one always
        // passes true.
        callback.onResult(true);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // The error and message are dropped. The adapter learns only that init failed.
        callback.onResult(false);
    }
}
