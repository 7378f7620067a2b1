/*
 * Shows a month-by-month calendar in a ViewPager, where each page is a seven-column grid of days
 * that marks days having verification records. The user picks a day, and confirming posts it on
 * the EventBus. Page positions count months as year*12 - 12 + month, and the same formula drives
 * the initial page and the date-picker jump; getMonthFormat reverses it to build the "yyyy-MM"
 * query key. Selecting a page finds its grid adapter, loads that month's verification list from an
 * LRU cache or the server, and binds it. Binding the chosen day then refreshes the car-count
 * header, with mChooseDay and todayYMD shared by every page.
 */
package com.norrera.coalunited.taizhang;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.norrera.coalunited.R;
import com.norrera.coalunited.config.AccountMgr;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.mapcoal.MyCallBack;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.norrera.coalunited.util.Toaster;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class TZCalendarActivity extends FragmentActivity implements OnSureLisener {

    ViewPager vp_date;
    TextView tvDate, tv_car_num, tv_calendar, tv_confirm;
    LoadingDialog dialog;
    /**
     * Pool of grid views released by destroyItem and reused by instantiateItem, so paging does not
     * keep building new RecyclerViews.
     */
    private LinkedList<RecyclerView> dateViewCache = new LinkedList<>();
    /**
     * Adapters of the pages currently attached, keyed by page position. onPageSelected only
     * updates and queries pages found here.
     */
    private HashMap<Integer, TZCalendarAdapter> dateAdapterCache = new HashMap<>();
    /**
     * Server results for the last 12 months fetched, keyed by the "yyyy-MM" string sent as
     * queryDate.
     */
    private LruCache<String, List<TZVerifyDataBean>> dateCache = new LruCache<>(12);
    DatePickDialog datePickDialog;
    /**
     * Day last tapped, starting as today. Every page reads it when binding to mark the selection,
     * and it is posted as the result on confirm.
     */
    CalendarBean mChooseDay;
    final int[] todayYMD = CalendarUtil.getTodayYMD();
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_account_dates);
        mContext = this;
        initView();
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    protected void initView() {
        vp_date = findViewById(R.id.vp_date);
        tvDate = findViewById(R.id.tv_date);
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_calendar = findViewById(R.id.tv_calendar);
        tv_confirm = findViewById(R.id.tv_confirm);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header shows month and day unpadded (e.g. 2024-3-5), unlike the zero-padded month
        // key used for queries.
        mChooseDay = new CalendarBean(todayYMD[0], todayYMD[1], todayYMD[2]);
        tvDate.setText(mChooseDay.year+"-"+mChooseDay.moth+"-"+mChooseDay.day);
        tv_calendar.setText(todayYMD[0]+"-"+todayYMD[1]);
        tv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickDialog();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                EventBus.getDefault().post(mChooseDay);
                finish();
            }
        });


        initDatePager();
    }

    private void showDatePickDialog(){
        // Built once and reused; later taps just show the same dialog again.
        if(datePickDialog == null){
            datePickDialog = new DatePickDialog(mContext);
            datePickDialog.setTitle("选择日期");
            datePickDialog.setType(DateType.TYPE_YMD);
            datePickDialog.setMessageFormat("yyyy-MM");
            datePickDialog.setOnChangeLisener(null);
//设置上下年分限制
            datePickDialog.setYearLimt(2);
//设置起始时间
            datePickDialog.setStartDate(new Date());
            // Picks arrive in onSure, which turns them into a pager position.
            datePickDialog.setOnSureLisener(this);
        }

        datePickDialog.show();
    }


    @Override
    public void onSure(Date date) {
        // 格式化
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);

        int year = ca.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 to match the 1-12 months used by the page
        // index.
        int month = ca.get(Calendar.MONTH) + 1;

        // Uses the same month index as initDatePager: March 2024 gives 2024*12 - 12 + 3 = 24279.
        // The jump is not animated, and onPageSelected then loads that month.
        vp_date.setCurrentItem((year * 12 - 12 + month), false);
    }

    private void initDatePager() {
        // Today's month index, used as the starting page; e.g. March 2024 is 24279.
        final int currentMonth = todayYMD[0] * 12 - 12 + todayYMD[1];
        vp_date.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Twice today's index, so as many pages lie after today as before it.
                return currentMonth * 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView dateview = null;
                // Pooled grids keep their layout manager, so only newly built grids need the
                // 7-column GridLayoutManager.
                if (!dateViewCache.isEmpty()) {
                    dateview = dateViewCache.removeFirst();
                } else {
                    dateview = new RecyclerView(container.getContext());
                    dateview.setLayoutManager(new GridLayoutManager(container.getContext(), 7));
                }
                TZCalendarAdapter adapter = null;
                if (dateAdapterCache.containsKey(position)) {
                    adapter = dateAdapterCache.get(position);
                }
                if (adapter == null) {
                    // Month is passed as today's month plus the page offset and can fall outside
                    // 1-12, while the year stays today's. E.g. one page ahead of 24279 gives 3 + 1
                    // = 4, but twelve pages ahead gives 15.
                    adapter = new TZCalendarAdapter(todayYMD[0], todayYMD[1] + position - currentMonth, position);
                    dateAdapterCache.put(position, adapter);
                }
                dateview.setAdapter(adapter);
                container.addView(dateview);
                return dateview;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);

                RecyclerView view = (RecyclerView) object;
                // The view goes back to the pool, but its adapter is dropped. Revisiting this page
                // therefore builds a fresh adapter, which gets its data again through query and
                // the LRU cache.
                dateViewCache.addLast(view);
                dateAdapterCache.remove(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        vp_date.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Null when the page has not been instantiated yet; in that case neither the
                // header nor the data is updated.
                TZCalendarAdapter adapter = dateAdapterCache.get(position);
                if (adapter != null) {
                    // Rebinds the grid so the selection mark follows mChooseDay, which may have
                    // changed on another page.
                    adapter.notifyDataSetChanged();
                    final String dateFormat = adapter.getMonthFormat(position);

                    tv_calendar.setText(dateFormat);

                    query(dateFormat, adapter);
                }
            }
        });
        tv_confirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Deferred by 200 ms so the jump happens after the pager has laid out its pages,
                // letting onPageSelected find the current month's adapter in dateAdapterCache.
                vp_date.setCurrentItem(currentMonth, false);
            }
        }, 200);
    }

    public void setCarNumText(TZVerifyDataBean tzVerifyDataBean){
        // Builds the header from the total, verified and unverified counts, colouring the verified
        // count green and the unverified count red. Example with counts 5, 3 and 2: index1 = 2,
        // index2 = 6 and index3 = 13. Green then spans 3-6 ("  3") and red spans 10-13 ("  2").
        if(tzVerifyDataBean == null) return;
        String content = "总" + tzVerifyDataBean.getTotalCount() + "车  "
                + tzVerifyDataBean.getVerifyCount() + "车已核验  "
                + tzVerifyDataBean.getUnVerifyCount() + "车未核验";
        int index1 = content.indexOf("车");
        int index2 = content.indexOf("车已核验");
        int index3 = content.lastIndexOf("车");
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.GREEN);
        ssb.setSpan(greenSpan, index1 + 1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);             // 设置字体颜色
        // index2 + 4 skips the four characters of the verified marker, so red starts right after
        // it.
        ssb.setSpan(redSpan, index2 + 3 + 1, index3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    // 设置颜色

        tv_car_num.setText(ssb);
    }

    private void query(final String dateFormat, final TZCalendarAdapter adapter) {
        // A cached month is bound without a request or loading dialog.
        List<TZVerifyDataBean> dateList = dateCache.get(dateFormat);
        if (dateList != null) {
            adapter.bindData(dateList);
            return;
        }
        showLoading();

        Map<String, String> dataMap = new HashMap<>();
        // The body is the JSON object {"queryDate": "yyyy-MM"}, and the account token goes in the
        // authorization header.
        dataMap.put("queryDate", dateFormat);
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "waybillVerify/queryVerifyCalendarList")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(dataMap))
                .addHeader("authorization", AccountMgr.getToken(TZCalendarActivity.this))
                .build()
                .execute(new MyCallBack<List<TZVerifyDataBean>>() {
                    @Override
                    public void onSuccess(List<TZVerifyDataBean> dateList) {
                        // 关闭加载对话框
                        dismissLoading();
                        // Cached before binding, so reselecting the month while it is still among
                        // the 12 cached entries skips the request.
                        dateCache.put(dateFormat, dateList);
                        adapter.bindData(dateList);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                        dismissLoading();
                        // Nothing is cached on failure, so selecting the month again retries the
                        // request.
                        Toaster.show(mContext, msg);
                    }
                });

    }

    /**
     * Day grid for one month page. calendarList holds the cells from CalendarFactory, and cells
     * with a non-zero mothFlag belong to a neighbouring month. dataList holds the month's
     * verification records by day.
     */
    class TZCalendarAdapter extends RecyclerView.Adapter {
        List<CalendarBean> calendarList;
        List<TZVerifyDataBean> dataList;
        int year, month, pagePosition;
        public TZCalendarAdapter(int year, int month, int pagePosition) {
            calendarList = CalendarFactory.getMonthOfDayList(year, month);
            this.pagePosition = pagePosition;
            this.year = year;
            this.month = month;
        }

        public void bindData(List<TZVerifyDataBean> dataList) {
            // Only the first list is kept. Later calls, such as the cache hit each time the page
            // is reselected, change nothing once dataList is set.
            if (this.dataList == null) {
                this.dataList = dataList;
                notifyDataSetChanged();
            }
        }


        /**
         * Reverses year*12 - 12 + month using the position argument, not the adapter's own year
         * and month. Example: 24279 gives 24279 / 12 + 1 = 2024 with remainder 3, so "2024-03".
         * 24288 gives remainder 0, which becomes month 12 of 2024, "2024-12".
         */
        public String getMonthFormat(int position) {
            int tempY = position / 12 + 1;
            int tempM = position % 12;
            if (tempM <= 0) {
                tempM += 12;
                tempY -= 1;
            }
            String format = null;
            if (tempM < 10) {
                format = tempY + "-0" + tempM;
            } else {
                format = tempY + "-" + tempM + "";
            }
            return format;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DateItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_datepick_tz, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DateItemHolder itemHolder = (DateItemHolder) holder;
            final CalendarBean bean = calendarList.get(position);
            boolean isToday = bean.year == todayYMD[0] && bean.moth == todayYMD[1] && bean.day == todayYMD[2];

            boolean isChoseDay = (mChooseDay.day == bean.day
                    && mChooseDay.moth == bean.moth
                    && mChooseDay.year == bean.year);

            // The selected day's bind also refreshes the header counts. With no data yet,
            // getItemDataBean returns null and setCarNumText leaves the header unchanged.
            if (isChoseDay) {
                // 计算卡车
                setCarNumText(getItemDataBean(position));
            }

            itemHolder.tv_date.setText(isToday ? "今" : bean.day + "");
            itemHolder.itemView.setSelected(isChoseDay);
            //添加点击事件
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is stored before any page change, so the target page marks the
                    // tapped cell when it binds.
                    mChooseDay = bean;
                    tvDate.setText(bean.year+"-"+bean.moth+"-"+bean.day);
                    // A tap inside this month only rebinds the grid. A greyed cell pages with
                    // animation to the previous month if mothFlag is negative, or to the next
                    // month if it is positive.
                    if (bean.mothFlag == 0) {
                        notifyDataSetChanged();
                    } else if (bean.mothFlag < 0) {
                        vp_date.setCurrentItem(pagePosition - 1, true);
                    } else if (bean.mothFlag > 0) {
                        vp_date.setCurrentItem(pagePosition + 1, true);
                    }
                }
            });
            //设置文字颜色
            if (bean.mothFlag != 0) {
                itemHolder.tv_date.setTextColor(0x88999999);
            } else {
                itemHolder.tv_date.setTextColor(0xff333333);
            }
            // Reset on every bind because holders are recycled. The dot reappears only for days
            // with at least one car.
            itemHolder.img_point.setVisibility(View.INVISIBLE);

            //查询当天核验数据
            TZVerifyDataBean tzVerifyDataBean = getItemDataBean(position);
            if(tzVerifyDataBean != null && tzVerifyDataBean.getTotalCount() > 0) {
                // 设置图标
                itemHolder.img_point.setVisibility(View.VISIBLE);
                // Green when the day's record reports complete, red otherwise.
                itemHolder.img_point.setImageResource(tzVerifyDataBean.isComplete() ? R.drawable.ic_tzcaledar_green : R.drawable.ic_tzcaledar_red);
            }
        }

        /**
         * Maps a cell to dataList[day - 1], so the list is expected in day order from day 1. Cells
         * from other months, and days past the list's end, give null.
         */
        public TZVerifyDataBean getItemDataBean(int position){
            CalendarBean bean = calendarList.get(position);
            if (dataList != null && bean.mothFlag == 0) {
                if (bean.day <= dataList.size()) {
                    return dataList.get(bean.day - 1);
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return calendarList == null ? 0 : calendarList.size();
        }

    }


    class DateItemHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public ImageView img_point;
        public DateItemHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            img_point = itemView.findViewById(R.id.img_point);
        }
    }



    protected void showLoading() {
        // Non-cancelable dialog with an empty message.
        showLoading("", false);
    }

    protected void showLoading(String msg, boolean cancelable) {
        if (dialog == null) {
            // Created on first use and reused afterwards.
            dialog = new LoadingDialog(this);
        }
        dialog.setCancelable(cancelable);
        dialog.setMessage(msg);
        dialog.show();
    }

    protected void dismissLoading() {
        // Does nothing if no dialog was ever shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
