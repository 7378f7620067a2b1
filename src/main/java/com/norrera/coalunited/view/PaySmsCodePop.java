/*
 * Popup for entering the SMS code that confirms a payment. It adds a NumberBoardDetector pad
 * limited to 8 digits under the code display and copies each change of the pad into tv_input. As
 * soon as it is built, it requests a code for the logged-in user's phone. The pad's extra button,
 * labeled "完成", hands the entered code to the CallBack and closes the popup. A 60-second
 * countdown, created once and reused, disables the resend button while it runs and is cancelled on
 * dismiss.
 */
package com.norrera.coalunited.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.BasicPopup;

/*
 * 支付验证短信码 输入窗
 */
public class PaySmsCodePop extends BasicPopup implements NumberBoardDetector.ItemClickListener {
    private static final int SIZE = 8;//短信验证码长度
    Activity context;
    String phone;//电话
    TextView tv_input;//输入
    TextView tv_getcode, tv_sendphone;//获取验证码 发送到手机
    NumberBoardDetector mNumDetetor;//键盘监测器
    CountDownTimer mTimer;
    CallBack callBack;

    public interface CallBack {
        void onComplete(String inputCode);
    }


    public PaySmsCodePop(Activity context) {
        super(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.context = context;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_smscode, null);
        tv_input = (TextView) contentView.findViewById(R.id.tv_input);
        tv_getcode = (TextView) contentView.findViewById(R.id.tv_getcode);
        tv_sendphone = (TextView) contentView.findViewById(R.id.tv_sendphone);
        mNumDetetor = new NumberBoardDetector(context, "");
        mNumDetetor.setItemClickListener(this);
        mNumDetetor.setMaxLength(SIZE);
        View numberBoardView = mNumDetetor.createView();
        contentView.addView(numberBoardView);//添加键盘
        // The phone number comes from the account name; it is used for the request and, masked, in
        // the hint text.
        phone = AccountMgr.getUserName();//获取手机号码
        mNumDetetor.setExtraClick("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入码，调用回调，并且隐藏界面
                onComplete();
            }
        });
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) return; //快速的点击 操作过滤
                // The shared countdown timer is handed to CommonHelper.getSMScode together with
                // the phone and the message type.
                new CommonHelper().getSMScode(context, phone, "MESSAGE_PAY_CODE", getTimeCounter());
            }
        });
        // Requests a code right away. This runs before setContentView, so the request does not
        // wait for the popup to be shown.
        tv_getcode.performClick();//打开页面后，自动点击一次，获取验证码

        setContentView(contentView);

    }

    public String getPwd() {
        return mNumDetetor.getPwd();
    }


    @Override
    public void onNuberClick(String pwd, boolean isAdd) {
        // Letter spacing spreads the digits out and is applied only when there is text.
        tv_input.setLetterSpacing(TextUtils.isEmpty(pwd) ? 0 : 0.5f);
        tv_input.setText(pwd);
    }

    private void onComplete() {
        String inputCode = tv_input.getText().toString();
        if (TextUtils.isEmpty(inputCode)) {
            Toaster.show("请输入短信验证码");
            return;
        }
        LogUtils.d("onComplete");
        // Dismissing first also cancels the countdown, so the callback runs with the popup already
        // closed.
        dismiss();
        if (callBack != null)
            callBack.onComplete(inputCode);
    }

    /**
     * Same value as getPwd(), since each change of the pad is copied into tv_input.
     */
    public String getCode() {
        return tv_input.getText().toString();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    // 重新获取验证码的倒计时
    private CountDownTimer getTimeCounter() {
        // The timer is reused across requests while the popup is open; dismiss() clears it, so a
        // new one is made the next time.
        if (mTimer == null)
            mTimer = new CountDownTimer(60 * 1000 + 200, 1000) {
                @Override
                public void onTick(long l) {
                    tv_getcode.setEnabled(false);
                    tv_getcode.setText("重新获取(" + l / 1000 + "s)");
                    tv_sendphone.setText("验证码已发送到" + wrapPhone(phone));
                }

                @Override
                public void onFinish() {
                    tv_getcode.setText("获取验证码");
                    tv_getcode.setEnabled(true);
                }
            };
        return mTimer;

    }

    private String wrapPhone(String phone) {
        // Numbers of 11 or more characters keep the first three characters and everything from
        // index 7 on, masking the four between: "12345678901" becomes "123****8901". Shorter or
        // empty values are shown unmasked.
        if (TextUtils.isEmpty(phone) || phone.length() < 11)
            return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();//释放定时器
            mTimer = null;
        }
    }
}
