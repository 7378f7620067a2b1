/*
 * Runs three linked pickers on the publish screen, for coal type, coal mine and product name, each
 * shown as a bottom CommonListPopop. The coal-type list comes from the global dictionary, and the
 * coal-mine list is requested as soon as the module is built. The product list is only fetched
 * once both a type (kept in the shared PublishParams) and a mine id are set. Changing the type or
 * the mine clears the product and posts GoodsBaseResetEvent. Picking a product posts the
 * GoodsBaseBean itself on the bus for PublishActivity to show.
 */
package com.norrera.coalunited.mall.activity;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.GoodsBaseBean;
import com.norrera.coalunited.bean.GoodsNormKeyValue;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.mall.bean.PublishParams;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.model.GoodsMgrModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.telrazo.sijibao.utl.BusProvider;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

public class PublishGoodsModule implements View.OnClickListener {
    View contentView;
    Activity mActivity;

    PublishParams params;

    //入口list
    EntryViewGroup entryViewGroup;
    //煤炭品种输入
    EditText etType;
    //煤炭名称输入
    EditText etName;
    //煤矿输入
    EditText etCoalmine;



    //煤炭品种popop
    CommonListPopop coaltypePop;
    //煤炭名称popop
    CommonListPopop coalnamePop;
    //煤矿popop
    CommonListPopop coalminePop;



    //煤炭品种list
    List<Dictionary> goodsTypeList;
    //煤矿list
    List<CoalMineBean> mCoalMineList;
    /**
     * Blocks overlapping coal-mine requests. It is set before a request starts and cleared in both
     * callbacks, so after a failure a tap on the mine row can start a new request.
     */
    boolean isLoadCoalmine = false;

    //煤矿id
    String coalMineId;
    //商品列表
    List<GoodsBaseBean> baseCoalList;


    /**
     * initView has to run first so the input rows and their listeners exist. The mine request then
     * starts at once, so the list can be ready before the mine row is tapped.
     */
    public PublishGoodsModule(Activity activity, View contentView,PublishParams params) {
        this.mActivity = activity;
        this.contentView = contentView;
        this.params = params;
        initView();
        getCoalmineList();
    }

    private void initView(){
        entryViewGroup = (EntryViewGroup) contentView.findViewById(R.id.entryGroup_base);
        // The factory uses the input row layout. The casts below rely on the view carrying each ID
        // constant being an EditText.
        EntryViewFactory factory = new EntryViewFactory(contentView.getContext(),R.layout.item_entryview_input);
        entryViewGroup.add(factory.createInput("煤种","请选择煤炭品种",PublishActivity.ID.TYPE,true,false,true));
        entryViewGroup.add(factory.createInput("煤矿","请选择煤矿",PublishActivity.ID.COALMINE,true,false,true));
        entryViewGroup.add(factory.createInput("品名","请选择品名",PublishActivity.ID.NAME,true,false,true));
        etType = (EditText) entryViewGroup.findViewById(PublishActivity.ID.TYPE);
        etName = (EditText) entryViewGroup.findViewById(PublishActivity.ID.NAME);
        etCoalmine = (EditText) entryViewGroup.findViewById(PublishActivity.ID.COALMINE);

        etCoalmine.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        etType.setOnClickListener(this);
        etName.setOnClickListener(this);
        etCoalmine.setOnClickListener(this);

        // Reads the cached dictionary now. The list may be empty, and showCoaltypePop tries again
        // when the row is tapped.
        goodsTypeList = GlobalDictionaryHelper.read2List("goodsType");
    }

    @Override
    public void onClick(View v) {
        // Tells the three rows apart by the ids given in initView; clicks from any other view are
        // ignored.
        switch (v.getId()){
            case PublishActivity.ID.TYPE:
                showCoaltypePop();
                break;
            case PublishActivity.ID.COALMINE:
                showCoalminePop();
                break;
            case PublishActivity.ID.NAME:
                showCoalNamePop();
                break;
        }
    }

    /**
     * 煤炭品种
     */
    private void showCoaltypePop(){
        // If the cache is still empty after a second read, the code requests the "goodsType"
        // dictionary and returns without a popup, so the user has to tap again later.
        if (ListUtils.isEmpty(goodsTypeList)){
            goodsTypeList = GlobalDictionaryHelper.read2List("goodsType");
        }
        if (ListUtils.isEmpty(goodsTypeList)){
            Toaster.show("煤炭品种拉取失败,请检查网络后重试");
            GlobalDictionaryHelper.getDictionary(mActivity,"goodsType");
            return;
        }
        // The popup is built once and reused. Its adapter gets goodsTypeList as it is at that
        // moment.
        if (coaltypePop==null){
            // The popup height is half the screen height in pixels, using integer division; for
            // example, a 1920 px screen gives 960.
            coaltypePop = new CommonListPopop(mActivity, SizeUtils.getHeightPx(mActivity)/2);
            coaltypePop.title("选择煤种").adapter(new BaseRecyclerAdapter<Dictionary>(goodsTypeList,R.layout.item_publish_poplist) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final Dictionary bean, int position) {
                    holder.text(R.id.tv_name,bean.label);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etType.setText(bean.label);
                            coaltypePop.dismiss();
                            // The type is stored before resetGoodsBase clears the old product. New
                            // products are fetched here only if a mine is already chosen;
                            // otherwise choosing the mine later starts the fetch.
                            params.goodsType = bean.value;
                            resetGoodsBase();
                            if (!TextUtils.isEmpty(coalMineId)) {
                                getGoodsBaseList();
                            }
                        }
                    });
                }
            });
        }
        coaltypePop.withShadow(mActivity).showAtBottom(contentView);
    }

    /**
     * 煤矿
     */
    private void showCoalminePop(){
        // With no mine list yet, the tap starts a load (skipped if one is already running) and
        // shows no popup. A later tap opens it once onSuccess has stored the data.
        if (ListUtils.isEmpty(mCoalMineList)){
            Toaster.show("煤矿列表拉取中...");
            getCoalmineList();
            return;
        }
        if (coalminePop==null){
            coalminePop = new CommonListPopop(mActivity, SizeUtils.getHeightPx(mActivity)/2);
            coalminePop.title("选择煤矿").adapter(new BaseRecyclerAdapter<CoalMineBean>(mCoalMineList,R.layout.item_address_list) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final CoalMineBean bean, int position) {
                    holder.text(R.id.tv_name,bean.getCoalMineName());
                    holder.text(R.id.tv_content,bean.getAddress());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etCoalmine.setText(bean.getCoalMineName());
                            coalminePop.dismiss();
                            // The mine id is kept in this module, not in params. The product is
                            // cleared and new products are fetched only when a type is already
                            // set, the same as in the type picker.
                            coalMineId = bean.getCoalMineId();
                            resetGoodsBase();
                            if (!TextUtils.isEmpty(params.goodsType)) {
                                getGoodsBaseList();
                            }
                        }
                    });
                }
            });
        }
        coalminePop.withShadow(mActivity).showAtBottom(contentView);
    }

    private void showCoalNamePop(){
        // Both earlier choices are required. A null baseCoalList means no product list has arrived
        // since the last reset, so the tap does nothing. An empty list shows a hint, and the popup
        // still opens.
        if (TextUtils.isEmpty(params.goodsType)) {
            Toaster.show("请先选择煤种");
            return;
        }
        if (TextUtils.isEmpty(coalMineId)) {
            Toaster.show("请先选择煤矿");
            return;
        }
        if (baseCoalList == null) {
            return;
        }
        if (baseCoalList.size()==0){
            Toaster.show("暂无对应商品，请重新选择");
        }
        // Unlike the other two pickers, this popup is rebuilt on every tap, so it lists the
        // current baseCoalList.
        coalnamePop = new CommonListPopop(mActivity, SizeUtils.getHeightPx(mActivity)/2);
        coalnamePop.title("选择品名").adapter(new BaseRecyclerAdapter<GoodsBaseBean>(baseCoalList,R.layout.item_address_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsBaseBean bean, int position) {
                holder.text(R.id.tv_name,bean.getGoodsName());
                TextView tv = (TextView) holder.findViewById(R.id.tv_content);
                // Removes any compound drawables from tv_content, because this row reuses the
                // item_address_list layout of the mine picker.
                tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv.setText(createCoalNameContent(bean.getGoodsNormList()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etName.setText(bean.getGoodsName());
                        coalnamePop.dismiss();

                        // The bean itself is the event. PublishActivity.loadBaseGoods subscribes
                        // to GoodsBaseBean and copies it into params.
                        BusProvider.getInstance().post(bean);
                    }
                });
            }
        });
        coalnamePop.withShadow(mActivity).showAtBottom(contentView);
    }

    /**
     * Builds the summary line under each product name from four norm keys. For example, values
     * 5500, 0.8, 8 and 20 give "热值:5500, 硫份:0.8, 全水分:8, 灰分:20".
     */
    private String createCoalNameContent(List<GoodsNormKeyValue> list){
        GoodsNormDetector detector = new GoodsNormDetector(list);
        String value_kcal = detector.getValue("kCal");
        String value_s = detector.getValue("St");
        String value_m = detector.getValue("M");
        String value_a = detector.getValue("A");
        return "热值:"+value_kcal+", 硫份:"+value_s+", 全水分:"+value_m+", 灰分:"+value_a;
    }

    /** 拉取煤矿列表 **/
    private void getCoalmineList(){
        if (isLoadCoalmine){
            return;
        }
        isLoadCoalmine = true;
        // The returned list is stored unchanged. If it is empty, showCoalminePop treats it like a
        // missing list and requests it again.
        GoodsMgrModelPool.getCoalmineList(mActivity).refresh(new IHandlerImp<List<CoalMineBean>>() {
            @Override
            public void onSuccess(List<CoalMineBean> data) {
                mCoalMineList = data;
                isLoadCoalmine = false;
            }

            @Override
            public void onFail(int code, String msg) {
                Toaster.show("煤矿列表拉取失败，请检查网络后重试");
                isLoadCoalmine = false;
            }
        });
    }

    /**
     * Repeats the callers' checks so either picker can call it. On success, the result replaces
     * baseCoalList, which showCoalNamePop reads. On failure the server message is shown, and the
     * list stays as resetGoodsBase left it.
     */
    private void getGoodsBaseList(){
        if (TextUtils.isEmpty(params.goodsType)) {
            Toaster.show("请先选择煤种");
            return;
        }
        if (TextUtils.isEmpty(coalMineId)) {
            Toaster.show("请先选择煤矿");
            return;
        }
        GoodsMgrModelPool.findGoodsBaseList(mActivity, coalMineId,params.goodsType).refresh(new IHandlerImp<List<GoodsBaseBean>>() {
            @Override
            public void onSuccess(List<GoodsBaseBean> data) {
                baseCoalList = data;
            }

            @Override
            public void onFail(int code, String msg) {
                Toaster.show(msg);
            }
        });
    }

    /**
     * Clears the shown name and the cached product list, then posts GoodsBaseResetEvent so
     * PublishActivity drops its selected bean and blanks the parameter table.
     */
    private void resetGoodsBase(){
        etName.setText("");
        baseCoalList = null;
        BusProvider.getInstance().post(new PublishActivity.GoodsBaseResetEvent());
    }
}
