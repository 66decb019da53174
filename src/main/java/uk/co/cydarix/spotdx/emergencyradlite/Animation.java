package uk.co.cydarix.spotdx.emergencyradlite;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Viewer's fling and zoom, run by its Timer every 30 ms. A fling moves the centre by its speed each
 * tick and slows it until it stops; a zoom moves the scale to its target over SCALE_TICKS ticks.
 * stopProcess ends only the fling, so a zoom reaches its target even while Viewer's edge clamps
 * call it. Each tick that changes something hands the centre and scale to the callback on the
 * Handler's thread.
 */
class Animation extends TimerTask {

	private static final float FRICTION = 0.85f;
	private static final float MIN_SPEED = 0.5f;
	private static final int SCALE_TICKS = 5;

	private final Handler handle;
	private AnimationCallBack callBack;

	private float centerX;
	private float centerY;
	private float scale;
	private float speedX;
	private float speedY;
	private boolean flinging;
	private float targetScale;
	private int scaleTicksLeft;

	Animation(Handler handle, int centerX, int centerY, float scale) {
		this.handle = handle;
		this.centerX = centerX;
		this.centerY = centerY;
		this.scale = scale;
	}

	void setCallBack(AnimationCallBack callBack) {
		this.callBack = callBack;
	}

	/** Starts a fling from the given centre, dx and dy being the distance of the first tick. */
	synchronized void setInfo(float dx, float dy, int centerX, int centerY) {
		this.speedX = dx;
		this.speedY = dy;
		this.centerX = centerX;
		this.centerY = centerY;
		this.flinging = true;
	}

	synchronized void setScaleInfo(float from, float to) {
		this.scale = from;
		this.targetScale = to;
		this.scaleTicksLeft = SCALE_TICKS;
	}

	synchronized void stopProcess() {
		this.flinging = false;
	}

	@Override
	public void run() {
		final int x;
		final int y;
		final float s;
		synchronized (this) {
			if (!this.flinging && this.scaleTicksLeft == 0) {
				return;
			}
			if (this.flinging) {
				this.centerX += this.speedX;
				this.centerY += this.speedY;
				this.speedX *= FRICTION;
				this.speedY *= FRICTION;
				this.flinging = Math.abs(this.speedX) >= MIN_SPEED || Math.abs(this.speedY) >= MIN_SPEED;
			}
			if (this.scaleTicksLeft > 0) {
				this.scale += (this.targetScale - this.scale) / this.scaleTicksLeft;
				this.scaleTicksLeft--;
				if (this.scaleTicksLeft == 0) {
					this.scale = this.targetScale;
				}
			}
			x = (int) this.centerX;
			y = (int) this.centerY;
			s = this.scale;
		}
		this.handle.post(new Runnable() {
			public void run() {
				Animation.this.callBack.onTimer(x, y, s);
			}
		});
	}
}
