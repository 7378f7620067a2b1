/*
 * Runs the purchase-order form for one goods item taken from the hosting activity's intent, and
 * submits it as a new protocol. onCreateView binds the views, then afterView reads the intent,
 * creates the shared CreateProtocolParams and fills the goods section, and only then loads the
 * invoicing companies. The user's choices of delivery dates, invoicing company, coal mine, target
 * address and payment plan are all written into that one params object. Choosing an address also
 * requests a freight estimate. The bottom button checks the required fields, shows a contract
 * popup, and agreeing to it sends the params to create the protocol.
 */
package com.norrera.coalunited.mall.frg;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.FinCompanyBean;
import com.norrera.coalunited.bean.FreightRateResultBean;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.common.CommonSuccessActivity;
import com.norrera.coalunited.common.DateComparator;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.order.frg.MainProtocolFrag;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.ContractPopup;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.addressmgr.MyAddressActivity;
import com.norrera.coalunited.zmodule.model.CommonModelPool;
import com.norrera.coalunited.zmodule.model.ProtocolModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.params.CommonParamsPool;
import com.norrera.coalunited.zmodule.protocol.CreateProtocolParams;
import com.telrazo.sijibao.utl.TimeStamp;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as both the click listener for every tappable row and the single date-set listener for the
 * start and end date dialogs.
 */
public class PurchaseOrderFrg extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    TextView nameText, priceText, timeText, cityText, startTimeText, endTimeText, tv_company_value, tv_coalmine_value;
    TextView tv_freight_content;
    EntryViewGroup layout_entry;
    EditText caigouCountText;
    LinearLayout payTypeLayout;
    /**
     * Starts far above any real price, so the first payment plan's price always replaces it;
     * afterwards it holds the lowest plan price shown so far.
     */
    float minPrice = 2.1474836E09F;
    /**
     * Collects each plan item's image view; every image is hidden when its item is created.
     */
    List<ImageView> priceCheckList = new ArrayList<>();
    DatePickerDialog startDateDialog, endDateDialog;
    /**
     * Both date dialogs report to the same onDateSet, so this flag is set just before a dialog is
     * shown to route the picked date to the start or the end field.
     */
    boolean isChoiceStartTime;//是否选择开始时间/true-开始，false-结束
    /**
     * Keeps the currently accepted start and end date values so a new pick can be checked against
     * the other bound.
     */
    DateComparator mDateComparator; //日期比较工具

    CommonListPopop mAddressPop, mCoalMinePop;//地址、煤矿选择器
    ContractPopup mContractPop;

    /**
     * Holds every choice made on this screen; createProtocol sends it exactly as it stands, so any
     * field set here reaches the request.
     */
    CreateProtocolParams mParams;
    GoodsDetail goodsDetail;//商品详情
    String deliveryPayType;//支付方式
    List<FinCompanyBean> finCompanyList;//开票公司列表
    List<CoalMineBean> coalMineList;//提货地点列表
    CommonListPopop mFinCompanyPop;
    /**
     * Filled by the first successful contract preview and reused afterwards, so the preview is
     * requested at most once after it succeeds.
     */
    String mContractUrl;

    LoadingDialog loadingDialog;

    public static PurchaseOrderFrg build() {
        return new PurchaseOrderFrg();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the returned view is attached by the fragment framework.
        View rootView = inflater.inflate(R.layout.frg_purchase_order, null);
        initViews(rootView);
        // afterView must run before getFinCompanyList, because the company request needs the
        // goodsDetail that afterView reads.
        afterView();
        getFinCompanyList();
        return rootView;
    }

    public void initViews(View rootView) {
        nameText = (TextView) rootView.findViewById(R.id.nameText);
        priceText = (TextView) rootView.findViewById(R.id.priceText);
        timeText = (TextView) rootView.findViewById(R.id.timeText);
        layout_entry = (EntryViewGroup) rootView.findViewById(R.id.layout_entry);
        caigouCountText = (EditText) rootView.findViewById(R.id.caigouCountText);
        startTimeText = (TextView) rootView.findViewById(R.id.startTimeText);
        endTimeText = (TextView) rootView.findViewById(R.id.endTimeText);
        cityText = (TextView) rootView.findViewById(R.id.cityText);
        tv_company_value = (TextView) rootView.findViewById(R.id.tv_company_value);
        tv_coalmine_value = (TextView) rootView.findViewById(R.id.tv_coalmine_value);
        tv_freight_content = (TextView) rootView.findViewById(R.id.tv_freight_content);
        payTypeLayout = (LinearLayout) rootView.findViewById(R.id.payTypeLayout);
        rootView.findViewById(R.id.jiaohuotimeLayout).setOnClickListener(this);
        rootView.findViewById(R.id.jiaohuotimeLayout2).setOnClickListener(this);
        rootView.findViewById(R.id.layout_company).setOnClickListener(this);
        rootView.findViewById(R.id.layout_coalmine).setOnClickListener(this);
        rootView.findViewById(R.id.cityLayout).setOnClickListener(this);
        rootView.findViewById(R.id.buttomLayout).setOnClickListener(this);
    }

    public void afterView() {
        // The goods and the payment type come from the hosting activity's intent, not from
        // fragment arguments.
        goodsDetail = getActivity().getIntent().getParcelableExtra("goodsDetail");
        deliveryPayType = getActivity().getIntent().getStringExtra("deliveryPayType");
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍等...");

        //设置参数
        mParams = new CreateProtocolParams();

        // Without goods data no goods id is set, the goods section stays empty, and buttom later
        // returns without doing anything.
        if (goodsDetail != null) {
            mParams.setGoodsId(goodsDetail.goodsId);
            setData(goodsDetail);
        }

        mDateComparator = new DateComparator();
    }

    @Override
    public void onClick(View v) {
        // Routes each registered row to its handler; ids that are not listed here are ignored.
        switch (v.getId()) {
            case R.id.buttomLayout:
                buttom();
                break;
            case R.id.jiaohuotimeLayout:
                jiaohuoStartTime();
                break;
            case R.id.jiaohuotimeLayout2:
                jiaohuoEndTime();
                break;
            case R.id.cityLayout:
                city(v);
                break;
            case R.id.layout_company://选择开票公司
                selectFinCompany(v);
                break;
            case R.id.layout_coalmine://选择提货地点
                selectCoalMine(v);
                break;
        }

    }


    /**
     * Fills the header texts, the specification entries, the payment plan items and the address
     * popup. For goods that are not self-operated, it also fixes the coal mine list to the goods'
     * own mine.
     */
    public void setData(final GoodsDetail o) {
        if (!TextUtils.isEmpty(o.goodsName)) {
            nameText.setText(o.goodsName);
        } else {
            nameText.setText("");
        }
        if (!TextUtils.isEmpty(o.updateTime)) {
            timeText.setText(o.updateTime);
        } else {
            timeText.setText("");
        }

        // Both values stay empty when there is no norm list; otherwise each gets its unit, so a
        // sulphur value "0.6" is shown as "0.6%".
        String caloric = "";
        String Sulphur = "";
        if (o.goodsNormList != null) {
            GoodsNormDetector goodsNormDetector = new GoodsNormDetector(o.goodsNormList);
            Sulphur = goodsNormDetector.getValue("St") + "%";
            caloric = goodsNormDetector.getValue("kCal") + "kCal";
        }

        EntryViewFactory entryViewFactory = new EntryViewFactory(getContext());

        // Entries are appended in a fixed order; when the goods has no coal mine, origin and mine
        // show "--", and the publish date keeps only the first ten characters of upTime.
        layout_entry.add(entryViewFactory.createDefault("煤种", o.goodsTypeValue))
                .add(entryViewFactory.createDefault("产地", o.coalMine == null ? "--" : o.coalMine.getCityName()))
                .add(entryViewFactory.createDefault("煤矿", o.coalMine == null ? "--" : o.coalMine.getCoalMineName()))
                .add(entryViewFactory.createDefault("热值", caloric))
                .add(entryViewFactory.createDefault("硫份", Sulphur))
                .add(entryViewFactory.createDefault("编号", o.goodsSn))
                .add(entryViewFactory.createDefault("发布日期", TextUtils.isEmpty(o.upTime) ? "" : o.upTime.substring(0, 10)));

        // Only plans whose delivery payment type equals the one passed in the intent get an item,
        // and the old items are removed first so a repeated call does not duplicate them.
        if (!ListUtils.isEmpty(o.goodsPlanList)) {
            payTypeLayout.removeAllViews();
            List<GoodsPlanBean> goodsPlanList = o.goodsPlanList;
            for (int i = 0; i < goodsPlanList.size(); i++) {
                if (deliveryPayType.equals(goodsPlanList.get(i).getDeliveryPayType()))
                    payTypeLayout.addView(createPayTypeItem(goodsPlanList.get(i), i));
            }
        }
        // The address popup exists only when the goods lists target addresses; otherwise city()
        // opens the address manager activity instead.
        if (!ListUtils.isEmpty(o.goodsTargetAddressList)) {
            final List<AddressBean> addressList = o.goodsTargetAddressList;

            mAddressPop = new CommonListPopop(getContext());
            mAddressPop.title("选择地址").adapter(new BaseRecyclerAdapter<AddressBean>(addressList, R.layout.item_address_list) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final AddressBean bean, int position) {
                    holder.text(R.id.tv_name, bean.getContactPeople());
                    holder.text(R.id.tv_content, bean.getAddress());

                    ImageView imageView = holder.findViewById(R.id.img_select);
                    imageView.setVisibility(View.VISIBLE);
                    // The tick shows on the row whose id matches the address already stored in the
                    // params.
                    imageView.setSelected(bean.getTargetAddressId().equals(mParams.getTargetAddressId()));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a row stores its id, shows its text and starts a freight
                            // estimate for that address.
                            mParams.setTargetAddressId(bean.getTargetAddressId());
                            mAddressPop.dismiss();
                            cityText.setText(bean.getAddress());

                            calculateFreightPrice(bean);
                        }
                    });
                }
            });

        }

        // Non-self-operated goods offer only their own mine; for self-operated goods the list is
        // loaded per invoicing company in getFinCoalmineList.
        if (!o.isSelf()) {//判断是不是自营的商品
            coalMineList = new ArrayList<>();
            coalMineList.add(o.coalMine);
        }

    }

    //计算运价
    private void calculateFreightPrice(AddressBean addressBean) {
        // An estimate needs the goods' mine address as the origin, so without a mine nothing is
        // requested and the freight text is left as it was.
        if (goodsDetail.coalMine == null) {
            return;
        }

        CommonParamsPool.FreightRataParams params = new CommonParamsPool.FreightRataParams();
        List<CommonParamsPool.FreightRateListBean> level1Items = new ArrayList<>();
        // Sends one pair made of the chosen destination address and the mine's address.
        level1Items.add(new CommonParamsPool.FreightRateListBean(addressBean.getAddress(),goodsDetail.coalMine.getAddress()));
        params.setFreightRateList(level1Items);

        // Only success is handled; on failure the freight text keeps its earlier content.
        CommonModelPool.freightRate(getContext(),params).refresh(new IHandlerImp<List<FreightRateResultBean>>() {
            @Override
            public void onSuccess(List<FreightRateResultBean> freightRateResultBeen) {
                setFreightText(freightRateResultBeen);
            }
        });
    }

    //设置运费文本
    private void setFreightText(List<FreightRateResultBean> freightRateResultBeen){
        // An empty or missing result leaves the previous text in place.
        if(ListUtils.isEmpty(freightRateResultBeen)){
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<freightRateResultBeen.size();i++){
            // Each price is formatted first and the formatted string is parsed back, so the
            // negative check applies to the displayed value; a negative price is shown as "cannot
            // calculate" instead of a number.
            String freight = FormatUtil.format(freightRateResultBeen.get(i).getFreightPrice());
            if(Float.valueOf(freight)<0){
                sb.append(String.format("由 %s 发出 %s", freightRateResultBeen.get(i).getCoalMineAddr(), "无法计算参考运价"));
            }else{
                sb.append(String.format("由 %s 发出 %s", freightRateResultBeen.get(i).getCoalMineAddr(), "运价约为" + freight + "元/吨"));
            }

            // Lines are joined with newlines and no newline follows the last one; two results give
            // two lines.
            if(i!=(freightRateResultBeen.size()-1)){
                sb.append("\n");
            }
        }
        tv_freight_content.setText(sb.toString());
    }

    /**
     * Builds one payment plan row and, as a side effect, updates the header's lowest price and the
     * plan id stored in the params.
     */
    public View createPayTypeItem(GoodsPlanBean bean, int position) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pay_type, null);
        ImageView image = itemView.findViewById(R.id.payTypeImage);
        TextView priceText = itemView.findViewById(R.id.tv_price_bytype);
        TextView payTypeText = itemView.findViewById(R.id.payTypeText);


        priceText.setText(bean.getPrice() + "元/吨");
        payTypeText.setText(bean.getDeliveryPayTypeValue());

        // The price string must parse as a float; with plans at "650" and "620", the header shows
        // 650 after the first item and 620 after the second.
        float tempPrice = Float.valueOf(bean.getPrice());
        if (tempPrice < minPrice) {
            minPrice = tempPrice;
            this.priceText.setText(FormatUtil.format(minPrice) + "元/吨");
        }
        priceCheckList.add(image);
        itemView.findViewById(R.id.payTypeImage).setVisibility(View.GONE);
        // Each created item overwrites this value, so after setData's loop the params hold the id
        // of the last matching plan.
        mParams.setGoodsPlanId(bean.getGoodsPlanId());
        // The plan bean is kept on the view as its tag.
        itemView.setTag(bean);
        return itemView;
    }


    /**
     * The dialog is created once, starting on today's date, and reused on later taps.
     */
    public void jiaohuoStartTime() {
        isChoiceStartTime = true;
        if (startDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startDateDialog = new DatePickerDialog(mContext, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        startDateDialog.show();
    }

    /**
     * Same as the start dialog, but it clears the flag so the picked date becomes the end date.
     */
    public void jiaohuoEndTime() {
        isChoiceStartTime = false;
        if (endDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            endDateDialog = new DatePickerDialog(mContext, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        endDateDialog.show();
    }

    /**
     * If the companies have not loaded yet, a toast is shown and the request is sent again; the
     * user must tap again once it has arrived.
     */
    private void selectFinCompany(View v) {
        if (ListUtils.isEmpty(finCompanyList)) {
            Toaster.show("暂未查询到开票公司，请检查网络后重试");
            getFinCompanyList();
            return;
        }
        // The popup is built once, over the list that exists at that moment, and is reused on
        // later taps.
        if (mFinCompanyPop == null) {
            mFinCompanyPop = new CommonListPopop(getContext());

            mFinCompanyPop.title("选择开票公司").adapter(new BaseRecyclerAdapter<FinCompanyBean>(finCompanyList, R.layout.item_address_list) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final FinCompanyBean bean, int position) {
                    holder.text(R.id.tv_name, bean.getFullName());
                    holder.text(R.id.tv_content, bean.getContactAddress());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_company_value.setText(bean.getFullName());
                            mParams.setFinCompanyId(bean.getCompanyId());

                            // A new company invalidates the coal mine choice, so its mine list is
                            // requested again right away.
                            getFinCoalmineList(mParams.getFinCompanyId());

                            mFinCompanyPop.dismiss();
                        }
                    });
                }
            });

        }
        mFinCompanyPop.withShadow(getActivity()).showAtBottom(v);
    }

    /**
     * A mine can be chosen only after a company, since the mine list depends on the company id.
     */
    private void selectCoalMine(View v) {
        if (TextUtils.isEmpty(mParams.getFinCompanyId())) {
            Toaster.show("请先选择开票公司");
            return;
        }
        // For self-operated goods the list is null until the request for the current company
        // succeeds; tapping before then sends the request again.
        if (ListUtils.isEmpty(coalMineList)) {
            Toaster.show("暂未查询到煤矿列表，请检查网络后重试");
            getFinCoalmineList(mParams.getFinCompanyId());
            return;
        }
        // getFinCoalmineList sets the popup to null when the company changes, so it is rebuilt
        // here over the new list.
        if (mCoalMinePop == null) {
            mCoalMinePop = new CommonListPopop(getContext());
            mCoalMinePop.title("选择煤矿").adapter(new BaseRecyclerAdapter<CoalMineBean>(coalMineList, R.layout.item_address_list) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final CoalMineBean bean, int position) {
                    holder.text(R.id.tv_name, bean.getCoalMineName());
                    holder.text(R.id.tv_content, bean.getAddress());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mParams.setCoalMineId(bean.getCoalMineId());
                            mCoalMinePop.dismiss();
                            tv_coalmine_value.setText(bean.getCoalMineName());
                        }
                    });
                }
            });
        }
        mCoalMinePop.withShadow(getActivity()).showAtBottom(v);
    }

    /**
     * Uses the goods' own address list when there is one, otherwise asks the address activity for
     * a result with request code 0.
     */
    private void city(View v) {
        if (mAddressPop != null) {
            mAddressPop.withShadow(getActivity()).showAtBottom(v);
        } else {
            startActivityForResult(MyAddressActivity.intentBuild(getContext(), true), 0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 is handled; the returned address is applied in the same way as a
        // pick from the address popup, including the freight estimate.
        if (resultCode == 256) {
            AddressBean addressBean = data.getParcelableExtra("address_result");
            mParams.setTargetAddressId(addressBean.getTargetAddressId());
            cityText.setText(addressBean.getAddress());

            calculateFreightPrice(addressBean);
        }
    }

    /**
     * The checks run in a fixed order and only the first missing field is reported; coal mine and
     * quantity are not checked here.
     */
    private void buttom() {
        if (goodsDetail == null)
            return;
        if (TextUtils.isEmpty(mParams.getBeginTime())) {
            Toaster.show("请选择交货起始时间");
            return;
        }
        if (TextUtils.isEmpty(mParams.getEndTime())) {
            Toaster.show("请选择交货截止时间");
            return;
        }
        if (TextUtils.isEmpty(mParams.getFinCompanyId())) {
            Toaster.show("请选择开票公司");
            return;
        }
        if (TextUtils.isEmpty(mParams.getTargetAddressId())) {
            Toaster.show("请选择交货地址");
            return;
        }
        if (TextUtils.isEmpty(mParams.getGoodsPlanId())) {
            Toaster.show("请选择交货付款方式");
            return;
        }

        onPurchase();
    }

    /**
     * 点击购买开始
     */
    private void onPurchase() {

        // The contract preview is fetched only while no URL is cached; on failure nothing follows
        // and the next tap tries again.
        if(TextUtils.isEmpty(mContractUrl)){
            ProtocolModelPool.previewContract(getActivity()).refresh(new IHandlerImp<String>() {
                @Override
                public void onSuccess(String s) {
                    mContractUrl = s;
                    doPurchase(mContractUrl);
                }
            });
        }else{
            doPurchase(mContractUrl);
        }

    }

    /**
     * 购买
     */
    private void doPurchase(String url) {

        // The popup is built once with the first URL and reused afterwards.
        if (mContractPop == null) {
            mContractPop = new ContractPopup(getActivity(), url);

            mContractPop.setAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContractPop.dismiss();
                    // The contract popup is closed before the request starts, and the loading
                    // dialog then covers the screen.
                    createProtocol();
                }
            });
        }
        mContractPop.show(getActivity());
    }

    private void createProtocol() {
        // The loading dialog cannot be cancelled, so the user cannot leave while the request is
        // running.
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        ProtocolModelPool.createProtocol(getContext(), mParams).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object o) {
                // On success, other screens are told to refresh, the success page is opened and
                // this activity is finished.
                loadingDialog.dismiss();
                getBus().post(new MainProtocolFrag.RefreshEvent());
                CommonSuccessActivity.start(getContext(), 0);
                getActivity().finish();
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // On failure only the loading dialog is closed, so the form stays filled in and
                // can be submitted again.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 显示日期的监听
     *
     * @param datePicker
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // A start pick is checked against the current end value, and an end pick against the
        // current start value. A rejected pick returns early and leaves the text, the comparator
        // and the params unchanged.
        if (isChoiceStartTime) {
            int date = mDateComparator.getDateValue(year, month, day);
            if (!mDateComparator.checkDate(date, mDateComparator.getEndDateValue())) return;
            mDateComparator.setStartDateValue(date);

            // Start dates are set to the beginning of the day and end dates to its last second, so
            // the range covers both whole days.
            long times = getTimestamp(year, month, day, false);

            // getTimestamp returns milliseconds, so the value is divided by 1000 again before
            // TimeStamp formats it; the formatted string is what goes into the params.
            String tempTime = new TimeStamp(times / 1000).toStringByDate1();
            startTimeText.setText(tempTime);

            mParams.setBeginTime(tempTime);

        } else {
            int date = mDateComparator.getDateValue(year, month, day);
            if (!mDateComparator.checkDate(mDateComparator.getStartDateValue(), date)) return;
            mDateComparator.setEndDateValue(date);

            long times = getTimestamp(year, month, day, true);

            // Same formatting as the start branch, so both params fields share one text format.
            String tempTime = new TimeStamp(times / 1000).toStringByDate1();
            endTimeText.setText(tempTime);
            mParams.setEndTime(tempTime);
        }
    }

    /**
     * 构建时间戳
     *
     * @param year  年
     * @param month 月(0-11)
     * @param day   日
     * @param tag   true-结束，false-开始
     * @return
     */
    public static long getTimestamp(int year, int month, int day, boolean tag) {
        // Starts from the current time and overwrites year, month (Calendar's zero-based range)
        // and day, then the time of day chosen by tag.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.DAY_OF_MONTH, day);
        if (tag) {
            instance.set(Calendar.HOUR_OF_DAY, 23);
            instance.set(Calendar.MINUTE, 59);
            instance.set(Calendar.SECOND, 59);
        } else {
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
        }
        // getValue() is multiplied by 1000 to give milliseconds, which onDateSet divides back out.
        TimeStamp timeStamp = new TimeStamp(instance);
        return timeStamp.getValue() * 1000;
    }

    /**
     * 获取开票公司列表
     */
    private void getFinCompanyList() {
        // Without goods no request is made; failures are ignored, so the list stays null and
        // selectFinCompany sends the request again on the next tap.
        if (goodsDetail == null)
            return;
        ProtocolModelPool.getFinList(mContext, goodsDetail.goodsId).refresh(new IHandlerImp<List<FinCompanyBean>>() {
            @Override
            public void onSuccess(List<FinCompanyBean> o) {
                finCompanyList = o;
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * 获取开票公司交货地列表
     *
     * @param fincompanyId
     */
    private void getFinCoalmineList(String fincompanyId) {
        // Only self-operated goods request a per-company mine list; other goods keep the fixed
        // single-mine list from setData.
        if (goodsDetail.isSelf()) {//自营的商品才请求
            // Clears the old list, popup, stored mine id and shown name before the request, so a
            // mine from the previous company cannot stay selected.
            coalMineList = null;
            mCoalMinePop = null;
            mParams.setCoalMineId("");
            tv_coalmine_value.setText("");

            // Only success stores the list; on failure it stays null, so selectCoalMine shows its
            // toast and requests the list again.
            ProtocolModelPool.getFinCoalmineList(mContext, goodsDetail.goodsId, fincompanyId).refresh(new IHandlerImp<List<CoalMineBean>>() {
                @Override
                public void onSuccess(List<CoalMineBean> o) {
                    coalMineList = o;
                }

                @Override
                public void onFail(int code, String message) {

                }
            });
        }
    }

}
