/*
 * start() follows one straight path: the server comes up, the app is pointed at it, the launcher
 * activity is built, and up to ten further activities are followed, each taken from the starts
 * Robolectric recorded after three seconds of clock. The last activity built is the one reported,
 * through a depth-first walk of its visible views and a drawing of its decor view. StubServer.stop
 * runs in finally, so the server is stopped even when a step fails.
 */
package com.daltevan.android.threeminuteclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltevan.stub.backend.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the program under Robolectric, the Android host here. It starts the
 * backend stand-in, points the app (the manifest's Application) at it by the
 * ACTION_SWITCH_HOST_URL broadcast, launches the manifest's launcher activity, follows the
 * activities it opens while the clock runs, then prints the activity that shows with its visible
 * texts and saves a screenshot (start-screenshot.png in the build folder, or -Dscreenshot=path).
 * Not a test: surefire runs it only when named, mvn -B -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		String url = StubServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			TestBackend.pointAppAt(url);
			System.out.println("backend stand-in: " + url + "  application: " + app.getClass().getName());

			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity shown = run(launch);
			// At most ten follow-ups, so screens that keep starting others cannot loop forever.
			for (int i = 0; i < 10; i++) {
				// Three seconds of looper clock let delayed work, such as a timed start of the
				// next activity, run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				// getNextStartedActivity removes the intent it returns, so each start is built
				// once; null means the chain has ended.
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next == null) {
					break;
				}
				shown = run(next);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

			System.out.println("activity shown: " + shown.getClass().getName());
			printTexts(shown.getWindow().getDecorView());
			File png = new File(System.getProperty("screenshot", "target/start-screenshot.png"));
			save(shown.getWindow().getDecorView(), png);
			System.out.println("screenshot: " + png.getAbsolutePath());
		} finally {
			StubServer.stop();
		}
	}

	private static Activity run(Intent intent) throws ClassNotFoundException {
		// Only intents that name a component work here, because getComponent() is used without a
		// null check.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("starting " + cls.getName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void printTexts(View v) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence text = tv.getText();
			if (text.length() > 0) {
				System.out.println("  text: " + text);
			} else if (tv instanceof EditText && tv.getHint() != null) {
				// An empty EditText prints its hint instead.
				System.out.println("  field: " + tv.getHint());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i));
			}
		}
	}

	private static void save(View root, File png) throws Exception {
		// The root must already be laid out, because it is drawn at its own width and height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// getAbsoluteFile comes first, so a bare file name still has a parent folder to create.
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
