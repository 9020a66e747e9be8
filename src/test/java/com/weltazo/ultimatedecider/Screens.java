package com.weltazo.ultimatedecider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.weltazo.ultimatedecider.activities.HomeActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Drives screens as a user does: touches on views, the main looper, the screen each action opens. */
public final class Screens {
	private Screens() {
	}

	/** Runs posted work, handler delays and animation frames for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Builds the activity that the given one started last, through its whole start. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The home screen, then a tap in the middle of the hit area of one of its images. */
	public static <T extends Activity> T fromHome(int imageId, float x, float y, Class<T> expected) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(home.findViewById(imageId), x, y);
		return next(home, expected);
	}

	/** A view looked up by its id's name, e.g. "lblOption" + i. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Activity activity, String idName) {
		return (T) activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/** The last added dialog (or other fragment) of the given type, or null. */
	public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
		T found = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment) && fragment.isAdded())
				found = type.cast(fragment);
		return found;
	}

	/** Sends one event to a view, or to an activity's window (reaching its onTouchEvent if no view takes it). */
	public static void send(Object target, int action, long downTime, long time, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		if (target instanceof Activity)
			((Activity) target).dispatchTouchEvent(event);
		else
			((View) target).dispatchTouchEvent(event);
		event.recycle();
	}

	public static void touch(Object target, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		send(target, action, now, now, x, y);
	}

	public static void tap(Object target, float x, float y) {
		touch(target, MotionEvent.ACTION_DOWN, x, y);
		touch(target, MotionEvent.ACTION_UP, x, y);
	}

	/** A quick straight swipe from one point to another, as a fling. */
	public static void fling(Object target, float fromX, float fromY, float toX, float toY) {
		long start = SystemClock.uptimeMillis();
		send(target, MotionEvent.ACTION_DOWN, start, start, fromX, fromY);
		for (int step = 1; step <= 4; step++)
			send(target, MotionEvent.ACTION_MOVE, start, start + step * 10,
					fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
		send(target, MotionEvent.ACTION_UP, start, start + 40, toX, toY);
	}
}
