/*
 * Flutter platform-view factory that builds a MapFindCoalPlatView from the bundle, context and
 * callback given to its constructor, ignoring the context, id and arguments passed to create. It
 * keeps only the most recently created view, and setData forwards to that one, so setData needs a
 * prior create.
 */
package com.norrera.coalunited.mapcoal;

import android.content.Context;
import android.os.Bundle;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class MapFindCoalFactory extends PlatformViewFactory {
  private Bundle mSavedInstanceState;
  private Context mContext;
  private MapFindCoalPlatView mMapFindCoalPlatView;
  private ChannelEventCb mChannelEventCb;

  public MapFindCoalFactory(Bundle savedInstanceState, Context context,ChannelEventCb channelEventCb) {
    super(StandardMessageCodec.INSTANCE);
    mContext = context;
    mSavedInstanceState = savedInstanceState;
    mChannelEventCb = channelEventCb;
  }

  @Override
  public PlatformView create(Context context, int id, Object o) {
    mMapFindCoalPlatView = new MapFindCoalPlatView(mSavedInstanceState, mContext, mChannelEventCb);
    return mMapFindCoalPlatView;
  }


  public void setData(String s){
    mMapFindCoalPlatView.setData(s);
  }
}
