/*
 * Inflates a fixed layout in the constructor and keeps references to its title, message, button
 * and divider views. Callers change text, listeners and visibility through the setters before
 * show. Both buttons go through onBtnClick, so the close-after-click behaviour lives in one place.
 */
package com.norrera.coalunited.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * 标题+内容+两个按钮(取消/确定)的提示框. 按钮点击后先回调, 再关闭对话框.
 * 没有设置标题时不显示标题; setSingleBtn(true) 只留确定按钮.
 */
public class TwoBtnDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvNegative;
    private TextView tvPositive;
    private View btnLine;
    private OnBtnClickLisenner negativeListener;
    private OnBtnClickLisenner positiveListener;

    public TwoBtnDialog(Context context) {
        super(context);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_btn);
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvNegative = (TextView) findViewById(R.id.tv_negative);
        tvPositive = (TextView) findViewById(R.id.tv_positive);
        btnLine = findViewById(R.id.v_btn_line);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(negativeListener);
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(positiveListener);
            }
        });
    }

    /**
     * A null listener is allowed; the button then only closes the dialog. The listener runs while
     * the dialog is still showing.
     */
    private void onBtnClick(OnBtnClickLisenner listener) {
        if (listener != null) {
            listener.OnBtnClick(this);
        }
        dismiss();
    }

    /**
     * Overrides Dialog.setTitle because the system title bar is turned off. Null or empty text
     * hides the title view instead of leaving a blank row.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setNegativeBtn(String text, OnBtnClickLisenner listener) {
        tvNegative.setText(text);
        negativeListener = listener;
    }

    public void setPositiveBtn(String text, OnBtnClickLisenner listener) {
        tvPositive.setText(text);
        positiveListener = listener;
    }

    /**
     * The positive button stays visible either way; passing false shows the negative button and
     * divider again.
     */
    public void setSingleBtn(boolean single) {
        tvNegative.setVisibility(single ? View.GONE : View.VISIBLE);
        btnLine.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public interface OnBtnClickLisenner {
        void OnBtnClick(DialogInterface dialog);
    }
}
