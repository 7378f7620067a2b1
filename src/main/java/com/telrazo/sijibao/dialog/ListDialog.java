/*
 * Dialog subclass whose only member passes the context to the base Dialog constructor.
 */
package com.telrazo.sijibao.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 列表选择对话框
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context);
    }
}
