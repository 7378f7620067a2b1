/*
 * Popup that shows the NumberBoardDetector number pad, seeded with the given digits, at full width
 * and natural height; the listener and the current digits pass straight through to the detector.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class NoKeyboardPop extends PopupWindow {
    NumberBoardDetector mDetector;

    public NoKeyboardPop(Context context, String pwd) {
        mDetector = new NumberBoardDetector(context, pwd);
        View view = mDetector.createView();
        setContentView(view);
        setWidth(-1);
        setHeight(-2);
    }

    public void setItemClickListener(NumberBoardDetector.ItemClickListener listener) {
        mDetector.setItemClickListener(listener);
    }

    public String getPwd() {
        return mDetector.getPwd();
    }
}
