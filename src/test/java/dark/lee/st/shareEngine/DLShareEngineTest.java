/*
 * Checks the share engine's static calls against what Robolectric records. Each test hands a
 * freshly set-up activity to the singleton's init and then calls as the game would. It then reads
 * back the started intents, the latest dialog or toast, or the lines the ad code printed into out.
 * Dialog clicks and ad loads act only once idle() drains the main looper.
 */
package dark.lee.st.shareEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DLShareEngineTest {

	/**
	 * Receives everything printed during a test; count() searches it, and reset() drops lines from
	 * earlier steps.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when the instance is built, before startGame swaps streams; JUnit builds one instance
	 * per test, so restoreOut puts back the earlier stream.
	 */
	private final PrintStream systemOut = System.out;
	private Activity activity;

	@Before
	public void startGame() {
		System.loadLibrary("gamenative");
		System.setOut(new PrintStream(out, true));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The engine is a singleton that outlives each test, so init runs every time to point it
		// at this test's activity.
		DLShareEngine.getInstance().init(activity);
	}

	@After
	public void restoreOut() {
		System.setOut(systemOut);
	}

	@Test
	public void initKeepsApplicationContextAndActivity() {
		assertSame(activity.getApplicationContext(), DLShareEngine.getInstance().myAndroidContext);
		assertSame(activity, DLShareEngine.getInstance().myAndroidActivity);
	}

	@Test
	public void internetNeedsAnActiveConnectedAvailableNetwork() {
		// The default active network counts as connected. Each later case breaks one condition: a
		// disconnected state, isAvailable false (the fourth argument), then no active network.
		assertTrue(DLShareEngine.tryIsInternetConnection());
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(DLShareEngine.tryIsInternetConnection());
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTED));
		assertFalse(DLShareEngine.tryIsInternetConnection());
		setNetwork(null);
		assertFalse(DLShareEngine.tryIsInternetConnection());
	}

	@Test
	public void offlineDialogOpensSettingsAndIgnoresMissingOnes() {
		DLShareEngine.showNetworkOfflineAlertDialog();
		assertEquals("Game Message", shadowOf(latestDialog()).getTitle());
		assertFalse(shadowOf(latestDialog()).isCancelable());
		// Positive opens Wi-Fi settings; neutral, on the next dialog, opens data roaming settings.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
		DLShareEngine.showDialogRequireInternet();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());
		// From here an intent that nothing resolves throws ActivityNotFoundException; the test
		// expects the dialog to close anyway and nothing to start.
		shadowOf(activity.getApplication()).checkActivities(true);
		DLShareEngine.showDialogRequireInternet();
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(latestDialog().isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void moreGameOpensTheStudioInTheMarketOrOnTheWeb() {
		DLShareEngine.getInstance().setNameStudio("DarkLee");
		// While every intent is accepted, the market search link is used; once only the web link
		// resolves, the same call falls back to it.
		DLShareEngine.moreGame();
		assertEquals("market://search?q=pub:DarkLee", nextStarted().getDataString());
		String web = "https://play.google.com/store/apps/developer?id=DarkLee";
		handleOnly(web);
		DLShareEngine.moreGame();
		assertEquals(web, nextStarted().getDataString());
	}

	@Test
	public void rateAppOpensThisGameInTheMarketOrOnTheWeb() {
		String pakage = activity.getPackageName();
		DLShareEngine.tryRateApp();
		assertEquals("market://details?id=" + pakage, nextStarted().getDataString());
		String web = "https://play.google.com/store/apps/details?id=" + pakage;
		handleOnly(web);
		DLShareEngine.tryRateApp();
		assertEquals(web, nextStarted().getDataString());
	}

	@Test
	public void offlineStoreAndLoginCallsShowTheOfflineDialogOrNothing() {
		setNetwork(null);
		// Offline, rating shows no dialog at all, while moreGame and the Facebook login each show
		// one.
		DLShareEngine.tryRateApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		DLShareEngine.moreGame();
		assertEquals("Game Message", shadowOf(latestDialog()).getTitle());
		// Dismissing first makes the next check meaningful: it passes only if the login call
		// opened a new dialog.
		latestDialog().dismiss();
		DLShareEngine.todoLoginWithFaceBook();
		assertTrue(latestDialog().isShowing());
		assertNull(nextStarted());
		assertTrue(DLShareEngine.isEnableFaceBookSDK());
	}

	@Test
	public void updatePromptOpensTheLinkOnOkOnly() {
		DLShareEngine.processWhenAppUpdate("https://example.com/new.apk");
		assertEquals("Update Game", shadowOf(latestDialog()).getTitle());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(nextStarted());
		DLShareEngine.processWhenAppUpdate("https://example.com/new.apk");
		click(AlertDialog.BUTTON_POSITIVE);
		assertNewTaskView("https://example.com/new.apk", nextStarted());
	}

	@Test
	public void openURLStartsAViewInANewTask() {
		DLShareEngine.openURL("https://example.com");
		assertNewTaskView("https://example.com", nextStarted());
	}

	@Test
	public void openAppStartsOnlyAnInstalledApp() {
		// The package manager starts empty, so openApp starts nothing. After that the package gets
		// an activity with a MAIN/LAUNCHER filter, and the started intent must name that activity.
		assertFalse(DLShareEngine.isAppInstalled("com.other.game"));
		DLShareEngine.openApp("com.other.game");
		assertNull(nextStarted());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.other.game";
		shadowOf(activity.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertTrue(DLShareEngine.isAppInstalled("com.other.game"));
		DLShareEngine.openApp("com.other.game");
		Intent started = nextStarted();
		assertEquals(main, started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void displayMessageShowsALongToast() {
		DLShareEngine.displayMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void adUnitIdsFromTheGame() {
		DLShareEngine.processWhenReiceiverIDBanner("banner-unit");
		assertEquals("banner-unit", DLShareEngine.getInstance().getIdBanner());
		assertEquals("", out.toString());
		// No line is printed for a banner ID. An interstitial ID starts a load at once, listing
		// the emulator before the device set through setDevideTest.
		DLShareEngine.getInstance().setDevideTest("my-device");
		DLShareEngine.processWhenReiceiverIDInterstitial("inter-unit");
		assertTrue(out.toString().contains("loading inter-unit, test devices [EMULATOR, my-device]"));
	}

	@Test
	public void showGoogleAdmobLoadsFirstThenShowsWithoutNativeCallbacks() {
		DLShareEngine.processWhenReiceiverIDInterstitial("inter-unit");
		out.reset();
		// The load from setting the ID is only posted, so the ad is not loaded yet and this call
		// starts another load instead of showing.
		DLShareEngine.showGoogleAdmob();
		assertEquals(1, count("loading"));
		assertEquals(0, count("showing"));
		idle();
		out.reset();
		// After idle() the ad is loaded: it shows once, one new load follows, and no line naming
		// native appears.
		DLShareEngine.showGoogleAdmob();
		assertEquals(1, count("showing"));
		assertEquals(1, count("loading inter-unit"));
		assertEquals(0, count("native"));
	}

	@Test
	public void showInterstitialReachesTheGameOnOpenAndClose() {
		DLShareEngine.processWhenReiceiverIDInterstitial("inter-unit");
		idle();
		out.reset();
		// The open callback must reach the game before the close callback, each once, and one new
		// load is requested.
		InterstitialAdsNative.showInterstitial("");
		String printed = out.toString();
		assertTrue(printed.indexOf("native nativeOnAdOpened") < printed.indexOf("native nativeOnAdClosed"));
		assertEquals(1, count("nativeOnAdOpened"));
		assertEquals(1, count("loading inter-unit"));
	}

	@Test
	public void runOnUiThreadRunsTheActionOnTheMainThread() throws InterruptedException {
		Thread[] ranOn = new Thread[1];
		Thread game = new Thread(() -> DLShareEngine.runOnUiThread(() -> ranOn[0] = Thread.currentThread()));
		game.start();
		game.join();
		// The action is posted to the main looper rather than run on the calling thread, so after
		// join it has not run yet.
		assertNull(ranOn[0]);
		idle();
		assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
	}

	private void setNetwork(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	/** Only the given web link has an activity to open it; market: links have none. */
	private void handleOnly(String link) {
		// checkActivities(true) is what makes the unmatched market link fail; without it any
		// intent is recorded and the web fallback is never used.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(int button) {
		// AlertDialog delivers a button's listener through a handler message, so idle() must run
		// before its effects are checked.
		latestDialog().getButton(button).performClick();
		idle();
	}

	private Intent nextStarted() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	private void assertNewTaskView(String link, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	private int count(String text) {
		// A limit of -1 keeps trailing empty pieces, so pieces minus one is the match count: "a x
		// b x" split on "x" gives 3 pieces, 2 matches. The text is read as a regex.
		return out.toString().split(text, -1).length - 1;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
