/*
 * Callback for a tapped AMap marker together with the MarkerEntity it stands for.
 */
package com.norrera.coalunited.mapcoal;

import com.amap.api.maps.model.Marker;

public interface MarkerClickListener {
    void onClick(Marker marker, MarkerEntity point);
}
