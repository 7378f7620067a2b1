// Stand-in for com.scwang.smartrefresh.layout.internal.InternalClassics (SmartRefreshLayout 1.x):
// the text-only base of ClassicsHeader and ClassicsFooter.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {

    protected final TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /** Colours set on the view itself win over the layout's primary colours. */
    private boolean mSetPrimaryColor;
    private boolean mSetAccentColor;

    protected InternalClassics(Context context) {
        super(context);
        // Text only: the library's base also holds an arrow icon and a progress icon.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        addView(mTitleText);
    }

    public T setPrimaryColorId(int colorId) {
        mSetPrimaryColor = true;
        setBackgroundColor(getContext().getColor(colorId));
        return (T) this;
    }

    public T setAccentColorId(int colorId) {
        return setAccentColor(getContext().getColor(colorId));
    }

    public T setAccentColor(int accentColor) {
        mSetAccentColor = true;
        setTextColor(accentColor);
        return (T) this;
    }

    public T setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return (T) this;
    }

    /**
     * Only the text views are coloured. The library's accent colour also tints the arrow and
     * progress icons.
     */
    private void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0 && !mSetPrimaryColor) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1 && !mSetAccentColor) {
            setTextColor(colors[1]);
        }
    }
}
