// Stand-in for com.codbking.widget.DatePickDialog (DatePicker library): a dialog with a title,
// the chosen date as a formatted message, a year-month-day picker limited to some years around the
// start date, and cancel / confirm buttons; confirm hands the date to the OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows a year-month-day picker whatever type setType is given, since this stub ignores that
 * argument; the library's dialog shows the fields the given DateType names.
 */
public class DatePickDialog extends Dialog {

    private TextView mTitle, mMessage;
    private DatePicker mPicker;
    private String mFormat;
    private int mYearLimit = 10;
    private Date mStartDate = new Date();
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTitle = new TextView(getContext());
        mMessage = new TextView(getContext());
        mPicker = new DatePicker(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitle.setTextSize(18);
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mPicker);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSureLisener != null) mOnSureLisener.onSure(getDate());
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, lp);
        buttons.addView(sure, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);

        // 年份范围：起始日期所在年的前后 mYearLimit 年
        Calendar ca = Calendar.getInstance();
        ca.setTime(mStartDate);
        int year = ca.get(Calendar.YEAR);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(year - mYearLimit, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(year + mYearLimit, Calendar.DECEMBER, 31);
        mPicker.setMinDate(min.getTimeInMillis());
        mPicker.setMaxDate(max.getTimeInMillis());
        mPicker.init(year, ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                showMessage();
                if (mOnChangeLisener != null) mOnChangeLisener.onChanged(getDate());
            }
        });
        showMessage();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** 只有年月日一种 */
    public void setType(DateType type) {
    }

    /** pattern of SimpleDateFormat for the message line, e.g. "yyyy-MM" */
    public void setMessageFormat(String format) {
        mFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mOnChangeLisener = listener;
    }

    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    public void setStartDate(Date startDate) {
        mStartDate = startDate;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        mOnSureLisener = listener;
    }

    private Date getDate() {
        Calendar ca = Calendar.getInstance();
        ca.clear();
        ca.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        return ca.getTime();
    }

    private void showMessage() {
        mMessage.setVisibility(mFormat == null ? View.GONE : View.VISIBLE);
        if (mFormat != null) mMessage.setText(new SimpleDateFormat(mFormat).format(getDate()));
    }
}
