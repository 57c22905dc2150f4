package dark.lee.st.shareEngine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 *	Đây là class engine hỗ trợ cho game cocos game,  bao gồm 
 *	- Check kết nối mạng, thiết bị có hỗ trợ facebook hay không Ver15
 *	- Xử lý update new game
 *	- More game, rate app, mở ứng dụng khác
 *	- Google Admob, Show interstitial
 *	- Hiện thông báo
 * 
 * 
 */
public class DLShareEngine {
	public Context myAndroidContext;
	public Activity myAndroidActivity;
	private static DLShareEngine instance=null;
	private String nameStudio = null;

	private  String devideTest = "YOUR_TEST_DEVICE_ID";
	private  String idBanner = "YOUR_ADMOB_BANNER_UNIT_ID";
	private String idInterstitial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	public String getIdBanner() {
		return idBanner;
	}

	public void setIdBanner(String idBanner) {
		this.idBanner = idBanner;
	}

	public String getIdInterstitial() {
		return idInterstitial;
	}

	public void setIdInterstitial(String idInterstitial) {
		this.idInterstitial = idInterstitial;
	}

	public String getDevideTest() {
		return devideTest;
	}

	public void setDevideTest(String devideTest) {
		this.devideTest = devideTest;
	}

	public String getNameStudio() {
		return nameStudio;
	}

	public void setNameStudio(String nameStudio) {
		this.nameStudio = nameStudio;
	}

	/**
	 * Lazily created on first call and then shared; every static helper reads the context and
	 * activity from this one instance, so init must run before any of them.
	 */
	public static DLShareEngine getInstance(){
		if(instance==null){
			instance = new DLShareEngine();
		}
		return instance;
	}
	
	
	/**
	 * check connection internet
	 */
	public static boolean tryIsInternetConnection(){
		 // Reports connected only when an active network exists and is both connected and
		 // available; null network info means offline.
		 ConnectivityManager conMgr = (ConnectivityManager) DLShareEngine.getInstance().myAndroidContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		 if(networkInfo == null)
		  return false;
		 if(!networkInfo.isConnected())
		  return false;
		 if(!networkInfo.isAvailable())
		  return false;
		 return true;
	}
	/**
	 * init engine
	 */
	public void init(Activity activity){
		// The application context starts intents and toasts, while the activity is kept for
		// dialogs and UI-thread posting, which need an activity window.
		myAndroidContext = activity.getApplicationContext();
		myAndroidActivity = activity;
	}
	
	public void setGravityAdmobBanner(int nGravity){
	}

	
	public static void todoLoginWithFaceBook(){
		if(tryIsInternetConnection()==false){
			showNetworkOfflineAlertDialog();
			
		}else{
			runOnUiThread(new IAction() {
				
				@Override
				public void perform() {
				}
			});
			
			
		}
	}
	
	/**
	 * use on webview, when create update apk, it performer on cocos, dispatch event and notify use on game
	 * @param linkNewApp
	 */
	public static void processWhenAppUpdate(final String linkNewApp){
		DialogInterface.OnClickListener clickOk = new  DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkNewApp);
			    Intent i = new Intent(Intent.ACTION_VIEW,uri);
			    // The application context has no task of its own, so starting an activity from it
			    // requires FLAG_ACTIVITY_NEW_TASK.
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    DLShareEngine.getInstance().myAndroidContext.startActivity(i);
				
			}
		};
		runOnUiThread(new IAction() {
			
			@Override
			public void perform() {
				new AlertDialog.Builder(DLShareEngine.getInstance().myAndroidActivity)
			    .setTitle("Update Game")
			    .setMessage("Update New Version Of Game?")
			    .setPositiveButton("Ok", clickOk)
			    .setNegativeButton("cancel", null)
			    .show();
				
			}
		});
		
	}
	
	public static void tryShareFaceBook(int typeShare) {
	   
	}

	
	/**
	 * set up More game
	 * check connection internet
	 * if have connection goto market else show not connnect
	 */
	public static void moreGame() {
		if(tryIsInternetConnection()){
			String nameStudio = DLShareEngine.getInstance().getNameStudio();
			// Opening a market: link throws when no app handles that scheme, so the catch falls
			// back to the Play web page for the same publisher.
			try{
				String linkMoregame = "market://search?q=pub:"+nameStudio;
				openURL(linkMoregame);
			}catch(Exception e){
				String linkMoregame = "https://play.google.com/store/apps/developer?id="+nameStudio;
				openURL(linkMoregame);
			}
		}else{
			System.out.println("start showNetworkOfflineAlertDialog");
			showNetworkOfflineAlertDialog();
		}
	}
	

	/**
	 * show interstitial ad on the UI thread
	 */
	public static void showGoogleAdmob() {
		runOnUiThread(new IAction() {
			@Override
			public void perform() {
			InterstitialAdsNative.displayInterstitialNoNative();
			}
		});
	}



	/**
	 * check app installer
	 * @param pakage
	 */
	public static boolean isAppInstalled(String pakage) {
		 PackageManager pm = DLShareEngine.getInstance().myAndroidActivity.getPackageManager();
		    boolean app_installed = false;
		    try {
		        // NameNotFoundException from this lookup is the only signal that the package is
		        // absent.
		        pm.getPackageInfo(pakage, PackageManager.GET_ACTIVITIES);
		        app_installed = true;
		    }
		    catch (PackageManager.NameNotFoundException e) {
		        app_installed = false;
		    }
		    return app_installed;  	
		}
	static void callbackInstallApp(String haveInstall){		
	}
	  /**
	    * Function to show settings alert dialog
	    * On pressing Settings button will lauch Settings Options
	    * */
	public static void showNetworkOfflineAlertDialog(){
		runOnUiThread(new IAction() {
			@Override
			public void perform() {
				DLShareEngine.getInstance().showNetworkOfflineAlertDialog(DLShareEngine.getInstance().myAndroidActivity);
			}
		});
	}
	
	private void showNetworkOfflineAlertDialog(final  Activity ac){
			 AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		  	        builder.setMessage("Devide not connect internet! Do you want connect internet?");
		  	        builder.setTitle("Game Message");
		  	        // Not cancelable, so the dialog closes only through one of its three buttons.
		  	        builder.setCancelable(false);
		  	        builder.setPositiveButton("Wifi",
		  	                new DialogInterface.OnClickListener() {
		  	                    public void onClick(DialogInterface dialog, int id) {
		  	                    	// A settings screen that cannot be opened is ignored; the
		  	                    	// dialog still closes.
		  	                    	try {
		  	                    		ac.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS) ,0);
		  	                    }
		  	                    catch (Exception e) {
		  	                    
		  	                    }
		  	                    }
		  	                });
		  	   builder.setNeutralButton("3G",
		  	                new DialogInterface.OnClickListener() {
		  	                    public void onClick(DialogInterface dialog, int id) {
		  	                    	try {
		  	                    		ac.startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS) ,0);
		  	                    }
		  	                    catch (Exception e) {
		  	                    
		  	                    }
		  	                    }

		  	                    
		  	                });	        
		  	        builder.setNegativeButton("Cancel", null);
		  	        builder.create().show();
	}
	
	/**
	 * set up this game inside store
	 * check internet
	 * use market to search, if not exits use link store
	 */
	public static void tryRateApp() {
		if (tryIsInternetConnection() == true) {
			String pakage = DLShareEngine.getInstance().myAndroidContext.getPackageName();
			// Same fallback as moreGame: the market: link is tried first, the web store page on
			// failure. When offline, nothing is shown.
			try {
				String linkMarket = "market://details?id="+pakage;
				openURL(linkMarket);			
			} catch (Exception e) {		
				String linkGame = "https://play.google.com/store/apps/details?id="+pakage;
				openURL(linkGame);
			}
		}
	}
	/**
	 * use on webview, when create object banner, it performer on cocos, dispatch event and notify use on game
	 * @param idApp
	 */
	public static void processWhenReiceiverIDBanner(final String idApp) {
		// Stores the id only; no banner is created here.
		DLShareEngine.getInstance().setIdBanner(idApp);
	 }
	/**
	 * use on webview, when create object interstitial video/ads, it performer on cocos, dispatch event and notify use on game
	 * @param idApp
	 */
	public static void processWhenReiceiverIDInterstitial(final String idApp) {
		// The id must be stored before the ads object is built, because its init reads the
		// interstitial id; each call builds a new object that replaces the shared instance.
		DLShareEngine.getInstance().setIdInterstitial(idApp);
		runOnUiThread(new IAction() {
			
			@Override
			public void perform() {
				new InterstitialAdsNative(DLShareEngine.getInstance().myAndroidActivity);
				 System.out.println("loadfinish ads");
			}
		});
		
	 }
	
	/**
	 * open link
	 * @param link
	 */
	 public static void openURL(String link){
	    	Uri uri = Uri.parse(link);
		    Intent i = new Intent(Intent.ACTION_VIEW,uri);
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    DLShareEngine.getInstance().myAndroidContext.startActivity(i);  	
	    }
	
	 public static void shareCapture(final String linkSaveFromCocos){
		
	 }
	 
	
	 
	/**
	 * - open App With pakage
	 * 
	 * @param pakage
	 */
	
	public static void openApp(String pakage) {
		PackageManager manager = DLShareEngine.getInstance().myAndroidContext.getPackageManager();
	    // Null when the package is not installed or has no launcher activity; then nothing is
	    // opened.
	    Intent intent = manager.getLaunchIntentForPackage(pakage);
	    if (intent != null) {
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        DLShareEngine.getInstance().myAndroidContext.startActivity(intent);
	    }
	}
	
	/**
	 * display message(LENGTH_LONG)
	 * @param mess
	 */
	public static void displayMessage(final String mess){
		runOnUiThread(new IAction() {
			
			@Override
			public void perform() {
				Toast.makeText(DLShareEngine.getInstance().myAndroidContext, mess, Toast.LENGTH_LONG).show();
			}
		});
		
	}
	public static void showDialogRequireInternet(){
		showNetworkOfflineAlertDialog();
	}


	public static boolean isEnableFaceBookSDK(){
		// True on API level 15 and above.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			return true;
		return false;
	}
	
	/**
	 * Posts the action to the activity's UI thread; if already on that thread,
	 * Activity.runOnUiThread runs it at once.
	 */
	public static void runOnUiThread(IAction action){
		DLShareEngine.getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
		      @Override
		      public void run() {
		    	  action.perform();
		      }
		    });
	}
	
	public interface IAction{
		public void perform();

	}
}
