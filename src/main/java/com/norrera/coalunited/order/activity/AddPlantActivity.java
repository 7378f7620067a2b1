/*
 * Lets the user create a delivery plan under a protocol, or edit an existing one, by entering a
 * quantity and a freight price and picking begin and end dates, then sends it with
 * SavePlanRequest. onCreate binds the views, then afterView reads the ProtocolDetailBean from the
 * intent; it picks edit mode when the bean's flow has status 20 and then prefills the fields
 * through setData. Every edit of either text field reruns calculatePrice, which derives the
 * payable, market, discounted, saving and total figures from mTaxUnitPrice, mBaseRate and
 * priceConfigList. Both date dialogs report to one onDateSet, and isChoiceStartTime tells it which
 * end is being chosen. addPlan validates the input, submits it, posts a refresh event on success
 * and closes the screen.
 */
package com.norrera.coalunited.order.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.DiscountPriceBean;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolFlowBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.DateComparator;
import com.norrera.coalunited.common.MybPricePresenter;
import com.norrera.coalunited.order.request.SavePlanRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.telrazo.sijibao.utl.TimeStamp;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddPlantActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Formatted date strings sent as beginTime and endTime; they stay null until a date is
     * accepted in onDateSet, or until addPlan copies the order's stored times in edit mode.
     */
    public String startTimeStr;
    public String endTimeStr;
    /**
     * Last market and discounted unit prices computed by calculatePrice; both are reset to "0"
     * when the freight field is empty.
     */
    public String yipiaodaozhaojiaStr = null;
    public String yipiaodaozhaojia2Str = null;
    public String youhuiTotal = null;
    public LoadingDialog loadingDialog;
    TextView taxUnitPriceText;
    EditText numberEdit;
    EditText yunjiaEdit;
    TextView yipiapdaozhanjiaText;
    TextView yipiapdaozhanjia2Text;
    TextView youhuiText;
    TextView startTimeText;
    TextView endTimeText;
    View layout_shouldPay;
    TextView tv_shouldPay;
    /**
     * Comes from the order in edit mode and from the protocol otherwise; calculatePrice parses it
     * with new BigDecimal, so it must hold numeric text before any recalculation.
     */
    String mTaxUnitPrice;
    String mProtocolId;
    /**
     * True only when afterView finds an order with status 20; it switches the title, the default
     * times, the request parameters, the request mode and the success toast.
     */
    private boolean isUpdate;
    TextView tv_total_price;
    ProtocolFlowBean orderDetail;
    double mBaseRate;
    DatePickerDialog startDateDialog;
    DatePickerDialog endDateDialog;
    DateComparator mDateComparator;
    /**
     * Set just before a dialog is shown, because both dialogs share this activity as their
     * listener and onDateSet cannot otherwise tell them apart.
     */
    boolean isChoiceStartTime;
    String mPayType;
    /**
     * Looked up by freight price to get the discount rate used for the discounted unit price.
     */
    List<DiscountPriceBean> priceConfigList;

    /**
     * The extra key must match the key afterView reads, or afterView gets null and fails on its
     * first call.
     */
    public static Intent intentBuilder(Context context, ProtocolDetailBean protocolDetail) {
        Intent intent = new Intent(context, AddPlantActivity.class);
        intent.putExtra("protocolDetail", protocolDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        // initViews must run first, since afterView and setData write into the views it looks up.
        initViews();
        afterView();
    }

    private void initViews() {
        taxUnitPriceText = (TextView) findViewById(R.id.taxUnitPrice);
        numberEdit = (EditText) findViewById(R.id.numberEdit);
        yunjiaEdit = (EditText) findViewById(R.id.yunjiaEdit);
        yipiapdaozhanjiaText = (TextView) findViewById(R.id.yipiapdaozhanjia);
        yipiapdaozhanjia2Text = (TextView) findViewById(R.id.yipiapdaozhanjia2);
        youhuiText = (TextView) findViewById(R.id.youhui);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        startTimeText = (TextView) findViewById(R.id.startTimeText);
        endTimeText = (TextView) findViewById(R.id.endTimeText);
        layout_shouldPay = findViewById(R.id.layout_shouldPay);
        tv_shouldPay = (TextView) findViewById(R.id.tv_shouldPay);

        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.yaohuotimeLayout).setOnClickListener(this);
        findViewById(R.id.yaohuotimeLayout2).setOnClickListener(this);
    }

    public void afterView() {
        ProtocolDetailBean detailBean = getIntent().getParcelableExtra("protocolDetail");
        orderDetail = detailBean.getDetailFlow();
        priceConfigList = detailBean.getProtocolOrderConfigList();
        mProtocolId = detailBean.getDetailInfo().getProtocolId();
        mBaseRate = detailBean.getDetailInfo().getTaxRate();
        mPayType = detailBean.getDetailInfo().getDeliveryPayType();
        // Edit mode needs an existing flow with status 20; setData then takes the unit price from
        // the order, while create mode takes it from the protocol.
        if (orderDetail != null && orderDetail.getStatus() == 20) {
            isUpdate = true;
            // setData runs before the text watchers below are attached, so its setText calls on
            // the two fields trigger no recalculation; setData calls calculatePrice itself.
            setData();
        } else {
            mTaxUnitPrice = detailBean.getDetailInfo().getTaxUnitPrice();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout
                , TitleFragment.build(isUpdate ? "修改订单" : "新建订单", true));
        transaction.commit();

        // The payable row is visible only for this pay type, although calculatePrice fills
        // tv_shouldPay in every case.
        if (TextUtils.equals("BEFOREDFFROZEN", mPayType)) {
            layout_shouldPay.setVisibility(View.VISIBLE);
        } else {
            layout_shouldPay.setVisibility(View.GONE);
        }
        taxUnitPriceText.setText(mTaxUnitPrice + "元/吨");
        // Only afterTextChanged does work, so each keystroke in either field recomputes all
        // derived figures.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculatePrice();
            }
        });
        yunjiaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculatePrice();
            }
        });
        XInputFilter.limit(numberEdit);
        XInputFilter.limit(yunjiaEdit);

        mDateComparator = new DateComparator();
    }


    public void setData() {
        mTaxUnitPrice = orderDetail.getTaxUnitPrice();
        startTimeText.setText(orderDetail.getBeginTime());
        endTimeText.setText(orderDetail.getEndTime());
        yipiapdaozhanjiaText.setText(FormatUtil.format(MybPricePresenter.defaultPriced(mTaxUnitPrice, orderDetail.getFreightPrice(),mBaseRate)));
        yipiapdaozhanjia2Text.setText(FormatUtil.format(orderDetail.getDiscountsPrice()));
        numberEdit.setText(orderDetail.getNumber());
        yunjiaEdit.setText(FormatUtil.format(orderDetail.getFreightPrice()));
        youhuiText.setText(FormatUtil.format(orderDetail.getDiscountsAmount()));
        // Needed because no watcher is attached yet, so the derived texts would otherwise not
        // reflect the quantity and freight set above.
        calculatePrice();
    }

    /**
     * Runs three stages, each stopping early when its input is missing. Example: unit price "500"
     * and quantity "3" show 1500.00 payable; if the market price is 600 and the discounted price
     * is 580, the saving is (600 - 580) × 3 = 60.00 and the total is 580 × 3 = 1740.00, all
     * rounded half up to two places.
     */
    private void calculatePrice() {
        // A lone "." is no number yet, so the prices wait for the next key.
        if (".".equals(numberEdit.getText().toString()) || ".".equals(yunjiaEdit.getText().toString())) {
            return;
        }
        String numberStr = numberEdit.getText().toString();
        // The payable amount depends only on the quantity and the unit price, so it is shown even
        // when no freight has been entered.
        if (!TextUtils.isEmpty(numberStr)) {
            BigDecimal price = new BigDecimal(mTaxUnitPrice);
            String shoudPay = price.multiply(new BigDecimal(numberStr)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            tv_shouldPay.setText(shoudPay + "元");
        } else {
            tv_shouldPay.setText("--");
        }

        // With no freight no price can be derived, so the stored prices become "0", every derived
        // text is blanked and the later stages are skipped.
        if (TextUtils.isEmpty(yunjiaEdit.getText())) {
            yipiaodaozhaojiaStr = "0";
            yipiaodaozhaojia2Str = "0";
            yipiapdaozhanjiaText.setText("--");
            yipiapdaozhanjia2Text.setText("--");
            tv_total_price.setText("--");
            youhuiText.setText("");
            return;
        }

        String yunjiaStr = yunjiaEdit.getText().toString();
        yipiaodaozhaojiaStr = MybPricePresenter.defaultPriced(mTaxUnitPrice, yunjiaStr, mBaseRate);
        yipiapdaozhanjiaText.setText("一票市场价："+yipiaodaozhaojiaStr + "元/吨");
        // The discount rate is looked up from priceConfigList using the freight as a float, then
        // applied through reducePriced to the unit price and freight.
        yipiaodaozhaojia2Str = MybPricePresenter.reducePriced(mTaxUnitPrice, yunjiaStr, MybPricePresenter.getDiscountRate(priceConfigList, Float.valueOf(yunjiaStr)));
        yipiapdaozhanjia2Text.setText(yipiaodaozhaojia2Str + "元/吨");

        // Without a quantity the per-ton prices stay visible but the saving and total are cleared.
        if (TextUtils.isEmpty(numberEdit.getText())) {
            youhuiTotal = "0";
            tv_total_price.setText("--");
            youhuiText.setText("");
            return;
        }
        // The per-ton saving is the market price minus the discounted price; it is then multiplied
        // by the quantity read at the start of the method.
        BigDecimal youhuiBig = new BigDecimal(yipiaodaozhaojiaStr).subtract(new BigDecimal(yipiaodaozhaojia2Str));
        String youhui = new BigDecimal(numberStr).multiply(youhuiBig).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        youhuiText.setText("(已优惠:" + youhui + "元)");

        BigDecimal price2 = new BigDecimal(yipiaodaozhaojia2Str);
        String total = price2.multiply(new BigDecimal(numberStr)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        tv_total_price.setText(total + "元");
    }

    /**
     * Validates in a fixed order and shows one message for the first failure. The fields must be
     * non-empty, not a lone ".", and parse to a value above zero.
     */
    public void addPlan() {
        // In edit mode the order's stored begin and end times are sent unless a date was picked
        // on this screen.
        if (isUpdate) {
            if (startTimeStr == null) startTimeStr = orderDetail.getBeginTime();
            if (endTimeStr == null) endTimeStr = orderDetail.getEndTime();
        }
        if (startTimeStr == null) {
            toastInfo("请选择时间");return;
        }
        if (endTimeStr == null) {
            toastInfo("请选择时间");return;
        }
        if (TextUtils.isEmpty(yunjiaEdit.getText()) || ".".equals(yunjiaEdit.getText().toString()) || Float.valueOf(yunjiaEdit.getText().toString()) <= 0) {
            toastInfo("请输入正确的运价");return;
        }
        if (TextUtils.isEmpty(numberEdit.getText()) || ".".equals(numberEdit.getText().toString()) || Float.valueOf(numberEdit.getText().toString()) <= 0) {
            toastInfo("请输入正确的数量");return;
        }
        // The dialog is shown before the request and dismissed in both callbacks, so it closes
        // whether the call succeeds or fails.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在提交数据");
        loadingDialog.show();
        SavePlanRequest.Params params = new SavePlanRequest.Params();
        params.number = numberEdit.getText().toString().trim();
        params.freightPrice = yunjiaEdit.getText().toString().trim();
        params.beginTime = startTimeStr;
        params.endTime = endTimeStr;
        // An edit identifies the order by id and version, while a new plan only names the
        // protocol; the same isUpdate flag is also passed to the request constructor.
        if (isUpdate) {
            params.protocolOrderId = orderDetail.getProtocolOrderId();
            params.version = orderDetail.getVersion();
        } else {
            params.protocolId = mProtocolId;
        }
        SavePlanRequest request = new SavePlanRequest(getActivity(), isUpdate);
        request.setReqParams(params);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Posts a RefreshEvent on the bus before finishing, so listeners get it before
                // this screen closes.
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                Toaster.show(isUpdate ? "修改成功" : "创建成功");
                finish();
            }

            @Override
            public void onFail(int errCode, String message) {
                super.onFail(errCode, message);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * Each dialog is created once, starting on today's date, and the same instance is reused on
     * later taps.
     */
    public void jiaohuoStartTime() {
        isChoiceStartTime = true;
        if (startDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startDateDialog = new DatePickerDialog(mContext, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        startDateDialog.show();
    }

    public void jiaohuoEndTime() {
        isChoiceStartTime = false;
        if (endDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            endDateDialog = new DatePickerDialog(mContext, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        endDateDialog.show();
    }

    /**
     * The picked date is turned into a comparable value and checked against the other end's stored
     * value; if checkDate rejects it, the pick is dropped and the earlier string stays. An
     * accepted value is stored, so a later pick of the other end is checked against it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (isChoiceStartTime) {
            int startValue = mDateComparator.getDateValue(year, monthOfYear, dayOfMonth);
            if (!mDateComparator.checkDate(startValue, mDateComparator.getEndDateValue()))
                return;
            mDateComparator.setStartDateValue(startValue);//有效
            // The start is set to 00:00:00 and the end to 23:59:59, so a plan covers both whole
            // days; the millisecond result is divided by 1000 for TimeStamp.
            long start = getTimestamp(year, monthOfYear, dayOfMonth, false);
            startTimeStr = new TimeStamp(start / 1000).toStringByDate1();
            startTimeText.setText(startTimeStr);
        } else {
            int endValue = mDateComparator.getDateValue(year, monthOfYear, dayOfMonth);
            if (!mDateComparator.checkDate(mDateComparator.getStartDateValue(), endValue))
                return;
            mDateComparator.setEndDateValue(endValue);//有效
            long start = getTimestamp(year, monthOfYear, dayOfMonth, true);
            endTimeStr = new TimeStamp(start / 1000).toStringByDate1();
            endTimeText.setText(endTimeStr);
        }
    }

    /**
     * The month is 0-based as delivered by DatePicker and passed straight into Calendar.MONTH; the
     * TimeStamp value is multiplied by 1000 to give milliseconds.
     */
    public long getTimestamp(int year, int month, int day, boolean isEndTime) {
        Calendar pickedDateTime = Calendar.getInstance(Locale.CHINA);
        pickedDateTime.set(Calendar.YEAR, year);
        pickedDateTime.set(Calendar.MONTH, month);
        pickedDateTime.set(Calendar.DAY_OF_MONTH, day);
        if (isEndTime) {
            pickedDateTime.set(Calendar.HOUR_OF_DAY, 23);
            pickedDateTime.set(Calendar.MINUTE, 59);
            pickedDateTime.set(Calendar.SECOND, 59);
        } else {
            pickedDateTime.set(Calendar.HOUR_OF_DAY, 0);
            pickedDateTime.set(Calendar.MINUTE, 0);
            pickedDateTime.set(Calendar.SECOND, 0);
        }
        return new TimeStamp(pickedDateTime).getValue() * 1000L;
    }

    /**
     * Routes the confirm button to addPlan and the two date rows to their pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                addPlan();
                break;
            case R.id.yaohuotimeLayout:
                jiaohuoStartTime();
                break;
            case R.id.yaohuotimeLayout2:
                jiaohuoEndTime();
                break;
        }
    }
}
