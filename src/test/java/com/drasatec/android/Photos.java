package com.drasatec.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Test photos, written as JPEG files, and the device set-up that the editor needs. */
public final class Photos {

	private Photos() {
	}

	/** A JPEG whose left half is red and right half blue, so that turns and mirrors show. */
	public static File jpeg(String name, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		// Dividing by 2f puts the edge at the true middle: with width 5 blue starts at x 2.5.
		canvas.drawRect(width / 2f, 0, width, height, blue);
		// The file lands in the app's cache directory; the same name overwrites the earlier photo.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** Gives the device OpenGL ES 2.0, as a real phone has, so that the editor opens. */
	public static void giveOpenGlEs2() {
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = new ConfigurationInfo();
		// Major version in the upper 16 bits, minor in the lower, so 0x20000 is 2.0.
		info.reqGlEsVersion = 0x20000;
		shadowOf(manager).setDeviceConfigurationInfo(info);
	}

	/** Runs the main looper for the given time, so that view animations play to their end. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** True when the colour is near the expected one; JPEG shifts colours a little. */
	public static boolean near(int expected, int actual) {
		// Each channel must differ by under 40: expected red 255 accepts 216 but not 215.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
	}
}
