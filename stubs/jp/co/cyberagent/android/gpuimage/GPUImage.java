/*
 * Stand-in for gpuimage-library's GPUImage, the OpenGL ES renderer: no machine here has OpenGL ES,
 * and the real renderer dies in EGL under Robolectric. The real filter classes still come from
 * the library. Only the members that the editor calls. With no GPU nothing is drawn: a picture
 * "with the filter applied" is a new mutable copy of the picture, never the same object.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {

	private Bitmap currentBitmap;

	public GPUImage(Context context) {
	}

	public void setImage(Bitmap bitmap) {
		currentBitmap = bitmap;
	}

	/** The filter is not drawn: there is no GPU to run its shader. */
	public void setFilter(GPUImageFilter filter) {
	}

	public void requestRender() {
	}

	public void deleteImage() {
		currentBitmap = null;
	}

	public Bitmap getBitmapWithFilterApplied() {
		return getBitmapWithFilterApplied(currentBitmap);
	}

	/**
	 * Unfiltered copy here; the real one renders the filter on the GPU.
	 */
	public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** Hands the listener one picture for each filter, in the filters' order. */
	public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
			ResponseListener<Bitmap> listener) {
		for (int i = 0; i < filters.size(); i++) {
			listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		}
	}

	public interface ResponseListener<T> {
		void response(T item);
	}
}
