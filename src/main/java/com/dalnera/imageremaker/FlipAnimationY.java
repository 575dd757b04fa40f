package com.dalnera.imageremaker;

import android.graphics.Matrix;
import android.view.View;

/**
 * Turns the view half a turn about its horizontal axis, so that it ends as its top-bottom mirror.
 */
public class FlipAnimationY extends FlipAnimationX {

	public FlipAnimationY(View fromView, View toView) {
		super(fromView, toView);
	}

	@Override
	void turn(Matrix matrix, float scale, float px, float py) {
		// Only the vertical scale moves, turning the view about the horizontal line through py.
		matrix.setScale(1f, scale, px, py);
	}
}
