/*
 * Shows a goods detail screen as two stacked fragment panes inside one scroll view, with two title
 * tabs and an indicator that follows the scroll position. onCreate finds the views, reads the
 * goods id from the intent, then starts a presenter whose model loads the detail; bindData places
 * both fragments built from it. A global layout listener records the first pane's height and the
 * indicator's travel distance, which the scroll listener and the tab clicks use. afterView must
 * run before initPresent, because it sets the goodsId the model is given.
 */
package com.norrera.coalunited.zmodule.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.mall.frg.CommodityDetailFrg;
import com.norrera.coalunited.mall.frg.CommodityOtherDetailFrg;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,IViewAdapter<GoodsDetail> {
    View titleLayout;
    ImageView img_back;
    View view_indicator;
    TextView tv_goods;
    TextView tv_other;
    LoadingDialog loadingDialog;
    NestedScrollView mScrollView;
    FrameLayout contentLayout;
    FrameLayout contentOtherLayout;
    FragmentTransaction ft;
    /**
     * Height of the first pane, and so the scroll offset where the second pane begins; it stays
     * zero until layout has run.
     */
    int goodsPageHeight;
    int titleHeight;
    /**
     * Distance the indicator slides between the tabs, for example tv_other right 340, tv_goods
     * left 40 and indicator width 60 give 240.
     */
    int indicatorSpace;
    int mFrom;
    String goodsId;
    CommodityDetailFrg commdityFrg;
    CommodityOtherDetailFrg commdityOtherFrg;
    GoodsDetail goodsDetail;
    GoodsHandler mGoodsHandler;
    /**
     * Created on first use by animaIndicator and reused afterwards.
     */
    ObjectAnimator leftAnimator,rightAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        findViews();
        afterView();
        initPresent();
    }

    private void findViews() {
        titleLayout = findById(R.id.titleLayout);
        img_back = findById(R.id.img_back);
        view_indicator = findById(R.id.indicator);
        tv_goods = findById(R.id.tv_goods);
        tv_other = findById(R.id.tv_other);
        mScrollView = findById(R.id.scrollView);
        contentLayout = findById(R.id.contentLayout);
        contentOtherLayout = findById(R.id.contentOtherLayout);
        img_back.setOnClickListener(this);
        tv_goods.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        goodsId = getActivity().getIntent().getStringExtra("goodsId");
        mFrom = getActivity().getIntent().getIntExtra("from",0);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offset relative to the second pane's top: with goodsPageHeight 1200, scrollY
                // 1250 gives 50 and slides right, 1190 gives -10 and changes nothing, and 1100
                // gives -100 and slides left.
                int old = scrollY - goodsPageHeight;
                animaIndicator(old);
            }
        });

        final ViewTreeObserver observer = contentLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on each layout until the fragments' views are laid out, because heights and
                // positions are zero before measuring.
                if (commdityFrg != null && commdityFrg.getView() != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                // Both values are recomputed on each layout pass until the listener is removed, so
                // they hold the last measured sizes.
                goodsPageHeight = contentLayout.getHeight();
                indicatorSpace = tv_other.getRight() - tv_goods.getLeft() - view_indicator.getMeasuredWidth();
                LogUtils.d("goodsPageHeight==" + goodsPageHeight+"--titleHeight=="+titleHeight);
            }
        });
    }


    // Slides the tab indicator right once the goods page is scrolled past, back left when scrolled above it
    private void animaIndicator(int old) {
        if (old >= 0) {
            if (rightAnimator == null) {
                rightAnimator = ObjectAnimator.ofFloat(view_indicator, "translationX", 0,indicatorSpace);
                rightAnimator.setDuration(300);
            }
            // Starts only when the animator is idle and the indicator is at or left of zero, so
            // the many scroll events during one scroll do not restart it.
            if (!rightAnimator.isRunning()) {
                if (view_indicator.getTranslationX() <= 0) {
                    rightAnimator.start();
                }
            }
        } else {
            // The 20-pixel band above the boundary keeps the indicator from flipping back and
            // forth on small scrolls near the pane edge.
            if (old < -20) {
                if (leftAnimator == null) {
                    leftAnimator = ObjectAnimator.ofFloat(view_indicator, "translationX", indicatorSpace,0);
                    leftAnimator.setDuration(300);
                }
                if (!leftAnimator.isRunning()) {
                    // Slides back only from the fully right position, which matches
                    // rightAnimator's end value.
                    if (view_indicator.getTranslationX() >= indicatorSpace) {
                        leftAnimator.start();
                    }
                }
            }
        }
    }


    /**
     * The activity is registered as the presenter's view, so the loaded detail comes back through
     * bindData; refresh starts the load.
     */
    private void initPresent() {
        mPresent = new SubmitPresent(this);
        mPresent.setModel(MallModelPool.getGoodsDetailModel(this, goodsId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
            case R.id.tv_goods:
                // Returning to offset 0 shows the goods pane again, and the scroll listener then
                // slides the indicator left.
                mScrollView.fling(0);
                mScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.tv_other:
                // Scrolling exactly to goodsPageHeight makes the offset in the scroll listener 0,
                // which slides the indicator right.
                mScrollView.smoothScrollTo(0, goodsPageHeight);
                break;
        }
    }

    @Override
    public void bindData(GoodsDetail data) {
        if (data!=null) {
            goodsDetail = data;
            // Each non-null detail builds new fragments that replace whatever both containers
            // held; a null detail leaves the screen as it is.
            commdityFrg = CommodityDetailFrg.build(goodsDetail);
            commdityOtherFrg = CommodityOtherDetailFrg.build(goodsDetail);
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.contentLayout, commdityFrg);
            ft.replace(R.id.contentOtherLayout, commdityOtherFrg);
            // Allowing state loss lets data that arrives after the state is saved still be shown,
            // but those fragments are not kept if the activity is restored.
            ft.commitAllowingStateLoss();

            // This page has no bottom control area, so no GoodsHandler is created for it.
            if (mGoodsHandler != null) {
                mGoodsHandler.build(goodsDetail);
            }
        }
    }


    /**
     * The extra keys must match the ones afterView reads; "from" defaults to 0 there if it is
     * absent.
     */
    public static Intent intentBuild(Context context, String goodsId,int from) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("from", from);
        return intent;
    }
}
