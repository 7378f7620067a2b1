/*
 * Draws a ring of colored arcs, one per fraction, with a title and a money amount centered inside.
 * A size change fixes the circle's bounding rect. onDraw then draws the arcs and the text from
 * that rect and from the fractions, color resources and amount that callers set through the
 * chained setters. Callers finish with build(), which either redraws at once or animates mProgress
 * from 0 to 1 so that each arc grows from its start angle. The rect exists only after the first
 * size change, so drawing relies on layout having run.
 */
package com.norrera.coalunited.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.SizeUtils;

public class MyMoneyCircleView extends View {

    private int textColor = 0xFF13C2C2;
    private float mRadius;//半径
    private float mCircleWidth;//画笔宽
    public static final int DEFAULT_WIDTH = 9;
    public static final int DEFAULT_RADIUS = -1;
    public static final int DEFAULT_ANGLE = 0;
    public static final int DEFAULT_ANIM_DURATION = 1000;

    private Paint cyclePaint;
    private Paint textPaint;
    private String mCenterTextContent;
    private String mCenterTextTitle = "总金额";
    /**
     * Entries are color resource ids, not color values: drawCycle resolves each one through
     * getResources().getColor, so setColor must be given ids as well.
     */
    private int[] mColor = new int[]{R.color.color_keyong, R.color.color_donjie, R.color.color_yingfu};
    /**
     * Fractions of a full turn; the default draws two halves. Nothing checks their sum, so a sum
     * below 1 leaves a gap in the ring.
     */
    private float[] mPercent = new float[]{0.5f, 0.5f};
    private boolean mAnimEnable;
    /**
     * Fraction of each arc's sweep that is drawn, from 0 to 1; it stays 1 unless build() animates
     * it.
     */
    private float mProgress = 1f;
    RectF mCirRect;//圆矩形

    int mStartAngle;//开始绘画角度
    private SpannableString spannableString;

    public MyMoneyCircleView(Context context) {
        this(context, null);
    }

    public MyMoneyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMoneyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.circlePercentView);
        //get custom attrs
        mStartAngle = typedArray.getInt(3, DEFAULT_ANGLE);
        mCircleWidth = typedArray.getDimension(1, DEFAULT_WIDTH);
        mRadius = typedArray.getInt(2, DEFAULT_RADIUS);
        mAnimEnable = typedArray.getBoolean(0, false);
        typedArray.recycle();

        initPaint();
    }

    /**
     * When size changed to calculate some Rect field,like RectF
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // With no radius given, the ring fits the smaller side minus one stroke width. For a
        // 200x300 view with width 9, radius = 100 - 9 = 91. The integer half is taken first, so
        // odd sizes round down.
        if (mRadius == DEFAULT_RADIUS) {
            mRadius = Math.min(w, h) / 2 - mCircleWidth;
        }
        // Square centered on the view; arcs are stroked on this rect, and the text positions come
        // from it too.
        mCirRect = new RectF(w / 2 - mRadius, h / 2 - mRadius, w / 2 + mRadius, h / 2 + mRadius);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCycle(canvas);
        drawText(canvas);
    }

    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        cyclePaint.setStrokeWidth(mCircleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(SizeUtils.dp2px(2));
    }

    private void drawCycle(Canvas canvas) {
        if (mPercent == null) return;
        // Each fraction needs a color at the same index, so fewer colors than fractions fails here
        // and not inside the loop; extra colors are ignored.
        if (mColor.length < mPercent.length)
            throw new IndexOutOfBoundsException("You need setColor with the same length of percent");
        // Each arc starts where the previous arc's full sweep ends, and only its drawn sweep is
        // scaled by mProgress. With fractions {0.5, 0.5}, start 0 and progress 0.5, the arcs cover
        // 0-90 and 180-270, each growing from its own start.
        float startAngle = mStartAngle;
        for (int i = 0; i < mPercent.length; i++) {
            cyclePaint.setColor(getResources().getColor(mColor[i]));
            float endAngle = mPercent[i] * 360;
            canvas.drawArc(mCirRect, startAngle, endAngle * mProgress, false, cyclePaint);
            startAngle += endAngle;
        }
    }
    private void drawText(Canvas canvas) {
        // Without an amount nothing is drawn, not even the title.
        if (TextUtils.isEmpty(mCenterTextContent)) return;
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Baseline that centers text vertically in the rect: the rect's center minus half of the
        // font's top and bottom extents.
        float baseLine = (mCirRect.bottom + mCirRect.top - fmi.bottom - fmi.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SizeUtils.dp2px(12));
        // The title sits 50 px above the centered baseline at 12 dp; the amount goes 20 px below
        // it at 20 dp.
        canvas.drawText(mCenterTextTitle, mCirRect.centerX(), baseLine - 50, textPaint);
        textPaint.setTextSize(SizeUtils.dp2px(20));
        // Amounts longer than three characters, other than "0.00", are split so the last two
        // characters are drawn smaller as the cents: "123.45" becomes "¥123." at 20 dp and "45" at
        // 12 dp. Shorter amounts and "0.00" are drawn whole, without the ¥ sign.
        if (!TextUtils.isEmpty(mCenterTextContent) && mCenterTextContent.length() > 3) {
            if (!TextUtils.equals("0.00", mCenterTextContent)) {
                String string = "¥" + mCenterTextContent.substring(0, (mCenterTextContent.length() - 2));
                float yuanWidth = textPaint.measureText(string);
                canvas.drawText(string, mCirRect.centerX(), baseLine + 20, textPaint);
                textPaint.setTextSize(SizeUtils.dp2px(12));
                float fenWidth = textPaint.measureText("00");
                // With centered alignment, the cents' center is placed half the main text's width
                // plus half the width of "00" past the center, which puts the cents right after
                // the main text.
                canvas.drawText(mCenterTextContent.substring(mCenterTextContent.length() - 2, mCenterTextContent.length()), mCirRect.centerX() + yuanWidth / 2 + fenWidth / 2, baseLine + 20, textPaint);
            }else {
                canvas.drawText(mCenterTextContent, mCirRect.centerX(), baseLine + 20, textPaint);
            }
        }else {
            canvas.drawText(mCenterTextContent, mCirRect.centerX(), baseLine + 20, textPaint);
        }
    }

    public MyMoneyCircleView setPercent(@FloatRange(from = 0f, to = 1f) float... percent) {
        mPercent = percent;
        return this;
    }

    public MyMoneyCircleView setColor(int... color) {
        mColor = color;
        return this;
    }

    public MyMoneyCircleView setAmount(String text) {
        mCenterTextContent = text;
        return this;
    }

    public MyMoneyCircleView setAnimaEnable(boolean enable) {
        mAnimEnable = enable;
        return this;
    }

    /**
     * Only the plain text of the spannable is drawn; null clears the amount, so drawText then
     * draws nothing.
     */
    public MyMoneyCircleView setAmount(SpannableString spannableString) {
        this.spannableString = spannableString;
        mCenterTextContent = spannableString == null ? null : spannableString.toString();
        return this;
    }

    /**
     * Call this after the setters. With animation on, a 1000 ms decelerating animator feeds values
     * from 0 to 1 into mProgress and redraws on each frame; otherwise it only redraws with the
     * current progress.
     */
    public void build() {
        if (mAnimEnable) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DEFAULT_ANIM_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            invalidate();
        }

    }
}
