/*
 * Wraps one AdMob interstitial: it loads on construction, reloads after each close, and forwards
 * open and close events to native callbacks only when isNativeActive is set. The static display
 * methods reuse the shared instance or build one from DLShareEngine's activity, so
 * DLShareEngine.init must run first.
 */
package dark.lee.st.shareEngine;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdsNative {

	private InterstitialAd interstitialWithCallback = null;
	private  String _idDevideTest = "YOUR_TEST_DEVICE_ID";
	
	/**
	 * Each static display method sets this just before showing, true only through
	 * showInterstitial.
	 */
	public boolean isNativeActive;  // check is native or inside admob
	private static InterstitialAdsNative instance=null;
	
	/**
	 * Khởi tạo
	 * @param activity
	 */
	public InterstitialAdsNative(Activity activity) {
		init(activity);
	}

	/**
	 * set up thuộc tính Listener vô Inter
	 * @param activity
	 */
	private void init(Activity activity) {
		// Read once here, so a later setDevideTest leaves this instance unchanged.
		_idDevideTest = DLShareEngine.getInstance().getDevideTest();
		// Interstitial
		interstitialWithCallback = new InterstitialAd(activity);
		// The unit id is also read only at construction, so setIdInterstitial must come first.
		interstitialWithCallback.setAdUnitId(DLShareEngine.getInstance().getIdInterstitial());
		interstitialWithCallback.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloading on close means the next display call can find a loaded ad.
				loadInterstitialWithCallback();
				if(isNativeActive){
					nativeOnAdClosed("");			
				}
			}
			@Override
			public void onAdOpened() {
				if(isNativeActive){
					nativeOnAdOpened("");
				}
				super.onAdOpened();
			}
		});
		loadInterstitialWithCallback();
		// Each newly built instance replaces the shared one used by the static methods.
		instance = this;
	}
	
	private native static void nativeOnAdClosed(String string);
	private native static void nativeOnAdOpened(String string);
	
    private void loadInterstitialWithCallback() {
    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(_idDevideTest).build();
		interstitialWithCallback.loadAd(adRequest);
    }
    
    /**
     * hiển thị Interstitial trên màn hình
     */
    public void displayInterstitial(){
		
		if(interstitialWithCallback!=null){
			// When no ad is loaded yet, the call only starts a load and shows nothing.
			if(interstitialWithCallback.isLoaded())
				interstitialWithCallback.show();
			else
				loadInterstitialWithCallback();
		}
	}
    
    /**
     * Hiển thị Interstitial, không gọi native callback
     */
	public static void displayInterstitialNoNative() {
		if(instance == null){
			instance = new InterstitialAdsNative(DLShareEngine.getInstance().myAndroidActivity);
		}
		instance.isNativeActive = false;
		instance.displayInterstitial();
	}

	/**
	 * Hiển thị Interstitial, có gọi native callback
	 * @param string
	 */
	public static void showInterstitial(String string) {
	
		// Unlike displayInterstitialNoNative, this moves to the UI thread by itself.
		DLShareEngine.runOnUiThread(new DLShareEngine.IAction() {

			@Override
			public void perform() {
				if(instance == null){
					instance = new InterstitialAdsNative(DLShareEngine.getInstance().myAndroidActivity);
				}
				instance.isNativeActive = true;
				instance.displayInterstitial();
			}
			

		});
	}
}
