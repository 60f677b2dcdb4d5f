/*
 * Shared helpers for the Robolectric tests. pointAppAt moves the app to another backend through
 * the app's own host-switch broadcast, and each test calls it with StubServer.start()'s url in
 * setUp, before any screen or service sends a request. The waitFor variants poll while running the
 * main looper, so results that background threads post back get delivered. waitForStart and
 * toastText read what the app has already done, from the shadow application and from the latest
 * toast.
 */
package com.daltevan.android.threeminuteclassroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.IdRes;

/**
 * Test support: points the app at the backend stand-in through the app's own host setting, and
 * waits on the app's background work.
 */
public final class TestBackend {

	/**
	 * Not instantiable; every member is static.
	 */
	private TestBackend() {
	}

	/** Sends the app's ACTION_SWITCH_HOST_URL broadcast with the given base url and lets it arrive. */
	public static void pointAppAt(String url) {
		Intent intent = new Intent("com.daltevan.android.intent.ACTION_SWITCH_HOST_URL");
		intent.putExtra("DATA_INTENT_URL_CHANGE", url);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// The broadcast is delivered through the main looper, so idling here makes the new url
		// take effect before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the app's background work gives a value. */
	public static <T> T waitFor(Supplier<T> value) {
		// The deadline is ten seconds of wall-clock time. Each pass idles the looper and then
		// sleeps 20 ms so background threads can post, which allows roughly 500 passes.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			T v = value.get();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Runs the main looper, letting its clock go on, until the condition holds (about 4 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 400 passes of 10 ms real sleep plus 50 ms of looper time. That is about 4 s of
		// real time and 20 s of simulated time, so delayed posts also come due. The final assert
		// reports the state after the last pass.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the app's latest toast (its own circular toast view), or null. */
	public static String toastText() {
		// Returns null when no toast has been shown. Otherwise it reads the text view with id
		// circular_toast_tv inside the toast's custom view, so it expects the app's own toast
		// layout.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.circular_toast_tv)).getText().toString();
	}

	/** Waits for the next activity the app starts. */
	public static Intent waitForStart() {
		// getNextStartedActivity returns null until an activity is started, and that null is the
		// value waitFor keeps polling past. It also consumes the intent, so a second call returns
		// the next start.
		return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
