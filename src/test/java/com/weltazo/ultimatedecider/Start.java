package com.weltazo.ultimatedecider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host: the manifest's application and launcher activity, then
 * each screen that opens while the main looper runs (the intro delay passes). Prints each screen's class
 * and title and writes a picture of it to target/screen-N-Name.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		for (int screen = 1; intent != null; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("Screen " + screen + ": " + type.getSimpleName() + " \"" + activity.getTitle() + "\"");
			View decor = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(new File("target", "screen-" + screen + "-" + type.getSimpleName() + ".png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
