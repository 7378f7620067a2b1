/*
 * Shows a modal progress dialog whose message can be changed or hidden. The constructor sets the
 * layout and finds the message view, so setMessage works from the moment the dialog exists.
 */
package com.zhangbo.zlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * Progress dialog with a message, shown "加载中..." until setMessage is called. An empty message
 * shows the spinner alone. A tap outside does not close it.
 */
public class LoadingDialog extends Dialog {

    private TextView mMessage;

    public LoadingDialog(Context context) {
        // The style and the layout both come from app resources; the initial text is defined in
        // that layout.
        super(context, R.style.zlib_LoadingDialog);
        setContentView(R.layout.zlib_loading_dialog);
        mMessage = (TextView) findViewById(R.id.zlib_loading_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
        // A null or empty message hides the text view entirely, so no blank line sits beside the
        // spinner.
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same as setCancelable.
     */
    public void setCancel(boolean cancel) {
        setCancelable(cancel);
    }
}
