/*
 * Shows one staff member's details on a screen opened with a Traders parcelable under the "trader"
 * extra, then fetches the member's roles and draws them as labels in a FlowLayout. onCreateView
 * must run initViews before afterView, because afterView fills the bound views and creates the
 * loading dialog that the delete and login-toggle requests use. The fragment holds three pieces of
 * state: traders (from the intent, and updated after a successful toggle), mDetailBean (set once
 * the detail request returns) and mIsCompany (which hides the edit and toggle buttons and blocks
 * delete). A successful delete or toggle posts TradersManagerFrg.RefreshEvent on the bus so the
 * staff list reloads.
 */
package com.norrera.coalunited.me.frg;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.TraderDetailBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.activity.EditTraderActivity;
import com.norrera.coalunited.me.bean.Traders;
import com.norrera.coalunited.me.request.DeleteTraderRequest;
import com.norrera.coalunited.me.request.DisableTraderRequest;
import com.norrera.coalunited.me.request.TradersDetailRequest;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.List;

import com.norrera.coalunited.widget.FlowLayout;

public class TradersDetailFrg extends BaseFragment {

    public static TradersDetailFrg build() {
        return new TradersDetailFrg();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means the root view's layout_* attributes from the XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.frg_trader_detail, null);
        // The order matters: afterView writes to the views that initViews binds here, and would
        // hit null fields if it ran first.
        initViews(view);
        afterView();
        return view;
    }

    private void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.nameText);
        phoneText = (TextView) view.findViewById(R.id.phoneText);
        stateText = (TextView) view.findViewById(R.id.stateText);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        reviseText = (TextView) view.findViewById(R.id.reviseText);
        abortText = (TextView) view.findViewById(R.id.abortText);
        reviseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revise();
            }
        });
        abortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abortText();
            }
        });
    }

    /**
     * Created in afterView and reused by the delete and toggle requests, which show it while they
     * run and dismiss it in both callbacks.
     */
    LoadingDialog loadingDialog;

    /**
     * Stays null until traderDetailRequest succeeds, and revise does nothing until then; it is the
     * object passed to the edit screen, not the list's Traders.
     */
    TraderDetailBean mDetailBean;

    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        flowLayout.setHorizontalSpacing(DimenTool.dip2px(getActivity(), 10));
        flowLayout.setVerticalSpacing(DimenTool.dip2px(getActivity(), 10));
        // TradersManagerFrg puts this extra when a row is tapped, so the header shows list data at
        // once while the full detail loads.
        traders = getActivity().getIntent().getParcelableExtra("trader");
        setData(traders);
        mIsCompany = traders.isCompany;
        // For an admin entry both buttons are hidden; INVISIBLE rather than GONE keeps their space
        // in the layout.
        if (mIsCompany) {
            reviseText.setVisibility(View.INVISIBLE);
            abortText.setVisibility(View.INVISIBLE);
        }
        // The roles are only in the detail response, so the FlowLayout stays empty until this
        // request returns.
        traderDetailRequest(traders.companyUserId);
    }

    /**
     * The permission check runs first and shows its own toast when it fails. The request code 110
     * is the one onActivityResult matches.
     */
    public void revise() {
        if (!PermissionMgr.checkPermissionWithToast("company:user:edit")) {
            return;
        }
        if (mDetailBean == null){
            return;
        }
        Intent intent = EditTraderActivity.IntentBuild(getActivity());
        intent.putExtra("trader", mDetailBean);
        intent.putExtra("isAdd", false);
        startActivityForResult(intent, 110);
    }

    /**
     * Shared by the button handlers and the request callbacks; isDisable is flipped only after the
     * server accepts a toggle, so the next tap asks for the opposite state.
     */
    Traders traders;

    public void abortText() {
        if (traders == null) {
            return;
        }

        if (!PermissionMgr.checkPermissionWithToast("company:user:setlogin")) {
            return;
        }

        // Sends the opposite of the current state: an entry with isDisable true asks to enable
        // login (disable=false), and one with isDisable false asks to disable it.
        if (traders.isDisable) {
            abortTraderRequest(traders.companyUserId, false);
        } else {
            abortTraderRequest(traders.companyUserId, true);
        }
    }

    /**
     * Otto subscriber for title-bar button events; only the button named "删除" acts, and any other
     * title button is ignored here.
     */
    @Subscribe
    public void delete(TitleFragment.TitleButton event) {
        if (event.name.equals("删除")) {
            // Deleting is refused for an admin entry and for the member whose login name equals
            // the signed-in user's name, so users cannot delete themselves.
            if (mIsCompany || TextUtils.equals(traders.loginName, AccountMgr.getUserName())) {
                Toaster.show("不可删除当前角色");
                return;
            }

            if (!PermissionMgr.checkPermissionWithToast("company:user:del")) {
                return;
            }

            // Only the positive button sends the delete request; the negative handler is empty, so
            // that choice just closes the dialog.
            TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
            dialog.setTitle("删除");
            dialog.setMessage("是否删除该该员工？");
            dialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
                @Override
                public void OnBtnClick(DialogInterface dialog) {
                    deleteTraderRequest(traders.companyUserId);
                }
            });
            dialog.setNegativeBtn("否", new TwoBtnDialog.OnBtnClickLisenner() {
                @Override
                public void OnBtnClick(DialogInterface dialog) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 110 for the edit screen's result to
        // count; any other result leaves the screen unchanged.
        if (requestCode == 110) {
            if (resultCode == 110) {
                if (data == null) {
                    return;
                }

                // The new name is shown at once from the result; the detail is then fetched again
                // so the role labels match the edit.
                String name = data.getStringExtra("name");

                if (!TextUtils.isEmpty(name)) {
                    nameText.setText(name);
                } else {
                    nameText.setText("");
                }

                traderDetailRequest(traders.companyUserId);

            }
        }
    }

    /**
     * A null argument leaves every view unchanged. Empty text fields show "" so a reused view
     * never keeps old text.
     */
    public void setData(Traders traders) {
        if (traders == null) {
            return;
        }

        if (!TextUtils.isEmpty(traders.nameCn)) {
            nameText.setText(traders.nameCn);
        } else {
            nameText.setText("");
        }

        if (!TextUtils.isEmpty(traders.loginName)) {
            phoneText.setText(traders.loginName);
        } else {
            phoneText.setText("");
        }

        // isDisable drives both the status badge and the toggle button's label and style;
        // abortTraderRequest repeats this styling after a successful toggle.
        if (traders.isDisable) {
            stateText.setBackgroundResource(R.drawable.red_small_round_rect);
            stateText.setText("禁止登录");
            abortText.setBackgroundResource(R.drawable.btn_enable);
            abortText.setTextColor(getResources().getColor(R.color.white));
            abortText.setText("设为可登录");
        } else {
            stateText.setBackgroundResource(R.drawable.btn_enable);
            stateText.setText("可登录");
            abortText.setBackgroundResource(R.drawable.gray_round_rect);
            abortText.setTextColor(Color.parseColor("#999999"));
            abortText.setText("设为禁止登录");
        }
    }


    /**
     * 删除人员
     */
    public void deleteTraderRequest(String companyUserId) {
        loadingDialog.setMessage("删除中...");
        loadingDialog.show();

        DeleteTraderRequest deleteTraderRequest = new DeleteTraderRequest(getActivity());
        deleteTraderRequest.setGetMethod(0, "id=" + companyUserId);
        deleteTraderRequest.setListener(new BaseEngine.OnNetworkReqFinish() {

            @Override
            public void onSuccess(String responseMessage, Request<String> response) {
                if (isNull()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    Gson gson = new Gson();
                    ResponseResult<ListResult<Traders>> responseResult = gson.fromJson(responseMessage,
                            new TypeToken<ResponseResult<ListResult<Traders>>>() {
                            }.getType());

                    if (responseResult.isSuccess()) {
                        Toaster.show("删除成功");
                        getBus().post(new TradersManagerFrg.RefreshEvent());
                        getActivity().finish();
                    } else {
                        Toaster.show(responseResult.getErrorMessage());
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

        deleteTraderRequest.fetchDataByNetwork();
    }


    /**
     * 设置禁用和可用
     */
    public void abortTraderRequest(String id, final boolean disable) {
        loadingDialog.setMessage("保存中...");
        loadingDialog.show();
        DisableTraderRequest disableTraderRequest = new DisableTraderRequest(getActivity());
        disableTraderRequest.setGetMethod(0, "id=" + id + "&disable=" + (disable ? 1 : 0));
        disableTraderRequest.setListener(new BaseEngine.OnNetworkReqFinish() {

            @Override
            public void onSuccess(String responseMessage, Request<String> response) {
                if (isNull()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    Gson gson = new Gson();
                    ResponseResult<ListResult<Traders>> responseResult = gson.fromJson(responseMessage,
                            new TypeToken<ResponseResult<ListResult<Traders>>>() {
                            }.getType());

                    if (responseResult.isSuccess()) {

                        // The local flag changes only after the server confirms, so the badge and
                        // button never show a state the server rejected.
                        traders.isDisable = disable;

                        if (traders.isDisable) {
                            stateText.setBackgroundResource(R.drawable.red_small_round_rect);
                            stateText.setText("禁止登录");
                            abortText.setBackgroundResource(R.drawable.btn_enable);
                            abortText.setTextColor(getResources().getColor(R.color.white));
                            abortText.setText("设为可登录");
                        } else {
                            stateText.setBackgroundResource(R.drawable.btn_enable);
                            stateText.setText("可登录");
                            abortText.setBackgroundResource(R.drawable.gray_round_rect);
                            abortText.setTextColor(Color.parseColor("#999999"));
                            abortText.setText("设为禁止登录");
                        }
                        // Lets the list fragment reload so its disabled badge matches this screen.
                        getBus().post(new TradersManagerFrg.RefreshEvent());
                    } else {
                        toastInfo(responseResult.getErrorMessage());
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

        disableTraderRequest.fetchDataByNetwork();
    }


    /**
     * Copied from traders.isCompany in afterView; it gates the edit and toggle buttons and the
     * delete check.
     */
    boolean mIsCompany;

    TextView nameText, phoneText, stateText;

    FlowLayout flowLayout;

    TextView reviseText;

    TextView abortText;


    /**
     * The argument is the member's companyUserId, sent as "companyUserId=<id>". The callback
     * returns early if the fragment is no longer attached to an activity, since setRoleLables
     * needs the activity context and resources.
     */
    private void traderDetailRequest(String tiny) {
        TradersDetailRequest request = new TradersDetailRequest(getActivity());
        request.setGetMethod(0, "companyUserId=" + tiny);
        request.setListener(new CommonCallBack<TraderDetailBean>() {
            @Override
            public void onSuccess(TraderDetailBean traderDetailBean) {
                if (getActivity() == null) {
                    return;
                }
                mDetailBean = traderDetailBean;
                setRoleLables(traderDetailBean);
            }
        });

        request.fetchDataByNetwork();
    }


    /**
     * Builds one label per role. A null bean or an empty role list returns before the layout is
     * touched. A non-empty list clears the layout first, so fetching again after an edit does not
     * add duplicate labels.
     */
    public void setRoleLables(TraderDetailBean traderDetailBean) {
        if (traderDetailBean == null) {
            return;
        }
        List<TraderDetailBean.TraderRoleBean> traders = traderDetailBean.getRolelist();

        if (ListUtils.isEmpty(traders)) {
            return;
        }

        flowLayout.removeAllViews();
        for (int i = 0; i < traders.size(); i++) {
            TraderDetailBean.TraderRoleBean bean = traders.get(i);

            // Each label is as wide as its text and 30dp tall, and the FlowLayout wraps labels
            // onto new lines with the 10dp spacing set in afterView.
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(30));
            TextView textView = new TextView(getActivity());
            textView.setText(bean.getName());
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.white_to_yellow_rect);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(DimenTool.dip2px(getActivity(), 10), 0, DimenTool.dip2px(getActivity(), 10), 0);
            textView.setLayoutParams(params);
            // Roles whose isFlag is true are marked selected, so any selected-state entries in the
            // color list and background apply to them.
            textView.setSelected(bean.isFlag());

            flowLayout.addView(textView);

        }
    }


}
