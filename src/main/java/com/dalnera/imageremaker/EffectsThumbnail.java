package com.dalnera.imageremaker;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The thumbnails of the effects gallery, one for each effect code. */
public class EffectsThumbnail {

	/**
	 * Renders picture through the filters of codes 0..23, in code order, and adds each result to
	 * list. filter is the editor's current one, which the thumbnails do not use.
	 */
	public static void createGalleryImageList(Bitmap picture, GPUImageFilter filter, final ArrayList<Bitmap> list) {
		// One filter per effect code, so list gains EFFECT_COUNT pictures, the nth for code n.
		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
		for (int code = 0; code < GPUImageFilterTools.EFFECT_COUNT; code++) {
			filters.add(GPUImageFilterTools.createFilter(code));
		}
		// The listener is called once for each filter; list is final so the anonymous class can
		// add to it.
		GPUImage.getBitmapForMultipleFilters(picture, filters, new GPUImage.ResponseListener<Bitmap>() {
			@Override
			public void response(Bitmap item) {
				list.add(item);
			}
		});
	}
}
