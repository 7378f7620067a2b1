/*
 * View shown when access is denied: it inflates view_no_permission into itself and keeps
 * references to its image and hint text. build() only wraps the constructor, and nothing here
 * changes either view afterwards.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;

//无权限
public class NoPermissionView extends LinearLayout {
    ImageView imageView;
    TextView hintText;

    public NoPermissionView(Context context) {
        super(context);
        inflate(context, R.layout.view_no_permission, this);
        imageView = (ImageView) findViewById(R.id.emptyImage);
        hintText= (TextView) findViewById(R.id.emptyHint);
    }
    public static NoPermissionView build(Context context){
        NoPermissionView noPermissionView = new NoPermissionView(context);
        return noPermissionView;
    }

}
