/*
 * A Volley image loader whose static factory builds a listener that sizes a ChatImageView2 to the
 * picture's shape before showing it. Each branch takes the width and height of the error drawable,
 * the loaded bitmap or the default drawable, and uses the view's current size for any side that is
 * 0. It passes those values to caluteWH with a 100dp minimum side, writes the result into the
 * view's layout params, and shows the picture centered.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.ImageCache;
import com.android.volley.toolbox.ImageLoader;

import me.grantland.widget.ChatImageView2;

public class ChatImageLoader extends ImageLoader
{

	public ChatImageLoader(RequestQueue queue, ImageCache imageCache)
	{
		super(queue, imageCache);
	}

	public static ImageListener getChatImageListener(final ChatImageView2 view, final int defaultImageResId, final int errorImageResId, final Context context)
	{
		return new ImageListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{

				// An errorImageResId of 0 leaves the view unchanged on error.
				if (errorImageResId != 0)
				{
					Drawable dra = context.getResources().getDrawable(errorImageResId);
					int w = dra.getIntrinsicWidth();
					int h = dra.getIntrinsicHeight();

					// setWH receives the source size before the zero fallback below, so either
					// value can be 0 here.
					view.setWH(w, h);

					if (w == 0)
					{
						w = view.getWidth();
					}

					if (h == 0)
					{
						h = view.getHeight();
					}
					int[] sizes = CacluteWidthHeight.caluteWH(w, h, DimenTool.dip2px(context, 100), context);

					view.getLayoutParams().width = sizes[0];
					view.getLayoutParams().height = sizes[1];

					view.setScaleType(ImageView.ScaleType.CENTER);
					view.setImageResource(errorImageResId);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate)
			{
				// Without a bitmap, the default drawable is shown if one is set and is sized by
				// the same rule; if neither exists, the view is left as it was.
				if (response.getBitmap() != null)
				{
					Bitmap b = response.getBitmap();
					int w = b.getWidth();
					int h = b.getHeight();

					view.setWH(w, h);

					if (w == 0)
					{
						w = view.getWidth();
					}

					if (h == 0)
					{
						h = view.getHeight();
					}

					int[] sizes = CacluteWidthHeight.caluteWH(w, h, DimenTool.dip2px(context, 100), context);
					view.getLayoutParams().width = sizes[0];
					view.getLayoutParams().height = sizes[1];

					view.setScaleType(ImageView.ScaleType.CENTER);
					view.setImageBitmap(response.getBitmap());
				}
				else if (defaultImageResId != 0)
				{
					Drawable dra = context.getResources().getDrawable(defaultImageResId);
					int w = dra.getIntrinsicWidth();
					int h = dra.getIntrinsicHeight();

					view.setWH(w, h);

					if (w == 0)
					{
						w = view.getWidth();
					}

					if (h == 0)
					{
						h = view.getHeight();
					}
					int[] sizes = CacluteWidthHeight.caluteWH(w, h, DimenTool.dip2px(context, 100), context);

					view.getLayoutParams().width = sizes[0];
					view.getLayoutParams().height = sizes[1];
					view.setScaleType(ImageView.ScaleType.CENTER);
					view.setImageResource(defaultImageResId);
				}
			}

		};
	}

}
