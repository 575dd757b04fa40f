/*
 * Runs ImageActivity the way a host app would and reports what it ends up showing. After setup and
 * a drained main looper, the whole window is drawn into an ARGB bitmap and saved as a PNG. Then
 * one of two reports is printed: the toast, if the activity is finishing, or else the photo's
 * shown size and whether each of its three buttons is visible.
 */
package com.drasatec.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: does the host's part, starting ImageActivity on the photo given as
 * -Dimagepath, writes a picture of its window to target/screen.png and prints what it shows.
 * Its name keeps the plain test run from picking it up: run it with -Dtest=ImageActivityLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityLauncher {

	@Test
	public void start() throws Exception {
		// With no -Dimagepath, the File constructor throws a NullPointerException.
		String photo = new File(System.getProperty("imagepath")).getAbsolutePath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
		intent.putExtra("imagepath", photo);
		ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		// Runs posted work, so the photo and any toast are in place before the window is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a zero width or height would make createBitmap
		// throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// Relative to the working directory, so the target folder must already exist or the stream
		// fails to open.
		File out = new File("target/screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}

		System.out.println("ImageActivity on " + photo);
		// A finishing activity has no photo to report, so the toast is printed to say why.
		if (activity.isFinishing()) {
			System.out.println("  finished with the toast: " + ShadowToast.getTextOfLatestToast());
		} else {
			ImageView photoView = activity.findViewById(R.id.imageView1);
			Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
			System.out.println("  imageView1 shows the photo at " + shown.getWidth() + "x" + shown.getHeight());
			// isShown is true only when the button and all its parents are visible.
			for (int id : new int[] {R.id.btnbokeh, R.id.btnsave, R.id.btnshare}) {
				View button = activity.findViewById(id);
				System.out.println("  button " + activity.getResources().getResourceEntryName(id)
						+ (button.isShown() ? " shown" : " hidden"));
			}
		}
		System.out.println("  window " + screen.getWidth() + "x" + screen.getHeight() + " written to " + out.getAbsolutePath());
	}
}
