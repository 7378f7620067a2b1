/*
 * Supplies the drawable used to draw the marker for a given MarkerEntity.
 */
package com.norrera.coalunited.mapcoal;

import android.graphics.drawable.Drawable;

public interface MarkerDrawer {
    Drawable getDrawAble(MarkerEntity point);
}
