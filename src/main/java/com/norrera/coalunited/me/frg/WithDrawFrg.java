/*
 * Screen for withdrawing the available balance to a bank card. On creation it fetches the balance,
 * the account details and a tiered fee table, then shows the fee live as the amount is typed. The
 * fetched Withdraw object is the shared state: until it arrives, the fee preview, the
 * fee-description popup and the fill-all button do nothing. Submitting runs as a chain: sure
 * validates the amount, showPwdPop collects a payment password, and its dismiss listener calls
 * withDraw, which on success posts a refresh event and closes the activity.
 */
package com.norrera.coalunited.me.frg;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.bean.Withdraw;
import com.norrera.coalunited.me.request.WithdrawPreRequest;
import com.norrera.coalunited.me.request.WithdrawRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.view.NewPayPwdPop;
import com.norrera.coalunited.widget.BasicPopup;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.List;

public class WithDrawFrg extends BaseFragment implements View.OnClickListener {
    TextView yueText;
    TextView accountText;
    EditText withdrawText;
    TextView shouxufeiText;
    TextView allText;
    LoadingDialog loadingDialog;
    /**
     * Set only by a successful withDrawPre response, and stays null if that request fails or its
     * JSON cannot be parsed.
     */
    Withdraw withdraw;
    /**
     * Replaced on every showPwdPop call, and the dismiss listener reads the password from
     * whichever instance was shown last.
     */
    NewPayPwdPop payPwdPop;
    /**
     * Created on first use and then reused, so it keeps the rate list it was given at that time.
     */
    BasicPopup mRemarkPop;
    TextView tv_outofmoney;

    public static WithDrawFrg build() {
        return new WithDrawFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_withdraw, null);
        // initViews must run first, because afterView attaches the watcher to withdrawText, which
        // is only assigned there.
        initViews(view);
        afterView();
        return view;
    }

    private void initViews(final View view) {
        yueText = (TextView) view.findViewById(R.id.yueText);
        accountText = (TextView) view.findViewById(R.id.accountText);
        withdrawText = (EditText) view.findViewById(R.id.withdrawText);
        shouxufeiText = (TextView) view.findViewById(R.id.shouxufeiText);
        allText = (TextView) view.findViewById(R.id.allText);
        tv_outofmoney = (TextView) view.findViewById(R.id.tv_outofmoney);
        view.findViewById(R.id.directionsText).setOnClickListener(this);
        view.findViewById(R.id.sureText).setOnClickListener(this);
        allText.setOnClickListener(this);
    }

    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("查询中...");
        XInputFilter.limit(withdrawText);
        withdrawText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the fee table is not loaded yet
                if (withdraw == null) {
                    return;
                }
                String text = withdrawText.getText().toString().trim();
                // An empty or partial entry such as "." throws NumberFormatException, which is
                // swallowed, so the fee label and the warning keep their previous state; a
                // non-numeric canWithdrawAmount ends the same way.
                try {
                    double draw = Double.parseDouble(text);
                    BigDecimal shouxu = getRate(draw, withdraw.list);
                    // The warning shows when amount plus fee exceeds the balance: with 100
                    // available and a fixed fee of 2, typing 99 gives 101 and shows it, while 98
                    // gives exactly 100 and hides it.
                    if (draw + shouxu.doubleValue() > Double.parseDouble(withdraw.canWithdrawAmount)) {
                        tv_outofmoney.setVisibility(View.VISIBLE);
                    } else {
                        tv_outofmoney.setVisibility(View.INVISIBLE);
                    }
                    shouxufeiText.setText("手续费:" + shouxu.doubleValue() + "元");
                } catch (NumberFormatException e) {
                }
            }
        });
        // Starts the preload, whose response sets the withdraw field that the watcher waits on.
        withDrawPre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.directionsText:
                description(v);
                break;
            case R.id.sureText:
                sure(v);
                break;
            case R.id.allText:
                allText();
                break;
        }
    }

    public void description(View v) {
        // Does nothing until the preload has succeeded, since the popup is built from its rate
        // list.
        if (withdraw == null) {
            return;
        }
        if (mRemarkPop == null) {
            mRemarkPop = new WithDrawRemarkPop(getContext(), withdraw.list);
        }
        mRemarkPop.withShadow(getActivity()).showAtBottom(v);
    }

    public void allText() {
        if (withdraw != null) {
            // Setting the text fires the watcher, so the fee and warning update for the full
            // balance, and any nonzero fee then makes the sum exceed the balance and shows the
            // warning.
            withdrawText.setText(withdraw.canWithdrawAmount);
        }
    }

    public void sure(View view) {
        // Rejects empty, non-numeric and non-positive amounts with a toast before asking for the
        // password.
        String draw = withdrawText.getText().toString().trim();
        if (TextUtils.isEmpty(draw)) {
            toastInfo("请输入提现金额");
            return;
        }
        try {
            if (Double.parseDouble(draw) <= 0) {
                toastInfo("提现金额不得为0");
                return;
            }
        } catch (NumberFormatException e) {
            toastInfo("请输入提现金额");
            return;
        }
        if (softKeyIsOpen()) {
            closeSoftKey();
        }
        // 弹出密码框
        showPwdPop(view);
    }

    void showPwdPop(View view) {
        // A fresh popup is built on each call, so no password from an earlier attempt is carried
        // over.
        payPwdPop = new NewPayPwdPop(getActivity());
        ColorDrawable cd = new ColorDrawable(0x00000000);
        // Dims the window while the popup is up, and the dismiss listener restores full opacity
        // however the popup closes.
        backgroundAlpha(0.5f);
        payPwdPop.setBackgroundDrawable(cd);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Every dismissal, including backing out, lands here, but only a six-character
                // password sends the request, and the amount is read from the field at this point,
                // not when sure validated it.
                String payPwd = payPwdPop.getPwd();
                // 如果输入完成了，则获取payPwd,如果未完成，则不管
                if (payPwd.length() == 6) {
                    try {
                        double payPrice = Double.parseDouble(withdrawText.getText().toString().trim());
                        withDraw(payPwd, payPrice);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);
        payPwdPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void withDrawPre() {
        loadingDialog.setMessage("查询中...");
        loadingDialog.show();
        WithdrawPreRequest request = new WithdrawPreRequest(getActivity());
        request.setGetMethod(0, "");
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String data, Request<String> request) {
                if (isNull())
                    return;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    // A malformed body is only logged, leaving withdraw null and the screen in its
                    // empty state.
                    ResponseResult<Withdraw> result = new Gson().fromJson(data, new TypeToken<ResponseResult<Withdraw>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        // Storing the result here is what enables the fee watcher, the description
                        // popup and the fill-all button.
                        withdraw = result.data;
                        setData(result.data);
                    } else {
                        toastInfo(result.getErrorMessage());
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }

    public void withDraw(String payPwd, double payPrice) {
        // Reuses the one loading dialog with a different message, and withDrawPre sets its own
        // message again when it runs.
        loadingDialog.setMessage("提现中...");
        loadingDialog.show();
        WithdrawRequest withdrawRequest = new WithdrawRequest(getActivity());
        WithdrawRequest.WithdrawParams params = new WithdrawRequest.WithdrawParams();
        params.password = payPwd;
        params.paymentPrice = payPrice;
        withdrawRequest.setReqParams(params);

        withdrawRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String data, Request<String> request) {
                if (isNull())
                    return;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    ResponseResult result = new Gson().fromJson(data, ResponseResult.class);
                    if (result.isSuccess()) {
                        toastInfo("提现成功");
                        // Posts a refresh event to the bus before closing the activity.
                        getBus().post(new MeFrg.RefreshEvent());
                        getActivity().finish();
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        withdrawRequest.fetchDataByNetwork();
    }

    public void setData(Withdraw withdraw) {
        if (withdraw == null)
            return;
        // The balance is shown with a yuan suffix, or as "--" when the server sends none.
        if (!TextUtils.isEmpty(withdraw.canWithdrawAmount)) {
            yueText.setText(withdraw.canWithdrawAmount + "元");
        } else {
            yueText.setText("--");
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(withdraw.acctName)) {
            sb.append(withdraw.acctName);
        }
        if (!TextUtils.isEmpty(withdraw.bankName)) {
            sb.append("\n");
            sb.append(withdraw.bankName);
        }
        String card = withdraw.bankCardNumber;
        // Shows only the card's last four digits, e.g. a card ending 7890 appears as (尾号7890); a
        // card of four or fewer characters adds nothing.
        if (!TextUtils.isEmpty(card) && card.length() > 4) {
            sb.append("(尾号" + card.substring(card.length() - 4) + ")");
        }
        accountText.setText(sb.toString());
    }


    /**
     * Finds the fee tier by scanning the list in order and returning the first match. Each entry
     * but the last needs min <= amount <= max, while the last needs only amount >= min, so it
     * covers everything above. chargeWay 1 returns amountOrRate as a fixed fee, and any other
     * value multiplies the amount by amountOrRate. Both results are truncated to two decimals. The
     * result is 0 when withdraw or the list is null, or when the amount is below every tier.
     */
    public BigDecimal getRate(double withdrawMoney, List<Withdraw.Rate> list) throws NumberFormatException {
        if (withdraw == null || list == null) {
            return new BigDecimal("0");
        }
        for (int i = 0; i < list.size(); i++) {
            Withdraw.Rate rate = list.get(i);
            // On a shared boundary the earlier tier wins: with tiers 0–1000 and 1000 upwards, an
            // amount of 1000 uses the first.
            if (i < list.size() - 1) {
                // 如果 min<=withdrawMoney<=max ,则使用该费率
                if (withdrawMoney >= rate.min && withdrawMoney <= rate.max) {// 如果在范围内
                    if (rate.chargeWay == 1) {// 定额
                        return new BigDecimal(rate.amountOrRate).setScale(2, BigDecimal.ROUND_DOWN);
                    } else {// 百分比
                        // Building the BigDecimal from the amount's string form avoids binary
                        // rounding noise from the double, and ROUND_DOWN then truncates, e.g.
                        // 1234.56 times a rate of 0.001 gives 1.23456, which becomes 1.23.
                        return new BigDecimal(withdrawMoney + "").multiply(new BigDecimal(rate.amountOrRate)).setScale(2, BigDecimal.ROUND_DOWN);
                    }
                }
            } else {// 如果是最后一项
                if (i == list.size() - 1) {
                    if (withdrawMoney >= rate.min) {
                        if (rate.chargeWay == 1) {// 定额
                            return new BigDecimal(rate.amountOrRate).setScale(2, BigDecimal.ROUND_DOWN);
                        } else {// 百分比
                            return new BigDecimal(withdrawMoney + "").multiply(new BigDecimal(rate.amountOrRate)).setScale(2, BigDecimal.ROUND_DOWN);
                        }
                    }
                }
            }
        }
        return new BigDecimal("0");
    }


}
