/*
 * Calls the share engine's entry points once each and prints what each produced: the next started
 * intent, the update dialog's title, the toast text, or the lines the ad calls print themselves.
 * frame() after a call runs the work that call posted to the main thread. nextStarted() pops one
 * recorded intent at a time, so every printed result belongs to the call just before it.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dark.lee.st.shareEngine.DLShareEngine;
import dark.lee.st.shareEngine.InterstitialAdsNative;

/**
 * Plays a cocos2d-x game's part under Robolectric: its activity loads the game's native
 * library and inits the engine, then its C++ side makes the static calls, one per frame.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private Activity activity;

	@Test
	public void play() {
		System.loadLibrary("gamenative");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		DLShareEngine.getInstance().init(activity);
		DLShareEngine.getInstance().setNameStudio("Dark Lee Studio");

		DLShareEngine.moreGame();
		System.out.println("moreGame -> " + nextStarted());
		DLShareEngine.tryRateApp();
		System.out.println("tryRateApp -> " + nextStarted());

		DLShareEngine.processWhenAppUpdate("https://example.com/game.apk");
		frame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("processWhenAppUpdate -> dialog \"" + shadowOf(dialog).getTitle() + "\"");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
		System.out.println("Ok -> " + nextStarted());

		DLShareEngine.displayMessage("Level complete!");
		frame();
		System.out.println("displayMessage -> toast \"" + ShadowToast.getTextOfLatestToast() + "\"");

		DLShareEngine.processWhenReiceiverIDInterstitial("game-interstitial-unit");
		frame();
		System.out.println("showInterstitial:");
		InterstitialAdsNative.showInterstitial("");
		// Lets the reload requested when the interstitial was shown finish, so showGoogleAdmob
		// below shows an ad instead of only starting a load.
		frame();
		System.out.println("showGoogleAdmob:");
		DLShareEngine.showGoogleAdmob();
		frame();
	}

	private void frame() {
		// Robolectric keeps posted tasks queued until the looper is idled, so dialog clicks and ad
		// loads only take effect here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextStarted() {
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		return intent == null ? "nothing started" : intent.getAction() + " " + intent.getData();
	}
}
