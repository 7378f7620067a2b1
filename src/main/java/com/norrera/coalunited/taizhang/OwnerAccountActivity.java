/*
 * Paged list of waybill verification records for one query date, with pull-to-refresh and
 * load-more. initView takes the date from the queryDate extra or today, seeds the shared request
 * map and loads page 1. getData posts that map as JSON, and disposeData merges the page into datas
 * and advances mPageIndex. Refresh, load-more, a date picked in TZCalendarActivity (delivered back
 * as a CalendarBean over EventBus) and a ModifyTZEvent each update the map's page or date before
 * calling getData again.
 */
package com.norrera.coalunited.taizhang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.norrera.coalunited.R;
import com.norrera.coalunited.config.AccountMgr;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.mapcoal.MyCallBack;
import com.norrera.coalunited.taizhang.stateview.EmptyView;
import com.norrera.coalunited.taizhang.stateview.StateLayout;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.util.Toaster;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnerAccountActivity extends FragmentActivity implements OnRefreshLoadMoreListener, AdapterView.OnItemClickListener {
    ImageView iv_back;
    SmartRefreshLayout smartRefreshLayout;
    StateLayout stateLayout;
    ListView listView;

    private TZListAdapter adapter;
    LoadingDialog dialog;
    Context mContext;
    TextView tvDate, tvTotal;
    private SimpleDateFormat sdf;

    /**
     * Request body shared by every call; limit, page and queryDate are overwritten in place before
     * each getData.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The same list the adapter shows, so it is only cleared and appended to, never replaced.
     */
    private List<TZListModel.PageResponseBean.ListBean> datas = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and moves up only after a page has been handled
     * successfully.
     */
    int mPageIndex = 1;
    int mPageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_account);
        initSmartRefresh();
        mContext = OwnerAccountActivity.this;
        initView();
        // Needed for onCalendarResult and onReceiveEvent; undone in onDestroy.
        EventBus.getDefault().register(OwnerAccountActivity.this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        smartRefreshLayout = findViewById(R.id.refresh);
        stateLayout = findViewById(R.id.state);
        listView = findViewById(R.id.listview);
        tvDate = findViewById(R.id.tv_date);
        tvTotal = findViewById(R.id.tv_total);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });


        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(OwnerAccountActivity.this);
        stateLayout.setmNetEmptyView(new EmptyView());
        // The same value disposeData sets when rows are present.
        stateLayout.setContentState(4);

        adapter = new TZListAdapter(OwnerAccountActivity.this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(OwnerAccountActivity.this);

        final String queryDate = getIntent().getStringExtra("queryDate");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        // A missing or empty extra falls back to today, formatted yyyy-MM-dd like the dates sent
        // to the server.
        String queryDateStr = TextUtils.isEmpty(queryDate) ? sdf.format(currentTime) : queryDate;
        tvDate.setText(queryDateStr);

        map.put("limit", mPageSize);
        map.put("page", mPageIndex);
        map.put("queryDate", queryDateStr);
        showLoading();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // mPageIndex was already advanced by the previous success; after a failure it stays put,
        // so the same page is requested again.
        map.put("page", mPageIndex);
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes disposeData clear the old rows when the answer arrives.
        mPageIndex = 1;
        map.put("page", mPageIndex);
        getData();
    }

    public void showDate() {
        Intent intent = new Intent(OwnerAccountActivity.this, TZCalendarActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onCalendarResult(CalendarBean calendarBean) {
        // Switching the date restarts paging at 1 with the new queryDate; the rows are dropped
        // now, though the list only redraws once the response is handled.
        tvDate.setText(calendarBean.dateFormat());
        datas.clear();
        mPageIndex = 1;
        map.put("page", mPageIndex);
        map.put("queryDate", calendarBean.dateFormat());

        getData();
    }

    private void getData() {
        showLoading();
        // POSTs the map, serialised by Gson as JSON, with the stored token. A null result just
        // closes the loading dialog; a failure shows a toast and stops the refresh spinners,
        // leaving the page index unchanged.
        OkHttpUtils.postString().url(HttpTool.TOOL_URL + "waybillVerify/queryVerifyPage").mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("authorization", AccountMgr.getToken(OwnerAccountActivity.this)).content(new Gson().toJson(map)).build().execute(new MyCallBack<TZListModel>() {
            @Override
            public void onSuccess(TZListModel result) {
                dismissLoading();
                if (null == result) {
                    return;
                }
                tvTotal.setText("共发车 " + result.getPageResponse().getCount() + " 车");
                disposeData(result.getPageResponse());
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                dismissLoading();
                disposeFail();
            }
        });
    }

    public void disposeData(IListModel listModel) {
        if (null == listModel) {
            return;
        }

        if (null == datas) {
            return;
        }

        // Page 1 means a fresh load, so earlier rows are dropped before appending.
        if (mPageIndex == 1) {//下拉刷新
            datas.clear();
        }

        if (null != listModel.getList()) {
            datas.addAll(listModel.getList());
        }
        if (null != stateLayout) {
            stateLayout.setContentState(datas.size() > 0 ? 4 : 3);
        }

        if (null != smartRefreshLayout) {
            // getCount is the total across pages; hasMoreData compares it with the page just
            // loaded, before mPageIndex is bumped below.
            smartRefreshLayout.setEnableLoadMore(hasMoreData(listModel.getCount()));
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // Advanced last, so onLoadMore requests the following page.
        mPageIndex++;
    }

    /**
     * Only stops the spinners; the rows, the state view and the page index stay as they were.
     */
    public void disposeFail() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The last page is the total divided by mPageSize, rounded up. With 25 rows and size 10 that
     * is 3, so more data exists after page 2 but not after page 3, and a total of 0 gives none.
     */
    public boolean hasMoreData(int totalCont) {
        int lastPageIndex = totalCont / mPageSize;
        if (totalCont % mPageSize > 0) {
            lastPageIndex++;
        }
        if (lastPageIndex > mPageIndex) {//是否是最后一页
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(OwnerAccountActivity.this, TZDetailActivity.class);
        // position indexes datas directly, which works because no header views are added to this
        // ListView; the row goes to TZDetailActivity under the key model.
        intent.putExtra("model", datas.get(position));
        startActivity(intent);
    }

    /**
     * Runs on the main thread; autoRefresh triggers onRefresh, which reloads page 1 for the
     * current date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ModifyTZEvent event) {
        datas.clear();
        adapter.notifyDataSetChanged();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(OwnerAccountActivity.this);
    }

    protected void showLoading() {
        showLoading("", false);
    }

    /**
     * Creates the dialog once and reuses it; flag decides whether the user can cancel it.
     */
    protected void showLoading(String message, boolean flag) {
        if (null == dialog) {
            dialog = new LoadingDialog(OwnerAccountActivity.this);
        }
        dialog.setCancelable(flag);
        dialog.setMessage(message);
        dialog.show();
    }

    protected void dismissLoading() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * These are static setters, so the header and footer creators apply to SmartRefreshLayouts
     * across the whole process, not just this screen.
     */
    protected void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                ClassicsHeader header = new ClassicsHeader(context);
                header.setAccentColorId(R.color.colorPrimary);
                header.setAccentColor(Color.parseColor("#00A199"));
                header.setEnableLastTime(false);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setAccentColor(Color.parseColor("#00A199"));
                footer.setSpinnerStyle(SpinnerStyle.FixedBehind);
                return footer;
            }
        });

    }
}
