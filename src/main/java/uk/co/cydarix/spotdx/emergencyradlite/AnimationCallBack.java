package uk.co.cydarix.spotdx.emergencyradlite;

/**
 * Package-private base for reacting to a looped animation's progress; subclasses supply only
 * onTimer.
 */
abstract class AnimationCallBack {
	/**
	 * Method that could react somehow to the progress of the looped animation.
	 * 
	 * @param progressAnimation indicates the phase of the animation that needs to do some action
	 * @param progressLoop indicates the phase of the loop that needs to do some action
	 * @param progressFraction indicates what is the progress of the current phase.
	 */
	abstract void onTimer(int progressAnimation, int progressLoop,
			float progressFraction);
}
