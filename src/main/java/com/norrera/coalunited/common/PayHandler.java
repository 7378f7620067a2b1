/*
 * Runs the payment confirmation flow that ends with a password and an optional SMS code being
 * handed to the caller. pay() first checks whether a payment password exists; if not, it offers a
 * dialog that opens the password setup screen, otherwise it shows a summary popup built from the
 * values given to setText(). Confirming the summary opens the password popup; when that popup is
 * dismissed with a six-character password, the flow either shows the SMS code popup or calls
 * CallBack.onReturn directly. setText() and setCallBack() should be called before pay(), because
 * the summary popup and the final callback read those fields. The activity window is dimmed while
 * each of the first two popups is open and restored on its dismissal.
 */
package com.norrera.coalunited.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.norrera.coalunited.R;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.order.pop.PayPrePop;
import com.norrera.coalunited.view.NewPayPwdPop;
import com.norrera.coalunited.view.PaySmsCodePop;
import com.norrera.coalunited.view.TwoBtnDialog;

public class PayHandler {

    String amount;
    String banlance;
    String payType;

    /**
     * Defaults to true, so the SMS step runs after the password unless setSMScodeEnable(false) was
     * called.
     */
    boolean needPhoneCode = true;
    CallBack mCallBack;

    Activity mContext;

    PayPrePop payPrePop;
    NewPayPwdPop payPwdPop;

    /**
     * Stored by pay() so that showSmsCodePop(), which only receives the password, can anchor its
     * popup to the same view.
     */
    View attachView;

    public PayHandler(Activity mContext) {
        this.mContext = mContext;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setSMScodeEnable(boolean b) {
        this.needPhoneCode = b;
    }

    /**
     * These values are copied into the summary popup when showPayPop() builds it, so changing them
     * while a popup is open has no effect on it.
     */
    public void setText(String amount, String banlance, String payType) {
        this.amount = amount;
        this.banlance = banlance;
        this.payType = payType;
    }

    /**
     * 支付
     */
    public void pay(View attachView) {
        this.attachView = attachView;

        // Without a payment password the flow stops at the dialog; nothing in this class resumes
        // the payment after setup, so pay() must be called again.
        if(!AccountMgr.isSetPassWord()) {
            //没有设置过密码
            showNoPwdDialog();
        }else {
            showPayPop(attachView);
        }
    }

    private void showNoPwdDialog() {
        TwoBtnDialog dialog = new TwoBtnDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage(mContext.getString(R.string.dialog_no_password));
        dialog.setNegativeBtn("取消", null);
        dialog.setPositiveBtn("去设置", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                Intent intent = PayPwdFirstStepActivity.IntentBuild(mContext);
                // Opens the setup screen in its "CREATE" mode.
                intent.putExtra("pwdType", "CREATE");
                mContext.startActivity(intent);
            }
        });
        dialog.show();
    }

    void showPayPop(final View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);

        // Hides any open soft keyboard for v's window before the bottom popup appears.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        payPrePop = new PayPrePop(mContext, amount, banlance);
        payPrePop.setPayTypeName(payType);

        // Confirming the summary opens the password popup at the same anchor view v.
        payPrePop.setSureListener(new PayPrePop.SureListener() {
            public void surePlay() {

                showPwdPop(v);
            }
        });

        // The literal 00000000 is octal zero, so this is a fully transparent colour; the visible
        // dimming comes from backgroundAlpha instead.
        ColorDrawable dw = new ColorDrawable(00000000);
        payPrePop.setBackgroundDrawable(dw);
        payPrePop.setFocusable(true);
        // Every way of closing the summary popup undims the window, including confirming it just
        // before the password popup dims it again.
        payPrePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        payPrePop.setAnimationStyle(R.style.pop_translate_top_buttom);
        backgroundAlpha(0.5f);

        payPrePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void showPwdPop(View view) {
        payPwdPop = new NewPayPwdPop(mContext);

        ColorDrawable dw = new ColorDrawable(00000000);
        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

                // The password is read on dismissal, so this runs however the popup closes; only a
                // length of exactly 6 continues, and anything shorter (for example 3 digits, then
                // closed) ends the flow with no callback.
                String pwd = payPwdPop.getPwd();

                if(pwd.length() == 6) {
                    //进入短信验证码弹窗
                    if(needPhoneCode) {
                        showSmsCodePop(pwd);
                    }else {
                        if(mCallBack != null) {
                            // With the SMS step disabled the caller receives an empty string as
                            // the SMS code.
                            mCallBack.onReturn(pwd, "");
                        }
                    }

                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);
        backgroundAlpha(0.5f);

        payPwdPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showSmsCodePop(final String pwd) {
        PaySmsCodePop pop = new PaySmsCodePop(mContext);
        pop.setCallBack(new PaySmsCodePop.CallBack() {
            @Override
            public void onComplete(String code) {
                if(mCallBack != null) {
                    mCallBack.onReturn(pwd, code);
                }
            }
        });
        // The code entered here is returned together with the password captured from the previous
        // step.
        pop.withShadow(mContext).showAtBottom(attachView);
    }

    /**
     * Sets the opacity of the whole activity window: 0.5 dims it while a popup is open and 1
     * restores it. FLAG_DIM_BEHIND is added on each call and is not cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp =  mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Receives the six-character password and the SMS code, which is empty when the SMS step is
     * off.
     */
    public interface CallBack {
        void onReturn(String pwd, String smsCode);
    }
}
