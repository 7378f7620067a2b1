/*
 * Shows a labelled pair of decimal inputs for a range, a start value and an end value, built from
 * an inflated row layout and configured from XML attributes. The constructor reads the label, both
 * hints and a required flag before inflating, and initViews applies them. isOk checks that both
 * ends are filled and ordered, and the getters and setValues read and write the raw text.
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

public class DoubleInputView extends RelativeLayout {

    TextView tv_entry_key;
    EditText tv_entry_beginvalue;
    EditText tv_entry_endvalue;

    String keyText;
    String beginHint;
    String endHint;
    boolean notNull;

    public DoubleInputView(Context context) {
        this(context, null);
    }

    public DoubleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into R.styleable.doubleInputView: 2 is the label, 0 and 1
        // are the start and end hints, and 3 is the required flag, which defaults to false. These
        // indices follow the order of that styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.doubleInputView);
        keyText = ta.getString(2);
        beginHint = ta.getString(0);
        endHint = ta.getString(1);
        notNull = ta.getBoolean(3, false);
        ta.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_double_input, this);
        tv_entry_key = (TextView) findViewById(R.id.tv_entry_key);
        tv_entry_beginvalue = (EditText) findViewById(R.id.tv_entry_beginvalue);
        tv_entry_endvalue = (EditText) findViewById(R.id.tv_entry_endvalue);

        int dp12 = SizeUtils.dp2px(12);
        setPadding(dp12, 0, dp12, 0);

        setBackgroundResource(R.color.white);

        tv_entry_key.setText(keyText);
        tv_entry_beginvalue.setHint(beginHint);
        tv_entry_endvalue.setHint(endHint);

        // Both fields get the numeric decimal input type, and XInputFilter.limit then adds its own
        // filtering to each.
        tv_entry_beginvalue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_entry_endvalue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        XInputFilter.limit(tv_entry_beginvalue);
        XInputFilter.limit(tv_entry_endvalue);

        // A required row shows ic_notnull to the left of the label; resource id 0 leaves the left
        // side empty.
        tv_entry_key.setCompoundDrawablesWithIntrinsicBounds(notNull ? R.drawable.ic_notnull : 0, 0, 0, 0);
    }

    /**
     * 是否输入非空且起始值不大于结束值
     */
    public boolean isOk() {
        String beginstr = getBeginValue();
        String endstr = getEndValue();
        // Either end left empty fails before any parsing.
        if(TextUtils.isEmpty(beginstr)||TextUtils.isEmpty(endstr)){
            return false;
        }
        // The values are compared as floats, so "10" and "9.5" fail while equal values pass.
        // Text that does not parse, such as a lone ".", also fails.
        try {
            if(Float.valueOf(beginstr)>Float.valueOf(endstr)){
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public String getBeginValue() {
        return tv_entry_beginvalue.getText().toString();
    }

    public String getEndValue() {
        return tv_entry_endvalue.getText().toString();
    }

    public void setValues(String beginValue, String endValue) {
        tv_entry_beginvalue.setText(beginValue);
        tv_entry_endvalue.setText(endValue);
    }
}
