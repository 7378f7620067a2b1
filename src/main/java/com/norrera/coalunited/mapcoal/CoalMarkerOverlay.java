/*
 * Draws a two-level marker overlay on an AMap: area markers whose entities hold child coal points,
 * and a point mode that shows every child point. Showing a marker list is posted to a background
 * HandlerThread, which fades out and removes the markers currently on the map, then adds a marker
 * per entity with a fade-in. Clicking an area switches to point mode framed on that area's
 * children; clicking a child makes it the selected point, and both points' icons are redrawn. The
 * selection and the clicked area's children are shared state read by the icon builder to pick each
 * point's background.
 */
package com.norrera.coalunited.mapcoal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.norrera.coalunited.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoalMarkerOverlay
        implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private AMap mAMap;
    private Context mContext;

    /**
     * Top-level entities given to build; each one's getMarkerItems are its child points.
     */
    private List<MarkerEntity> mAreaMarkers;
    /**
     * Every child point of every area, flattened by initCoalEntrys.
     */
    private List<MarkerEntity> mCoalMarkers;
    /**
     * Children of the last clicked area; they get the in-area background and are raised to the top
     * after each redraw.
     */
    private List<MarkerEntity> mCoalMarkersInArea;
    /**
     * Currently selected child point, or null; it gets the selected background.
     */
    private MarkerEntity mCoalMarkersInClick;

    private Handler mMarkerhandler;
    /**
     * Markers now on the map; the handler thread fills and empties it.
     */
    private List<Marker> mAddMarkers = new ArrayList<Marker>();
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");

    private MarkerClickListener markerClickListener;

    private boolean isCoalPointMode = false;
    /**
     * Lazily built backgrounds keyed 1 selected, 2 in clicked area, 3 normal point, 4 area circle,
     * so each is created once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();

    /**
     * One transparent-to-opaque animation shared by every newly added marker.
     */
    private AlphaAnimation mADDAnimation;

    /**
     * Registers this object as the map's camera and click listener and starts the marker thread,
     * so the overlay must be released with onDestroy.
     */
    public CoalMarkerOverlay(Context context, AMap amap) {
        mADDAnimation = new AlphaAnimation(0f, 1.0f);

        mContext = context;
        mAMap = amap;
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);

        initThreadHandler();
    }

    /**
     * The current mode survives a rebuild. With null input mCoalMarkers keeps its previous
     * contents, and area mode then clears the map without moving the camera.
     */
    public void build(List<MarkerEntity> entities) {
        mAreaMarkers = entities;
        if (entities != null) {
            initCoalEntrys();
        }
        if (!isCoalPointMode) {
            setAreaMode();
        }else {
            setPointMode(false);
        }
    }

    private void initCoalEntrys() {
        mCoalMarkers = new ArrayList<>();
        for (MarkerEntity entity : mAreaMarkers) {
            mCoalMarkers.addAll(entity.getMarkerItems());
        }
    }

    /**
     * Only queues the work, so markers change after this returns, in the order calls were made.
     */
    public void showMarkers(List<MarkerEntity> entities) {
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = entities;
        mMarkerhandler.sendMessage(message);
    }

    /**
     * The max zoom of 10 set before animateCamera caps how close the bounds fit can zoom;
     * onCameraChangeFinish raises the cap to 20 once the camera settles. The 160 is edge padding
     * in pixels.
     */
    public void setAreaMode() {
        showMarkers(mAreaMarkers);
        isCoalPointMode = false;
        if (mAreaMarkers == null) {
            return;
        }
        mAMap.setMaxZoomLevel(10);
        // 转移视角
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerEntity areaEntity:mAreaMarkers) {
            builder.include(areaEntity.getCenterLatLng());
        }
        LatLngBounds latLngBounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 160));
    }

    /**
     * With inClick the camera frames only the clicked area's children, although all coal points
     * are shown; otherwise it frames every coal point. The zoom cap here is 15.
     */
    public void setPointMode(boolean inClick) {
        showMarkers(mCoalMarkers);
        isCoalPointMode = true;
        mAMap.setMaxZoomLevel(15);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (inClick) {
            for (MarkerEntity areaEntity : mCoalMarkersInArea) {
                builder.include(areaEntity.getCenterLatLng());
            }
        } else {
            for (MarkerEntity areaEntity : mCoalMarkers) {
                builder.include(areaEntity.getCenterLatLng());
            }
        }
        LatLngBounds latLngBounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 160));
    }

    public void setOnMarkerClickListener(MarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * The selection is cleared before the redraw so getBitmapDes no longer treats the old point as
     * selected.
     */
    public void cleanInClickMarker() {
        if (mCoalMarkersInClick != null) {
            MarkerEntity preMarker = mCoalMarkersInClick;
            mCoalMarkersInClick = null;

            updateCluster(preMarker);
        }
    }

    public MarkerEntity getInClickMarker() {
        return mCoalMarkersInClick;
    }

    private void initThreadHandler(){
        mMarkerHandlerThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Zooming out below level 4 while in point mode returns to area mode. The cap is then lifted
     * to 20 after every camera move, undoing the limit set for the mode's own animation.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        float scale = mAMap.getScalePerPixel();
        if (cameraPosition.zoom < 4 && isCoalPointMode) {
            setAreaMode();
        }
        mAMap.setMaxZoomLevel(20);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no listener the click is consumed and nothing changes.
        if (markerClickListener == null) {
            return true;
        }

        MarkerEntity markerEntity = (MarkerEntity) marker.getObject();
        if (markerEntity != null) {
            // The old selection is redrawn after the field changes, so it drops to the in-area or
            // normal background, then the new one is drawn as selected.
            if (markerEntity.isChildPoint()) {
                MarkerEntity preMarker = mCoalMarkersInClick;
                mCoalMarkersInClick = markerEntity;

                updateCluster(preMarker);
                updateCluster(markerEntity);
            } else {
                mCoalMarkersInArea = markerEntity.getMarkerItems();
                setPointMode(true);
            }
            markerClickListener.onClick(marker, markerEntity);
            return true;
        }

        // A marker without an entity object is left to the map's default click handling.
        return false;
    }

    private void addClusterToMap(List<MarkerEntity> items) {
        // The old markers are copied before the list is cleared, so the fade-out listener owns
        // them while new markers are added at once. The first marker to finish fading removes the
        // whole batch and empties the copy, so later end callbacks find nothing.
        if (mAddMarkers.size() > 0) {
            ArrayList<Marker> removeMarker = new ArrayList<>();
            removeMarker.addAll(mAddMarkers);
            mAddMarkers.clear();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0);
            MyAnimationListener myAnimationListener = new MyAnimationListener(removeMarker);
            for(Marker marker : removeMarker){
                marker.setAnimation(alphaAnimation);
                marker.setAnimationListener(myAnimationListener);
                marker.startAnimation();
            }
        }

        if (items != null) {
            for(MarkerEntity clusterItem : items){
                addSingleClusterToMap(clusterItem);
            }
        }

        // Runs after all adds so the clicked area's children sit above markers added later.
        setAreaMarkersToTop();
    }

    /**
     * The entity keeps its marker so updateCluster and setAreaMarkersToTop can reach it; the
     * marker keeps the entity so onMarkerClick can read it back.
     */
    private void addSingleClusterToMap(MarkerEntity clusterItem){
        LatLng latlng = clusterItem.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f,0.5f).icon(
                getBitmapDes(clusterItem)).position(
                latlng);
        Marker addMarker = mAMap.addMarker(markerOptions);
        addMarker.setAnimation(mADDAnimation);
        addMarker.setObject(clusterItem);
        addMarker.startAnimation();
        clusterItem.setMarker(addMarker);
        mAddMarkers.add(addMarker);
    }

    private void setAreaMarkersToTop() {
        if (mCoalMarkersInArea != null) {
            for (MarkerEntity entity : mCoalMarkersInArea) {
                entity.getMarker().setToTop();
            }
        }
    }

    /**
     * Rebuilds the icon from the current selection and clicked area, so those fields must be
     * updated before the call.
     */
    private void updateCluster(MarkerEntity markerEntity) {
        if (markerEntity != null) {
            Marker addMarker = markerEntity.getMarker();
            addMarker.setIcon(getBitmapDes(markerEntity));
        }
    }

    private boolean isInAreaMarker(MarkerEntity clickEntity) {
        if (mCoalMarkersInArea != null && mCoalMarkersInArea.contains(clickEntity))
            return true;
        else
            return false;
    }

    /**
     * A child point is drawn as a bare TextView with white 12sp text over its state background; an
     * area uses the inflated layout with the circle behind its title. fromView turns the view into
     * a bitmap icon.
     */
    private BitmapDescriptor getBitmapDes(MarkerEntity clusterItem){
        BitmapDescriptor bitmapDescriptor;
        boolean isInClick = false;
        if (clusterItem.isChildPoint() && (clusterItem != mCoalMarkersInClick))
            isInClick = isInAreaMarker(clusterItem);

        clusterItem.getId();
        if(clusterItem.isChildPoint()){
            TextView markerText = new TextView(mContext);
            markerText.setText(clusterItem.getTitle());
            markerText.setGravity(Gravity.CENTER);

            markerText.setTextColor(Color.WHITE);
            markerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            markerText.setBackgroundDrawable(getDrawAble(clusterItem));
            bitmapDescriptor =  BitmapDescriptorFactory.fromView(markerText);
        }
        else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_markerview, null);
            TextView markerText = (TextView) view.findViewById(R.id.tv_title);
            markerText.setText(clusterItem.getTitle());
            markerText.setBackgroundDrawable(getDrawAble(clusterItem));
            bitmapDescriptor =  BitmapDescriptorFactory.fromView(view);
        }

        return bitmapDescriptor;
    }

    public Drawable getDrawAble(MarkerEntity clusterItem) {
        int radius = dp2px(mContext, 80);

        if (clusterItem.isChildPoint()) {
            Drawable back = null;
            // The selection is tested first, so a selected point inside the clicked area still
            // gets the selected background.
            if (clusterItem == mCoalMarkersInClick) {
                back = mBackDrawAbles.get(1);
                if (back == null) {
                    back = mContext.getResources().getDrawable(R.drawable.ic_marker_inclick);
                    mBackDrawAbles.put(1, back);
                }
            } else if (isInAreaMarker(clusterItem)) {
                back = mBackDrawAbles.get(2);
                if (back == null) {
                    back = mContext.getResources().getDrawable(R.drawable.ic_marker_inarea);
                    mBackDrawAbles.put(2, back);
                }
            } else {
                back = mBackDrawAbles.get(3);
                if (back == null) {
                    back = mContext.getResources().getDrawable(R.drawable.ic_marker_normal);
                    mBackDrawAbles.put(3, back);
                }
            }
            return back;
        } else {
            // Areas share one circle 80dp in radius; at density 2 that is 160 px, a 320 by 320
            // bitmap.
            Drawable drawable = mBackDrawAbles.get(4);
            if (drawable == null) {
                Bitmap backgroundBitmap = drawCircle(radius, 0xA300A199);
                drawable = new BitmapDrawable(null, backgroundBitmap);
                mBackDrawAbles.put(4, drawable);
            }
            return drawable;
        }
    }

    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        RectF rectF = new RectF(0, 0, radius*2, radius*2);
        //先画一个圆形区域
        paint.setColor(color);
        // A full 360-degree arc with useCenter true fills the whole circle inscribed in the square
        // bitmap.
        canvas.drawArc(rectF, 0, 360, true, paint);

        return bitmap;
    }

    /**
     * Runs on the marker thread's looper, so every add, removal and icon update it triggers
     * happens in message order off the calling thread.
     */
    class MarkerHandler extends Handler{
        final static int ADD_CLUSTER_LIST = 0;
        final static int ADD_SINGLE_CLUSTER = 1;
        final static int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case ADD_CLUSTER_LIST:
                    List<MarkerEntity> clusterList = (List<MarkerEntity>) message.obj;
                    addClusterToMap(clusterList);

                    break;
                case ADD_SINGLE_CLUSTER:
                    MarkerEntity item = (MarkerEntity) message.obj;
                    addSingleClusterToMap(item);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    MarkerEntity item1 = (MarkerEntity) message.obj;
                    updateCluster(item1);

                    break;
            }
        }
    }

    /**
     * Removes a batch of faded-out markers once their fade ends.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        private List<Marker> mRemoveMarkers;
        MyAnimationListener(List<Marker> removeMarkers){
            this.mRemoveMarkers = removeMarkers;
        }
        public void onAnimationEnd() {
            for(Marker marker : mRemoveMarkers){
                marker .remove();
            }
            mRemoveMarkers.clear();
        }

        public void onAnimationStart() {
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(Context context, float dpValue) {
        // The added 0.5 rounds to the nearest pixel: 80dp at density 1.5 gives 120.5, cast to 120.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void onDestroy(){
        // Pending messages are dropped before the thread quits, so queued adds do not run after
        // the markers below are removed.
        mMarkerhandler.removeCallbacksAndMessages(null);
        mMarkerHandlerThread.quit();

        for (Marker marker : mAddMarkers) {
            marker.remove();
        }

        mAddMarkers.clear();
    }

}
