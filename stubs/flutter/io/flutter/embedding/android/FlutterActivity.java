// Stand-in for io.flutter.embedding.android.FlutterActivity (Flutter embedding): a plain Activity
// whose content is an empty layout in place of the Flutter view; on create it builds a
// FlutterEngine and hands it to configureFlutterEngine, on destroy it destroys the engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine mFlutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout flutterView = new FrameLayout(this);
        setContentView(flutterView);
        mFlutterEngine = new FlutterEngine(flutterView);
        // Flutter's default configureFlutterEngine registers generated plugins; this stub's does
        // nothing, and no Dart runs.
        configureFlutterEngine(mFlutterEngine);
    }

    /** channels and platform view factories are set up here */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return mFlutterEngine;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mFlutterEngine.destroy();
        super.onDestroy();
    }
}
