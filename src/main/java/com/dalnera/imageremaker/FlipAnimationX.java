package com.dalnera.imageremaker;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view half a turn about its vertical axis, so that it ends as its left-right mirror,
 * which is what the flipped picture shows once the animation is over.
 */
public class FlipAnimationX extends Animation {

	private float centerX, centerY;

	public FlipAnimationX(View fromView, View toView) {
		// 400 ms, slow at both ends and fastest while the view is edge-on.
		setDuration(400);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The pivot is the view's middle, so the view turns in place. initialize runs before the
		// first applyTransformation, which reads these.
		centerX = width / 2f;
		centerY = height / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The projection of a half turn: the width shrinks to nothing and opens again mirrored.
		float scale = (float) Math.cos(Math.PI * interpolatedTime);
		// At time 0.5 the scale is 0 and the view is edge-on; at 1 it is -1, the full mirror.
		turn(t.getMatrix(), scale, centerX, centerY);
	}

	/**
	 * The one step a subclass overrides to pick the axis; scale runs from 1 down to -1.
	 */
	void turn(Matrix matrix, float scale, float px, float py) {
		matrix.setScale(scale, 1f, px, py);
	}
}
