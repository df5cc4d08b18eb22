// Stand-in for the Leonids ParticleSystem: a one-shot burst of particle ImageViews in the parent, removed when done.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
	private final ViewGroup parent;
	private final int maxParticles;
	private final int drawableRes;
	private final long timeToLive;
	private final Random random = new Random();
	private long fadeOutDuration;
	private Interpolator fadeOutInterpolator;
	private float speedMin;
	private float speedMax;
	private float rotationSpeedMin;
	private float rotationSpeedMax;
	private float scaleMin = 1;
	private float scaleMax = 1;

	public ParticleSystem(ViewGroup parent, int maxParticles, int drawableRes, long timeToLive) {
		this.parent = parent;
		this.maxParticles = maxParticles;
		this.drawableRes = drawableRes;
		this.timeToLive = timeToLive;
	}

	public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
		fadeOutDuration = Math.min(duration, timeToLive);
		fadeOutInterpolator = interpolator;
		return this;
	}

	/** Speeds in dp per millisecond. */
	public ParticleSystem setSpeedRange(float min, float max) {
		speedMin = min;
		speedMax = max;
		return this;
	}

	/** Rotation speeds in degrees per second. */
	public ParticleSystem setRotationSpeedRange(float min, float max) {
		rotationSpeedMin = min;
		rotationSpeedMax = max;
		return this;
	}

	public ParticleSystem setScaleRange(float min, float max) {
		scaleMin = min;
		scaleMax = max;
		return this;
	}

	/** Sends up to numParticles particles from the emitter's centre in random directions. */
	public void oneShot(View emitter, int numParticles) {
		int[] parentPos = new int[2];
		int[] emitterPos = new int[2];
		parent.getLocationInWindow(parentPos);
		emitter.getLocationInWindow(emitterPos);
		float x0 = emitterPos[0] - parentPos[0] + emitter.getWidth() / 2f;
		float y0 = emitterPos[1] - parentPos[1] + emitter.getHeight() / 2f;
		float density = parent.getResources().getDisplayMetrics().density;
		final List<ImageView> views = new ArrayList<ImageView>();
		final List<float[]> motions = new ArrayList<float[]>();
		for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
			// Each particle is its own ImageView added to the parent and moved by one shared
			// animator, whereas Leonids draws every particle on a single field view that it adds
			// to the parent.
			ImageView view = new ImageView(parent.getContext());
			view.setImageResource(drawableRes);
			parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			float scale = between(scaleMin, scaleMax);
			view.setScaleX(scale);
			view.setScaleY(scale);
			double angle = random.nextDouble() * 2 * Math.PI;
			float distance = between(speedMin, speedMax) * density * timeToLive;
			float halfW = view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicWidth() / 2f;
			float halfH = view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicHeight() / 2f;
			motions.add(new float[] { x0 - halfW, y0 - halfH, (float) Math.cos(angle) * distance,
					(float) Math.sin(angle) * distance, between(rotationSpeedMin, rotationSpeedMax) * timeToLive / 1000f });
			views.add(view);
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(timeToLive);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = animation.getAnimatedFraction();
				float left = (1 - t) * timeToLive;
				float alpha = left >= fadeOutDuration || fadeOutDuration == 0 ? 1
						: 1 - fadeOutInterpolator.getInterpolation(1 - left / fadeOutDuration);
				for (int i = 0; i < views.size(); i++) {
					float[] m = motions.get(i);
					ImageView view = views.get(i);
					view.setTranslationX(m[0] + m[2] * t);
					view.setTranslationY(m[1] + m[3] * t);
					view.setRotation(m[4] * t);
					view.setAlpha(alpha);
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				for (ImageView view : views) {
					parent.removeView(view);
				}
			}
		});
		animator.start();
	}

	private float between(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
