// Stand-in for me.grantland.widget.ChatImageView2 (chat image view): an ImageView told the size of
// the picture it shows (setWH), which keeps that picture's aspect ratio when it measures itself.
package me.grantland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatImageView2 extends ImageView {

    private int mImageWidth, mImageHeight;

    public ChatImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the picture's own size in pixels; 0 means unknown */
    public void setWH(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (mImageWidth > 0 && mImageHeight > 0 && w > 0 && h > 0) {
            // shrink one side so that w : h == image width : image height
            if ((long) w * mImageHeight > (long) h * mImageWidth) {
                w = h * mImageWidth / mImageHeight;
            } else {
                h = w * mImageHeight / mImageWidth;
            }
            setMeasuredDimension(w, h);
        }
    }
}
