/*
 * Full-screen popup that shows a CityListView for choosing a city. A current city with a region
 * code is converted to a NewCity and passed to the list. Picking a city stores it as currCity,
 * posts a CascadedCityPopClickEvent on the shared bus, records the region code in the city history
 * and dismisses the popup. Tapping the list view itself also dismisses.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norrera.coalunited.db.NewCity;
import com.norrera.coalunited.db.NewCityDBHelper;
import com.norrera.coalunited.view.CityListView;
import com.telrazo.sijibao.utl.BusProvider;

public class CascadedCityPop extends PopupWindow{
    private CityListView mListCityView;
    private Context context;
    private City currCity;

    public boolean isFirstShowCityPop = true;

    public CascadedCityPop(Context context, City currCity){
        super(context);
        this.context = context;
        this.currCity = currCity;
        NewCity newCity = null;
        // A missing city or empty region code passes null to the list view.
        if (currCity!=null&&!TextUtils.isEmpty(currCity.regionCode)) {
            newCity = currCity.toNewCity();
        }

        initView(context,newCity);

    }

    private void initView(final Context context, NewCity city){
        mListCityView = new CityListView(context,true);
        mListCityView.afterView(false,true,city);
        mListCityView.setBackgroundColor(0x77000000);
        mListCityView.setSelectCityListener(new CityListView.SelectCityListener() {
            @Override
            public void select(NewCity city) {
                currCity = new City(city);
                BusProvider.getInstance().post(new CascadedCityPopClickEvent(city));
                NewCityDBHelper.addHistoryCitys(context, city.regionCode);
                CascadedCityPop.this.dismiss();//点击就可以dismiss
            }
        });
        mListCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CascadedCityPop.this.dismiss();
            }
        });
        // Read once while the constructor builds the view, so setFirstShowCityPop has no effect on
        // this list view afterwards.
        mListCityView.setIsFirstItemClicked(isFirstShowCityPop);
        setContentView(mListCityView);
        // The popup fills its parent, and the list view's semi-transparent black background dims
        // what lies behind it.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // A background drawable plus focusable and outside-touchable lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Also pushes the city into the list view so its current-location display matches.
     */
    public void setCurrCity(City currCity) {
        this.currCity = currCity;
        mListCityView.setCurrentLocation(currCity);
    }

    public City getCurrCity() {
        return currCity;
    }

    public void setFirstShowCityPop(boolean firstShowCityPop) {
        isFirstShowCityPop = firstShowCityPop;
    }

    /**
     * 城市选择了
     */
    public static class CascadedCityPopClickEvent{
        /**
         * The city chosen in the list, handed to bus subscribers.
         */
        public NewCity city;
        public CascadedCityPopClickEvent(NewCity city){
            this.city = city;
        }
    }
}
