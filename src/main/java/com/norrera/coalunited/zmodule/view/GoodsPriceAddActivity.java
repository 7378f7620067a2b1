/*
 * Collects one planned price (pay type, tax-inclusive price, start time) for a goods item and
 * submits it. start() passes the goods id and the allowed pay types. The user fills three fields
 * through a popup, a text box and a date picker. onSubmit() checks them in order and sends one
 * pay-type/price pair. On success it posts a GoodsPriceEditActivity.RefreshEvent and closes.
 */
package com.norrera.coalunited.zmodule.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.PayTypePopup;
import com.norrera.coalunited.zmodule.model.GoodsMgrModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.params.GoodsPriceAddParams;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.DateTimePickerMgr;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GoodsPriceAddActivity extends BaseActivity implements View.OnClickListener {
  TextView tv_paytype_value, tv_time_value;
  EditText tv_price_value;
  Button btn_submit;

  ArrayList<GoodsPlanBean> paytypeList;
  PayTypePopup mPayTypePop;
  /**
   * payTypeValue stays null until the popup reports a choice, and onSubmit() treats that as "not
   * chosen".
   */
  String payTypeValue, goodsId;

  LoadingDialog loadingDialog;

  /**
   * paytype must really be an ArrayList, because it is cast to one before being put in the Intent;
   * any other List type throws ClassCastException.
   */
  public static void start(Context context, String goodsId, List<GoodsPlanBean> paytype) {
    Intent intent = new Intent(context, GoodsPriceAddActivity.class);
    intent.putExtra("goodsId", goodsId);
    intent.putParcelableArrayListExtra("payTypes", (ArrayList) paytype);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goodsprice_add);
    initViews();
  }

  private void initViews() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.titleLayout, TitleFragment.build("添加计划", true));
    transaction.commit();

    tv_paytype_value = (TextView) findViewById(R.id.tv_paytype_value);
    tv_price_value = (EditText) findViewById(R.id.tv_price_value);
    tv_time_value = (TextView) findViewById(R.id.tv_time_value);
    btn_submit = (Button) findViewById(R.id.btn_submit);

    tv_paytype_value.setOnClickListener(this);
    tv_time_value.setOnClickListener(this);
    btn_submit.setOnClickListener(this);

    // The price field is limited by XInputFilter with 999999, and onSubmit() checks the upper
    // bound again.
    tv_price_value.setFilters(new InputFilter[]{new XInputFilter(999999)});
    goodsId = getIntent().getStringExtra("goodsId");
    paytypeList = getIntent().getParcelableArrayListExtra("payTypes");

    loadingDialog = new LoadingDialog(mContext);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        onSubmit();
        break;
      case R.id.tv_paytype_value:
        showPayTypePop(view);
        break;
      case R.id.tv_time_value:
        showTimePicker();
        break;
    }
  }

  /**
   * The popup is built once, on first tap, from the list received at start. Each choice puts its
   * label in the text view and its value in payTypeValue. Without pay types the tap does nothing.
   */
  private void showPayTypePop(View view) {
    if (ListUtils.isEmpty(paytypeList)) return;
    if (mPayTypePop == null) {
      mPayTypePop = new PayTypePopup(this);
      mPayTypePop.build(paytypeList, new PayTypePopup.CallBack() {
        @Override
        public void onCheck(String btnName, String value) {
          tv_paytype_value.setText(btnName);
          payTypeValue = value;
        }
      });
    }
    mPayTypePop.show(view);
  }

  private void showTimePicker() {
    DateTimePickerMgr.showTwice(mContext, tv_time_value, Calendar.getInstance(), true);
  }

  /**
   * The checks run in field order and stop at the first failure. A lone "." is rejected before
   * Double.valueOf, which would otherwise throw NumberFormatException. For example, "1000000" is
   * refused while "999999.99" passes. The time is sent as the displayed text.
   */
  public void onSubmit() {
    if (TextUtils.isEmpty(payTypeValue)) {
      Toaster.show("请选择支付方式");
      return;
    }
    if (TextUtils.isEmpty(tv_price_value.getText()) || ".".equals(tv_price_value.getText().toString())) {
      Toaster.show("请输入坑口含税价");
      return;
    }
    if (Double.valueOf(tv_price_value.getText().toString()) >= 1000000) {
      Toaster.show("价格范围必须在0-999999.99");
      return;
    }
    if (TextUtils.isEmpty(tv_time_value.getText())) {
      Toaster.show("请选择生效日期");
      return;
    }

    String time = tv_time_value.getText().toString();
    String price = tv_price_value.getText().toString();

    GoodsPriceAddParams params = new GoodsPriceAddParams();
    params.goodsId = goodsId;
    params.startTime = time;
    // Only one pay type with its price is added per submission.
    params.add(payTypeValue, price);

    loadingDialog.show();

    GoodsMgrModelPool.addGoodsPrice(mContext, params)
            .refresh(new IHandlerImp() {
              @Override
              public void onSuccess(Object data) {
                loadingDialog.dismiss();
                Toaster.show("预约价格添加成功");
                getBus().post(new GoodsPriceEditActivity.RefreshEvent());
                finish();
              }

              // On failure the dialog is dismissed and the screen stays open, so the user can
              // retry.
              @Override
              public void onFail(int status, String errorInfo) {
                super.onFail(status, errorInfo);
                loadingDialog.dismiss();
              }
            });
  }
}
