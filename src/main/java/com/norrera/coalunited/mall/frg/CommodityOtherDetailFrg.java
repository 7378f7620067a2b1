/*
 * Shows the secondary details of a goods listing: quality indicators, testing organization and
 * date, remark, a wrapping grid of image thumbnails and, for some states, a line chart of price
 * history. build() stores a GoodsDetail in the arguments. onCreateView binds the views, and
 * afterView reads the detail back, fills the text through setData and calls initChart when a price
 * history exists. The chart's line, data, axes and value lists are fields, so initChart clears and
 * refills them instead of making new ones.
 */
package com.norrera.coalunited.mall.frg;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.bean.GoodsPriceHistory;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.ScreenUtil;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import com.norrera.coalunited.widget.FlowLayout;

public class CommodityOtherDetailFrg extends BaseFragment {

    TextView shuifenText;
    TextView huifenText;
    TextView zhanjieText;
    TextView jiaozhiText;
    TextView tanText;
    TextView huifaText;
    TextView huirongText;
    TextView hashiText;
    TextView keliduText;
    TextView otherText;
    TextView jigouText;
    TextView timeText;
    TextView memoText;

    FlowLayout flowLayout;
    GoodsDetail goodsDetail;
    View chartLayout;
    LineChartView chartView;

    /**
     * These lists are reused by every initChart call, and the point, x label and line lists are
     * cleared there before they are refilled.
     */
    List<Line>         chartlines         = new ArrayList<Line>();
    List<AxisValue>    mAxisXValues       = new ArrayList<>();
    List<AxisValue>    mAxisYValues       = new ArrayList<>();
    List<PointValue>   pointValues        = new ArrayList<PointValue>();

    Line chartline = new Line();
    LineChartData lineChartData = new LineChartData();
    LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);

    Axis axisX = new Axis();
    Axis axisY = new Axis();

    public static CommodityOtherDetailFrg build(GoodsDetail goodsDetail){
        CommodityOtherDetailFrg detailFrg = new CommodityOtherDetailFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsDetail", goodsDetail);
        detailFrg.setArguments(bundle);
        return detailFrg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_commodity_other_detail, null);
        initViews(view);
        // afterView must follow initViews because both setData and initChart write into the bound
        // views.
        afterView();
        return view;
    }

    private void initViews(View view) {
        shuifenText = (TextView) view.findViewById(R.id.shuifenText);
        huifenText = (TextView) view.findViewById(R.id.huifenText);
        zhanjieText = (TextView) view.findViewById(R.id.zhanjieText);
        jiaozhiText = (TextView) view.findViewById(R.id.jiaozhiText);
        tanText = (TextView) view.findViewById(R.id.tanText);
        huifaText = (TextView) view.findViewById(R.id.huifaText);
        huirongText = (TextView) view.findViewById(R.id.huirongText);
        hashiText = (TextView) view.findViewById(R.id.hashiText);
        keliduText = (TextView) view.findViewById(R.id.keliduText);
        otherText = (TextView) view.findViewById(R.id.otherText);
        jigouText = (TextView) view.findViewById(R.id.jigouText);
        timeText = (TextView) view.findViewById(R.id.timeText);
        memoText = (TextView) view.findViewById(R.id.memoText);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        chartLayout = view.findViewById(R.id.chartLayout);
        chartView = (LineChartView) view.findViewById(R.id.chart);
    }

    public void afterView() {
        // Sets 10dp gaps between thumbnails in both directions before setData adds any.
        flowLayout.setHorizontalSpacing(DimenTool.dip2px(getActivity(), 10.0f));
        flowLayout.setVerticalSpacing(DimenTool.dip2px(getActivity(), 10.0f));

        goodsDetail = getArguments().getParcelable("goodsDetail");
        setData(goodsDetail);
        // The chart stays hidden unless the detail exists, its state is at most 20 and it has at
        // least one price history entry.
        if(goodsDetail!=null&&goodsDetail.state<=20&&!ListUtils.isEmpty(goodsDetail.goodsPriceHistoryList)){
            initChart(goodsDetail.goodsPriceHistoryList);
        }
    }

    /**
     * Plots one point per history entry at x equal to its index, with the price as y and as the
     * point label, and tracks the highest price to size the vertical range.
     */
    public void initChart(List<GoodsPriceHistory> list){
        chartLayout.setVisibility(View.VISIBLE);
        // Starting at 0 means that when no price is positive, the top of the range is 50.
        float maxPrice = 0;
        mAxisXValues.clear();
        pointValues.clear();
        chartlines.clear();
        for(int i=0;i<list.size();i++){
            GoodsPriceHistory history = list.get(i);
            // The x label drops everything up to and including the first hyphen of goodsTime; with
            // no hyphen, indexOf gives -1 and the whole string is kept.
            String value = history.goodsTime.substring(history.goodsTime.indexOf("-")+1,history.goodsTime.length());
            AxisValue axisValue = new AxisValue(i);
            axisValue.setLabel(value);
            mAxisXValues.add(axisValue);

            PointValue pointValue = new PointValue(i, history.goodsPrice);
            pointValue.setLabel(FormatUtil.format(history.goodsPrice));
            pointValues.add(pointValue);
            if(history.goodsPrice>maxPrice) maxPrice=history.goodsPrice;
        }

        chartline.setValues(pointValues);
        chartline.setColor(getResources().getColor(R.color.themeColor));
        chartline.setPointColor(Color.BLUE);
        chartline.setShape(ValueShape.CIRCLE);
        chartline.setPointRadius(2);
        chartline.setCubic(false);
        chartline.setFilled(false);
        chartline.setHasLines(true);
        chartline.setHasPoints(true);
        chartline.setHasLabels(true);
        chartline.setStrokeWidth(2);
        // chartlines was cleared above, so the reused line is the only one in the chart data.
        chartlines.add(chartline);

        lineChartData.setLines(chartlines);

        axisX.setHasTiltedLabels(true);
        axisX.setValues(mAxisXValues).setHasLines(true).setTextColor(Color.BLACK).setTextSize(8);

        axisY.setHasLines(true).setTextColor(Color.BLACK).setTextSize(10);

        lineChartData.setValueLabelsTextColor(Color.BLACK);//设置标注数据字体的颜色
        lineChartData.setValueLabelBackgroundAuto(false);
        lineChartData.setValueLabelBackgroundColor(Color.BLUE);//设置数据背景颜色
        lineChartData.setValueLabelBackgroundEnabled(false);
        lineChartData.setValueLabelTextSize(10);
        lineChartData.setValueLabelTypeface(Typeface.MONOSPACE);
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        // These later calls override the blue background set above, so value labels end up with a
        // transparent, disabled background.
        lineChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);
        lineChartData.setValueLabelBackgroundEnabled(false);
        chartView.setLineChartData(lineChartData);
        chartView.setInteractive(true);
        chartView.setZoomEnabled(true);
        // Lets the chart take horizontal drags when it sits inside a scrolling container.
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        // The maximum viewport spans from 0 to the highest price plus 50, so a top price of 620
        // gives a range of 0 to 670 and leaves room above the peak.
        Viewport port = new Viewport(chartView.getMaximumViewport());
        port.top = maxPrice+50;
        port.bottom = 0;
        chartView.setMaximumViewport(port);
        // When ScreenUtil reports a width under 800, the visible window is narrowed to x 0 to 7,
        // so eight points show at once and later ones are reached by scrolling. Wider screens show
        // the full range.
        if(ScreenUtil.getScreenWidth()<800){
            port.left = 0;
            port.right = 7;
        }
        chartView.setCurrentViewport(port);
    }

    /**
     * A null detail leaves every field untouched. The values of codes M, A, FC and V get a %
     * suffix, the DC value is looked up through GlobalDictionaryHelper under "DC", and the rest
     * show as returned.
     */
    public void setData(GoodsDetail detail) {
        if (detail == null) return;
        if (detail.goodsNormList != null) {
            GoodsNormDetector gd = new GoodsNormDetector(detail.goodsNormList);
            shuifenText.setText(gd.getValue("M") + "%");
            huifenText.setText(gd.getValue("A") + "%");
            zhanjieText.setText(gd.getValue("G"));
            jiaozhiText.setText(gd.getValue("Y"));
            tanText.setText(gd.getValue("FC") + "%");
            huifaText.setText(gd.getValue("V") + "%");
            huirongText.setText(gd.getValue("C"));
            hashiText.setText(gd.getValue("HGI"));
            keliduText.setText(GlobalDictionaryHelper.query("DC", gd.getValue("DC")));
            otherText.setText(gd.getValue("Other"));
        }

        // An empty organization, date or remark clears its text, so no earlier value remains.
        if (!TextUtils.isEmpty(detail.testingOrganization)) {
            jigouText.setText(detail.testingOrganization);
        } else {
            jigouText.setText("");
        }
        if (!TextUtils.isEmpty(detail.testingDate)) {
            // Keeps the first 10 characters of testingDate, so a non-empty date must be at least
            // that long.
            timeText.setText(detail.testingDate.substring(0, 10));
        } else {
            timeText.setText("");
        }
        if (!TextUtils.isEmpty(detail.remark)) {
            memoText.setText(detail.remark);
        } else {
            memoText.setText("");
        }

        // Splits the comma-separated image list and rebuilds the grid; removeAllViews keeps
        // repeated calls from stacking thumbnails. Each piece keeps its index even when it is
        // empty, so the position passed on matches its place in the full list.
        String[] imgs = detail.goodsImgList.split(",");
        if (imgs != null && imgs.length > 0) {
            flowLayout.removeAllViews();
            for (int i = 0; i < imgs.length; i++) {
                addImage(imgs[i], i);
            }
        }
    }

    /**
     * Adds a 100dp square, center-cropped thumbnail loaded by Glide, and an empty URL adds
     * nothing. A tap previews the whole comma-separated list from goodsDetail, starting at this
     * image's position.
     */
    public void addImage(String url, final int position) {
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = new ImageView(getActivity());
            Glide.with(mContext).load(url).into(imageView);
            imageView.setLayoutParams(new FlowLayout.LayoutParams(DimenTool.dip2px(getActivity(), 100.0f), DimenTool.dip2px(getActivity(), 100.0f)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhotoPickHelper.preview(goodsDetail.goodsImgList, position, false, getActivity());
                }
            });
            flowLayout.addView(imageView);
        }
    }
}
