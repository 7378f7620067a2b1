/*
 * Contract-management dashboard for the current account's role, purchaser or seller. It shows the
 * current contract count, today's amount and the historic contract count. As a LazyFragment, view
 * setup, role selection and presenter creation all wait for lazyLoad. The LoadPresent then loads
 * ProtocolModelPool.getProtocolStatics through the refresh layout and delivers the result to
 * bindData. Tapping the basic or history card opens ProtocolListActivity after a role-specific
 * permission check. A RefreshEvent or a type-1 LoginEvent on the bus reloads the statistics, and
 * the login event also re-reads the role.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.LazyFragment;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolStatisBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.order.activity.ProtocolListActivity;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.zmodule.model.ProtocolModelPool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.LoadPresent;

public class MainProtocolFrag extends LazyFragment implements View.OnClickListener,
    IViewAdapter<ProtocolStatisBean> {

  TextView mTvCardName, mTvCount, tv_hisCount, mTvAmount, mTvAmountTitle;
  View mBasicLayout, mHistoryLayout;

  SmartRefreshLayout mRefreshLayout;
  boolean isPurchaser;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Only inflates the layout; the views are looked up later in lazyLoad from mLazyRoot, so all
    // view fields are null until then.
    return inflater.inflate(R.layout.frag_main_contract, null);
  }

  @Override
  protected void lazyLoad() {
    super.lazyLoad();
    // The order matters. initView finds the views that setViewType writes to, and setViewType sets
    // isPurchaser before the presenter's first bindData can read it.
    initView(mLazyRoot);
    setViewType();
    initPresent();
  }

  private void initView(View view) {
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.titleLayout, TitleFragment.build("合同管理")).commit();

    this.mRefreshLayout = findById(view, R.id.smart_refresh);

    mBasicLayout = findById(view, R.id.layout_basic);
    mHistoryLayout = findById(view, R.id.layout_history);
    tv_hisCount = findById(view, R.id.tx_count3);

    mTvCardName = findById(view, R.id.tv_cardname);
    mTvCount = findById(view, R.id.tv_count);
    mTvAmount = findById(view, R.id.tv_amount);
    mTvAmountTitle = findById(view, R.id.tv_amount_title);
    mHistoryLayout.setOnClickListener(this);
    mBasicLayout.setOnClickListener(this);

    mRefreshLayout.setRefreshHeader(
        new ClassicsHeader(getContext()).setPrimaryColorId(R.color.backgroundColor)
            .setEnableLastTime(false));
    // Only pull-to-refresh is enabled, because the screen shows one statistics object rather than
    // a paged list.
    mRefreshLayout.setEnableLoadMore(false);
  }

  private void initPresent() {
    mPresent = new LoadPresent<>(mRefreshLayout);
    mPresent.setModel(ProtocolModelPool.getProtocolStatics(getContext()));
    mPresent.setView(this);
    mPresent.build();
    mPresent.refresh();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_basic:
        // The first list argument is 0 for purchase and 1 for sale, and the second is true for the
        // history list. Each of the four cases checks its own permission string.
        if (isPurchaser) {
          if (PermissionMgr.checkPermissionWithToast("purchase:protocol:view")) {
            startActivity(ProtocolListActivity.build(getActivity(), 0, false));
          }
        } else {
          if (PermissionMgr.checkPermissionWithToast("sale:protocol:view")) {
            startActivity(ProtocolListActivity.build(getActivity(), 1, false));
          }
        }
        break;
      case R.id.layout_history:
        if (isPurchaser) {
          if (PermissionMgr.checkPermissionWithToast("purchase:protocolhis:view")) {
            startActivity(ProtocolListActivity.build(getActivity(), 0, true));
          }
        } else {
          if (PermissionMgr.checkPermissionWithToast("sale:protocolhis:view")) {
            startActivity(ProtocolListActivity.build(getActivity(), 1, true));
          }
        }
        break;
    }
  }


  @Override
  public void bindData(ProtocolStatisBean protocolStatisBean) {
    // A null result leaves the previously shown values in place.
    if (protocolStatisBean == null) {
      return;
    }
    // Each role reads its own counters from the same bean, for example getPurOrderCount for
    // purchasers and getSalesOrderCount for sellers.
    if (isPurchaser) {
      mTvCount.setText(protocolStatisBean.getPurOrderCount() + "");
      FormatUtil.setContent(mTvAmount, 13, protocolStatisBean.getToDayPurAmount());
      tv_hisCount.setText(protocolStatisBean.getHisPurOrderCount() + "");
    } else {
      mTvCount.setText(protocolStatisBean.getSalesOrderCount() + "");
      FormatUtil.setContent(mTvAmount, 13, protocolStatisBean.getToDaySalesAmount());
      tv_hisCount.setText(protocolStatisBean.getHisSalesOrderCount() + "");
    }
  }

  private void setViewType() {
    // The role is re-read from AccountMgr on each call, so the labels and counters follow an
    // account change after login.
    this.isPurchaser = AccountMgr.isPurchaser();
    if (!isPurchaser) {
      mTvCardName.setText("销售合同");
      mTvAmountTitle.setText("今日收款");
    } else {
      mTvCardName.setText("采购合同");
      mTvAmountTitle.setText("今日付款");
    }
  }


  public static class RefreshEvent {

  }

  @Subscribe
  public void refresh(RefreshEvent refreshEvent) {
    // mPresent is null until lazyLoad, so an event that arrives before the first load is ignored;
    // the lazy load fetches fresh data anyway.
    if (mPresent != null) {
      mPresent.refresh();
    }

  }

  @Subscribe
  public void onLoginEvent(LoginEvent loginEvent) {
    // Only login events of type 1 are handled, and only after the lazy load. The refresh is
    // requested before setViewType updates isPurchaser, and bindData reads isPurchaser whenever
    // the data arrives.
    if (loginEvent.type == 1) {
      if (isLoaded && mPresent != null) {
        mPresent.refresh();
        setViewType();
      }
    }
  }

  @Override
  protected boolean isEBusAuto() {
    return true;
  }
}
