/*
 * Abstract callback that receives a view's new width and height, which Viewer uses to refit its
 * image.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

abstract class SizeCallBack{

    abstract void onSizeChanged(int w, int h);
}
