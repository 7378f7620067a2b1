/*
 * Home screen fragment. It shows recommended mine groups in a pull-to-refresh list driven by a
 * LoadPresent, which starts with empty coordinates. Once location permission is granted, a single
 * AMap fix is taken. That fix, or a point picked on the map screen, replaces the presenter's model
 * with one built from the new longitude and latitude, refreshes the list, shows the place name and
 * saves the point to shared preferences. The unread-message badge is driven through the event bus:
 * a fetched count is posted as MessageCountEvent and onMsgChanged updates the badge. Login and
 * logout events start a new fetch or post a zero count.
 */
package com.norrera.coalunited.index;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.CoalGoods2Bean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.frg.MessageListFragment;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;
import com.norrera.coalunited.zmodule.message.MessageCountEvent;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.model.MessageModel;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.LoadPresent;
import com.zhangbo.zlibrary.view.LoadingLayout;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;
import com.zhangbo.zlibrary.widget.PermissionHandler;

import java.util.List;

/****
 *  @文件说明 首页
 **/
public class IndexFragment extends BaseFragment implements IViewAdapter<List<CoalGoods2Bean>>,
        View.OnClickListener, AMapLocationListener {
    /**
     * Shared-preferences key under which both the map-pick path and the location path save
     * mMyPoint.
     */
    public static final String LOCAL_POINT_KEY = "local_point_key";

    /*********** 上层实体布局  *********/
    View layout_input;
    View layout_msg;
    TextView tv_location;
    TextView tv_unread;

    SmartRefreshLayout smart_refresh;
    RecyclerView recyclerView;
    LoadingLayout loadingLayout;


    /**
     * Created in initViews. bindData hands each loaded list to it.
     */
    GoodsAdapterParent mAdapter;

    /**
     * Created in initViews before any location or map callback can write to it. It holds the
     * latest coordinates as strings and is shared by both location sources.
     */
    MyPointEvent mMyPoint;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, null);
        // Order matters. initPresent needs smart_refresh from initViews, and the location
        // callbacks started next write tv_location and call mPresent.
        initViews(view);
        initPresent();
        //  初始化定位
        locationWithCheck();
        //  此处获取所有未读消息 count
        if (AccountMgr.isLogin()) {
            // Logged-out users skip the count fetch. A later login event triggers it instead.
            getUnReadCount();
        }
        return view;
    }

    void initViews(View view) {
        mMyPoint = new MyPointEvent();
        View layoutSearch = view.findViewById(R.id.layout_search);
        tv_location = (TextView) layoutSearch.findViewById(R.id.tv_search_location);
        layout_input = layoutSearch.findViewById(R.id.layout_input);
        layout_msg = layoutSearch.findViewById(R.id.layout_msg);
        tv_unread = (TextView) layout_msg.findViewById(R.id.tv_unread);
        tv_location.setOnClickListener(this);
        layout_input.setOnClickListener(this);
        layout_msg.setOnClickListener(this);

        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        recyclerView = (RecyclerView) smart_refresh.findViewById(R.id.recyclerView);
        loadingLayout = (LoadingLayout) smart_refresh.findViewById(R.id.loading);

        smart_refresh.setPrimaryColorsId(R.color.colorPrimary, R.color.bg_grey);
        // Only pull-to-refresh reloads the list. Paging is turned off.
        smart_refresh.setEnableLoadMore(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ItemSpaceDecoration(SizeUtils.dp2px(10.0F)));
        // The adapter is created and stored in one step, so bindData can refresh it.
        recyclerView.setAdapter(mAdapter = new GoodsAdapterParent(mContext));
    }

    /**
     * 获取所有未读消息 count
     */
    private void getUnReadCount() {
        // A result of -1 is not posted. Posting it would make onMsgChanged fetch the count again.
        MessageModel.unReadCount(mContext).refresh(new IHandlerImp<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer != -1) {
                    getBus().post(new MessageCountEvent(integer));
                }
            }
        });
    }

    /**
     * 消息状态变化事件
     */
    @Subscribe
    public void onMsgChanged(MessageCountEvent event) {
        // A count of 3 shows the badge. A count of -1 triggers a new fetch and leaves the badge as
        // it is. A count of 0 or any other negative hides it.
        if (event.count > 0) {
            tv_unread.setVisibility(View.VISIBLE);
        } else if (event.count == -1) { // 需要重新获取数据
            getUnReadCount();
        } else {
            tv_unread.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Any type other than 1 is treated as logout. The posted zero count reaches onMsgChanged,
        // which hides the badge.
        if (event.type == 1) { // 登录了
            getUnReadCount();
        } else { // 退出了
            getBus().post(new MessageCountEvent(0));
        }

    }

    void initPresent() {
        // The presenter is tied to the refresh layout. Its first model uses empty longitude and
        // latitude until a location is known. build runs last, after model and view are set.
        mPresent = new LoadPresent<List<CoalGoods2Bean>>(smart_refresh);
        mPresent.setModel(MallModelPool.getHomeListModel(mContext, "", ""));
        mPresent.setView(this);
        mPresent.build();
    }

    @Override
    public void bindData(List<CoalGoods2Bean> data) {
        // The adapter is refreshed even with an empty list, so old rows are cleared before the
        // empty state appears.
        mAdapter.refresh(data);
        if (ListUtils.isEmpty(data)) {// 推荐为空
            loadingLayout.setEmptyText("暂无推荐");
            loadingLayout.showEmpty();
        }
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    /**
     * 跳转地图页
     */
    private void toLocationMap() {
        Intent intent = new Intent(getActivity(), ChooseDetailAddressActivity.class);
        // Request code 132. onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, 132);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_location:// 地图选址
                toLocationMap();
                break;
            case R.id.layout_input:
                SearchActivity.start(mContext);
                break;
            case R.id.layout_msg:
                // Logged-in users open the message list in a wrapper activity. Others get the
                // login popup from the host activity.
                if (AccountMgr.isLogin()) {// 已经登录
                    startActivity(FragActivityWrapper.IntentBuild(mContext, "",
                            MessageListFragment.class.getName()));
                } else {// 未登录
                    getBaseActivity().showLoginPop();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map picker's result code is handled. A missing addressPoint or point leaves the
        // current location and list unchanged.
        if (resultCode == ChooseDetailAddressActivity.RESULT_CODE) { //地图选址结果码
            AddressPoint addressPoint = data.getParcelableExtra("addressPoint");
            if (addressPoint == null) {
                return;
            }
            if (addressPoint.point == null) {
                return;
            }
            // Coordinates are stored as strings by concatenation. For example, latitude 39.9
            // becomes "39.9".
            mMyPoint.setLatitude("" + addressPoint.point.getLatitude());
            mMyPoint.setLongitude("" + addressPoint.point.getLongitude());
            mMyPoint.setPointName(addressPoint.adName);
            tv_location.setText(mMyPoint.getPointName());
            //刷新列表
            mPresent.setModel(MallModelPool.getHomeListModel(mContext, mMyPoint.longitude,
                    mMyPoint.latitude));
            // The model was just rebuilt from longitude then latitude, so this refresh loads the
            // list for the picked point. The point is then saved under LOCAL_POINT_KEY.
            mPresent.refresh();
            //保存定位点
            SharedPreferUtils.saveObj2SP(mContext, mMyPoint, LOCAL_POINT_KEY);
        }
    }

    /********************** 初始化定位 ***********************/

    AMapLocationClient mLocationClient;

    /**
     * 初始化定位
     */
    private void locationWithCheck() {
        // All three location permissions are requested in one call. Success starts locating, and
        // failure takes the fallback path.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        PermissionHandler.getInstance().requestPermission(getActivity(), permissions, new PermissionHandler.CallBack() {
            @Override
            public void onSuccess() {
                // 打开定位
                startLocating();
            }

            @Override
            public void onFail() {
                // Without permission the list still loads, using whatever model the presenter has,
                // which at start is the one with empty coordinates.
                tv_location.setText("暂无定位");
                mPresent.refresh();
                PermissionHandler.getInstance().showTipsDialog(mContext);
                LogUtils.e("Location Permission Denied...");
            }


        });
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // A new client is created for each call. onDestroyView destroys it.
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        locationOption.setOnceLocation(true);

        //设置定位参数
        locationOption.setInterval(5000);
        // Options are applied before startLocation. Because once-location is set, the listener
        // receives a single fix.
        mLocationClient.setLocationOption(locationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored. Error code 0 means success, and the district name becomes the
        // shown point name.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mMyPoint.setLatitude("" + aMapLocation.getLatitude());
                mMyPoint.setLongitude("" + aMapLocation.getLongitude());
                mMyPoint.setPointName(aMapLocation.getDistrict());

                //保存定位点
                SharedPreferUtils.saveObj2SP(mContext, mMyPoint, LOCAL_POINT_KEY);
                tv_location.setText(mMyPoint.getPointName());
                //刷新当前列表
                mPresent.setModel(MallModelPool.getHomeListModel(mContext, mMyPoint.longitude,
                        mMyPoint.latitude));
                mPresent.refresh();
            } else {
                // On a location error the label shows no location, and the list reloads with the
                // unchanged model.
                tv_location.setText("暂无定位");
                mPresent.refresh();
                LogUtils.e("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client stays null when permission was denied, since startLocating never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
