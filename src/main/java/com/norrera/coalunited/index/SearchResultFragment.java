/*
 * Shows either goods matching a keyword plus the filters and sort order held in the shared
 * mParams, or a list of nearby coal mines, through one SyncListPresent that handles paging and
 * pull-to-refresh. Sort buttons, doSearch and the filter popup change mParams and call
 * requestGoods, which gives the presenter a new goods model built from mParams and refreshes it.
 * requestCoalmine instead gives it a location-based model and the parent adapter. isCoalmineList
 * records which list is on screen, so the goods path swaps the child adapter back only when
 * needed. Dictionaries fetched at creation feed the filter popup.
 */
package com.norrera.coalunited.index;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.CoalGoods2Bean;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.DictionaryResult;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.norrera.coalunited.mall.request.DictionaryRequest;
import com.norrera.coalunited.mall.view.MallFiltView;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.otto.Subscribe;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.view.LoadingLayout;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;

import java.lang.reflect.Type;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements View.OnClickListener {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecycleView;
    LoadingLayout mLoadingLayout;
    IListAdapterImp<Goods> mChildAdapter;
    IListAdapterImp<CoalGoods2Bean> mParentAdapter;

    TextView timeText;
    TextView priceText;
    TextView switchCoalmineText;
    TextView choiceText;
    PopupWindow choicePop;
    int popHeight;

    SyncListPresent mSyPresent;
    MallParams mParams;
    List<Dictionary> stDictionary;
    List<Dictionary> kcalDictionary;
    List<Dictionary> coalDictionary;

    /**
     * Set by requestGoods and requestCoalmine, and passed back to them as their needChangeAdapter
     * flag.
     */
    boolean isCoalmineList = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search_result, null);
        mParams = new MallParams();
        initViews(view);
        initPresent();
        // Fetching the filter dictionaries at creation lets them arrive before the popup is first
        // opened; a later arrival discards any popup already built.
        getDictionary("goodsType,kCal,St,DC");
        LogUtils.d("SearchResultFragment onCreateView");
        return view;
    }
    public void initViews(View view) {
        mRefreshLayout = (SmartRefreshLayout) findById(view, R.id.smart_refresh);
        mRecycleView = mRefreshLayout.findViewById(R.id.recyclerView);
        mLoadingLayout = mRefreshLayout.findViewById(R.id.loading);
        timeText = (TextView) findById(view, R.id.timeText);
        priceText = (TextView) findById(view, R.id.priceText);
        switchCoalmineText = (TextView) findById(view, R.id.countText);
        choiceText = (TextView) findById(view, R.id.choiceText);
        timeText.setOnClickListener(this);
        priceText.setOnClickListener(this);
        switchCoalmineText.setOnClickListener(this);
        choiceText.setOnClickListener(this);

        popHeight = DimenTool.getHeightPx(getActivity()) - DimenTool.dip2px(getActivity(), 90);
        mChildAdapter = new GoodsAdapterChild(mContext,true);
        mParentAdapter = new GoodsAdapterParent(mContext);

        mLoadingLayout.setEmptyImage(R.drawable.icon_empty_search);
        mLoadingLayout.setEmptyText("无搜索结果，换个词试试吧~");

        // The fast double click guard keeps a quick second tap from opening the detail screen
        // twice.
        mChildAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(CommonUtils.isFastDoubleClick()) return;
                Intent intent = GoodsNewDetailActivity.intentBuild(mContext,mChildAdapter.getItem(position).getGoodsId(),mChildAdapter.getItem(position).getPrice(),0);
                startActivity(intent);
            }
        });
        if(mRecycleView != null){
            mRecycleView.setItemAnimator(new DefaultItemAnimator());
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecycleView.addItemDecoration(new ItemSpaceDecoration(SizeUtils.dp2px(10)));
            mRecycleView.setAdapter(mChildAdapter);
        }
        if(mRefreshLayout != null){
            if(mRefreshLayout.getRefreshHeader() == null)
                mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
            if(mRefreshLayout.getRefreshFooter() == null)
                mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
            // Pull-down goes to the presenter's refresh and pull-up to its loadMore, so paging
            // state lives in mSyPresent.
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mSyPresent.loadMore();
                }
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    mSyPresent.refresh();
                }
            });
        }


    }
    private void initPresent() {
        // The "initLoad" argument, true by default, decides whether the first page loads at once;
        // with false the list stays empty until a later request.
        Bundle bundle = getArguments();
        boolean initLoad = true;
        if(bundle != null){
            initLoad = bundle.getBoolean("initLoad", true);
        }

        mSyPresent = new SyncListPresent(mRefreshLayout);
        mSyPresent.setModel(MallModelPool.getGoodsListModel(getActivity(),mParams));
        mSyPresent.setAdapter(mChildAdapter);
        if(initLoad)
            mSyPresent.refresh();

    }
    // 搜索煤炭
    public void doSearch(String keyword){
        // Clears the shown goods so old results don't linger during the new query; passing
        // isCoalmineList puts the child adapter back if the coal mine list was showing.
        mChildAdapter.refresh(null);
        mParams.queryName = keyword;
        switchCoalmineText.setSelected(false);
        requestGoods(isCoalmineList);
    }
    @Override
    public void onClick(View view) {

        // Taps are ignored while the presenter is loading, so a sort or list switch can't start a
        // second request over a running one.
        if(mSyPresent.isLoading){
            return;
        }

        switch (view.getId()) {
            case R.id.timeText:  //时间
                timeSort();
                requestGoods(isCoalmineList);
                return;
            case R.id.priceText:  //价格
                priceSort();
                requestGoods(isCoalmineList);
                return;
            case R.id.countText:  //销量
                // Returning when the coal mine list already shows means requestCoalmine is always
                // called with true here and always installs the parent adapter.
                if(isCoalmineList)  return;
                sellSort();
                requestCoalmine(!isCoalmineList);
                return;
            case R.id.choiceText:  //筛选
                choice(view);
                return;
            default:
                requestGoods(isCoalmineList);
                return;

        }
    }

    private void timeSort() {
        // Switching from another order field resets sort to 0, so the first tap gives 20 with the
        // up icon and later taps flip between 10 and 20. Example: after a price sort with sort 20,
        // tapping time sets orderBy "update_time", sort 0, then 20.
        if(!TextUtils.equals(mParams.orderBy,"update_time")){
            mParams.orderBy = "update_time";
            mParams.sort = 0;
        }

        if (mParams.sort != 20) {
            mParams.sort = 20;
            setDrawableIcon(timeText, R.drawable.icon_filter_up);

        } else {
            mParams.sort = 10;
            setDrawableIcon(timeText, R.drawable.icon_filter_down);
        }
        // Only one sort button shows an arrow at a time; the other gets the neutral icon and the
        // coal mine switch is deselected.
        setDrawableIcon(priceText, 0);
        switchCoalmineText.setSelected(false);
    }
    private void priceSort() {
        // Same toggle as timeSort with the icons swapped: sort 20 shows the down icon and 10 the
        // up icon.
        if(!TextUtils.equals(mParams.orderBy,"price")){
            mParams.orderBy = "price";
            mParams.sort = 0;
        }

        if (mParams.sort != 20) {
            mParams.sort = 20;
            setDrawableIcon(priceText, R.drawable.icon_filter_down);
        } else {
            mParams.sort = 10;
            setDrawableIcon(priceText, R.drawable.icon_filter_up);
        }
        setDrawableIcon(timeText, 0);
        switchCoalmineText.setSelected(false);

    }
    private void sellSort() {
        // Marks the coal mine switch and clears both sort arrows, but leaves mParams.orderBy and
        // sort unchanged.
        switchCoalmineText.setSelected(true);
        setDrawableIcon(timeText, 0);
        setDrawableIcon(priceText, 0);

        choiceText.setSelected(false);
    }
    /**
     * The popup is built on first open, and built again after the dictionaries arrive. The
     * dictionary lists are handed to it only when it is built.
     */
    public void choice(View view) {
        if (choicePop == null) {
            // The popup receives the dictionary fields as they are at this moment, which are still
            // null if getDictionary has not succeeded yet.
            final MallFiltView mallFiltView = MallFiltView.build(getActivity());
            mallFiltView.addKcal(kcalDictionary);
            mallFiltView.addCoal(coalDictionary);
            mallFiltView.addST(stDictionary);
            mallFiltView.setClickListener(new MallFiltView.SureClickListener() {
                @Override
                public void clickListener(String minPrice, String maxPrice, String goodsType, String produceProvince, List<MallParams.GoodsNormParams> goodsNormList) {
                    // These values overwrite the filter fields of the shared mParams, so they stay
                    // in force for later sorts and searches until the popup is confirmed again.
                    mParams.minPrice = minPrice;
                    mParams.maxPrice = maxPrice;
                    mParams.goodsType = goodsType;
                    mParams.produceProvince = produceProvince;
                    mParams.goodsNormList = goodsNormList;

                    if(choicePop!=null&&choicePop.isShowing()){
                        choicePop.dismiss();
                    }
                    requestGoods(isCoalmineList);

                    // The filter button stays highlighted when a price, goods type or norm is set;
                    // minPrice "" and maxPrice "100" join to "100", which is non-empty, so it is
                    // selected.
                    boolean needSelectd = !(TextUtils.isEmpty(minPrice+maxPrice)&&TextUtils.isEmpty(goodsType)&&ListUtils.isEmpty(goodsNormList));
                    choiceText.setSelected(needSelectd);

                }
            });
            choicePop = new PopupWindow(mallFiltView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // A ColorDrawable of color 0 gives a transparent background; with a background and
            // focus set, a touch outside or the back key dismisses the popup and fires the
            // listener below.
            ColorDrawable dw = new ColorDrawable(0);
            choicePop.setBackgroundDrawable(dw);
            choicePop.setFocusable(true);
            choicePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            choicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    choiceText.setSelected(false);
                }
            });
        }
        // Anchors the popup at the top right, pushed down by the status bar height.
        choicePop.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, getStatusBarHeight(getActivity()));
    }
    @Subscribe
    public void filtEvent(MallFiltView.FilterEvent filterEvent) {
        if(choicePop!=null&&choicePop.isShowing()){
            choiceText.setSelected(false);
            choicePop.dismiss();
        }
    }

    public void getDictionary(final String type) {
        DictionaryRequest request = new DictionaryRequest(getActivity());
        String url = "types=" + type;
        request.setGetMethod(0, url);
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                // Ignores the reply when isNull() reports true, before any field or view is
                // touched.
                if (isNull())
                    return;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<DictionaryResult>>() {
                    }.getType();
                    ResponseResult<DictionaryResult> result = gson.fromJson(response, type);
                    // Only a success flag with non-null data updates the dictionaries; a failed
                    // result shows its error message, and malformed JSON is only printed.
                    if (result.isSuccess() && result.data != null) {
                        stDictionary = result.data.St;
                        coalDictionary = result.data.goodsType;
                        kcalDictionary = result.data.kCal;
                        GlobalDictionaryHelper.write("DC", result.data.DC);
                        GlobalDictionaryHelper.write("goodsType", result.data.goodsType);
                        // Drops any popup built with the old lists, closing it if open, so the
                        // next choice() builds one with the new dictionaries.
                        if (choicePop != null) {
                            if (choicePop.isShowing()) {
                                choicePop.dismiss();
                            }
                            choicePop = null;
                        }
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * A res of 0 means no arrow: the neutral icon is shown and the view is deselected.
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first.
     */
    private void setDrawableIcon(TextView view,int res){
       if(res != 0){
            Drawable drawable = getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setSelected(true);
        }else {
           Drawable drawable = getResources().getDrawable(R.drawable.icon_filter_none);
           drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
           view.setCompoundDrawables(null, null, drawable, null);
           view.setSelected(false);
       }
    }

    private MyPointEvent getMyPoint(){
        // Falls back to a new MyPointEvent when nothing is stored under "local_point_key", so the
        // coal mine request still gets a point.
        MyPointEvent event = (MyPointEvent) SharedPreferUtils.getObjFromSP(mContext,"local_point_key", MyPointEvent.class);
        if(event ==null)
            event = new MyPointEvent();
        return event;
    }
    /**
     *  获取商品列表
     */
    private void requestGoods(boolean needChangeAdapter){
        // A new model built from the current mParams on each call makes keyword, sort and filter
        // changes apply to this refresh.
        isCoalmineList = false;
        mSyPresent.setModel(MallModelPool.getGoodsListModel(getActivity(),mParams));
        if(needChangeAdapter)
            mSyPresent.setAdapter(mChildAdapter);
        mSyPresent.refresh();

    }
    private void requestCoalmine(boolean needChangeAdapter){
        isCoalmineList = true;
        // The coal mine list ignores mParams and depends only on the stored longitude and
        // latitude.
        mSyPresent.setModel(MallModelPool.getHomeCoalMineListModel(getActivity(),getMyPoint().getLongitude(),getMyPoint().getLatitude()));
        if(needChangeAdapter)
            mSyPresent.setAdapter(mParentAdapter);
        mSyPresent.refresh();
    }
}
