/*
 * Placeholder view for empty content: it inflates view_empty into itself and exposes its image and
 * hint text through setters, with build as a static shortcut for the constructor.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;

public class EmptyView extends LinearLayout {

    ImageView imageView;
    TextView hintText;

    public EmptyView(Context context) {
        super(context);
        // The layout is inflated with this view as root, so its views become children here.
        inflate(context, R.layout.view_empty,this);
        imageView =(ImageView) findViewById(R.id.emptyImage);
        hintText = (TextView) findViewById(R.id.emptyHint);
    }

    public static EmptyView build(Context context){
        return new EmptyView(context);
    }

    public void setImage(int drawableId){
        imageView.setImageResource(drawableId);
    }

    public void setHint(String hint){
        hintText.setText(hint);
    }
}
