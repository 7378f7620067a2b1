/*
 * Image view that derives one side from the other through a width-to-height ratio read from the
 * RatioImage attributes. A ratio of 0 or less measures normally.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norrera.coalunited.R;

public class RatioImageView extends AppCompatImageView {
    private float mRatio;//宽高比
    private boolean mIsFixWidth=true;//是否以宽度为准（默认是）否则以高度为准

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImage);
        //get custom attrs
        mRatio = typedArray.getFloat(0, 0);
        mIsFixWidth = typedArray.getBoolean(1, true);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mRatio>0){
            int initialSize=getDefaultSize(0,mIsFixWidth?widthMeasureSpec:heightMeasureSpec);
            //宽度测量模式，若以宽度为准，高度就根据宽度和比例来计算，否则正常计算
            if(mIsFixWidth){
                heightMeasureSpec= MeasureSpec.makeMeasureSpec((int) (initialSize/mRatio),MeasureSpec.EXACTLY);
            }else {
                widthMeasureSpec= MeasureSpec.makeMeasureSpec((int) (initialSize*mRatio),MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new ratio is used on the next measure pass.
     */
    public RatioImageView setmRatio(float mRatio) {
        this.mRatio = mRatio;
        return this;
    }
}
