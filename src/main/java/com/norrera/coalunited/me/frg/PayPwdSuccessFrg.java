/*
 * Shows the success screen at the end of setting a payment password, and its finish button closes
 * the whole flow at once. finishFlow walks the activity list that BaseActivity keeps, finishes
 * every activity of the four flow classes, and then finishes this fragment's host, so the user
 * lands on the screen that was open before the flow started.
 */
package com.norrera.coalunited.me.frg;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.PayPwdActivity;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.me.activity.PayPwdSecondStepActivity;
import com.norrera.coalunited.me.activity.PayPwdThirdStepActivity;

import java.util.ArrayList;

/**
 * 支付密码设置成功, 由PayPwdThirdStepFrg经FragActivityWrapper打开
 */
public class PayPwdSuccessFrg extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // The same frg_pwd_success layout serves the login password screen; only the tv_notice
        // text differs.
        View root = inflater.inflate(R.layout.frg_pwd_success, null);
        ((TextView) root.findViewById(R.id.tv_notice)).setText("支付密码设置成功");
        root.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFlow();
            }
        });
        return root;
    }

    /**
     * 关闭设置支付密码流程中的页面, 回到进入流程前的页面
     */
    private void finishFlow() {
        // 遍历副本, 关闭的页面会在onDestroy中从列表移除
        for (Activity activity : new ArrayList<>(BaseActivity.getActivities())) {
            // Matching by class catches every instance of each step, however many there are and in
            // whatever order they sit in the list.
            if (activity instanceof PayPwdActivity || activity instanceof PayPwdFirstStepActivity
                    || activity instanceof PayPwdSecondStepActivity || activity instanceof PayPwdThirdStepActivity) {
                activity.finish();
            }
        }
        // Finishing the host last closes this success screen itself, whether or not the loop
        // already reached it.
        getActivity().finish();
    }
}
