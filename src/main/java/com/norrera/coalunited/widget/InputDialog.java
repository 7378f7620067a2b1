/*
 * Wraps an AlertDialog around a custom layout with a title, a text field and two buttons. It is
 * configured with chained title, hint, maxLength and rightClick calls before show(). The cancel
 * button always dismisses; the confirm button does only what the caller's listener does.
 */
package com.norrera.coalunited.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * 输入框
 */

public class InputDialog {

    AlertDialog mDialog;
    TextView titleView;
    EditText mEtContent;
    TextView positiveText;
    TextView negativeText;

    public InputDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        initView(contentView);
        mDialog.setView(contentView);
    }

    private void initView(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.title);
        mEtContent = (EditText) contentView.findViewById(R.id.et_content);
        positiveText = (TextView) contentView.findViewById(R.id.sureBtn);
        negativeText = (TextView) contentView.findViewById(R.id.cancelBtn);
        // Only cancel is wired here; confirm has no handler until rightClick is called.
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public InputDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public InputDialog hint(String hint) {
        mEtContent.setHint(hint);
        return this;
    }

    /**
     * 设置右键点击事件
     *
     * @param listener
     * @return
     */
    public InputDialog rightClick(View.OnClickListener listener) {
        // Replaces any earlier listener and does not close the dialog by itself, so the listener
        // must call dismiss() if needed.
        positiveText.setOnClickListener(listener);
        return this;
    }

    public InputDialog maxLength(int length) {
        // Replaces any existing input filters with one length cap.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public void show() {
        // The showing checks let show and dismiss be called repeatedly without reopening or
        // dismissing twice.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public String getInput() {
        // Strips leading and trailing whitespace, so input of only spaces comes back as an empty
        // string.
        return mEtContent.getText().toString().trim();
    }
}
