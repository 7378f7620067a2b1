/*
 * Builds a settings screen with a single row that starts changing the payment password.
 * onCreateView adds one EntryViewFactory row that has the id id_modify and uses this fragment as
 * its click listener. onClick matches that id and starts PayPwdSecondStepActivity with "type" set
 * to "UPDATE".
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.PayPwdSecondStepActivity;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

/**
 * 支付密码管理(已设置支付密码时由PayPwdActivity打开)
 * 修改: 输入原支付密码(PayPwdSecondStep) -> 设置新密码(PayPwdThirdStep)
 */
public class PayPwdFrg extends BaseFragment implements View.OnClickListener {

    /**
     * Row id given to the entry in onCreateView and matched in onClick. Being final with a
     * constant initializer makes it a compile-time constant, which the switch case label needs.
     */
    final int id_modify = 8327201;

    public static PayPwdFrg build() {
        return new PayPwdFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        EntryViewGroup entryGroup = (EntryViewGroup) inflater.inflate(R.layout.frg_pay_pwd, null);
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder(R.layout.item_entryview_new);
        // allClick(this) sends clicks on the built row to onClick below, where the row's id
        // decides the action.
        builder.leftTextColor(getResources().getColor(R.color.color_25)).rightDrawable(R.drawable.ic_youjiantou).allClick(this);
        entryGroup.add(builder.text("修改支付密码", "").id(id_modify).build(getActivity()));
        return entryGroup;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only a view whose id is id_modify starts anything; any other id falls through the switch
        // and is ignored.
        switch (view.getId()) {
            case id_modify:
                // 原密码作为code提交
                intent = PayPwdSecondStepActivity.IntentBuild(getActivity());
                intent.putExtra("type", "UPDATE");
                startActivity(intent);
                break;
        }
    }
}
