/*
 * A CoordinatorLayout behavior that restyles a title bar as the NestedScrollView content below it
 * scrolls vertically. Each scroll step and each scroll stop call doSomeThing. It finds its views
 * by id the first time and keeps them in fields. It then reads window positions and turns the
 * marker view's distance below the title bar into a colour fraction. That fraction fades the bar's
 * background in toward white and its text toward dark grey. The same pass slides the child's focus
 * layout upward as the scrolled focus content passes under the bar.
 */
package com.norrera.coalunited.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.ScreenUtil;

public class TopPullAlphaBehavior extends
        android.support.design.widget.CoordinatorLayout.Behavior {
    /**
     * Reused for every colour step; evaluate returns a boxed Integer holding the blended ARGB
     * colour.
     */
    private float deltaY;
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    View top_price;
    View focusLayout_title;
    View focusLayout_content;
    TextView tv_title;
    int distance = -1;
    int focusHeight =-1;
    /**
     * Taken from the screen width and used with the title bar height to set distance, the scroll
     * span of the fade.
     */
    int mImgHeight = ScreenUtil.getScreenWidth();
    int titleLayoutHeight = -1;

    public TopPullAlphaBehavior() {
    }

    public TopPullAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Accepts only a purely vertical nested scroll, so horizontal scrolls never reach
        // onNestedScroll or onStopNestedScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Runs the update once more when scrolling ends, so the bar keeps the colours for the
        // final resting position.
        doSomeThing(child,target);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        doSomeThing(child,target);

    }

    void doSomeThing(View child, View target){
        if (top_price == null) {
            top_price = target.findViewById(R.id.view_coordinator_point);
        }

        if (tv_title == null) {
            tv_title = (TextView) child.findViewById(R.id.tv_goods);
        }
        if (focusLayout_title == null) {
            focusLayout_title = child.findViewById(R.id.focusLayout_behavior);
        }
        if (focusLayout_content == null) {
            focusLayout_content = target.findViewById(R.id.focusLayout);
        }
        // Reads 0 before the child is laid out, so the check retries on each call until a real
        // height is cached.
        if (titleLayoutHeight <=0){
            titleLayoutHeight =child.getHeight();
        }
        int[] titlePoint = new int[2];
        int[] rcTitle = new int[2];
        int[] rcFocusContentPoint = new int[2];

        top_price.getLocationInWindow(titlePoint);
        child.getLocationInWindow(rcTitle);
        focusLayout_content.getLocationInWindow(rcFocusContentPoint);

        // Computed once, as soon as the title height is known.
        if (distance<=0 && titleLayoutHeight >0){
            distance = mImgHeight - titleLayoutHeight;
        }
        // Pixels between the marker's top and the bar's bottom, floored at 0, so the rate is at
        // most 1. Example: screen width 1080 and bar height 120 give distance 960; a gap of 480
        // gives (960-480)/960 = 0.5, half-faded; a gap of 0 gives 1, fully opaque.
        float rate = (float)(titlePoint[1] - rcTitle[1] - titleLayoutHeight);

        if(rate<0){
            rate = 0 ;
        }
        rate = (distance - rate)/distance;

        int value = (Integer) mArgbEvaluator.evaluate(rate, 0x00000000, 0xFFFFFFFF);
        int value_title = (Integer) mArgbEvaluator.evaluate(rate, 0x00000000, 0xFF333333);
        child.setBackgroundColor(value);
        tv_title.setTextColor(value_title);
        //focus运动下弹效果
        int delta = rcFocusContentPoint[1] - (rcTitle[1] + titleLayoutHeight);
        if (focusHeight<=0){
            focusHeight = focusLayout_content.getHeight();
        }
        int focusTranY = 0;
        // delta is negative once the focus content's top rises above the bar's bottom. The shift
        // follows it but never exceeds the content height. With focusHeight 100, delta -40 shifts
        // by -40 and delta -150 shifts by -100.
        if (delta < 0){
            if( Math.abs(delta) > focusHeight){
                focusTranY = -focusHeight;
            }else {
                focusTranY = delta;
            }
        }
        focusLayout_title.setTranslationY(focusTranY);
    }
}
