/*
 * Shows a bottom popup with six masked password cells above a numeric keypad built by
 * NumberBoardDetector. The detector holds the typed text. On every key press it passes the whole
 * current string to onNuberClick, which redraws all six cells and dismisses the popup once six
 * digits are in. getPwd reads straight from the detector, so the value is still there after the
 * popup closes.
 */
package com.norrera.coalunited.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * 底部六位支付密码输入框, 用自定义数字键盘. 输满六位自动关闭,
 * 调用方在 OnDismissListener 里用 getPwd() 取密码(没输完就关闭时不足六位).
 */
public class NewPayPwdPop extends PopupWindow implements NumberBoardDetector.ItemClickListener {

    private static final int SIZE = 6;
    private NumberBoardDetector mNumDetector;
    private TextView[] mPwdViews = new TextView[SIZE];

    public NewPayPwdPop(Activity context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_new_pay_pwd, null);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 六个密码格
        LinearLayout pwdLayout = (LinearLayout) contentView.findViewById(R.id.layout_pwd);
        // Cell side is 45dp converted to pixels by plain truncation, not rounding; for example,
        // density 1.5 gives 67.5, stored as 67.
        int size = (int) (45 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SIZE; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            tv.setTextColor(0xff333333);
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xffffffff);
            // The stroke is 1 raw pixel, not dp, and the cells have no margins, so neighbouring
            // borders sit side by side.
            border.setStroke(1, 0xffcccccc);
            tv.setBackground(border);
            pwdLayout.addView(tv, new LinearLayout.LayoutParams(size, size));
            mPwdViews[i] = tv;
        }
        mNumDetector = new NumberBoardDetector(context, "");
        mNumDetector.setItemClickListener(this);
        // Caps the detector at SIZE digits, so pwd in the callback never has more characters than
        // there are cells.
        mNumDetector.setMaxLength(SIZE);
        contentView.addView(mNumDetector.createView());
        setContentView(contentView);
    }

    @Override
    public void onNuberClick(String pwd, boolean isAdd) {
        // Every cell is redrawn on each call, so a delete also clears trailing cells; with pwd
        // "123", cells 0-2 show a dot and cells 3-5 go blank.
        for (int i = 0; i < SIZE; i++) {
            mPwdViews[i].setText(i < pwd.length() ? "●" : "");
        }
        if (pwd.length() == SIZE) {
            dismiss();
        }
    }

    public String getPwd() {
        return mNumDetector.getPwd();
    }
}
