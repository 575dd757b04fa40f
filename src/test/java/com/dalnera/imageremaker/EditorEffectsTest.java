/*
 * Drives the editor's filter tools end to end under Robolectric. It borrows ImageRemakeTest's
 * helpers to open the editor, open a tool, apply and read the shown picture. The effects tests tap
 * the hue thumbnail, move the seek bar and apply, once normally and once with a renderer that runs
 * out of memory. blendToolCommits is shared by vintage, overlay and frames. The last test calls
 * Applyeffects directly to check the tone curve read from its file. Private filter fields are read
 * by reflection, since the tests need values the filters give no getter for.
 */
package com.dalnera.imageremaker;

import static com.dalnera.imageremaker.ImageRemakeTest.apply;
import static com.dalnera.imageremaker.ImageRemakeTest.open;
import static com.dalnera.imageremaker.ImageRemakeTest.openTool;
import static com.dalnera.imageremaker.ImageRemakeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatec.android.Photos;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The filter tools: effects, vintage, overlay and frames. */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {

	/**
	 * Runs each AsyncTask's background part on the calling thread, so the later idle calls only
	 * have to drain the main looper.
	 */
	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * getDeclaredField searches only the class given, not its superclasses, so type must be the
	 * class that declares the field.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void effectsHueFollowsTheSeekBarAndApplyCommits() throws Exception {
		// A 300x200 photo, with effects as the only tool in the row.
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "EFFECTS");
		Bitmap original = editor.pic_result;
		openTool(editor, ImageRemakeTest.EFFECTS);

		// One thumbnail per effect code; the child at place 1 is code 1, whose label is Hue.
		assertEquals(24, editor.effect_gallery.getChildCount());
		assertEquals("Hue", ((TextView) editor.effect_gallery.getChildAt(1).findViewById(R.id.txt_view)).getText().toString());
		// Thumbnail view ids are the effect codes; the short idle lets the chosen filter reach
		// mFilter.
		editor.effect_gallery.findViewById(1).performClick();
		Photos.idle(100);
		assertTrue(editor.mFilter instanceof GPUImageHueFilter);
		assertEquals(View.VISIBLE, editor.seek_layout.getVisibility());

		editor.seek.setProgress(50);
		// Hue's range is 0..360, so progress 50 gives 180 and progress 100 gives 360.
		assertEquals(180f, (Float) field(editor.mFilter, GPUImageHueFilter.class, "mHue"), 0.01f);
		editor.seek.setProgress(100);
		assertEquals(360f, (Float) field(editor.mFilter, GPUImageHueFilter.class, "mHue"), 0.01f);

		apply(editor);
		// Apply swaps in a new bitmap, recycles the old one and shows the new one.
		assertNotSame(original, editor.pic_result);
		assertTrue(original.isRecycled());
		assertSame(editor.pic_result, shown(editor));
		assertEquals(View.GONE, editor.effect_gallery.getVisibility());
	}

	@Test
	public void applyKeepsThePictureWhenTheRenderRunsOutOfMemory() throws Exception {
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), "EFFECTS");
		Bitmap original = editor.pic_result;
		openTool(editor, ImageRemakeTest.EFFECTS);
		editor.effect_gallery.findViewById(1).performClick();
		Photos.idle(100);
		// A GPUImage whose render always throws OutOfMemoryError. It is put in after the filter is
		// chosen, so apply meets the failure.
		editor.mGPUImage = new GPUImage(editor) {
			@Override
			public Bitmap getBitmapWithFilterApplied() {
				throw new OutOfMemoryError();
			}
		};

		apply(editor);

		// After the error the editor still holds its old picture, and that picture is not
		// recycled.
		assertSame(original, editor.pic_result);
		assertFalse(original.isRecycled());
	}

	/** Taps a thumbnail and checks that the blend filter holds that thumbnail's large picture. */
	private static void blendToolCommits(String tool, int toolCode, int galleryId, int count, int thumbnail,
			int largePicture, Class<? extends GPUImageTwoInputFilter> blend) throws Exception {
		// tool is the name passed in the intent; toolCode is the view id of that tool's button.
		ImageRemake editor = open(Photos.jpeg("photo.jpg", 300, 200), tool);
		Bitmap original = editor.pic_result;
		openTool(editor, toolCode);
		LinearLayout gallery = (LinearLayout) editor.findViewById(galleryId);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(count, gallery.getChildCount());

		// In these three galleries the thumbnail with view id n chooses picture n + 1: vintage id
		// 4 gives vintage_pic5.
		gallery.findViewById(thumbnail).performClick();

		assertEquals(largePicture, ImageRemake.overlayid);
		assertTrue(blend.isInstance(editor.mFilter));
		Bitmap held = ((GPUImageTwoInputFilter) editor.mFilter).getBitmap();
		// A separate decode of the same resource, so the two are compared by width and top-left
		// pixel, not by identity.
		Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), largePicture);
		assertEquals(expected.getWidth(), held.getWidth());
		assertEquals(expected.getPixel(0, 0), held.getPixel(0, 0));
		// The filter holds the very bitmap stored in GPUImageFilterTools.overlayBmp.
		assertSame(GPUImageFilterTools.overlayBmp, held);

		apply(editor);
		assertNotSame(original, editor.pic_result);
		assertSame(editor.pic_result, shown(editor));
		assertEquals(View.GONE, gallery.getVisibility());
	}

	@Test
	public void vintageBlendsTheTappedPicture() throws Exception {
		// Vintage and overlay use the overlay blend, code 24.
		blendToolCommits("VINTAGE", ImageRemakeTest.VINTAGE, R.id.vintage_gallery, 13, 4, R.drawable.vintage_pic5, GPUImageOverlayBlendFilter.class);
	}

	@Test
	public void overlayBlendsTheTappedPicture() throws Exception {
		blendToolCommits("OVERLAY", ImageRemakeTest.OVERLAY, R.id.overlay_gallery, 29, 28, R.drawable.overlay_pic29, GPUImageOverlayBlendFilter.class);
	}

	@Test
	public void framesBlendTheTappedPicture() throws Exception {
		// Frames use the normal blend, code 25; there are 25 of them, and id 2 chooses frame_pic3.
		blendToolCommits("FRAMES", ImageRemakeTest.FRAMES, R.id.frame_gallery, 25, 2, R.drawable.frame_pic3, GPUImageNormalBlendFilter.class);
	}

	@Test
	public void toneReadsItsCurveFile() throws Exception {
		// A one-slot array lets the anonymous listener store the filter. The listener runs before
		// Applyeffects returns, so the slot is filled by the time the loop reads it.
		final GPUImageFilter[] chosen = new GPUImageFilter[1];
		GPUImageFilterTools.Applyeffects(16, RuntimeEnvironment.getApplication(),
				new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
					@Override
					public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
						chosen[0] = filter;
					}
				});

		// The file's straight curves have two points each, where the filter's own default has three.
		for (String curve : new String[] {"mRgbCompositeControlPoints", "mRedControlPoints", "mGreenControlPoints", "mBlueControlPoints"}) {
			// Repeated for the composite curve and each of the three colour curves.
			PointF[] points = (PointF[]) field(chosen[0], GPUImageToneCurveFilter.class, curve);
			assertEquals(2, points.length);
			assertEquals(0f, points[0].x, 0f);
			assertEquals(0f, points[0].y, 0f);
			assertEquals(1f, points[1].x, 0f);
			assertEquals(1f, points[1].y, 0f);
		}
	}
}
