/*
 * Mall screen. onCreateView creates fresh query parameters, sets the title with its filter button
 * and the goods adapter, binds a ListPresent to the refresh layout and loads page one. It then
 * fetches the filter dictionaries in the background. The filter popup is built from those
 * dictionaries on first open. Confirming a filter writes into the shared params and refreshes.
 * With the base class default, the fragment is on the bus only while resumed, where a FilterEvent
 * closes the popup.
 */
package com.norrera.coalunited.mall.frg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.DictionaryResult;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.index.GoodsAdapterChild;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.norrera.coalunited.mall.request.DictionaryRequest;
import com.norrera.coalunited.mall.view.MallFiltView;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;

import java.util.List;

/**
 * 商城: 货源列表 (goods/findHomeGoodsList), 分页, 右上角筛选
 * The model holds mParams, so a filter only changes mParams and refreshes page 1.
 */
public class MallFrg extends BaseFragment {

    /**
     * Also read in the item click listener, which looks up the tapped Goods by position.
     */
    IListAdapterImp<Goods> mAdapter;
    PopupWindow choicePop;

    MallParams mParams;
    /**
     * These three lists stay null until the first successful getDictionary; choice depends on
     * that.
     */
    List<Dictionary> stDictionary;
    List<Dictionary> kcalDictionary;
    List<Dictionary> coalDictionary;

    public static MallFrg build() {
        return new MallFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root are not applied; the
        // container decides its size.
        View view = inflater.inflate(R.layout.frg_mall, null);
        // Created before initPresent because the model is built from this instance, and initViews
        // must run before it too so that mAdapter exists for setView.
        mParams = new MallParams();
        initViews(view);
        initPresent(view);
        // Asynchronous; the filter button can be tapped before it returns, and choice handles that
        // case.
        getDictionary();
        return view;
    }

    private void initViews(View view) {
        // The title is replaced on every view creation, so it does not pile up when the view is
        // recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.titleLayout, TitleFragment.build("商城", false,
                new TitleFragment.TitleButton("筛选", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choice(v);
                    }
                }))).commit();

        mAdapter = new GoodsAdapterChild(mContext, true);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Ignores a second tap that comes too soon, so the detail screen does not open
                // twice.
                if (CommonUtils.isFastDoubleClick()) return;
                Goods goods = mAdapter.getItem(position);
                // Passes the tapped item's goods id and price, and 0 as the third value.
                Intent intent = GoodsNewDetailActivity.intentBuild(mContext, goods.getGoodsId(), goods.getPrice(), 0);
                startActivity(intent);
            }
        });
    }

    private void initPresent(View view) {
        // Stored in mPresent so BaseFragment.onDestroy can detach it.
        mPresent = new ListPresent(findById(view, R.id.smart_refresh));
        mPresent.setModel(MallModelPool.getGoodsListModel(getActivity(), mParams));
        mPresent.setView(mAdapter);
        // build wires the refresh layout before refresh asks for the first page.
        mPresent.build();
        mPresent.refresh();
    }

    /**
     * 筛选弹窗, 首次打开时创建; 字典未取到时先重新获取
     */
    private void choice(View view) {
        // Both lists are null until the dictionary request succeeds; the toast plus a new request
        // make a later tap work.
        if (stDictionary == null || kcalDictionary == null) {
            toastInfo("数据加载中，请稍后重试");
            getDictionary();
            return;
        }
        // The popup and its filter view are built once, and the dictionaries are copied in only
        // here, so a later getDictionary does not update a popup that already exists.
        if (choicePop == null) {
            MallFiltView mallFiltView = MallFiltView.build(getActivity());
            mallFiltView.addKcal(kcalDictionary);
            mallFiltView.addCoal(coalDictionary);
            mallFiltView.addST(stDictionary);
            mallFiltView.setClickListener(new MallFiltView.SureClickListener() {
                @Override
                public void clickListener(String minPrice, String maxPrice, String goodsType, String produceProvince, List<MallParams.GoodsNormParams> goodsNormList) {
                    // Fields are overwritten in place; putting a new MallParams into mParams would
                    // leave the model reading the old object.
                    mParams.minPrice = minPrice;
                    mParams.maxPrice = maxPrice;
                    mParams.goodsType = goodsType;
                    mParams.produceProvince = produceProvince;
                    mParams.goodsNormList = goodsNormList;
                    choicePop.dismiss();
                    // The popup closes first, then the list reloads with the new params.
                    mPresent.refresh();
                }
            });
            choicePop = new PopupWindow(mallFiltView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // A fully transparent, non-null background, together with focusable, lets the popup
            // take input focus for its fields, and the back key closes it.
            choicePop.setBackgroundDrawable(new ColorDrawable(0));
            choicePop.setFocusable(true);
            // The window pans so that the focused price field stays visible above the keyboard.
            choicePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Anchored top-right and moved down by the status-bar height, so it starts just below the
        // status bar.
        choicePop.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, getStatusBarHeight(getActivity()));
    }

    /**
     * 点击筛选弹窗空白处 (MallFiltView 发出)
     */
    @Subscribe
    public void filtEvent(MallFiltView.FilterEvent filterEvent) {
        // The event can arrive before the popup has been built or after it is gone, hence both
        // checks.
        if (choicePop != null && choicePop.isShowing()) {
            choicePop.dismiss();
        }
    }

    private void getDictionary() {
        DictionaryRequest request = new DictionaryRequest(getActivity());
        // 0 is Volley's GET, the same constant MeFrg passes by name; the query names the three
        // types read from DictionaryResult below.
        request.setGetMethod(0, "types=goodsType,kCal,St");
        request.setListener(new CommonCallBack<DictionaryResult>() {
            @Override
            public void onSuccess(DictionaryResult data) {
                // Drops the result if the screen has gone; null data leaves any earlier lists in
                // place.
                if (isNull() || data == null) return;
                stDictionary = data.St;
                kcalDictionary = data.kCal;
                coalDictionary = data.goodsType;
            }
        });
        request.fetchDataByNetwork();
    }
}
