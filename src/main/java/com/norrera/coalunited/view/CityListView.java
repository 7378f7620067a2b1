/*
 * A three-column region picker: provinces in the first list, their children in the second, and
 * grandchildren in the third, all read from the local city database through NewCityDBHelper. After
 * construction, afterView must be called. It adds history chips, resolves a starting selection by
 * walking up parent codes, builds the adapters, and wires the item clicks that reload lower
 * columns. The fields city1, city2 and city3 hold the selected item of each column, and the
 * adapters compare against them by reference to highlight rows. Region codes listed in C0 collapse
 * into two columns, and final choices go out through SelectCityListener.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.db.NewCity;
import com.norrera.coalunited.db.NewCityDBHelper;
import com.norrera.coalunited.zmodule.addressmgr.City;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.sijibao.utl.DimenTool;

import java.util.List;

public class CityListView extends LinearLayout {
    private TextView tvLocation;
    private ImageView ivRefreshLocation;
    public ListView listView1;
    public ListView listView2;
    public ListView listView3;
    /**
     * Selected item per column, compared with == in the adapters and click handlers, so
     * highlighting works only when these are the same instances held in the citys lists.
     */
    NewCity city1;
    NewCity city2;
    NewCity city3;

    /**
     * Backing lists of the three adapters; init1, init2 and init3 may insert a header entry at
     * index 0, so click positions count that header.
     */
    List<NewCity> citys1;
    List<NewCity> citys2;
    List<NewCity> citys3;

    private RelativeLayout rlLocation;
    private LinearLayout historyLayout;
    /**
     * One third of the screen width in pixels, computed in afterView and used only to set is480.
     */
    int width;
    SelectCityListener listener;

    // Province-level codes whose child lists are merged into the second column without a third one
    public static long C0[] = {11l, 12l, 31l, 50l, 71l, 81l, 82l,};
    /**
     * When true, the second column gets city1 itself at index 0, shown as "全省", for provinces not
     * in C0.
     */
    boolean hasProvice;
    /**
     * When true, the third column gets city2 itself at index 0, shown as "全市".
     */
    boolean hasCity;
    /**
     * True while the location row of the first column is the active choice; it starts true so a
     * locating view opens on that row.
     */
    private boolean isFirstItemClicked = true;
    private LinearLayout llListAll;

    /**
     * Shows the located name, or a failure text for null; after 1000 ms it re-enables the location
     * text and refresh icon and stops the icon's animation. The no-argument Handler binds to the
     * calling thread's looper, so call this on a looper thread.
     */
    public void setCurrentLocation(City city) {
        if(city == null){
            tvLocation.setText("定位失败");
        }else{
            tvLocation.setText(city.regionName);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLocation.setClickable(true);
                ivRefreshLocation.setClickable(true);
                ivRefreshLocation.clearAnimation();
            }
        }, 1000);
    }


    /**
     * Passes height 0, which keeps the inflated layout height of the list container.
     */
    public CityListView(Context context,boolean isStartLocation) {
        this(context,isStartLocation,0);
    }


    /**
     * Set in afterView when a third of the screen is at most 160 px; for example a 480 px wide
     * screen gives 160, so rows use 14dip text instead of 16dip.
     */
    boolean is480 = false;
    public CityListView(Context context,boolean isStartLocation,int height) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added to this view and inflate returns this view,
        // so the lookups below search the inflated children.
        View root = mInflater.inflate(R.layout.view_city_list, this,true);
        listView1 = (ListView) root.findViewById(R.id.list1);
        listView2 = (ListView) root.findViewById(R.id.list2);
        listView3 = (ListView) root.findViewById(R.id.list3);
        historyLayout = (LinearLayout) root.findViewById(R.id.historyRl);
        this.isStartLocation = isStartLocation;

        rlLocation = (RelativeLayout) root.findViewById(R.id.rl_location);
        tvLocation = (TextView) root.findViewById(R.id.tv_location);
        ivRefreshLocation = (ImageView) root.findViewById(R.id.iv_refresh_location);
        llListAll = (LinearLayout) root.findViewById(R.id.llListAll);

        // Only a positive height overrides the container height; the cast requires llListAll's
        // layout params to be LinearLayout.LayoutParams.
        if(height > 0){
            LinearLayout.LayoutParams layoutParams = (LayoutParams) llListAll.getLayoutParams();
            layoutParams.height = height;
            llListAll.setLayoutParams(layoutParams);

        }
        // Hides the location row up front when locating is off; afterView hides it again in that
        // case.
        if(!isStartLocation){
            rlLocation.setVisibility(GONE);
        }
    }

    public void setSelectCityListener(SelectCityListener listener) {

        this.listener = listener;
    }

    /**
     * Builds one history chip; tapping it reports that city straight to the listener without
     * touching the three columns or the selection fields.
     */
    private TextView getHistoryCityTextView(final NewCity city){
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DimenTool.dip2px(getContext(),28f));
        lp.rightMargin = DimenTool.dip2px(getContext(),15f);
        tv.setLayoutParams(lp);

        tv.setText(city.regionName);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
        tv.setBackgroundResource(R.drawable.last_city_selector);
        tv.setPadding(DimenTool.dip2px(getContext(),10f),DimenTool.dip2px(getContext(),5f),
                DimenTool.dip2px(getContext(),10f),DimenTool.dip2px(getContext(),5f));
        tv.setGravity(Gravity.CENTER);

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.select(city);
                }
            }
        });
        return tv;
    }


    /**
     * Uses the city header in the third column and shows the history row.
     */
    public void afterView(boolean hasNationwide, boolean hasProvice, NewCity city) {
        afterView(hasNationwide, hasProvice, true, city, true);

    }

    /**
     * Each call appends history chips and replaces the adapters and listeners, so it is meant to
     * run once per view. useHistory false hides the history row; hasNationwide adds a nationwide
     * chip.
     */
    public void afterView(boolean hasNationwide, boolean hasProvice, boolean hasCity, NewCity city, boolean useHistory) {
        this.hasProvice = hasProvice;
        this.hasCity = hasCity;
        if(useHistory){
            // The nationwide entry gets code 0 and an empty level and goes to the front of the
            // history chips.
            List<NewCity> list = NewCityDBHelper.getHistoryCitys(getContext(),hasProvice);
            if(hasNationwide){
                NewCity all = new NewCity();
                all.regionCode = 0L;
                all.regionName = "全国";
                all.nickName = "全国";
                all.regionLevel = "";
                list.add(0,all);
            }
            if(list != null && !list.isEmpty()){
                for (int i = 0; i < list.size(); i++) {
                    historyLayout.addView(getHistoryCityTextView(list.get(i)));
                }
            }
        }else{
            historyLayout.setVisibility(GONE);
        }


        listView1.setCacheColorHint(Color.WHITE);

        // Walks up from the given code to seed the selections. For a district under a city under a
        // province, city1 is the province, city2 the city and city3 the district. When the top
        // code is in C0, city2 and city3 are both the current city, matching the merged two-column
        // layout. A parent with parentCode 0 makes it city1 and the current item city2, and an
        // item without a parent becomes city1 alone.
        if (city != null && city.regionCode != 0) {
            NewCity currentCity = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getCity(city.regionCode);
            if (currentCity != null && currentCity.parentCode != 0) {
                NewCity parentCity = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getParentCity(currentCity.parentCode);
                if (parentCity != null && parentCity.parentCode != 0) {
                    NewCity parentparentCity = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getParentCity(parentCity.parentCode);
                    if (contains(parentparentCity.regionCode)) {
                        this.city1 = parentparentCity;
                        this.city2 = currentCity;
                        this.city3 = currentCity;
                    } else {
                        this.city1 = parentparentCity;
                        this.city2 = parentCity;
                        this.city3 = currentCity;
                    }
                } else {
                    this.city1 = parentCity;
                    this.city2 = currentCity;
                    this.city3 = null;
                }
            } else {
                this.city1 = currentCity;
            }
        }

        // Integer division; for example a 720 px screen gives 240, which leaves is480 false.
        width = DimenTool.getWidthPx(getContext()) / 3;
        if (width <= 160) {
            is480 = true;
        }

        // init1 may put the location entry at index 0, which is why the default first pick is
        // index 1 when locating and index 0 otherwise.
        citys1 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getProvince();
        if (citys1 != null && citys1.size() > 0) {
            init1(citys1);
            if (this.city1 == null) {
                this.city1 = citys1.get(isStartLocation ? 1 : 0);
            }

            // For a C0 code, the children of the first child are appended to the same list. Column
            // two then holds the first child followed by its children, column three is hidden and
            // citys3 is cleared.
            citys2 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(this.city1.regionCode);
            if (contains(this.city1.regionCode)) {
                if (city2 == null) {
                    city2 = citys2.get(0);
                }
                if (city2 != null) {
                    List<NewCity> tempList = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(citys2.get(0).regionCode);
                    citys2.addAll(tempList);

                    init2(citys2);

                    citys3 = null;
                    hide3();
                }
            } else {
                // When hasProvice is set, init2 has already put city1 at index 0, so index 1 is
                // the first real child. The default third column is then the children of that
                // pick.
                if (citys2 != null && citys2.size() > 0) {
                    init2(citys2);
                    if (city2 == null) {
                        city2 = citys2.get(hasProvice ? 1 : 0);
                    }

                    citys3 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(city2.regionCode);
                    if (citys3 != null && citys3.size() > 0) {
                        init3(citys3);
                    }
                }
            }
        }

        // When locating and the location row is active, the lower columns are hidden, the location
        // row is shown, and a tap on the refresh icon is simulated to start locating.
        if (isStartLocation) {
            if (isFirstItemClicked) {
                listView2.setVisibility(GONE);
                listView3.setVisibility(GONE);
                rlLocation.setVisibility(VISIBLE);
                ivRefreshLocation.performClick();
            }
        } else {
            rlLocation.setVisibility(GONE);
        }

        // Position 0 while locating selects the location row. It posts true on the bus, sets the
        // "定位中" text if empty, and triggers refresh again while that text shows. Any other
        // position shows the columns and posts false when locating. Tapping the already selected
        // item does nothing.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0 && isStartLocation) {
                    isFirstItemClicked = true;
                    rlLocation.setVisibility(VISIBLE);
                    listView2.setVisibility(View.GONE);
                    listView3.setVisibility(View.GONE);

                    city1 = citys1.get(position);

                    ((BaseAdapter) listView1.getAdapter()).notifyDataSetChanged();
                    BusProvider.getInstance().post(new ControlLocationLayoutShowOrNot(true));

                    if (TextUtils.isEmpty(tvLocation.getText()))
                        tvLocation.setText("定位中");

                    if ("定位中".equals(tvLocation.getText().toString())) {
                        ivRefreshLocation.performClick();
                    }

                } else {
                    isFirstItemClicked = false;
                    rlLocation.setVisibility(View.GONE);
                    listView2.setVisibility(View.VISIBLE);
                    if (isStartLocation) {
                        BusProvider.getInstance().post(new ControlLocationLayoutShowOrNot(false));
                    }

                    NewCity temp = citys1.get(position);
                    if (temp == city1) {
                        return;
                    }
                    city1 = temp;
                    // Points city2 at the province so the "全省" header would match it. The branches
                    // below then reassign city2 to a default child, except for code 0.
                    if (hasProvice) {
                        city2 = city1;
                    }
                    city1 = citys1.get(position);
                    // An entry with code 0 is reported right away, and no children are loaded.
                    if (city1.regionCode == 0) {
                        if (listener != null) {
                            listener.select(city1);
                        }
                    } else {

                        citys2 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(city1.regionCode);
                        // Same C0 merge as in afterView, but city2 is always reset to the first
                        // child instead of keeping an earlier pick.
                        if (contains(city1.regionCode)) {
                            city2 = citys2.get(0);
                            if (city2 != null) {
                                List<NewCity> tempList = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(city2.regionCode);
                                citys2.addAll(tempList);

                                init2(citys2);

                                citys3 = null;
                                hide3();
                            }

                        } else {
                            if (citys2 != null && citys2.size() > 0) {
                                init2(citys2);
                                // Resets the second column to its default pick, skipping the "全省"
                                // header at index 0 when hasProvice is set.
                                city2 = citys2.get(CityListView.this.hasProvice ? 1 : 0);

                                citys3 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(city2.regionCode);
                                if (citys3 != null && citys3.size() > 0) {
                                    init3(citys3);
                                }
                            }
                        }
                        ((BaseAdapter) listView1.getAdapter()).notifyDataSetChanged();
                    }

                }
            }
        });
        // A new pick sets both city2 and city3 to it, so the "全市" header that init3 inserts as
        // city2 is highlighted first. Picking the "全省" header (city2 == city1) reports the
        // province. For C0 provinces the pick is reported directly. Otherwise children fill the
        // third column, or the pick is reported when it has none.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewCity temp = citys2.get(position);
                if (temp != city2) {
                    city2 = temp;
                    city3 = city2;
                }

                if (city2 == city1) {
                    if (listener != null) {
                        listener.select(city2);
                    }
                } else {
                    if (contains(city1.regionCode)) {
                        if (listener != null) {
                            listener.select(city2);
                        }

                    } else {
                        citys3 = NewCityDBHelper.getDaoSession(getContext()).getCityDao().getChildCity(city2.regionCode);
                        if (citys3 != null && citys3.size() != 0) {
                            init3(citys3);

                        } else {
                            listener.select(city2);
                        }
                    }
                }
                ((BaseAdapter) listView2.getAdapter()).notifyDataSetChanged();
            }
        });
        // With hasCity set, position 0 is city2 itself, so that row reports the whole city.
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                city3 = citys3.get(position);
                if (listener != null) {
                    listener.select(city3);
                }
            }
        });
    }

    /**
     * Linear scan of C0; for example 31 returns true and 32 returns false.
     */
    public static boolean contains(long code) {
        for (int i = 0; i < C0.length; i++) {
            if (code == C0[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Multiplies by 10000 and adds 100; for example 11 gives 110100.
     */
    public static long getC0D0(long pro) {
        return pro * 10000l + 100l;
    }

    /**
     * Returns the first entry whose code equals getC0D0(code), or null when none matches or the
     * list is empty.
     */
    public static NewCity getD0City(List<NewCity> list, long code) {
        long c0d0 = getC0D0(code);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).regionCode == c0d0) {
                return list.get(i);
            }
        }
        return null;
    }

    public void setIsFirstItemClicked(boolean isFirstItemClicked) {
        this.isFirstItemClicked = isFirstItemClicked;
    }

    /**
     * Inserts the location entry into the caller's list; it has only a nick name and no other
     * fields set. The scroll waits 30 ms so the list can lay out after setAdapter. It targets the
     * row after the selected one, so selection at 5 scrolls to 6 and the last row scrolls to
     * itself.
     */
    private void init1(List<NewCity> list1) {
        citys1 = list1;
        if (isStartLocation) {
            NewCity city = new NewCity();
            city.setNickName("定位");
            citys1.add(0, city);
            if (isFirstItemClicked)
                this.city1 = city;
        }
        MyAdapter myAdapter = new MyAdapter(citys1, 0);
        listView1.setAdapter(myAdapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < citys1.size(); i++) {
                    NewCity c = citys1.get(i);
                    if (city1 == c) {
                        int move2NextItem = i;
                        if (i < citys1.size() - 1) {
                            move2NextItem = i + 1;
                        }
                        listView1.smoothScrollToPosition(move2NextItem);
                        break;
                    }
                }
            }
        }, 30);
    }

    /**
     * Modifies the given list in place; the adapter labels the inserted city1 as "全省".
     */
    private void init2(List<NewCity> list2) {
        citys2 = list2;
        if (hasProvice && !contains(city1.regionCode)) {
            citys2.add(0, city1);
        }
        MyAdapter myAdapter2 = new MyAdapter(citys2, 1);
        listView2.setAdapter(myAdapter2);
    }

    /**
     * Shows the third column; the city2 header at index 0 is labeled "全市" by the adapter.
     */
    private void init3(List<NewCity> list3) {
        listView3.setVisibility(View.VISIBLE);
        citys3 = list3;
        if (hasCity) {
            citys3.add(0, city2);
        }
        MyAdapter myAdapter3 = new MyAdapter(citys3, 2);
        listView3.setAdapter(myAdapter3);
    }

    private void hide3() {
        listView3.setVisibility(View.GONE);
    }

    /**
     * Maps level codes to an "all of" label, with "不限" for any other code; leavel must be non-null
     * because equals is called on it.
     */
    private String getLevelName(String leavel) {
        if (leavel.equals("c0")) {
            return "全省";
        } else {
            if (leavel.equals("d1")) {
                return "全市";
            } else {
                if (leavel.equals("d0")) {
                    return "全市";
                } else {
                    if (leavel.equals("d2")) {
                        return "全区";
                    } else {
                        if (leavel.equals("")) {
                            return "全国";
                        } else {
                            return "不限";
                        }
                    }
                }
            }
        }
    }

    /**
     * index selects the column: 0 for provinces, 1 for cities, 2 for districts. getItem and
     * getItemId return placeholders, so click handlers read their own lists by position.
     */
    public class MyAdapter extends BaseAdapter {
        public int index = 0;

        List<NewCity> citys;

        public MyAdapter(List<NewCity> citys, int index) {
            this.citys = citys;
            this.index = index;
        }

        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewCity city = citys.get(position);
            String name = city.nickName;
            // Header rows inserted by init2 and init3 get their "all" label here instead of the
            // nick name.
            if (index == 1 && position == 0 && hasProvice) {
                if (!contains(city1.regionCode)) {
                    name = "全省";
                }
            }
            if (index == 2 && position == 0 && hasCity) {
                name = "全市";
            }

            int fontColor1 = getResources().getColor(R.color.normal_txt_color);
            int fontColorBlue = getResources().getColor(R.color.themeColor);

            int bgColor0 = Color.parseColor("#f4f5f9");
            int bgColor1 = getResources().getColor(R.color.white);

            // Provinces use their own row layout with a location icon. Views are reused through
            // the tag holder, and each list has one adapter type, so a recycled view always
            // matches.
            if (index == 0) {
                ProvinceHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.item_of_province_list, null);
                    holder = new ProvinceHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ProvinceHolder) convertView.getTag();
                }

                // Identity check against city1; the location icon shows only on row 0 while
                // locating.
                boolean isSelected = city == city1;
                boolean showLocationIcon = isStartLocation && position == 0;

                if (is480) {
                    holder.tvProvinceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                } else {
                    holder.tvProvinceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                }
                holder.tvProvinceName.setText(name);

                holder.ivLocateIcon.setVisibility(showLocationIcon ? View.VISIBLE : View.GONE);
                convertView.setBackgroundColor(isSelected ? bgColor1 : bgColor0);
                holder.tvProvinceName.setTextColor(isSelected ? fontColorBlue : fontColor1);
            } else {
                CityHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.item_of_city_list, null);
                    holder = new CityHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CityHolder) convertView.getTag();
                }

                // Column two highlights city2 and column three highlights city3; the divider takes
                // the theme color on the selected row.
                boolean isSelected = true;
                if (index == 1) {
                    isSelected = city == city2;
                } else {
                    isSelected = city == city3;
                }

                holder.tvCityName.setText(name);
                if (is480) {
                    holder.tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                } else {
                    holder.tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                }
                holder.tvCityName.setTextColor(isSelected ? fontColorBlue : fontColor1);
                holder.divider.setBackgroundColor(isSelected ? fontColorBlue : getResources().getColor(R.color.city_divider_line));
            }
            return convertView;
        }

    }

    class ProvinceHolder {
        ImageView ivLocateIcon;
        TextView tvProvinceName;

        public ProvinceHolder(View convertView) {
            ivLocateIcon = (ImageView) convertView.findViewById(R.id.iv_locate_icon);
            tvProvinceName = (TextView) convertView.findViewById(R.id.tv_province_name);
        }
    }

    class CityHolder {
        TextView tvCityName;
        View divider;

        public CityHolder(View convertView) {
            tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            divider = convertView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Receives the final choice from a history chip, a column click, or a code 0 entry.
     */
    public interface SelectCityListener {
        void select(NewCity city);
    }

    /**
     * Set in the constructor before afterView runs; when true, the first column starts with the
     * location row.
     */
    private boolean isStartLocation;

    /**
     * Bus event: true when the location row is picked, false when another first-column row is
     * picked while locating.
     */
    public class ControlLocationLayoutShowOrNot {
        public boolean isSetFirstChecked;

        public ControlLocationLayoutShowOrNot(boolean isSetFirstChecked) {
            this.isSetFirstChecked = isSetFirstChecked;
        }
    }

}
