/*
 * Shows a two-column city picker in a full-screen popup: the left list holds the top-level entries
 * parsed from the city_point.json asset, and the right list holds the children of the chosen
 * entry. The constructor builds the views first, then parses the asset with Gson and fills both
 * adapters, with the first entry's children on the right. Tapping a left row refills the right
 * list; tapping a right row posts a CallBackEvent on the default EventBus and dismisses the popup.
 * setCheckedCity preselects a city and relies on the asset having loaded.
 */
package com.norrera.coalunited.mapaddress;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    public ListView listView1, listView2;
    CityJsonAdapter mAdapter1, mAdapter2;

    public CityListPopup(Context pContext) {
        super(pContext);
        // initView must run before readData, because readData fills mAdapter1 and mAdapter2, which
        // exist only once initView has created them.
        initView(pContext);
        readData(pContext);
    }


    /**
     * Top-level entries parsed from the asset, in the same order as the rows of mAdapter1, so a
     * row position of listView1 indexes this list directly.
     */
    List<JsonCityEntity> jsonList;
    JsonCityEntity checkedCity;

    public void setCheckedCity(JsonCityEntity checkedCity) {
        this.checkedCity = checkedCity;
        // The index found for the province is used both to scroll listView1 and to pick that
        // entry's children from jsonList; the city name is then looked up only among those
        // children.
        int check = mAdapter1.check(checkedCity.getProvince());
        listView1.setSelection(check);
        List<JsonCityEntity> children = jsonList.get(check).getChildren();
        mAdapter2.refresh(children);
        check = mAdapter2.check(checkedCity.getName());
        listView2.setSelection(check);
    }

    private void initData(){
        // Without parsed entries the adapters are left as they are.
        if (ListUtils.isEmpty(jsonList))return;
        List<JsonCityEntity> jsonData = jsonList;
        List<JsonCityEntity> listData = jsonData.get(0).getChildren();
        mAdapter1.refresh(jsonData);
        mAdapter2.refresh(listData);
    }

    private void initView(Context pContext) {
        View v = LayoutInflater.from(pContext).inflate(R.layout.view_city_list, null);
        listView1 = (ListView) v.findViewById(R.id.list1);
        listView2 = (ListView) v.findViewById(R.id.list2);
        listView1.setAdapter(mAdapter1 = new CityJsonAdapter());
        listView2.setAdapter(mAdapter2 = new CityJsonAdapter());
        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        setContentView(v);

        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);

        // The alpha byte of this colour is zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));

        setFocusable(true);

        setOutsideTouchable(true);
    }

    public static class CallBackEvent{
        public JsonCityEntity city;

        public CallBackEvent(JsonCityEntity city) {
            this.city = city;
        }
    }

    public void readData(Context pContext) {
        InputStream in;
        try {
            StringBuilder sb = new StringBuilder();

            in = pContext.getAssets().open("city_point.json");

            // Lines are appended without separators, which does not change the meaning of the JSON
            // text.
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");// 考虑到编码格式
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine = null;
            while ((mimeTypeLine = br.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
            isr.close();

            Gson gson = new Gson();
            Type type = new TypeToken<List<JsonCityEntity>>() {
            }.getType();
            try {
                jsonList = gson.fromJson(sb.toString(), type);
                // If the JSON is malformed the exception is swallowed, jsonList is not assigned
                // and initData is not reached, so both lists stay empty.
                initData();
            } catch (JsonSyntaxException e) {
            }

        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent's view id decides which column was tapped.
        if (parent.getId() == R.id.list1) {
            mAdapter1.check(position);
            mAdapter2.refresh(jsonList.get(position).getChildren());
        }else if (parent.getId() == R.id.list2){
            mAdapter2.check(position);
            JsonCityEntity entity = mAdapter2.getItem(position);
            EventBus.getDefault().post(new CallBackEvent(entity));
            dismiss();
        }
    }
}
