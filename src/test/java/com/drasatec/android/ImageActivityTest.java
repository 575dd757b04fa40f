/*
 * Checks ImageActivity as the launcher starts it, with the photo path in the imagepath extra. It
 * covers four paths: EXIF turning and scaling to a longest side of 550, an unreadable file, save
 * and share under the bokeheffects folder, and the edit round trip. In that round trip the test
 * runs ImageRemake on the very intent ImageActivity sent. It then feeds the editor's result back
 * by hand, joining the two activities without a real activity stack.
 */
package com.drasatec.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.dalnera.imageremaker.ImageRemake;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** ImageActivity started as the launcher starts it, with the photo in the imagepath extra. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

	/**
	 * setup takes the activity through create, start and resume, so the photo is loaded by the
	 * time this returns.
	 */
	private static ImageActivity open(File photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
		intent.putExtra("imagepath", photo.getAbsolutePath());
		return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
	}

	private static Bitmap shown(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void opensPhotoTurnedByExifWithLongestSide550() throws Exception {
		File photo = Photos.jpeg("landscape.jpg", 800, 600);
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		// Marks the 800x600 photo as turned a quarter to the right.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		ImageActivity activity = open(photo);

		Bitmap bitmap = shown(activity, R.id.imageView1);
		// Turned, the photo is 600x800; scaled to a longest side of 550, the width is 550 * 600 /
		// 800 = 412.5, kept as 412.
		assertEquals(412, bitmap.getWidth());
		assertEquals(550, bitmap.getHeight());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unreadableFileToastsAndFinishes() throws Exception {
		// The name ends in .jpg but the bytes are text, so decoding fails.
		File notAPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
		try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
			out.write("not a picture".getBytes("UTF-8"));
		}

		ImageActivity activity = open(notAPhoto);

		assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveWritesJpegUnderBokeheffects() throws Exception {
		ImageActivity activity = open(Photos.jpeg("photo.jpg", 400, 300));

		activity.findViewById(R.id.btnsave).performClick();

		File folder = new File(Environment.getExternalStorageDirectory(), "bokeheffects");
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		// The saved file is the 400x300 photo at its shown size, with the longest side at 550.
		assertEquals(550, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertEquals("save success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSavesThenOffersTheFileToSend() throws Exception {
		ImageActivity activity = open(Photos.jpeg("photo.jpg", 400, 300));

		activity.findViewById(R.id.btnshare).performClick();

		// Share goes through a chooser, which carries the send intent as its extra.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file Uri pointing at a JPEG in the same folder that save writes to.
		assertEquals("file", stream.getScheme());
		assertTrue(new File(stream.getPath()).isFile());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "bokeheffects"),
				new File(stream.getPath()).getParentFile());
	}

	@Test
	public void failedSaveIsToldAndNothingIsShared() throws Exception {
		ImageActivity activity = open(Photos.jpeg("photo.jpg", 400, 300));
		// A file where the folder should be: nothing can be written under it.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "bokeheffects").createNewFile());

		// With a file blocking the folder, save reports failure.
		activity.findViewById(R.id.btnsave).performClick();
		assertEquals("save failed", ShadowToast.getTextOfLatestToast());

		// Cleared so the next check passes only if share makes its own toast.
		ShadowToast.reset();
		activity.findViewById(R.id.btnshare).performClick();
		assertEquals("save failed", ShadowToast.getTextOfLatestToast());
		// A failed save starts no chooser.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void editOpensTheEditorAndShowsWhatItReturns() throws Exception {
		File photo = Photos.jpeg("photo.jpg", 400, 300);
		ImageActivity activity = open(photo);

		activity.findViewById(R.id.btnbokeh).performClick();

		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The request code the activity uses when it starts the editor.
		assertEquals(5, request.requestCode);
		assertEquals(ImageRemake.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), request.intent.getStringExtra("imagepath"));
		assertArrayEquals(new String[] {"CROP", "EFFECTS", "VINTAGE", "OVERLAY"},
				request.intent.getStringArrayExtra("tool_title"));

		// The editor runs on the same intent; Done hands back the saved picture's file Uri.
		Photos.giveOpenGlEs2();
		// OpenGL ES 2 was given just above, so the editor starts on the captured intent unchanged.
		ImageRemake editor = Robolectric.buildActivity(ImageRemake.class, request.intent).setup().get();
		editor.findViewById(com.dalnera.imageremaker.R.id.pic_done_layout).performClick();
		ShadowActivity editorShadow = shadowOf(editor);
		assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
		Intent result = editorShadow.getResultIntent();

		// Delivers the editor's result to the activity, as onActivityResult would receive it.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);

		// The returned file's path becomes ImagePath, and that picture is the one shown.
		assertEquals(result.getData().getPath(), ImageActivity.ImagePath);
		Bitmap bitmap = shown(activity, R.id.imageView1);
		assertSame(activity.bitmap, bitmap);
		assertEquals(100, bitmap.getWidth());
	}
}
