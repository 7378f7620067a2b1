/*
 * Fades a child view by the vertical position of the NestedScrollView it depends on. The child is
 * fully opaque while the scroll view's top sits within the child's height. It grows more
 * transparent as the scroll view moves down past that height.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.norrera.coalunited.util.LogUtils;

public class TopPullToShowBehavior extends
        android.support.design.widget.CoordinatorLayout.Behavior {
    float distance = 0;
    public TopPullToShowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        LogUtils.d("TopPullToShowBehavior dependency.getY()=="+dependency.getY());
        // Example: child height 100 and dependency y 150 give rate 50 and alpha 1 - 50/100 = 0.5;
        // any y of 100 or less clamps rate to 0 and alpha to 1.
        float rate = dependency.getY() - child.getHeight();
        if(rate<0){
            rate = 0 ;
        }
        distance = child.getHeight();
        // Skipped before layout, when the height is 0, to avoid dividing by zero.
        if (distance > 0) {
            child.setAlpha(1 - rate /distance);
        }

        // Returning true tells CoordinatorLayout the child was changed.
        return true;
    }
}
