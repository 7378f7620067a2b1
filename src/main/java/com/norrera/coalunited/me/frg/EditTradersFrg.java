/*
 * Builds a form for adding or editing a company user, made of a name, a phone number and role tags
 * that can be toggled. afterView reads the "isAdd" flag and a "trader" parcelable from the hosting
 * activity's intent. If a trader is passed, its fields fill the form; otherwise a detail request
 * supplies only the role list. initRoleLables turns the roles into clickable tags whose clicks
 * write straight into the role beans in mRoleList, and save reads those flags. On a successful add
 * or edit, save's request posts a TradersManagerFrg.RefreshEvent on the bus and finishes the
 * activity.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.TraderDetailBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.me.bean.Traders;
import com.norrera.coalunited.me.request.AddTraderRequest;
import com.norrera.coalunited.me.request.EditTraderRequest;
import com.norrera.coalunited.me.request.TradersDetailRequest;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.util.REPattern;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import com.norrera.coalunited.widget.FlowLayout;

public class EditTradersFrg extends BaseFragment {

    FlowLayout flowLayout;
    TextView nameText;
    TextView phoneText;
    LoadingDialog loadingDialog;
    /**
     * True puts the form in add mode: the phone field is editable, every role starts unselected
     * and save sends an AddTraderRequest.
     */
    boolean isAdd;
    /**
     * Comes from the intent and can be null, in which case editRequest sends an empty
     * companyUserId.
     */
    TraderDetailBean mDetailBean;
    /**
     * Holds the same bean objects shown as tags, so their flags reflect the current selection;
     * stays null until initRoleLables receives a non-empty list, and save then stops at the role
     * check.
     */
    List<TraderDetailBean.TraderRoleBean> mRoleList;

    /**
     * Takes no arguments because every input is read from the hosting activity's intent in
     * afterView.
     */
    public static EditTradersFrg build() {
        EditTradersFrg frg = new EditTradersFrg();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_edit_traders, null);
        // initViews must run first because afterView writes into flowLayout, nameText and
        // phoneText.
        initViews(rootView);
        afterView();
        return rootView;
    }

    private void initViews(View rootView) {
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flowLayout);
        nameText = (TextView) rootView.findViewById(R.id.nameText);
        phoneText = (TextView) rootView.findViewById(R.id.phoneText);
        rootView.findViewById(R.id.saveText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void afterView() {
        // A missing extra defaults to false, which means edit mode.
        isAdd = getActivity().getIntent().getBooleanExtra("isAdd", false);
        mDetailBean = getActivity().getIntent().getParcelableExtra("trader");
        flowLayout.setHorizontalSpacing(DimenTool.dip2px(getActivity(), 10));
        flowLayout.setVerticalSpacing(DimenTool.dip2px(getActivity(), 10));

        // In edit mode the phone number is the login name sent back unchanged, so it cannot be
        // edited.
        phoneText.setEnabled(isAdd);
        if (mDetailBean != null) {
            nameText.setText(mDetailBean.getNameCn());
            phoneText.setText(mDetailBean.getLoginName());
            initRoleLables(mDetailBean.getRolelist());
        }else {
            // Only the role tags come from this fetch; name and phone stay empty for the user to
            // fill in.
            traderDetailRequest(AccountMgr.getCompanyID());
        }
        // The dialog is first shown by addRequest or editRequest, which only run from the save
        // click after this method has finished.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("保存中...");
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: name, phone
     * present, phone matching REPattern.isMobileNO, at least one role selected.
     */
    public void save() {
        String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toaster.show("请输入姓名");
            return;
        }
        String phone = phoneText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show("请输入手机号");
            return;
        }
        if (!REPattern.isMobileNO(phone)) {
            Toaster.show("请输入正确的手机号");
            return;
        }
        // getRoleList returns null when there are no roles at all and an empty list when none is
        // selected; ListUtils.isEmpty rejects both cases.
        List<String> roles = getRoleList(mRoleList);
        if (ListUtils.isEmpty(roles)) {
            Toaster.show("请至少分配一个角色");
            return;
        }
        if (isAdd) {
            addRequest(phone, name, roles);
        } else {
            editRequest(phone, name, roles);
        }
    }

    /**
     * A null or empty list returns early and leaves mRoleList and the tags unchanged; otherwise
     * new tags are appended to flowLayout without removing any that are already there.
     */
    public void initRoleLables(final List<TraderDetailBean.TraderRoleBean> roleList) {
        if (ListUtils.isEmpty(roleList)) {
            return;
        }
        mRoleList = roleList;
        for (int i = 0; i < roleList.size(); i++) {
            final TraderDetailBean.TraderRoleBean r = roleList.get(i);
            // Each tag wraps its text in width and is a fixed 30dp high.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, DimenTool.dip2px(getActivity(), 30));
            final TextView tv = new TextView(getActivity());
            tv.setText(r.getName());
            tv.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            tv.setBackgroundResource(R.drawable.white_to_yellow_rect);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(DimenTool.dip2px(getActivity(), 10), 0, DimenTool.dip2px(getActivity(), 10), 0);
            tv.setLayoutParams(layoutParams);
            // Edit mode shows the stored selection, while add mode clears every flag so that roles
            // from a passed bean never start selected.
            if (!isAdd) {
                tv.setSelected(r.isFlag());
            } else {
                r.setFlag(false);
                tv.setSelected(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the view and the bean together keeps the list that save reads in
                    // step with what is on screen.
                    boolean selected = !tv.isSelected();
                    tv.setSelected(selected);
                    r.setFlag(selected);
                }
            });
            flowLayout.addView(tv);
        }
    }

    /**
     * Collects the ids of flagged roles in list order; for example, roles A (flagged), B (not
     * flagged) and C (flagged) give [A.id, C.id].
     */
    private List<String> getRoleList(List<TraderDetailBean.TraderRoleBean> roles) {
        if (ListUtils.isEmpty(roles)) {
            return null;
        }
        List<String> roleIds = new ArrayList<>();
        for (int i = 0; i < roles.size(); i++) {
            TraderDetailBean.TraderRoleBean r = roles.get(i);
            if (r.isFlag()) {
                roleIds.add(r.getId());
            }
        }
        return roleIds;
    }

    /**
     * 添加新员工
     */
    public void addRequest(String loginName, String userName, List<String> roleIds) {
        // Shown before the request and dismissed in both the success and the failure callback.
        loadingDialog.show();
        final AddTraderRequest addTraderRequest = new AddTraderRequest(getActivity());
        AddTraderRequest.AddTraderParam param = new AddTraderRequest.AddTraderParam();
        param.loginName = loginName;
        param.userName = userName;
        param.roleIdList = roleIds;
        addTraderRequest.setReqParams(param);
        addTraderRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String s, Request<String> request) {
                // Returns before touching the dialog, views or activity when isNull() is true.
                if (isNull()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    // Only isSuccess and the error message of the parsed response are used; the
                    // list payload is ignored.
                    ResponseResult<ListResult<Traders>> response = gson.fromJson(s, new
                            TypeToken<ResponseResult<ListResult<Traders>>>() {
                            }.getType());
                    if (response.isSuccess()) {
                        Toaster.show("添加成功");
                        // The refresh event is posted before finishing, so the managing list
                        // reloads to include the new user.
                        getBus().post(new TradersManagerFrg.RefreshEvent());
                        getActivity().finish();
                    } else {
                        Toaster.show(response.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError volleyError) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        addTraderRequest.fetchDataByNetwork();
    }

    /**
     * 编辑员工
     */
    public void editRequest(String loginName, final String userName, List<String> roleIds) {
        loadingDialog.show();
        final EditTraderRequest editTraderRequest = new EditTraderRequest(getActivity());
        // The edit call reuses the add parameter type and also fills companyUserId.
        AddTraderRequest.AddTraderParam param = new AddTraderRequest.AddTraderParam();
        param.companyUserId = mDetailBean != null ? mDetailBean.getCompanyUserId() : "";
        param.loginName = loginName;
        param.userName = userName;
        param.roleIdList = roleIds;
        editTraderRequest.setReqParams(param);
        editTraderRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String s, Request<String> request) {
                if (isNull()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    ResponseResult<ListResult<Traders>> response = gson.fromJson(s, new
                            TypeToken<ResponseResult<ListResult<Traders>>>() {
                            }.getType());
                    if (response.isSuccess()) {
                        toastInfo("保存成功");
                        Intent intent = new Intent();
                        intent.putExtra("name", userName);
                        // Result code 110 carries the saved name under "name", so the caller can
                        // update the name it shows without refetching.
                        getActivity().setResult(110, intent);
                        getBus().post(new TradersManagerFrg.RefreshEvent());
                        getActivity().finish();
                    } else {
                        toastInfo(response.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError volleyError) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });

        editTraderRequest.fetchDataByNetwork();
    }

    /**
     * 获取员工详情
     */
    private void traderDetailRequest(String employerId) {
        TradersDetailRequest request = new TradersDetailRequest(getActivity());
        // The id is sent as the companyUserId query parameter of a GET request.
        request.setGetMethod(Request.Method.GET, "companyUserId=" + employerId);
        request.setListener(new CommonCallBack<TraderDetailBean>() {
            @Override
            public void onSuccess(TraderDetailBean data) {
                // A null activity means the fragment is detached, so no tags are built.
                if (getActivity() == null) {
                    return;
                }
                // Only the role list from the response is used; the response's name and phone are
                // not applied to the form.
                if (data != null) {
                    initRoleLables(data.getRolelist());
                }
            }
        });
        request.fetchDataByNetwork();
    }
}
