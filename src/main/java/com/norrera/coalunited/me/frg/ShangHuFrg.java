/*
 * Lists followed companies using the library ListPresent, with the model from
 * MallModelPool.getFocusShopList and an adapter that binds each AttentionCmy into item_shanghu.
 * Each row shows the name, the contact and a follow-state badge. Tapping a row opens the detail
 * activity for a result with the row's companyId. The list reloads only when that activity returns
 * result code 110.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.ShangHuDetailActivity;
import com.norrera.coalunited.me.bean.AttentionCmy;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class ShangHuFrg extends BaseFragment {
    public static ShangHuFrg build() {
        return new ShangHuFrg();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_smartlist, null);
        initPresent(root);
        return root;
    }

    private void initPresent(View root) {
        // The model and the view are set before build, and refresh runs after build to start the
        // first load.
        ListPresent present = new ListPresent(root);
        present.setModel(MallModelPool.getFocusShopList(getActivity(), 10));
        //设置适配器
        present.setView(new IListAdapterImp<AttentionCmy>(R.layout.item_shanghu) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final AttentionCmy bean, int position) {
                holder.text(R.id.cmyNameText, bean.fullName);
                holder.text(R.id.contactNameText, bean.contactPeople);
                holder.text(R.id.contactPhoneText, bean.contactNumber);
                TextView attentionText = (TextView) holder.findViewById(R.id.attentionText);
                // A fouseType of 1 gives the mutual-follow label on a light blue background; any
                // other value gives the "followed by me" label on orange.
                attentionText.setText(bean.fouseType == 1 ? "互相关注" : "我关注的");
                attentionText.setBackgroundResource(bean.fouseType == 1 ?
                        R.drawable.light_blue_background : R.drawable.orange_rect);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = ShangHuDetailActivity.IntentBuild(getActivity());
                        // bean is final so the click listener captures this row's item rather than
                        // a later rebinding.
                        intent.putExtra("companyId", bean.companyId);
                        // Request code 110 is the value that onActivityResult matches below.
                        startActivityForResult(intent, 110);
                    }
                });
            }
        });
        present.build();
        present.refresh();
        // Kept so onActivityResult can refresh the list later.
        mPresent = present;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both codes equal 110; standard results such as RESULT_OK (-1) or
        // RESULT_CANCELED (0) leave the list as it is.
        if (resultCode == 110 && requestCode == 110) {
            mPresent.refresh();
        }
    }
}
