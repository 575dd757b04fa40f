/*
 * Starts ImageRemake under Robolectric with the two extras it reads, imagepath and tool_title. It
 * then checks each tool through its views: crop, border, orientation, reset, done and back. It
 * also covers the two start-up failures and GetImage. The static helpers open the editor, tap a
 * tool, apply, press back, find dialog views and read the shown bitmap, and EditorEffectsTest
 * imports them. Most of the helpers idle the main looper afterwards, so that animations and posted
 * work finish before the asserts run. Photos supplies the test pictures and gives the device
 * OpenGL ES 2.
 */
package com.dalnera.imageremaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasatec.android.Photos;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor started as ImageActivity starts it: the photo's path and the tools to show. */
@RunWith(RobolectricTestRunner.class)
public class ImageRemakeTest {

	/**
	 * Tool codes, which are also the view ids of the buttons in the tool row.
	 */
	static final int EFFECTS = 1, CROP = 2, VINTAGE = 3, FRAMES = 4, OVERLAY = 5, RESET = 6, BORDER = 7,
			ORIENTATION = 8;

	@Before
	public void runTasksAtOnce() {
		// An AsyncTask's background part runs as soon as it is started; its result then waits
		// for the main looper, as on a phone.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * OpenGL ES 2 must be given before the activity is created; without it the editor refuses to
	 * start, as deviceWithoutOpenGlEs2IsNotSupported shows.
	 */
	static ImageRemake open(File photo, String... tools) {
		Photos.giveOpenGlEs2();
		return start(photo, tools);
	}

	/**
	 * tools becomes the String array extra tool_title, and the button row follows its order. setup
	 * takes the activity through create, start and resume.
	 */
	static ImageRemake start(File photo, String... tools) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake.class);
		intent.putExtra("imagepath", photo.getAbsolutePath());
		intent.putExtra("tool_title", tools);
		return Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
	}

	/** Taps a tool in the tool row (its view id is the tool code) and lets its gallery slide in. */
	static void openTool(ImageRemake editor, int toolCode) {
		// The one-second idle lets the gallery's slide-in finish before the test looks at it.
		editor.pic_btn_gallery.findViewById(toolCode).performClick();
		Photos.idle(1000);
	}

	static void apply(ImageRemake editor) {
		// Tapping the apply area commits the open tool's work to pic_result, then the idle lets it
		// finish.
		editor.pic_apply_layout.performClick();
		Photos.idle(1000);
	}

	static void back(ImageRemake editor) {
		// Sends a back key-down straight to onKeyDown, as the hardware key would.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Photos.idle(1000);
	}

	/**
	 * Looks only in the newest dialog; the reset and exit dialogs share the ids pic_dialog_yes and
	 * pic_dialog_no.
	 */
	static TextView dialogView(int id) {
		return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	static Bitmap shown(ImageRemake editor) {
		// Many tests compare this by identity with pic_result to check that the view shows the
		// committed picture.
		return ((BitmapDrawable) editor.pic_imageview.getDrawable()).getBitmap();
	}

	@Test
	public void showsThePhotoAndOneButtonPerTool() throws Exception {
		// Four tools give four buttons, in the order given.
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "CROP", "EFFECTS", "VINTAGE", "OVERLAY");

		assertFalse(editor.isFinishing());
		assertEquals(300, editor.pic_result.getWidth());
		assertEquals(200, editor.pic_result.getHeight());
		assertSame(editor.pic_result, shown(editor));
		String[] labels = {"Crop", "Effect", "Vintage", "Overlay"};
		assertEquals(labels.length, editor.pic_btn_gallery.getChildCount());
		for (int i = 0; i < labels.length; i++) {
			// The label's id becomes the tool code, so it is found by its place in the button.
			TextView label = (TextView) ((ViewGroup) editor.pic_btn_gallery.getChildAt(i)).getChildAt(1);
			assertEquals(labels[i], label.getText().toString());
		}
	}

	@Test
	public void missingPathToastsAndFinishes() throws Exception {
		// OpenGL ES 2 is given, so the missing imagepath is the only reason for the editor to
		// stop.
		Photos.giveOpenGlEs2();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake.class);
		intent.putExtra("tool_title", new String[] {"CROP"});

		ImageRemake editor = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();

		assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void deviceWithoutOpenGlEs2IsNotSupported() throws Exception {
		// start skips giveOpenGlEs2, so the device has no OpenGL ES 2.
		ImageRemake editor = start(Photos.jpeg("photo.jpg", 300, 200), "CROP");

		assertEquals("Editor is not supported in this device.", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void cropOneToOneGivesASquare() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "CROP");

		openTool(editor, CROP);
		assertEquals(View.VISIBLE, editor.crop_gallery.getVisibility());
		// 13 crop choices; id 1 is the one that gives a square.
		assertEquals(13, editor.crop_gallery.getChildCount());
		editor.crop_gallery.findViewById(1).performClick();
		Photos.idle(100);
		apply(editor);

		// A square cut from 300x200 keeps a side wider than 50 pixels.
		assertTrue(editor.pic_result.getWidth() > 50);
		assertEquals(editor.pic_result.getWidth(), editor.pic_result.getHeight());
		assertSame(editor.pic_result, shown(editor));
		assertEquals(View.VISIBLE, editor.pic_btn_gallery.getVisibility());
	}

	@Test
	public void pictureOf50PixelsCannotBeCropped() throws Exception {
		// At 50 pixels wide the crop tool refuses to open and shows a toast instead of its
		// gallery.
		ImageRemake editor = open(Photos.jpeg("small.jpg", 50, 80), "CROP");

		openTool(editor, CROP);

		assertEquals("Minimum image size reached.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, editor.crop_gallery.getVisibility());
	}

	@Test
	public void borderTakesThePickedColourAndWidth() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "BORDER");
		openTool(editor, BORDER);

		// The colour dialog opens on the current colour, which OK hands back.
		editor.bordercolor = Color.GREEN;
		// Option 0 opens the colour dialog, which starts on bordercolor, so OK keeps green.
		editor.border_gallery.findViewById(0).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Photos.idle(100);

		Bitmap bordered = shown(editor);
		// The photo is red on its left and blue on its right; pixels 0 and 7 are border, pixel 20
		// is still photo.
		assertEquals(Color.GREEN, bordered.getPixel(0, 0));
		assertEquals(Color.GREEN, bordered.getPixel(7, 100));
		assertTrue(Photos.near(Color.RED, bordered.getPixel(20, 100)));

		editor.border_gallery.findViewById(1).performClick();
		assertEquals(View.VISIBLE, editor.seek_layout.getVisibility());
		// Progress 20 widens the border so that pixel 20 turns green while pixel 30 stays red;
		// onStopTrackingTouch is called by hand to end the drag.
		editor.seek.setProgress(20);
		editor.onStopTrackingTouch(editor.seek);
		assertEquals(Color.GREEN, shown(editor).getPixel(20, 100));
		assertTrue(Photos.near(Color.RED, shown(editor).getPixel(30, 100)));

		apply(editor);
		assertEquals(Color.GREEN, editor.pic_result.getPixel(20, 100));
		assertTrue(Photos.near(Color.BLUE, editor.pic_result.getPixel(250, 100)));
		assertEquals(View.GONE, editor.border_gallery.getVisibility());
	}

	@Test
	public void orientationRotatesFlipsAndCommits() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "ORIENTATION");
		Bitmap original = editor.pic_result;
		openTool(editor, ORIENTATION);

		editor.findViewById(R.id.rotate_right).performClick();
		// A quarter turn swaps the sides: 300x200 shows as 200x300.
		assertEquals(200, shown(editor).getWidth());
		assertEquals(300, shown(editor).getHeight());
		editor.findViewById(R.id.rotate_left).performClick();
		assertEquals(300, shown(editor).getWidth());

		// Red on the left, blue on the right: the mirror shows blue on the left.
		editor.findViewById(R.id.flip_x).performClick();
		// The flip animation lasts 400 ms, so a second's idle lets it end.
		Photos.idle(1000);
		assertTrue(Photos.near(Color.BLUE, shown(editor).getPixel(10, 100)));
		assertTrue(Photos.near(Color.RED, shown(editor).getPixel(290, 100)));
		editor.findViewById(R.id.flip_y).performClick();
		Photos.idle(1000);
		// After both flips, the top-left corner shows the blue that was on the right.
		assertTrue(Photos.near(Color.BLUE, shown(editor).getPixel(10, 10)));
		// Rotations and flips change only the shown bitmap until apply.
		assertSame(original, editor.pic_result);

		apply(editor);
		assertNotSame(original, editor.pic_result);
		assertTrue(Photos.near(Color.BLUE, editor.pic_result.getPixel(10, 100)));
	}

	@Test
	public void resetBringsTheOriginalBackAndContinueKeepsEditing() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "RESET", "CROP");
		openTool(editor, CROP);
		editor.crop_gallery.findViewById(1).performClick();
		apply(editor);
		Bitmap cropped = editor.pic_result;
		assertEquals(cropped.getWidth(), cropped.getHeight());

		editor.pic_btn_gallery.findViewById(RESET).performClick();
		// No closes the dialog and keeps the cropped picture.
		dialogView(R.id.pic_dialog_no).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(cropped, editor.pic_result);

		editor.pic_btn_gallery.findViewById(RESET).performClick();
		assertEquals("Reset", dialogView(R.id.pic_dialog_yes).getText().toString());
		// Yes brings back the picture as first loaded, 300x200.
		dialogView(R.id.pic_dialog_yes).performClick();

		assertEquals(300, editor.pic_result.getWidth());
		assertEquals(200, editor.pic_result.getHeight());
		assertSame(editor.pic_result, shown(editor));
		assertEquals("Your original image is back !!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doneSavesAndReturnsTheFileUri() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "CROP");

		editor.pic_donelayout.performClick();

		// The editor saves under this name in external storage, and the result data is that file's
		// Uri.
		File saved = new File(Environment.getExternalStorageDirectory(), "1331435678.jpg");
		assertTrue(saved.isFile());
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(Uri.fromFile(saved), shadowOf(editor).getResultIntent().getData());
	}

	@Test
	public void backClosesAToolThenOffersToLeave() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "CROP");
		Bitmap original = editor.pic_result;
		openTool(editor, CROP);
		// The crop choice is made but not applied before back.
		editor.crop_gallery.findViewById(1).performClick();

		// The first back closes the open tool without committing it.
		back(editor);
		assertEquals(View.GONE, editor.crop_gallery.getVisibility());
		assertEquals(View.VISIBLE, editor.pic_btn_gallery.getVisibility());
		assertSame(original, editor.pic_result);
		assertSame(original, shown(editor));

		// With no tool open, back shows the exit dialog instead of leaving.
		back(editor);
		assertEquals(editor.getString(R.string.pic_exit_txt), dialogView(R.id.pic_reset_txt).getText().toString());
		assertEquals("Keep Editing", dialogView(R.id.pic_dialog_no).getText().toString());
		dialogView(R.id.pic_dialog_no).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(editor.isFinishing());

		back(editor);
		assertEquals("Leave Editor", dialogView(R.id.pic_dialog_yes).getText().toString());
		dialogView(R.id.pic_dialog_yes).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
	}

	@Test
	public void getImageLoadsAFileUriAndBuildsTheToolRow() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "CROP");
		File other = Photos.jpeg("other.jpg", 120, 160);

		// GetImage loads the file Uri as the new picture, sets Imagepath and builds the tool row,
		// which then has two buttons.
		editor.GetImage(Uri.fromFile(other), 1);
		Photos.idle(100);

		assertEquals(other.getAbsolutePath(), editor.Imagepath);
		assertEquals(120, editor.pic_result.getWidth());
		assertEquals(160, editor.pic_result.getHeight());
		assertSame(editor.pic_result, shown(editor));
		assertEquals(2, editor.pic_btn_gallery.getChildCount());
		assertFalse(editor.isFinishing());
	}
}
