/*
 * Holds one map point: its position, title and id, the AMap Marker drawn for it, and, when it
 * stands for a cluster, its member entities. A point whose member list was never set counts as a
 * single child point.
 */
package com.norrera.coalunited.mapcoal;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MarkerEntity {
    private LatLng mLatLng;
    private List<MarkerEntity> mMarkerItems;
    private Marker mMarker;
    private String title;
    private String id;


    MarkerEntity(String title,LatLng latLng,String id){
        this.title = title;
        mLatLng = latLng;
        this.id = id;
    }

    /**
     * Needs setMarkerItems first, since a child point has no list to count.
     */
    int getClusterCount() {
        return mMarkerItems.size();
    }

    LatLng getCenterLatLng() {
        return mLatLng;
    }

    void setMarker(Marker marker) {
        mMarker = marker;
    }

    Marker getMarker() {
        return mMarker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MarkerEntity> getMarkerItems() {
        return mMarkerItems;
    }

    public void setMarkerItems(List<MarkerEntity> markerItems) {
        mMarkerItems = markerItems;
    }

    public boolean isChildPoint(){
        return mMarkerItems==null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
