/*
 * Flutter platform-view factory: each create call builds a SignDetailMapView from the Bundle
 * captured at construction and an "sjbId" string read from the creation arguments.
 */
package com.norrera.coalunited.signmap;

import android.content.Context;
import android.os.Bundle;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class SignDetailMapFactory extends PlatformViewFactory {

    private Bundle mSavedInstanceState;

    public SignDetailMapFactory(Bundle savedInstanceState) {
        super(StandardMessageCodec.INSTANCE);
        mSavedInstanceState = savedInstanceState;
    }



    @Override
    public PlatformView create(Context context, int i, Object o) {

        String sjbId = null;
        // Arguments that are not a Map leave sjbId null, and the view is still created and passes
        // it on to its history request.
        if(o instanceof Map){
            Map map = (Map) o;
           sjbId = (String) map.get("sjbId");
        }

        SignDetailMapView signMapView = new SignDetailMapView(context, mSavedInstanceState,sjbId);



        return signMapView;
    }
}
