/*
 * Maps whole-number codes to GPUImage filters and tunes the chosen filter from a seek bar.
 * createFilter holds the code table, and both the thumbnail loop and Applyeffects read it, so a
 * code gives the same filter class in the gallery and in the editor. Applyeffects then adds what
 * needs a Context: the curve file for the tone filter, and the blend picture, which it decodes
 * into the shared overlayBmp. It hands the result to the listener. FilterAdjuster wraps that
 * filter and maps progress 0..100 onto whichever parameter its type has.
 */
package com.dalnera.imageremaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import java.util.Arrays;

/**
 * The editor's filters by code. Codes 0..23 are the effects, in the order of the labels in
 * ImageRemake.setIcon_Effects; 24 is the overlay blend (vintage and overlay) and 25 the normal
 * blend (frames), both with the picture of ImageRemake.overlayid.
 */
public class GPUImageFilterTools {

	/** The number of effect codes, 0..23, one thumbnail each. */
	static final int EFFECT_COUNT = 24;

	/** The blend picture of codes 24 and 25; ImageRemake recycles it in onDestroy. */
	static Bitmap overlayBmp;

	/**
	 * Applyeffects calls this once, on the caller's thread, before it returns, so the caller can
	 * read the result straight after the call.
	 */
	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Hands the listener the filter for code, with what needs the Context: the tone curve file
	 * for 16 and the overlay picture for 24 and 25. An unknown code gives null.
	 */
	public static void Applyeffects(int code, Context context, OnGpuImageFilterChosenListener listener) {
		// Taken from the shared table first; the two steps below only add data to filters of the
		// matching types.
		GPUImageFilter filter = createFilter(code);
		// Only code 16 makes a tone curve filter. The thumbnails skip this step, so they keep the
		// filter's built-in curve, which has three points instead of the file's two.
		if (filter instanceof GPUImageToneCurveFilter) {
			((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(
					context.getResources().openRawResource(R.raw.tone_cuver_sample));
		}
		// Codes 24 and 25 are the two-input filters. The picture is decoded from whatever
		// ImageRemake.overlayid holds at this moment, so the caller must set that id before asking
		// for these codes. overlayBmp is then replaced by the new decode.
		if (filter instanceof GPUImageTwoInputFilter) {
			overlayBmp = BitmapFactory.decodeResource(context.getResources(), ImageRemake.overlayid);
			((GPUImageTwoInputFilter) filter).setBitmap(overlayBmp);
		}
		// For an unknown code filter is null; neither instanceof check matches null, so the
		// listener is handed that null.
		listener.onGpuImageFilterChosenListener(filter);
	}

	/** The table of codes, with filters that need no Context. */
	static GPUImageFilter createFilter(int code) {
		// Codes 0..23 must stay in step with EFFECT_COUNT and the gallery labels, since the
		// thumbnails are made by looping over exactly that range.
		switch (code) {
		case 0: return new GPUImageGrayscaleFilter();
		case 1: return new GPUImageHueFilter();
		case 2: return new GPUImageBrightnessFilter();
		case 3: return new GPUImageSaturationFilter();
		case 4: return new GPUImageContrastFilter();
		// Codes 5, 6 and 7 multiply one channel by 1.5, red, green and blue in turn: with code 5 a
		// red of 0.4 becomes 0.6.
		case 5: return new GPUImageRGBFilter(1.5f, 1.0f, 1.0f);
		case 6: return new GPUImageRGBFilter(1.0f, 1.5f, 1.0f);
		case 7: return new GPUImageRGBFilter(1.0f, 1.0f, 1.5f);
		case 8: return new GPUImageEmbossFilter();
		case 9: return new GPUImageSharpenFilter();
		case 10: return new GPUImagePosterizeFilter();
		case 11: return new GPUImageWhiteBalanceFilter();
		case 12: return new GPUImageExposureFilter();
		case 13: return new GPUImageHighlightShadowFilter();
		case 14: return new GPUImageMonochromeFilter();
		case 15: return new GPUImageVignetteFilter();
		// Built with the filter's own default curve; only Applyeffects replaces it with the curve
		// from the file.
		case 16: return new GPUImageToneCurveFilter();
		case 17: return new GPUImageSepiaFilter();
		case 18: return new GPUImageGammaFilter();
		case 19: return new GPUImageColorInvertFilter();
		case 20: return new GPUImagePixelationFilter();
		case 21: return new GPUImage3x3ConvolutionFilter();
		case 22: return new GPUImageSobelEdgeDetection();
		// A fixed chain applied in list order: sepia, then contrast 1.5, then vignette. A group
		// matches no branch of FilterAdjuster, so its seek bar changes nothing.
		case 23: return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
				new GPUImageSepiaFilter(), new GPUImageContrastFilter(1.5f), new GPUImageVignetteFilter()));
		// 24 and 25 lie past EFFECT_COUNT, so they get no thumbnail, and their second picture is
		// set only by Applyeffects.
		case 24: return new GPUImageOverlayBlendFilter();
		case 25: return new GPUImageNormalBlendFilter();
		// A negative code, or one above 25, gives null instead of throwing.
		default: return null;
		}
	}

	/** Moves the parameter of a filter that has a seek bar; other filters are left alone. */
	public static class FilterAdjuster {

		/**
		 * Fixed at construction, so choosing a different filter needs a new adjuster.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/** progress runs from 0 to 100 across the parameter's range. */
		public void adjust(int progress) {
			// The checks run in order and stop at the first match, so exactly one parameter is
			// set. A filter of none of these types, such as grayscale, monochrome, a blend or a
			// group, is left unchanged. For posterize the cast truncates: progress 50 gives 1 + 49
			// * 0.5 = 25.5, so 25 levels. The convolution kernel always sums to 1; at s = 1 the
			// centre is 5 and the four sides are -1 each. A flat area therefore keeps its
			// brightness.
			if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(progress, 0f, 360f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(progress, -1f, 1f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(progress, 0f, 2f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(progress, 0f, 2f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(progress, 0f, 4f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(progress, -4f, 4f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(progress, 1f, 50f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(progress, 2000f, 8000f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(progress, -2f, 2f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(progress, 0f, 1f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(progress, 0f, 1f));
			} else if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(progress, 0f, 2f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(progress, 0f, 3f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(progress, 1f, 100f));
			} else if (filter instanceof GPUImage3x3ConvolutionFilter) {
				// A sharpening kernel whose strength grows with progress; 0 leaves the picture.
				float s = range(progress, 0f, 2f);
				((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(new float[] {
						0f, -s, 0f,
						-s, 1f + 4f * s, -s,
						0f, -s, 0f });
			} else if (filter instanceof GPUImageSobelEdgeDetection) {
				((GPUImageSobelEdgeDetection) filter).setLineSize(range(progress, 0f, 5f));
			}
		}

		/**
		 * A straight-line map from progress onto start..end: 0 gives start, 100 gives end. For
		 * hue, 50 gives 0 + 360 * 50 / 100 = 180, which the editor test checks. Progress outside
		 * 0..100 is not clamped and gives values past the range.
		 */
		private static float range(int progress, float start, float end) {
			// Worked in float, so small steps keep their fractions: progress 1 over -1..1 gives -1
			// + 2 * 1 / 100 = -0.98.
			return start + (end - start) * progress / 100f;
		}
	}
}
