/*
 * Header fragment that holds one protocol detail and opens AddPlantActivity for it when its add
 * button is tapped and the protocol-operate permission check passes. build stores the bean in the
 * fragment arguments, and afterView reads it back when the view is created.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.order.activity.AddPlantActivity;

public class AddPlanHeadFrg extends BaseFragment{
    ProtocolDetailBean orderDetail;
    /**
     * The argument key "protocolDetail" must match the key that afterView reads.
     */
    public static  AddPlanHeadFrg build(ProtocolDetailBean protocolDetail){
        AddPlanHeadFrg fragment = new AddPlanHeadFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("protocolDetail",protocolDetail);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_plan_head, null);
        afterView(view);
        return view;
    }

    public void afterView(View view) {
        Bundle bundle = getArguments();
        // With no arguments, orderDetail stays null and is passed on as null to AddPlantActivity.
        if(bundle != null) {
            this.orderDetail = bundle.getParcelable("protocolDetail");
        }

        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAddPlan();
            }
        });
    }

    private void gotoAddPlan() {
        // When PermissionMgr.hasProtocalOperatePermission(true) returns false, nothing is opened.
        if (PermissionMgr.hasProtocalOperatePermission(true)) {
            startActivity(AddPlantActivity.intentBuilder(getActivity(), orderDetail));
        }
    }


}
