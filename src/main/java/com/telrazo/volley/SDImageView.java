package com.telrazo.volley;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

/**
 * ImageView that shows an image from a local file path.
 */
public class SDImageView extends ImageView {

	/**
	 * Public, so callers can read or overwrite it directly.
	 */
	public String mPath;

	private SDImageLoader mImageLoader;
	private int mDefaultImageId;

	public SDImageView(Context context) {
		this(context,null);
	}

	public SDImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	/**
	 * Sets the local path of the image and the loader used for it.
	 *
	 * @param path
	 *            The file path of the image.
	 * @param imageLoader
	 *            SDImageLoader used to load the image.
	 */
	public void setImagePath(String path, SDImageLoader imageLoader) {
		mPath = path;
		mImageLoader = imageLoader;
		// The path has potentially changed. See if we need to load it.
		loadImageIfNecessary(false);
	}

	 /**
	 * Checks whether the view's bounds allow loading the image.
	 *
	 * @param isInLayoutPass
	 *            True if this was invoked from a layout pass, false otherwise.
	 */
	private void loadImageIfNecessary(final boolean isInLayoutPass) {
		// Both are 0 until the first layout pass.
		int width = getWidth();
		int height = getHeight();
		// Null layout params count as not wrap-content.
		boolean isFullyWrapContent = getLayoutParams() != null && getLayoutParams().height == LayoutParams.WRAP_CONTENT
				&& getLayoutParams().width == LayoutParams.WRAP_CONTENT;
		// if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
		// view, hold off on loading the image.
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			return;
		}
	}

	private void setDefaultImageOrNull() {
		// 0 means no default resource is set, so the view is cleared instead.
		if(mDefaultImageId != 0){
			setImageResource(mDefaultImageId);
		} else {
			setImageBitmap(null);
		}
	}
}
