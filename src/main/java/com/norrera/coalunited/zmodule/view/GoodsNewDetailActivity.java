/*
 * Shows the detail page for one goods listing and lets the user follow it, pick a delivery payment
 * plan and start a purchase order. onCreate finds the views, reads the intent extras and then
 * starts a SubmitPresent whose model loads the detail by goodsId. bindData receives that detail
 * and fills the banner, header, payment-plan rows, quality values, image grid and price-history
 * chart. It also starts two more requests: freight from the stored or picked location, and other
 * goods from the same coal mine. The shared goodsDetail field stays null until bindData runs, so
 * the focus, pay-type and freight paths all check it first.
 */
package com.norrera.coalunited.zmodule.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.bean.CoalGoods2Bean;
import com.norrera.coalunited.bean.FreightBean;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.bean.GoodsPriceHistory;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.index.GoodsAdapterChild;
import com.norrera.coalunited.index.MyPointEvent;
import com.norrera.coalunited.mall.activity.PurchaseOrderActivity;
import com.norrera.coalunited.mall.request.FocusRequest;
import com.norrera.coalunited.me.activity.WebViewActivity;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.widget.BannerHelper;
import com.norrera.coalunited.widget.CommonNewListPopop;
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.otto.Subscribe;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.norrera.coalunited.util.Toaster;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import com.norrera.coalunited.widget.FlowLayout;

/**
 * 货源详情新的种UI
 */
public class GoodsNewDetailActivity extends BaseActivity implements View.OnClickListener, IViewAdapter<GoodsDetail> {

    /**
     * View references filled once in findViews; every later method assumes findViews has already
     * run.
     */
    View titleLayout, chartLayout;
    RollPagerView mRollPager;
    ImageView img_back, focusImage, focusImage_behavior;
    TextView tv_coalName, tv_coal, tv_price_num, tv_delivery_type, tv_goods_price, tv_company_name, tv_time, focusText,
            focusText_behavior, chekCompany, checkTime;
    FlowLayout flowLayout;
    NestedScrollView mScrollView;
    //参数
    TextView tv_rezhi, tv_liufen, tv_shuifen, tv_huifen, tv_huifa, tv_jiaozhi, tv_zhanjie, tv_tan, tv_huirong,
            tv_hashi, tv_keli, tv_other;
    /**
     * Display strings for the quality values. They start empty and are overwritten only when
     * bindData finds a non-null goodsNormList, so with no norms the TextViews keep their layout
     * text.
     */
    String rezhi = "";
    String liufen = "";
    String shuifen = "";
    String huifen = "";
    String huifa = "";
    String jiaozhi = "";
    String zhanjie = "";
    String tan = "";
    String huirong = "";
    String hashi = "";
    String kelidu = "";
    String other = "";
    /**
     * focusLayout and focusLayout_behavior are two copies of the same follow control; setFocusView
     * keeps both in step and onClick treats them the same.
     */
    LinearLayout focusLayout, layout_price;
    View focusLayout_behavior;
    RecyclerView mRecycleView;
    TextView tv_coalmine_name, tv_freight_price;
    /**
     * Null until the presenter delivers data to bindData; focus, selectPayType, setFocusView and
     * calculateNewFreightPrice all return early while it is null.
     */
    GoodsDetail goodsDetail;
    TextView tv_company_tilte;
    /**
     * Read from the "from" extra with a default of 0 and handed unchanged to GoodsHandler.
     */
    int mFrom;
    LoadingDialog loadingDialog;
    /**
     * Set only by tapping a row in the pay-type popup; filtEvent refuses to open the order screen
     * while it is empty.
     */
    String deliveryPayType;
    String goodsId;
    /**
     * The price extra is shown as passed in; bindData never takes the header price from the loaded
     * detail.
     */
    String price;
    /**
     * Location used for freight. It is loaded from shared preferences in findViews and changed in
     * memory only by onActivityResult.
     */
    MyPointEvent mMyPoint;
    GoodsHandler mGoodsHandler;
    /**
     * Built once, on the first selectPayType call, and reused afterwards, so its rows reflect the
     * plan list at that moment.
     */
    CommonNewListPopop mPayTypePop;
    GoodsAdapterChild mChildAdapter;
    /**
     * Set only when the same-mine goods request succeeds; the child list's item click reads it to
     * find the tapped goods.
     */
    CoalGoods2Bean mCoalGoods2Bean;

    /**
     * Builds the launch intent. The three extra keys must match the ones afterView reads back;
     * from falls back to 0 there when missing.
     */
    public static Intent intentBuild(Context mContext, String goodsId, String price, int from) {
        Intent intent = new Intent(mContext, GoodsNewDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("price", price);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * The order is required: findViews binds the views that afterView configures, and afterView
     * reads goodsId from the intent before initPresent builds the model with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newgoodsdetail_coordinator);
        findViews();
        afterView();
        initPresent();
        initStatus = true;
        StatusBarUtil.setImmersiveStatusBar(this, titleLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the intent extras and sets up the loading dialog, flow-layout spacing, bottom-bar
     * handler and the other-goods RecyclerView with its adapter.
     */
    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        flowLayout.setHorizontalSpacing(DimenTool.dip2px(getActivity(), 10));
        flowLayout.setVerticalSpacing(DimenTool.dip2px(getActivity(), 10));
        goodsId = getActivity().getIntent().getStringExtra("goodsId");
        price = getActivity().getIntent().getStringExtra("price");
        mFrom = getActivity().getIntent().getIntExtra("from", 0);
        mGoodsHandler = new GoodsHandler(this, findViewById(R.id.buttomLayout), mFrom);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new ItemSpaceDecoration(SizeUtils.dp2px(10)));
        mChildAdapter = new GoodsAdapterChild(mContext, false);
        mRecycleView.setAdapter(mChildAdapter);

    }

    /**
     * The point is loaded first, so a map pick made later starts from the stored location.
     */
    private void findViews() {
        mMyPoint = getMyPoint();
        mRollPager = (RollPagerView) findById(R.id.rollPager);
        // Passing null removes the banner's page indicator.
        mRollPager.setHintView(null);
        titleLayout = findById(R.id.titleLayout);
        img_back = (ImageView) findById(R.id.img_back);
        tv_coalName = (TextView) findById(R.id.tv_coalName);
        tv_coal = (TextView) findById(R.id.tv_coal);
        tv_price_num = (TextView) findById(R.id.tv_price_num);
        tv_delivery_type = (TextView) findById(R.id.tv_delivery_type);
        tv_goods_price = (TextView) findById(R.id.tv_goods_price);
        tv_company_name = (TextView) findById(R.id.tv_company_name);
        tv_time = (TextView) findById(R.id.tv_time);
        mScrollView = (NestedScrollView) findById(R.id.scrollView);
        focusImage = (ImageView) findViewById(R.id.focusImage);
        focusImage_behavior = (ImageView) findViewById(R.id.focusImage_behavior);
        focusText = (TextView) findViewById(R.id.focusText);
        focusText_behavior = (TextView) findViewById(R.id.focusText_behavior);
        chartLayout = findViewById(R.id.chartLayout);
        chartView = (LineChartView) findViewById(R.id.chart);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        chekCompany = (TextView) findViewById(R.id.chekCompany);
        checkTime = (TextView) findViewById(R.id.checkTime);
        layout_price = (LinearLayout) findById(R.id.layout_price);//价格
        tv_rezhi = (TextView) findViewById(R.id.tv_rezhi);
        tv_liufen = (TextView) findViewById(R.id.tv_liufen);
        tv_shuifen = (TextView) findViewById(R.id.tv_shuifen);
        tv_huifen = (TextView) findViewById(R.id.tv_huifen);
        tv_huifa = (TextView) findViewById(R.id.tv_huifa);
        tv_jiaozhi = (TextView) findViewById(R.id.tv_jiaozhi);
        tv_zhanjie = (TextView) findViewById(R.id.tv_zhanjie);
        tv_tan = (TextView) findViewById(R.id.tv_tan);
        tv_huirong = (TextView) findViewById(R.id.tv_huirong);
        tv_hashi = (TextView) findViewById(R.id.tv_hashi);
        tv_keli = (TextView) findViewById(R.id.tv_keli);
        tv_other = (TextView) findViewById(R.id.tv_other);
        focusLayout = (LinearLayout) findViewById(R.id.focusLayout);
        focusLayout_behavior = findViewById(R.id.focusLayout_behavior);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_goods_child);
        tv_coalmine_name = (TextView) findViewById(R.id.tv_coalmine_name);
        tv_freight_price = (TextView) findViewById(R.id.tv_freight_price);
        tv_company_tilte = (TextView) findViewById(R.id.tv_company_tilte);
        // Disabled so the inner list scrolls together with the NestedScrollView rather than on its
        // own.
        mRecycleView.setNestedScrollingEnabled(false);
        tv_price_num.setOnClickListener(this);
        img_back.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        focusLayout_behavior.setOnClickListener(this);
        // Sets the banner height to the screen width, which gives a square banner; this relies on
        // the banner's parent being a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRollPager.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenWidth();
        mRollPager.setLayoutParams(layoutParams);
    }

    /**
     * The presenter ties the goods-detail model to this activity as its view; refresh starts the
     * load whose result arrives in bindData.
     */
    private void initPresent() {
        mPresent = new SubmitPresent(this);
        mPresent.setModel(MallModelPool.getGoodsDetailModel(this, goodsId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }


    /**
     * One listener serves several views. findViews registers tv_price_num, img_back, titleLayout
     * and both focus layouts; titleLayout has no case, so a tap on it does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.buttomLayout:
                selectPayType(view);
                break;
            case R.id.tv_price_num:
                toLocationMap();
                break;
            case R.id.focusLayout:
            case R.id.focusLayout_behavior:
                // A logged-out user sees the login popup, and focus does not run.
                if (loginCheck())
                    focus();
                break;

        }
    }

    /**
     * Returns true when an account is logged in; otherwise it shows the login popup and returns
     * false, so callers simply stop.
     */
    boolean loginCheck() {
        if (!AccountMgr.isLogin()) {
            showLoginPop();
            return false;
        }
        return true;
    }

    /**
     * Opens the address picker. Its result is handled in onActivityResult, which checks only the
     * result code, not this request code.
     */
    private void toLocationMap() {
        Intent intent = new Intent(getActivity(), ChooseDetailAddressActivity.class);
        startActivityForResult(intent, 0x8e);
    }

    /**
     * 获取我的位置
     */
    private MyPointEvent getMyPoint() {
        // Reads the saved point stored under the local_point_key preference. A new empty
        // MyPointEvent stands in when nothing is saved, so callers never receive null.
        MyPointEvent mPoint = (MyPointEvent) SharedPreferUtils.getObjFromSP(mContext, "local_point_key",
                MyPointEvent.class);
        if (mPoint == null) {
            mPoint = new MyPointEvent();
        }
        return mPoint;
    }

    /**
     * On a picked address with a non-null point, the latitude and longitude are copied into
     * mMyPoint as strings, the name is taken from adName, and the freight text is recalculated.
     * The new point is not written back to preferences.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ChooseDetailAddressActivity.RESULT_CODE) {
            AddressPoint addressPoint = data.getParcelableExtra("addressPoint");
            if (addressPoint != null) {
                if (addressPoint.point == null) {
                    return;
                }
                mMyPoint.setLatitude(addressPoint.point.getLatitude() + "");
                mMyPoint.setLongitude(addressPoint.point.getLongitude() + "");
                mMyPoint.setPointName(addressPoint.adName);
                calculateNewFreightPrice();
            }
        }
    }

    /**
     * 选择价格类型
     */
    public void selectPayType(View view) {

        // Does nothing until the detail is loaded, the user is logged in and at least one plan
        // exists.
        if (goodsDetail == null) {
            return;
        }
        if (!loginCheck())
            return;
        if (ListUtils.isEmpty(goodsDetail.goodsPlanList)) {
            return;
        }

        if (mPayTypePop == null) {
            // Collects each bound row's check image so that a tap can clear all of them before
            // selecting one. This works as single selection only over the rows bound so far.
            final List<ImageView> priceCheckList = new ArrayList<>();
            mPayTypePop = new CommonNewListPopop(mContext);
            mPayTypePop.title("交付货款")
                    .adapter(new BaseRecyclerAdapter<GoodsPlanBean>(goodsDetail.goodsPlanList, R.layout.item_pay_newtype) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final GoodsPlanBean bean, int position) {
                            holder.text(R.id.tv_price_bytype, bean.getPrice() + "元/吨");
                            holder.text(R.id.payTypeText, bean.getDeliveryPayTypeValue());
                            final ImageView payTypeImage = (ImageView) holder.findViewById(R.id.payTypeImage);
                            priceCheckList.add(payTypeImage);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    View itemImageView = view.findViewById(R.id.payTypeImage);
                                    for (int i = 0; i < priceCheckList.size(); i++) {
                                        priceCheckList.get(i).setSelected(false);
                                    }
                                    itemImageView.setSelected(true);
                                    // The chosen plan's type is kept in the activity field, not in
                                    // the popup, so it stays set across popup openings.
                                    deliveryPayType = bean.getDeliveryPayType();

                                }
                            });
                            holder.itemView.setTag(goodsDetail.goodsPlanList);
                        }
                    });

        }
        mPayTypePop.withShadow(getActivity()).showAtBottom(view);

    }

    /**
     * Event-bus handler for the popup's order event. It opens PurchaseOrderActivity with the
     * chosen plan type and the whole goodsDetail, or shows a toast and stops if no plan was
     * tapped.
     */
    @Subscribe
    public void filtEvent(CommonNewListPopop.OrderPopEvent event) {

        Intent intent = PurchaseOrderActivity.IntentBuild(mContext);

        if (TextUtils.isEmpty(deliveryPayType)) {
            Toaster.show(this, "请选择交付货款方式");
            return;
        }
        intent.putExtra("deliveryPayType", deliveryPayType);
        intent.putExtra("goodsDetail", goodsDetail);
        mContext.startActivity(intent);

    }

    /**
     * 添加关注
     */
    private void focus() {

        // Toggles the follow state: a followed item is unfollowed and any other item is followed,
        // both keyed by goodsDetail.goodsId.
        if (goodsDetail == null) return;

        if (goodsDetail.focusFlag) {

            cancelRequest(goodsDetail.goodsId);
        } else {

            focusRequest(goodsDetail.goodsId);
        }

    }

    /**
     * 关注事件
     */
    private void focusRequest(final String goodsId) {

        // Sends the follow request with relationship type Goods and the goods id as target. On
        // success the local flag is set and both follow controls are redrawn; on failure the flag
        // is left alone.
        SimpleRequest request = new SimpleRequest(mContext, "relationship/createFocus");
        FocusRequest.FocusParams params = new FocusRequest.FocusParams();
        params.relationshipType = FocusRequest.FocusParams.Goods;
        params.targetId = goodsId;
        request.setReqParams(params);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                goodsDetail.focusFlag = true;
                setFocusView();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();

    }

    /**
     * 取关事件
     */
    private void cancelRequest(final String targetId) {
        // Unfollows through a request whose parameters are the targetId and type=GOODS query
        // string. The flag flips to false only on success, so a failed call leaves the controls
        // unchanged.
        loadingDialog.show();
        SimpleRequest request = new SimpleRequest(mContext, "relationship/deleteFocusByCondition");
        request.setGetMethod(0, "targetId=" + targetId + "&type=GOODS");
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                goodsDetail.focusFlag = false;
                setFocusView();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();

    }


    /**
     * Draws both follow controls from focusFlag: followed gives the red text and the followed
     * icon, and unfollowed gives grey text and the other icon.
     */
    private void setFocusView() {

        if (goodsDetail == null) return;
        focusImage.setImageResource(goodsDetail.focusFlag ? R.drawable.ico_guanzhu : R.drawable.ico_weiguanzhu);
        focusText.setText(goodsDetail.focusFlag ? "已关注" : "关注");
        focusText.setTextColor(Color.parseColor(goodsDetail.focusFlag ? "#f5222d" : "#999999"));
        focusImage_behavior.setImageResource(goodsDetail.focusFlag ? R.drawable.ico_guanzhu : R.drawable.ico_weiguanzhu);
        focusText_behavior.setText(goodsDetail.focusFlag ? "已关注" : "关注");
        focusText_behavior.setTextColor(
                Color.parseColor(goodsDetail.focusFlag ? "#f5222d" : "#999999"));


    }

    /**
     * Presenter callback with the loaded detail. A null bean is ignored and leaves the previous
     * state in place. It stores the bean first because every helper it calls reads goodsDetail.
     */
    @Override
    public void bindData(GoodsDetail bean) {
        if (bean != null) {
            goodsDetail = bean;
            List<GoodsPlanBean> goodsPlanList = goodsDetail.goodsPlanList;
            //设置头部图片
            setCollpaseBanner();
            tv_goods_price.setText(price + "元/吨");

            tv_time.setText("更新时间: " + goodsDetail.updateTime);
            String coalMineName = "--";
            String goodsName = "--";
            LogUtils.e(goodsDetail.companyName);

            // Company name and its title are hidden only when the show status is exactly "0"; any
            // other value shows them.
            if (goodsDetail.companyNameShowStatus.equals("0")) {

                tv_company_tilte.setVisibility(View.GONE);
                tv_company_name.setVisibility(View.GONE);

            } else {
                tv_company_name.setVisibility(View.VISIBLE);
                tv_company_tilte.setVisibility(View.VISIBLE);
                tv_company_name.setText(goodsDetail.companyName);
            }
            // Both labels default to "--" when the detail has no coal mine. Otherwise the first
            // reads nickname, two spaces, then goods name, so nickname "A" and goods "B" give "A
            // B".
            if (bean.coalMine != null) {
                coalMineName = bean.coalMine.getCoalMineNickName() + "  " + bean.goodsName;
                goodsName = bean.coalMine.getCoalMineName();
            }
            tv_coalName.setText(coalMineName);
            tv_coal.setText(goodsName);
            tv_delivery_type.setText(bean.deliveryTypeValue);
            initPriceLayout(goodsPlanList);
            if (goodsDetail.goodsNormList != null) {
                // Each value is looked up by key in the norm list. Some get a percent sign
                // appended, and the DC value is turned into a display text through the global
                // dictionary before it is shown.
                GoodsNormDetector normDetector = new GoodsNormDetector(goodsDetail.goodsNormList);
                liufen = normDetector.getValue("St") + "%";
                rezhi = normDetector.getValue("kCal");
                shuifen = normDetector.getValue("M") + "%";
                huifen = normDetector.getValue("A") + "%";
                huifa = normDetector.getValue("V") + "%";
                zhanjie = normDetector.getValue("G");
                tan = normDetector.getValue("FC") + "%";
                jiaozhi = normDetector.getValue("Y");
                huirong = normDetector.getValue("C");
                hashi = normDetector.getValue("HGI");
                kelidu = GlobalDictionaryHelper.query("DC", normDetector.getValue("DC"));
                other = normDetector.getValue("Other");
                tv_rezhi.setText(rezhi);
                tv_liufen.setText(liufen);
                tv_shuifen.setText(shuifen);
                tv_huifen.setText(huifen);
                tv_huifa.setText(huifa);
                tv_jiaozhi.setText(jiaozhi);
                tv_zhanjie.setText(zhanjie);
                tv_tan.setText(tan);
                tv_huirong.setText(huirong);
                tv_hashi.setText(hashi);
                tv_keli.setText(kelidu);
                tv_other.setText(other);

            }

            setFocusView();
            // Freight is computed here for the stored location and again whenever a new address is
            // picked.
            calculateNewFreightPrice();
            if (!TextUtils.isEmpty(goodsDetail.testingOrganization)) {
                chekCompany.setText(goodsDetail.testingOrganization);
            } else {
                chekCompany.setText("");
            }
            if (!TextUtils.isEmpty(goodsDetail.testingDate)) {
                // Keeps only the first ten characters of the testing date, so the value must be at
                // least that long.
                checkTime.setText(goodsDetail.testingDate.substring(0, 10));
            } else {
                checkTime.setText("");
            }

            // The image list is one comma-separated string. For "a.jpg,,b.jpg" three entries come
            // back, and addImage skips the empty middle one, so the grid shows two images that
            // keep the indexes 0 and 2.
            String[] imageList = goodsDetail.goodsImgList.split(",");
            if (imageList != null && imageList.length > 0) {
                flowLayout.removeAllViews();
                for (int i = 0; i < imageList.length; i++) {
                    addImage(imageList[i], i);
                }
            }
            // The price chart is shown only for a state of 20 or lower with a non-empty history;
            // otherwise its whole layout is hidden.
            if (goodsDetail != null && goodsDetail.state <= 20
                    && !ListUtils.isEmpty(goodsDetail.goodsPriceHistoryList)) {
                initChart(goodsDetail.goodsPriceHistoryList);

            } else {
                chartLayout.setVisibility(View.GONE);
            }

            // Loads other goods from the same mine using the location saved in preferences, not
            // one picked in this session. The request is made only when the detail has a coal
            // mine.
            if (goodsDetail.coalMine != null)
            MallModelPool.getGoodsDetailOtherList(mContext,
                    goodsDetail.coalMine.getCoalMineId(), goodsId,
                    getMyPoint().getLongitude(), getMyPoint().getLatitude())
                    .refresh(new IHandlerImp<CoalGoods2Bean>() {
                        @Override
                        public void onSuccess(CoalGoods2Bean coalGoods2Bean) {
                            if (coalGoods2Bean != null) {
                                mCoalGoods2Bean = coalGoods2Bean;
                                // An empty nickname shows "--"; the freight here comes from the
                                // response as-is.
                                String minName = TextUtils.isEmpty(coalGoods2Bean.getCoalMineNickName()) ? "--" : coalGoods2Bean.getCoalMineNickName();
                                tv_coalmine_name.setText(minName);
                                tv_freight_price
                                        .setText("预估运价:" + coalGoods2Bean.getFreightPrice() + "元/吨");
                                //设置省份图标
                                RequestOptions options = new RequestOptions();
                                options.error(R.drawable.img_holder);
                                ImageView imageView = (ImageView) findViewById(R.id.img_province);
                                Glide.with(mContext)
                                        .load("file:///android_asset/province_icon/"
                                                + coalGoods2Bean.getProvince() + ".png")
                                        .apply(options).into(imageView);
                                //封装其他规格
                                mChildAdapter.refresh(coalGoods2Bean.getGoodsList());
                            }
                        }
                    });
            // A tap opens a new instance of this page for the tapped goods with from set to 0.
            // Fast double taps are dropped, and the goods are found by position in
            // mCoalGoods2Bean's list, which the adapter was filled from.
            mChildAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }

                    Intent intent = intentBuild(mContext,
                            ((Goods) mCoalGoods2Bean.getGoodsList().get(position)).getGoodsId(),
                            ((Goods) mCoalGoods2Bean.getGoodsList().get(position)).getPrice(), 0);
                    mContext.startActivity(intent);
                }
            });
            // Hands the detail to the bottom-bar handler last, after the page fields are filled.
            mGoodsHandler.build(goodsDetail);
        }

    }

    //重新计算运费价格
    private void calculateNewFreightPrice() {
        // Runs both on bind and after a map pick. It does nothing until goodsDetail and its coalMine are set.
        if (goodsDetail == null || goodsDetail.coalMine == null) {
            return;
        }
        // The freight string must parse as a float. A negative value shows the cannot-calculate
        // text with the point name, and any other value is shown as given per ton; for example
        // "-1" gives the first message and "35.5" gives about 35.5 per ton. A point with no name
        // shows "--".
        MallModelPool.getFreightPrice(mContext,
                goodsDetail.coalMine.getCoalMineId(),
                mMyPoint.getLongitude(), mMyPoint.getLatitude()).refresh(new IHandlerImp<FreightBean>() {
            @Override
            public void onSuccess(FreightBean bean) {
                if (bean != null) {
                    float freight = Float.valueOf(bean.getFreight());
                    String pointName = TextUtils.isEmpty(mMyPoint.getPointName()) ? "--" : mMyPoint.getPointName();
                    if (freight < 0) {
                        tv_price_num.setText(Html
                                .fromHtml("近期运送至 <font color=\"#00A199\">" + pointName
                                        + "</font> 无法计算参考运价"));
                    } else {
                        tv_price_num.setText(Html
                                .fromHtml("近期运送至  <font color=\"#00A199\">" + pointName
                                        + "</font> 约为" + bean.getFreight() + "元/吨"));
                    }

                }
            }
        });
    }


    /**
     * 初始化价格列表
     *
     * @param list
     */
    private void initPriceLayout(List<GoodsPlanBean> list) {

        // Adds one row per payment plan to layout_price; an empty or null list adds nothing.
        if (ListUtils.isEmpty(list))
            return;

        for (int i = 0; i < list.size(); i++) {
            final GoodsPlanBean bean = list.get(i);
            View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.item_newpay_type, null);
            TextView tv_price_bytype = (TextView) priceView.findViewById(R.id.tv_price_bytype);
            TextView payTypeText = (TextView) priceView.findViewById(R.id.payTypeText);
            TextView tv_to_buy = (TextView) priceView.findViewById(R.id.tv_to_buy);
            TextView tv_pay_info = (TextView) priceView.findViewById(R.id.tv_pay_info);
            View view_line = priceView.findViewById(R.id.view_line);

            // The divider is hidden only on the last row, so three plans show dividers under rows
            // 0 and 1.
            if ((i + 1) == list.size()) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
            tv_price_bytype.setText(bean.getPrice() + "元/吨");
            payTypeText.setText(bean.getDeliveryPayTypeValue());
            tv_pay_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //   跳转纯网页
                    startActivity(WebViewActivity.build(mContext, "http://www.mall.example/static/payprocess.html", "付款说明"));
                }
            });
            // Buy-button visibility is decided when the row is built. Logged-out users see it, and
            // tapping it goes through loginCheck, which shows the login popup. Logged-in
            // purchasers see it. Other logged-in users do not.
            if (!AccountMgr.isLogin()) {
                tv_to_buy.setVisibility(View.VISIBLE);
                tv_to_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loginCheck()) {
                            Intent intent = PurchaseOrderActivity.IntentBuild(mContext);
                            intent.putExtra("deliveryPayType", bean.getDeliveryPayType());
                            intent.putExtra("goodsDetail", goodsDetail);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else if (AccountMgr.isPurchaser()) {
                tv_to_buy.setVisibility(View.VISIBLE);
                tv_to_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goodsDetail == null) {
                            return;
                        }
                        if (loginCheck()) {
                            Intent intent = PurchaseOrderActivity.IntentBuild(mContext);
                            intent.putExtra("deliveryPayType", bean.getDeliveryPayType());
                            intent.putExtra("goodsDetail", goodsDetail);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                tv_to_buy.setVisibility(View.GONE);
            }
            // Inserting at index i puts the rows, in plan order, before any children layout_price
            // already has.
            layout_price.addView(priceView, i);

        }

    }

    /**
     * 图表控件及数据
     */
    LineChartView chartView;
    /**
     * Chart state kept in fields. initChart appends to these lists and adds chartline to
     * chartlines, so each call builds on what is already there.
     */
    List<Line> chartlines = new ArrayList<>();
    List<AxisValue> mAxisXValues = new ArrayList<>();
    List<AxisValue> mAxisYValues = new ArrayList<>();
    List<PointValue> pointValues = new ArrayList<>();
    Line chartline = new Line();
    LineChartData lineChartData = new LineChartData();
    LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
    Axis axisX = new Axis();
    Axis axisY = new Axis();

    /**
     * Builds a single-line price chart. Point i sits at x = i, with the price as y, and the x
     * label is the time text after its first dash, so a YYYY-MM-DD value is labelled MM-DD.
     */
    public void initChart(List<GoodsPriceHistory> list) {
        chartLayout.setVisibility(View.VISIBLE);
        int nameIndex = 0;
        // The maximum starts at 0, so the top of the chart never goes below 50 even when every
        // price is zero or negative.
        float maxPrice = 0.0f;
        for (int i = 0; i < list.size(); i++) {// 点 的集合
            final GoodsPriceHistory history = list.get(i);
            final String goodsTime = history.goodsTime.substring(history.goodsTime.indexOf("-") + 1,
                    history.goodsTime.length());
            nameIndex = i;
            AxisValue axisValue = new AxisValue(nameIndex);
            axisValue.setLabel(goodsTime);
            mAxisXValues.add(axisValue);
            PointValue pointValue = new PointValue(nameIndex, history.goodsPrice);
            pointValue.setLabel(FormatUtil.format(history.goodsPrice));
            pointValues.add(pointValue);
            if (history.goodsPrice > maxPrice) {
                maxPrice = history.goodsPrice;
            }
        }
        chartline.setValues(pointValues);
        chartline.setColor(getResources().getColor(R.color.themeColor));
        chartline.setPointColor(Color.BLUE);
        chartline.setShape(ValueShape.CIRCLE);
        chartline.setPointRadius(2);
        chartline.setCubic(false);
        chartline.setFilled(false);
        chartline.setHasLines(true);
        chartline.setHasPoints(true);
        chartline.setHasLabels(true);
        chartline.setStrokeWidth(2);
        chartlines.add(chartline);
        lineChartData.setLines(chartlines);
        axisX.setHasTiltedLabels(true);
        axisX.setValues(mAxisXValues).setHasLines(true).setTextColor(Color.BLACK).setTextSize(8);
        axisY.setHasLines(true).setTextColor(Color.BLACK).setTextSize(10);
        lineChartData.setValueLabelsTextColor(Color.BLACK);
        lineChartData.setValueLabelBackgroundAuto(false);
        lineChartData.setValueLabelBackgroundColor(Color.BLUE);
        lineChartData.setValueLabelBackgroundEnabled(false);
        lineChartData.setValueLabelTextSize(10);
        lineChartData.setValueLabelTypeface(Typeface.MONOSPACE);
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);
        lineChartData.setValueLabelBackgroundEnabled(false);
        chartView.setLineChartData(lineChartData);
        chartView.setInteractive(true);
        chartView.setZoomEnabled(true);
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // The top is padded 50 above the highest price, so a maximum of 620 gives a viewport from
        // 0 to 670. The left and right edges are narrowed only after the maximum viewport has been
        // applied, and the narrowed viewport is passed to setCurrentViewport.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.top = maxPrice + 50;
        v.bottom = 0;
        chartView.setMaximumViewport(v);
        int screenWidth = ScreenUtil.getScreenWidth();
        // On screens narrower than 800 pixels, the first view spans x from 0 to 7, which is eight
        // points, and the rest is reached by horizontal scrolling.
        if (screenWidth < 800) {
            v.left = 0;
            v.right = 7;
        }
        chartView.setCurrentViewport(v);
    }

    //设置banner
    private void setCollpaseBanner() {
        // The banner is set up only for a non-empty productImg string. A tap previews that same
        // string, opened at the tapped position.
        final String productImgList = goodsDetail.productImg;
        // 设置banner
        if (!TextUtils.isEmpty(productImgList)) {
            BannerHelper.init(mRollPager, productImgList);
            mRollPager.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 放大显示图片
                    PhotoPickHelper.preview(productImgList, position, false, getActivity());
                }
            });
        }

    }

    /**
     * Adds one 100dp square, center-cropped thumbnail per non-empty URL. A tap previews the full
     * goodsImgList string at this entry's split index, which is why skipped empty entries still
     * count toward the position.
     */
    public void addImage(String imagUrl, final int position) {
        if (!TextUtils.isEmpty(imagUrl)) {
            ImageView imageView = new ImageView(getActivity());
            Glide.with(mContext).load(imagUrl).into(imageView);
            imageView.setLayoutParams(new FlowLayout.LayoutParams(DimenTool.dip2px(getActivity(), 100),
                    DimenTool.dip2px(getActivity(), 100)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPickHelper.preview(goodsDetail.goodsImgList, position, false, getActivity());
                }
            });
            flowLayout.addView(imageView);
        }
    }


}
