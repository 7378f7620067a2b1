/*
 * Builds a coal-mall filter panel inflated from a layout. It offers three rows of selectable tags
 * (sulphur, calorific value, coal type) and free-text ranges for price, calorific value and
 * sulphur. Callers fill the tag rows through addST, addCoal and addKcal, which create one TextView
 * per Dictionary entry with its list index as tag, so a child's index matches its entry as long as
 * each row is filled once. Tag clicks keep selection state in the views, the isSelector flags and
 * the position fields; the cancel button clears all of it, while the confirm button turns the
 * selection into GoodsNormParams and hands everything to the SureClickListener. Tapping the empty
 * area posts a FilterEvent on the default EventBus.
 */
package com.norrera.coalunited.mapcoal;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.norrera.coalunited.widget.FlowLayout;
import com.norrera.coalunited.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the two buttons and the empty area, while each tag view gets
 * its own anonymous listener.
 */
public class MallFiltView extends LinearLayout implements View.OnClickListener {

    TextView leftBtn;
    TextView rightBtn;
    LinearLayout filtLayout;

    FlowLayout stLayout;  //硫分
    FlowLayout rezhiLayout;  //热值
    FlowLayout coalTypeLayout;  //煤种

    EditText lowPriceEdit;  //最低价
    EditText highPriceEdit;  //最高价

    EditText et_kcal_low;  //最低热值
    EditText et_kcal_high;  //最高热值

    EditText et_st_low;  //最低硫分
    EditText et_st_high;  //最高硫分

    /**
     * Lists passed to the add methods; for sulphur and calorific value their isSelector flags
     * follow the selected child views and are read by right().
     */
    List<Dictionary> stDictionary;
    List<Dictionary> coalDictionary;
    List<Dictionary> kcalDictionary;

    /**
     * Index of the selected sulphur or calorific tag, -1 when none; each row's FlowLayout tag
     * holds the matching selected view so the previous one can be deselected.
     */
    int kcalPosition = -1;
    int stPosition = -1;
    /**
     * Value of the chosen coal type, empty after deselecting or reset, and null until the first
     * coal tag click.
     */
    String coalClass;  //煤种
    String produceProvince;  //产地

    SureClickListener clickListener;  //完成点击事件回调接口

    /**
     * Reused on every confirm: cleared first, then refilled, and the same list instance is handed
     * to the callback.
     */
    List<MallParams.GoodsNormParams> goodsNormList;

    public MallFiltView(Context context) {
        super(context);
        // Inflates into this view itself so the lookups in afterView resolve against that layout;
        // afterView must run after inflation.
        inflate(context, R.layout.view_mall_filter, this);
        afterView();
    }

    public static MallFiltView build(Context context) {
        return new MallFiltView(context);
    }

    private void afterView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        filtLayout = findViewById(R.id.filtLayout);

        stLayout = findViewById(R.id.liufenLayout);
        rezhiLayout = findViewById(R.id.rezhiLayout);
        coalTypeLayout = findViewById(R.id.coalTypeLayout);

        lowPriceEdit = findViewById(R.id.lowPriceEdit);
        highPriceEdit = findViewById(R.id.highPriceEdit);

        et_kcal_low = findViewById(R.id.et_kcal_low);
        et_kcal_high = findViewById(R.id.et_kcal_high);

        et_st_low = findViewById(R.id.et_st_low);
        et_st_high = findViewById(R.id.et_st_high);

        XInputFilter.limit(et_kcal_low);
        XInputFilter.limit(et_kcal_high);

        XInputFilter.limit(et_st_low, 100);
        XInputFilter.limit(et_st_high, 100);

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.chandilayout).setOnClickListener(this);
        findViewById(R.id.emptyView).setOnClickListener(this);

        goodsNormList = new ArrayList<>();

        // Spacing of 10dp is converted to pixels for the current screen density.
        stLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        stLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));

        rezhiLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        rezhiLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));

        coalTypeLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        coalTypeLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));

        // At construction the three dictionary fields are still null, so these calls return at
        // once; tags appear only when callers later pass lists to the add methods.
        addST(stDictionary);
        addCoal(coalDictionary);
        addKcal(kcalDictionary);
    }


    //添加硫分标签
    public void addST(final List<Dictionary> stDictionary) {
        // A null list leaves the row untouched; a non-null list replaces the stored field and
        // appends one tag per entry, so a second call adds a second set of views.
        if (stDictionary == null) {
            return;
        }
        this.stDictionary = stDictionary;
        for (int i = 0; i < stDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(stDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The index is read back on click to find the Dictionary entry, and reset and right
            // pair child j with entry j.
            textView.setTag(i);  //设置tag
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            textView.setOnClickListener(new OnClickListener() {  //点击事件
                @Override
                public void onClick(View v) {
                    // Single-select toggle: tapping an unselected tag deselects the previous one
                    // through stLayout's tag, selects this one and records its index, while
                    // tapping the selected tag clears it. Example: with tag 2 selected, tapping
                    // tag 4 clears entry 2's flag and stPosition becomes 4.
                    boolean selected = v.isSelected();
                    if (!selected) {
                        if (stPosition >= 0) {
                            stDictionary.get(stPosition).isSelector = false;
                            ((View) stLayout.getTag()).setSelected(false);
                        }
                        v.setSelected(true);
                        stPosition = (int) v.getTag();
                        stLayout.setTag(v);
                        stDictionary.get(stPosition).isSelector = true;
                        // Picking a tag empties the typed sulphur range, because right() lets any
                        // typed range override the tags.
                        et_st_low.setText("");
                        et_st_high.setText("");
                    } else {
                        stDictionary.get(stPosition).isSelector = false;
                        v.setSelected(false);
                        stPosition = -1;
                    }
                }
            });
            // 创建一个 FlowLayout.LayoutParams 对象。 这个布局参数用来设置 textView 的布局属性
            ViewGroup.LayoutParams layoutParams = new FlowLayout.LayoutParams(DimenTool.dip2px(getContext(), 90), DimenTool.dip2px(getContext(), 32));
            textView.setLayoutParams(layoutParams);
            stLayout.addView(textView);
        }
    }

    //添加煤种
    public void addCoal(List<Dictionary> coalDictionary) {
        if (coalDictionary == null) {
            return;
        }
        this.coalDictionary = coalDictionary;
        for (int i = 0; i < this.coalDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(this.coalDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTag(i);  //设置tag
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            textView.setOnClickListener(new OnClickListener() {  //点击事件
                @Override
                public void onClick(View v) {
                    // Flips this view first, then reads the new state: if it is now selected, its
                    // value becomes coalClass and every other child is deselected, so at most one
                    // coal tag is on; otherwise coalClass becomes empty.
                    v.setSelected(!v.isSelected());
                    if (textView.isSelected()) {
                        coalClass = MallFiltView.this.coalDictionary.get((int) textView.getTag()).value;  //添加选中煤种的标签(默认单选)
                        for (int j = 0; j < coalTypeLayout.getChildCount(); j++) {  //将其他的都设置成未选中状态
                            if (j != (int) textView.getTag()) {
                                coalTypeLayout.getChildAt(j).setSelected(false);
                            }
                        }
                    } else {
                        coalClass = "";
                    }
                }
            });
            // 创建一个 FlowLayout.LayoutParams 对象。 这个布局参数用来设置 textView 的布局属性
            ViewGroup.LayoutParams layoutParams = new FlowLayout.LayoutParams(DimenTool.dip2px(getContext(), 90), DimenTool.dip2px(getContext(), 32));
            textView.setLayoutParams(layoutParams);
            coalTypeLayout.addView(textView);
        }
    }

    //添加热值
    public void addKcal(final List<Dictionary> kcalDictionary) {
        // Same pattern as addST, with kcalPosition and rezhiLayout's tag tracking the single
        // selection.
        if (kcalDictionary == null) {
            return;
        }
        this.kcalDictionary = kcalDictionary;
        for (int i = 0; i < this.kcalDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(this.kcalDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTag(i);  //设置tag
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            textView.setOnClickListener(new OnClickListener() {  //点击事件
                @Override
                public void onClick(View v) {
                    boolean selected = v.isSelected();
                    if (!selected) {
                        if (kcalPosition >= 0) {
                            MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = false;
                            ((View) rezhiLayout.getTag()).setSelected(false);  //如果这次选中的和上次选中的不是同一个，那么需要取消上次选中的标签
                        }
                        v.setSelected(true);
                        kcalPosition = (int) v.getTag();
                        rezhiLayout.setTag(v);
                        MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = true;
                        // Choosing a calorific tag clears the typed calorific range for the same
                        // reason as in addST.
                        et_kcal_low.setText("");
                        et_kcal_high.setText("");
                    } else {
                        MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = false;
                        v.setSelected(false);
                        kcalPosition = -1;
                    }
                }
            });
            // 创建一个 FlowLayout.LayoutParams 对象。 这个布局参数用来设置 textView 的布局属性
            ViewGroup.LayoutParams layoutParams = new FlowLayout.LayoutParams(DimenTool.dip2px(getContext(), 90), DimenTool.dip2px(getContext(), 32));
            textView.setLayoutParams(layoutParams);
            rezhiLayout.addView(textView);
        }
    }

    //取消
    private void left() {
        // Cancel only resets fields and selections and does not notify the listener.
        reset();
    }

    private void reset() {
        lowPriceEdit.setText("");
        highPriceEdit.setText("");
        et_kcal_low.setText("");
        et_kcal_high.setText("");
        et_st_low.setText("");
        et_st_high.setText("");

        //去掉所有选中的煤种
        if (coalTypeLayout.getChildCount() > 0) {
            coalClass = "";
            for (int j = 0; j < coalTypeLayout.getChildCount(); j++) {
                coalTypeLayout.getChildAt(j).setSelected(false);
                coalDictionary.get(j).isSelector = false;
            }
        }

        //清除选中的热值标签
        if (rezhiLayout.getChildCount() > 0) {
            for (int j = 0; j < rezhiLayout.getChildCount(); j++) {
                rezhiLayout.getChildAt(j).setSelected(false);
                kcalDictionary.get(j).isSelector = false;
            }
        }

        //清除选中的硫分标签
        if (stLayout.getChildCount() > 0) {
            for (int j = 0; j < stLayout.getChildCount(); j++) {
                stLayout.getChildAt(j).setSelected(false);
                stDictionary.get(j).isSelector = false;
            }
        }
    }

    //确定
    private void right() {
        // Cleared first so repeated confirms do not pile up entries from earlier calls.
        goodsNormList.clear();
        MallParams.GoodsNormParams goodsNormParams1;  //硫分、热值

        String si_low = et_st_low.getText().toString();
        String si_high = et_st_high.getText().toString();
        // Typed bounds take priority: only when both sulphur fields are empty are the selected
        // tags emitted, each as an St entry carrying the tag's value.
        if (TextUtils.isEmpty(si_low) && TextUtils.isEmpty(si_high)) {  //标签取值
            for (int j = 0; j < stDictionary.size(); j++) {
                if (stDictionary.get(j).isSelector) {  //被选中了
                    goodsNormParams1 = new MallParams.GoodsNormParams();
                    goodsNormParams1.normCode = "St";
                    goodsNormParams1.value = stDictionary.get(j).value;
                    goodsNormList.add(goodsNormParams1);
                }
            }
        } else {
            //去掉所有选中的标签
            if (stLayout.getChildCount() > 0) {
                for (int j = 0; j < stLayout.getChildCount(); j++) {
                    stLayout.getChildAt(j).setSelected(false);
                    stDictionary.get(j).isSelector = false;
                }
            }
            // A typed range is sent with value "-1" and the range in label. Examples: low empty
            // and high "2" gives "0-2"; low "1" and high empty gives "1-"; low "1" and high "3"
            // gives "1-3"; low "3" and high "1" shows a toast and returns.
            goodsNormParams1 = new MallParams.GoodsNormParams();
            goodsNormParams1.normCode = "St";
            goodsNormParams1.value = "-1";
            if (TextUtils.isEmpty(si_low)) {
                // An empty low with a high of 0 or less sets the high field to "0", shows a toast
                // and returns without calling the listener.
                float high = Float.valueOf(si_high);
                if (high > 0) {
                    goodsNormParams1.label = "0-" + si_high;
                } else {
                    et_st_high.setText("0");
                    Toaster.show(getContext(), "请输入合理的硫分区间");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(si_high)) {
                    goodsNormParams1.label = si_low + "-";
                } else {
                    float low = Float.valueOf(si_low);
                    float high = Float.valueOf(si_high);
                    if (low > high) {
                        Toaster.show(getContext(), "请输入合理的硫分区间");
                        return;
                    } else {
                        goodsNormParams1.label = si_low + "-" + si_high;
                    }
                }
            }
            goodsNormList.add(goodsNormParams1);
        }

        String kcal_low = et_kcal_low.getText().toString();
        String kcal_high = et_kcal_high.getText().toString();
        // Calorific value follows the same rules as sulphur, with normCode "kCal".
        if (TextUtils.isEmpty(kcal_low) && TextUtils.isEmpty(kcal_high)) {  //标签取值
            for (int j = 0; j < kcalDictionary.size(); j++) {
                if (kcalDictionary.get(j).isSelector) {  //被选中了
                    goodsNormParams1 = new MallParams.GoodsNormParams();
                    goodsNormParams1.normCode = "kCal";
                    goodsNormParams1.value = kcalDictionary.get(j).value;
                    goodsNormList.add(goodsNormParams1);
                }
            }
        } else {
            //去掉所有选中的标签
            if (rezhiLayout.getChildCount() > 0) {
                for (int j = 0; j < rezhiLayout.getChildCount(); j++) {
                    rezhiLayout.getChildAt(j).setSelected(false);
                    kcalDictionary.get(j).isSelector = false;
                }
            }
            goodsNormParams1 = new MallParams.GoodsNormParams();
            goodsNormParams1.normCode = "kCal";
            goodsNormParams1.value = "-1";
            if (TextUtils.isEmpty(kcal_low)) {
                float high = Float.valueOf(kcal_high);
                if (high > 0) {
                    // The label is built from the parsed float, so a high of "5000" gives
                    // "0-5000.0"; the other branches use the typed text as it is.
                    goodsNormParams1.label = "0-" + high;
                } else {
                    et_kcal_high.setText("0");
                    Toaster.show(getContext(), "请输入合理的热值区间");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(kcal_high)) {
                    goodsNormParams1.label = kcal_low + "-";
                } else {
                    float low = Float.valueOf(kcal_low);
                    float high = Float.valueOf(kcal_high);
                    if (low > high) {
                        Toaster.show(getContext(), "请输入合理的热值区间");
                        return;
                    } else {
                        goodsNormParams1.label = kcal_low + "-" + kcal_high;
                    }
                }
            }
            goodsNormList.add(goodsNormParams1);
        }

        //价格
        String lowPrice = lowPriceEdit.getText().toString().trim();
        String highPrice = highPriceEdit.getText().toString().trim();

        // The listener is optional; without one, confirm still clears tag selections when a range
        // was typed but delivers nothing. Prices go out as trimmed text, possibly empty, and are
        // not checked here.
        if (clickListener != null) {
            //回调数据
            clickListener.clickListener(lowPrice, highPrice, coalClass, produceProvince, goodsNormList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                left();
                break;
            case R.id.rightBtn:
                right();
                break;
            case R.id.emptyView:
                // Posts a new, empty FilterEvent on the default EventBus and does nothing else
                // here.
                EventBus.getDefault().post(new FilterEvent());
                break;
        }
    }

    //设置点击完成的回调事件
    public void setClickListener(SureClickListener clickListener) {
        // Replaces any earlier listener; passing null turns off the confirm callback.
        this.clickListener = clickListener;
    }

    //点击筛选项完成的回调接口
    public interface SureClickListener {
        /**
         * Receives the trimmed price text, the coal type (null, empty or a tag value),
         * produceProvince and the norm list, whose instance is reused on the next confirm.
         */
        void clickListener(String lowPrice,
                           String highPrice,
                           String coalClass,
                           String produceProvince,
                           List<MallParams.GoodsNormParams> goodsNormList);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the view that created it; it
     * carries no data and serves only as an EventBus signal.
     */
    public class FilterEvent {
    }
}
