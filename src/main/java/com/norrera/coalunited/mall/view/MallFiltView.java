/*
 * A mall filter panel in which buyers pick sulphur (St), calorific value (kCal) and coal class
 * from chip rows, enter a price range, then confirm or reset. Each chip row comes from a list of
 * Dictionary entries passed to addST, addKcal or addCoal. St and kCal selection lives in each
 * entry's isSelector flag plus a selected-index field, while the coal choice lives only in the
 * coalClass string. On confirm, right() turns the flagged entries into GoodsNormParams and passes
 * them, with the trimmed prices and coalClass, to the SureClickListener. Tapping the empty area
 * posts a FilterEvent on the shared bus instead of calling the listener.
 */
package com.norrera.coalunited.mall.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.norrera.coalunited.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.sijibao.utl.DimenTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.norrera.coalunited.widget.FlowLayout;

public class MallFiltView extends LinearLayout implements View.OnClickListener {

    LinearLayout filtLayout;
    FlowLayout stLayout;
    FlowLayout coalTypeLayout;
    FlowLayout rezhiLayout;
    EditText lowPriceEdit;
    EditText highPriceEdit;
    TextView leftBtn;
    TextView rightBtn;
    /**
     * Value of the chosen coal chip, or an empty string after a deselect or reset. It stays null
     * until the first coal tap.
     */
    String coalClass;
    String produceProvince;

    /**
     * -1 means nothing is chosen. kcalPosition and stPosition hold the index of the single
     * selected chip in their row and are read by the deselect branch of that row's click handler.
     */
    int choiceCityPosition = -1;
    int kcalPosition = -1;
    int stPosition = -1;

    SureClickListener clickListener;
    List<Dictionary> provinceDictionary;
    List<Dictionary> stDictionary;
    List<Dictionary> coalDictionary;
    List<Dictionary> kcalDictionary;
    /**
     * Rebuilt from scratch on each confirm, so the listener gets this same list object every time.
     */
    List<MallParams.GoodsNormParams> goodsNormList;

    public MallFiltView(final Context context) {
        super(context);

        // Inflates the layout into this view, which becomes its root, and only then looks up child
        // views; afterView would find nothing if run first.
        inflate(context, R.layout.view_mall_filter, this);
        afterView();
    }

    /**
     * Convenience factory; same as calling the constructor.
     */
    public static MallFiltView build(Context context) {
        return new MallFiltView(context);
    }

    /**
     * Wires the buttons, sets 10 dp spacing on all three chip rows, and loads the province list
     * from the "province" asset into provinceDictionary.
     */
    private void afterView() {
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        filtLayout = findViewById(R.id.filtLayout);
        stLayout = findViewById(R.id.liufenLayout);
        rezhiLayout = findViewById(R.id.rezhiLayout);
        coalTypeLayout = findViewById(R.id.coalTypeLayout);
        lowPriceEdit = findViewById(R.id.lowPriceEdit);
        highPriceEdit = findViewById(R.id.highPriceEdit);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.chandilayout).setOnClickListener(this);
        findViewById(R.id.emptyView).setOnClickListener(this);

        goodsNormList = new ArrayList<>();
        stLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        stLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));
        rezhiLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        rezhiLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));
        coalTypeLayout.setVerticalSpacing(DimenTool.dip2px(getContext(), 10));
        coalTypeLayout.setHorizontalSpacing(DimenTool.dip2px(getContext(), 10));
        // Any failure to open or parse the asset is only printed, leaving provinceDictionary null
        // without stopping construction.
        try {
            AssetManager assets = getContext().getAssets();
            InputStream inputStream = assets.open("province");
            int size = inputStream.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Convert the buffer into a string.
            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            provinceDictionary = gson.fromJson(json, new TypeToken<ArrayList<Dictionary>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // At this point the three dictionary fields are still null, so each call returns at once.
        // Chips appear only when a caller later passes a list.
        addST(stDictionary);
        addCoal(coalDictionary);
        addKcal(kcalDictionary);
    }

    /**
     * Adds one chip per entry with no clearing first, so calling it twice appends a second set,
     * and the row then gets out of step with the indices that reset() uses. A null list is ignored
     * and the field is left as it was.
     */
    public void addST(final List<Dictionary> stDictionary) {
        if (stDictionary == null) {
            return;
        }
        this.stDictionary = stDictionary;
        for (int i = 0; i < stDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(stDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // The tag stores the entry's index so the click handler and right() can map a chip
            // back to its Dictionary entry.
            textView.setTag(i);
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            // Single-select: tapping a new chip clears the old one, and tapping the selected chip
            // clears it. Example: with chip 0 selected, tapping chip 2 sets entry 0's flag to
            // false, deselects the view stored in stLayout's tag, selects chip 2, sets stPosition
            // to 2 and stores chip 2 as the new tag.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        // The row's tag holds the currently selected chip view, and it is set
                        // whenever stPosition becomes non-negative, so the cast here finds the
                        // previous chip.
                        if (stPosition >= 0) {
                            stDictionary.get(stPosition).isSelector = false;
                            ((View) stLayout.getTag()).setSelected(false);
                        }
                        v.setSelected(true);
                        stPosition = (int) (v.getTag());
                        stLayout.setTag(v);
                        stDictionary.get(stPosition).isSelector = true;
                    } else {
                        stDictionary.get(stPosition).isSelector = false;
                        v.setSelected(false);
                        stPosition = -1;
                    }
                }
            });
            // Fixed 80x25 dp chips converted to pixels; FlowLayout wraps them onto new lines.
            textView.setLayoutParams(new FlowLayout.LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(25)));
            stLayout.addView(textView);
        }
    }

    /**
     * Builds the coal-class row. Unlike the other rows, selection here writes the chosen value
     * into coalClass and never sets the entry's isSelector flag.
     */
    public void addCoal(final List<Dictionary> coalDictionary) {
        if (coalDictionary == null) {
            return;
        }
        this.coalDictionary = coalDictionary;
        for (int i = 0; i < this.coalDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(this.coalDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTag(i);
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first, then reads the new state. On select it stores the tapped
                    // entry's value and deselects every other child in the row, which keeps at
                    // most one coal chip on.
                    textView.setSelected(!textView.isSelected());
                    if (textView.isSelected()) {
                        coalClass=MallFiltView.this.coalDictionary.get((int) (textView.getTag())).value;
                        for (int j = 0; j < coalTypeLayout.getChildCount(); j++) {
                            if (j != (int) (textView.getTag())) {
                                coalTypeLayout.getChildAt(j).setSelected(false);
                            }
                        }
                    } else {
                        // Deselecting the only chosen chip empties the choice to "", which is also
                        // what reset() writes.
                        coalClass = "";
                    }
                }
            });
            textView.setLayoutParams(new FlowLayout.LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(25)));
            coalTypeLayout.addView(textView);
        }
    }

    /**
     * Builds the kCal row with the same one-at-a-time logic as addST, tracked through kcalPosition
     * and rezhiLayout's tag. A null list is ignored.
     */
    public void addKcal(final List<Dictionary> kcalDictionary) {
        if (kcalDictionary == null) {
            return;
        }
        this.kcalDictionary = kcalDictionary;
        for (int i = 0; i < this.kcalDictionary.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(this.kcalDictionary.get(i).label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTag(i);
            textView.setTextColor(getResources().getColorStateList(R.color.gray_to_white_selector));
            textView.setBackgroundResource(R.drawable.gray_to_blue_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenTool.dip2px(getContext(), 5), 0, DimenTool.dip2px(getContext(), 5), 0);
            // Same flow as the St handler. Selecting chip 1 after chip 3 clears entry 3's flag and
            // view, then flags entry 1 and stores it as rezhiLayout's tag.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        if (kcalPosition >= 0) {
                            MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = false;
                            ((View) rezhiLayout.getTag()).setSelected(false);
                        }
                        v.setSelected(true);
                        kcalPosition = (int) (v.getTag());
                        rezhiLayout.setTag(v);
                        MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = true;
                    } else {
                        MallFiltView.this.kcalDictionary.get(kcalPosition).isSelector = false;
                        v.setSelected(false);
                        kcalPosition = -1;
                    }
                }
            });
            textView.setLayoutParams(new FlowLayout.LayoutParams(SizeUtils.dp2px(80), SizeUtils.dp2px(25)));
            rezhiLayout.addView(textView);
        }
    }

    /**
     * The left button only resets; it does not notify the listener.
     */
    private void left() {
        reset();
    }

    /**
     * Clears both price fields and, for each row that has chips, deselects every chip and clears
     * the matching dictionary flag. It walks child index i against dictionary index i, so each row
     * must hold exactly one chip per entry. stPosition and kcalPosition are not reset to -1 here.
     */
    private void reset() {
        lowPriceEdit.setText("");
        highPriceEdit.setText("");
        if (coalTypeLayout.getChildCount() > 0) {
            coalClass = "";
            for (int i = 0; i < coalTypeLayout.getChildCount(); i++) {
                coalTypeLayout.getChildAt(i).setSelected(false);
                coalDictionary.get(i).isSelector = false;
            }
        }
        if (rezhiLayout.getChildCount() > 0) {
            for (int i = 0; i < rezhiLayout.getChildCount(); i++) {
                rezhiLayout.getChildAt(i).setSelected(false);
                kcalDictionary.get(i).isSelector = false;
            }
        }
        if (stLayout.getChildCount() > 0) {
            for (int i = 0; i < stLayout.getChildCount(); i++) {
                stLayout.getChildAt(i).setSelected(false);
                stDictionary.get(i).isSelector = false;
            }
        }
    }

    /**
     * Collects every flagged St entry, then every flagged kCal entry, in dictionary order, as
     * GoodsNormParams with normCode "St" or "kCal". Example: if St entry 1 and kCal entry 0 are
     * flagged, the list is [St:value1, kCal:value0]. It iterates stDictionary and kcalDictionary
     * directly, so both must have been supplied first.
     */
    private void right() {
        goodsNormList.clear();
        for (int i = 0; i < stDictionary.size(); i++) {
            if (stDictionary.get(i).isSelector) {
                MallParams.GoodsNormParams goodsNormParams = new MallParams.GoodsNormParams();
                goodsNormParams.normCode = "St";
                goodsNormParams.value = stDictionary.get(i).value;
                goodsNormList.add(goodsNormParams);
            }
        }
        for (int i = 0; i < kcalDictionary.size(); i++) {
            if (kcalDictionary.get(i).isSelector) {
                MallParams.GoodsNormParams goodsNormParams = new MallParams.GoodsNormParams();
                goodsNormParams.normCode = "kCal";
                goodsNormParams.value = kcalDictionary.get(i).value;
                goodsNormList.add(goodsNormParams);
            }
        }
        // Prices are passed as trimmed text, unparsed; an empty field gives "".
        String lowPrice = lowPriceEdit.getText().toString().trim();
        String highPrice = highPriceEdit.getText().toString().trim();
        // Without a listener, confirming still rebuilds goodsNormList but has no other effect.
        if (clickListener != null) {
            clickListener.clickListener(lowPrice, highPrice,coalClass,produceProvince,goodsNormList);
        }
    }

    /**
     * Dispatches clicks from the four views registered in afterView; chip clicks have their own
     * listeners and never reach here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                left();
                break;
            case R.id.rightBtn:
                right();
                break;
            // The empty area posts a FilterEvent on the shared bus instead of calling the
            // listener.
            case R.id.emptyView:
                BusProvider.getInstance().post(new FilterEvent());
                break;
            // Click on this area is accepted but does nothing.
            case R.id.chandilayout:
                break;
        }

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setClickListener(SureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives lowPrice, highPrice, coalClass, produceProvince and the St/kCal norm list when the
     * confirm button is pressed.
     */
    public interface SureClickListener {
        void clickListener(String lowPrice, String highPrice,String coalClass,String produceProvince
                ,List<MallParams.GoodsNormParams>goodsNormList);
    }

    /**
     * A fieldless marker posted on the bus; receivers react to its type alone. As a non-static
     * inner class, each instance holds a reference to the MallFiltView that created it.
     */
    public class FilterEvent {

    }
}
