/*
 * Labeled single number field built from the two-field layout: it hides the first field and the
 * divider, leaving a key label and one decimal input. The label text, the hint and a required
 * marker come from the doubleInputView attributes, and the value is read and written as a string.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.SizeUtils;
import com.zhangbo.zlibrary.util.XInputFilter;

/**
 * Function:单输入框组装控件
 */
public class SingleInputView extends RelativeLayout {

    EditText tv_entry_beginvalue, tv_entry_endvalue;
    TextView tv_entry_key;
    String keyText, endHint;
    boolean notNull;

    public SingleInputView(Context context) {
        this(context, null);
    }

    public SingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes within doubleInputView: 2 is the label text, 1 the hint of the remaining field
        // and 3 whether the field is required.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.doubleInputView);
        keyText = array.getString(2);
        endHint = array.getString(1);
        notNull = array.getBoolean(3, false);
        array.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_double_input, this);
        tv_entry_key = (TextView) findViewById(R.id.tv_entry_key);
        tv_entry_beginvalue = (EditText) findViewById(R.id.tv_entry_beginvalue);
        tv_entry_endvalue = (EditText) findViewById(R.id.tv_entry_endvalue);
        tv_entry_beginvalue.setVisibility(GONE);
        findViewById(R.id.midline).setVisibility(GONE);
        int pandding = SizeUtils.dp2px(12);
        setPadding(pandding, 0, pandding, 0);
        setBackgroundResource(R.color.white);
        tv_entry_key.setText(keyText);
        tv_entry_endvalue.setHint(endHint);
        // Accepts digits with a decimal point; the field is then passed to XInputFilter.limit.
        tv_entry_endvalue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        XInputFilter.limit(tv_entry_endvalue);
        // Required fields show the ic_notnull drawable to the left of the label; 0 shows none.
        tv_entry_key.setCompoundDrawablesWithIntrinsicBounds(notNull ? R.drawable.ic_notnull : 0, 0, 0, 0);
    }

    /**
     * True for any non-empty text; the check does not look at whether the number is valid.
     */
    public boolean isOk() {
        return !TextUtils.isEmpty(getValue());
    }

    public String getValue() {
        return tv_entry_endvalue.getText().toString();
    }

    public void setValue(String text) {
        tv_entry_endvalue.setText(text);
    }
}
