/*
 * Shows one coal mine on an AMap map: start() packs a CoalminePointBean into the intent, and
 * onCreate reads it back, centres the camera on its coordinates and adds a marker drawn from an
 * inflated layout with the name, the address and, when known, the distance. The MapView is driven
 * by forwarding the activity's lifecycle callbacks to it, so it can create, resume, pause, save
 * and release its state along with the activity.
 */
package com.norrera.coalunited.mapaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.utils.DistanceUtil;
import com.norrera.coalunited.utils.StatusBarUtil;

public class CoalmineMapAddressActivity extends FragmentActivity {

    private MapView mMapView;
    private AMap aMap;

    /**
     * The bean travels as a Parcelable under the key pointBean, which onCreate reads back with the
     * same key.
     */
    public static void start(Context context, CoalminePointBean bean){
        Intent intent = new Intent(context, CoalmineMapAddressActivity.class);
        intent.putExtra("pointBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coalmine_address_map);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before its map is fetched and drawn on.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        StatusBarUtil.setColor(this,0xffffffff);

        CoalminePointBean pointBean = getIntent().getParcelableExtra("pointBean");
        // getLat and getLon return 0 for an empty string, so a zero coordinate counts as no
        // position and the map gets neither a camera move nor a marker.
        if (pointBean.getLat() != 0 && pointBean.getLon() != 0){
            LatLng latLng = new LatLng(pointBean.getLat(), pointBean.getLon());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
            MarkerOptions markerOptions = new MarkerOptions();
            // Texts are set on this view before fromView turns it into the marker's bitmap icon,
            // so they have to be filled in first.
            View markView = LayoutInflater.from(this).inflate(R.layout.layout_coaladdress_mark, null);
            TextView tvName =  markView.findViewById(R.id.tv_name);
            TextView tvDistance = markView.findViewById(R.id.tv_distance);
            TextView tvAddress = markView.findViewById(R.id.tv_address);
            tvName.setText(pointBean.getCoalName());
            tvAddress.setText(pointBean.getAddressName());
            // A distance of 0, which getDistance also returns for an empty string, leaves the
            // distance text as the layout defines it.
            if (pointBean.getDistance() > 0){
                tvDistance.setText("距您 "+ DistanceUtil.distanceKm(pointBean.getDistance()));
            }
            markerOptions
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(markView));
            aMap.addMarker(markerOptions);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
