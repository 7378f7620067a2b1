/*
 * Runs the second step of the pay-password flow by collecting the six-digit current password
 * through a NoKeyboardPop number pad, not the system keyboard. Each pad change goes to setPwd,
 * which stores the digits and masks them into six TextViews. next requires all six digits and
 * opens PayPwdThirdStepActivity with them as the "code" extra, together with the host intent's
 * "type".
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.PayPwdThirdStepActivity;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.NoKeyboardPop;
import com.norrera.coalunited.view.NumberBoardDetector;

public class PayPwdSecondStepFrg extends BaseFragment {
    public static PayPwdSecondStepFrg build() {
        PayPwdSecondStepFrg frg = new PayPwdSecondStepFrg();
        return frg;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_pay_pwd_second_step, null);
        afterView(view);
        return view;
    }

    /**
     * There is one masked cell per digit, and the array length sets how many cells setPwd fills.
     */
    public int[] IDS = new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};

    public void afterView(View view) {
        type = getActivity().getIntent().getStringExtra("type");

        textViews = new TextView[IDS.length];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = (TextView) view.findViewById(IDS[i]);
        }

        view.findViewById(R.id.nextText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        view.findViewById(R.id.pwdLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd(v);
            }
        });


    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Posted so the pad opens only after the view is laid out and attached, which showing a
        // popup over it needs.
        view.post(new Runnable() {
            @Override
            public void run() {
                showPwdPop(getView());
            }
        });
    }

    String type;

    public void next() {
        // With fewer than six digits, or none, the user stays here and sees a toast.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toaster.show("请输入6位数原密码");
            return;
        }

        Intent intent = PayPwdThirdStepActivity.IntentBuild(getActivity());
        // The password goes under "code", the same key the first step uses for the SMS code.
        intent.putExtra("code", pwd);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    public void pwd(View v) {
        // Only a pad that exists and is closed is reopened; before the first popup, pop is null
        // and taps do nothing.
        if (pop != null && !pop.isShowing()) {
            showPwdPop(v);
        }

    }


    TextView[] textViews;

    NoKeyboardPop pop;
    public String pwd;

    void showPwdPop(View v) {
        // A new popup is built each time and seeded with the digits typed so far through getPwd.
        pop = new NoKeyboardPop(getActivity(), getPwd());
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);

        pop.setItemClickListener(new NumberBoardDetector.ItemClickListener() {
            @Override
            public void onNuberClick(String numberString, boolean hasPoint) {
                setPwd(numberString);
                // Reaching six digits closes the pad automatically.
                if (numberString.length() == 6) {
                    pop.dismiss();
                }
            }
        });
        pop.setAnimationStyle(R.style.pop_translate_top_buttom);
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    private String getPwd() {
        return pwd;
    }

    private void setPwd(String pwd) {
        this.pwd = pwd;
        // For example, "123" fills the first three cells with "*" and blanks the other three, so
        // deleting a digit clears its cell.
        for (int i = 0; i < textViews.length; i++) {
            if (i < pwd.length()) {
                textViews[i].setText("*");
            } else {
                textViews[i].setText("");
            }
        }
    }


}
