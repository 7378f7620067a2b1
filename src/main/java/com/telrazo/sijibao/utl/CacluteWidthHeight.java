/*
 * Scales an image size so its shorter side equals minSize, keeps the aspect ratio, and returns {w,
 * h}.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;

public class CacluteWidthHeight
{
	public static int[] caluteWH(int width, int height, int minSize, Context context)
	{
		int maxWidth = DimenTool.getWidthPx(context);
		int maxHeigth = DimenTool.getHeightPx(context);

		int w = 0;
		int h = 0;
		if (width <= height)
		{

			w = minSize;
			h = (int) (height * ((double) w / width));
		}
		else
		{
			h = minSize;
			w = (int) (width * ((double) h / height));
		}

		// A side that reaches DimenTool's limit is reset to half that limit, and the other side is
		// scaled to match. For example, 300x600 with a height limit of 500 becomes 125x250.
		if (h >= maxHeigth)
		{
			int temp = maxHeigth / 2;
			w = (int) (w / ((double) h / temp));
			h = temp;
		}

		if (w >= maxWidth)
		{
			int temp = maxWidth / 2;
			h = (int) (h / ((double) w / temp));
			w = temp;
		}

		int[] rs = new int[2];
		rs[0] = w;
		rs[1] = h;

		return rs;
	}
}
