package uk.co.cydarix.spotdx.emergencyradlite;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The case image in layout viewerlo. Viewer draws it through the image matrix and learns its size
 * from the SizeCallBack, which is called on the Handler's thread whenever the size changes.
 */
public class AndroidBigImageView extends ImageView {

	private Handler handle;
	private SizeCallBack callBack;

	public AndroidBigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	public void setCallBack(SizeCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.handle.post(new Runnable() {
			public void run() {
				AndroidBigImageView.this.callBack.onSizeChanged(w, h);
			}
		});
	}
}
