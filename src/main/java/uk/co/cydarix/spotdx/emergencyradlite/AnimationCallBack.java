package uk.co.cydarix.spotdx.emergencyradlite;

/**
 * Package-private base for reacting to a looped animation's progress; subclasses supply only
 * onTimer.
 */
abstract class AnimationCallBack {
	/**
	 * Method that could react somehow to the progress of the looped animation.
	 * 
	 * @param centerX the image x coordinate now at the centre of the view
	 * @param centerY the image y coordinate now at the centre of the view
	 * @param scale the zoom scale now reached
	 */
	abstract void onTimer(int centerX, int centerY,
			float scale);
}
