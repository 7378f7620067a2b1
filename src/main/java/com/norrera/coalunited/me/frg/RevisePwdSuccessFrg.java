/*
 * Shows the login password success message on the shared success layout. Unlike the payment
 * password version, the finish button closes only the host activity and no other screens.
 */
package com.norrera.coalunited.me.frg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;

/**
 * 登录密码修改成功, 由FragActivityWrapper打开(RevisePwdFrg的宿主已关闭)
 */
public class RevisePwdSuccessFrg extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_pwd_success, null);
        ((TextView) root.findViewById(R.id.tv_notice)).setText("登录密码修改成功");
        root.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return root;
    }
}
