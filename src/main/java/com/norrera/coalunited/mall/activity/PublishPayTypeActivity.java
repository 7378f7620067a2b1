/*
 * Collects a price for each allowed delivery pay type before a goods listing is published. The
 * publish parameters arrive as the "params" Intent extra. A network dictionary request fills the
 * pay-type list, and its callback builds one checkbox-and-price row per allowed type. The next
 * button turns the checked rows into params.goodsPlanList and opens PublishPreviewActivity. The
 * screen also listens on the event bus and finishes once the preview posts a publish-success
 * event. afterView must bind payTypeContainer before the asynchronous callback calls initPaytypes.
 */
package com.norrera.coalunited.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.DictionaryResult;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.mall.bean.PublishParams;
import com.norrera.coalunited.mall.request.DictionaryRequest;
import com.norrera.coalunited.me.activity.WebViewActivity;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.squareup.otto.Subscribe;
import com.norrera.coalunited.util.Toaster;
import com.zhangbo.zlibrary.util.XInputFilter;

import java.util.ArrayList;
import java.util.List;

public class PublishPayTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra is stored under the key "params", which afterView reads back with
     * getParcelableExtra.
     */
    public static void start(Context c,PublishParams params){
        Intent intent = new Intent(c,PublishPayTypeActivity.class);
        intent.putExtra("params",params);
        c.startActivity(intent);
    }

    /**
     * goNext changes this object in place (deliveryType, goodsPlanList) and then hands it to the
     * preview screen.
     */
    PublishParams params;
    List<Dictionary> payTypeList;
    LinearLayout payTypeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_paytype);
        afterView();
    }

    public void afterView() {
        params = getIntent().getParcelableExtra("params");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("货款结算",true));
        transaction.commit();
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_delivery_type).setOnClickListener(this);
        findViewById(R.id.tv_description).setOnClickListener(this);
        payTypeContainer = (LinearLayout) findViewById(R.id.container_paytype);
        // The dictionary type named here must match the deliveryPayType field that the success
        // callback reads from the result.
        loadPayTypes(mContext,"deliveryPayType");
    }


    public void loadPayTypes(Context c, String type){
        DictionaryRequest request = new DictionaryRequest(c);
        request.setGetMethod(0,"types="+type);
        request.setListener(new CommonCallBack<DictionaryResult>(){
            @Override
            public void onSuccess(DictionaryResult dictionaryResult) {
                // On a null result the user gets a toast, and both the list and the container stay
                // as they were.
                if(dictionaryResult!=null){
                    payTypeList = dictionaryResult.deliveryPayType;
                    initPaytypes();
                }else{
                    Toaster.show(mContext,"获取支付类型数据异常");
                }
            }
        });
        request.fetchDataByNetwork();
    }

    private void initPaytypes() {
        // When the list is empty the method returns early, so any existing rows are kept.
        if(ListUtils.isEmpty(payTypeList)){
            return;
        }
        // Clearing the container first stops a second load from adding duplicate rows.
        payTypeContainer.removeAllViews();
        for(int i=0;i<payTypeList.size();i++){
            // Rows whose value is BEFOREPAY are never offered.
            if(TextUtils.equals("BEFOREPAY",payTypeList.get(i).value)){
                continue;
            }
            //经纪人不可选择 BEFOREADFFROZEN
            if(TextUtils.equals("BEFOREADFFROZEN",payTypeList.get(i).value) && AccountMgr.isBroker()){
                continue;
            }
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_publish_paytype,null);
            CheckBox cbType = (CheckBox) item.findViewById(R.id.tv_typename);
            cbType.setText(payTypeList.get(i).label);
            // The tag carries the dictionary code and the text carries the label. goNext reads
            // them back as the pay type and its display value.
            cbType.setTag(payTypeList.get(i).value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = SizeUtils.dp2px(10);
            // Limits the price field with XInputFilter.limit using 999999.
            XInputFilter.limit((EditText)item.findViewById(R.id.et_price),999999);
            payTypeContainer.addView(item,params);
        }
    }

    /**
     * goNext resets goodsPlanList on every press, so repeated presses do not pile up entries. The
     * delivery type is always set to FACTORY.
     */
    private void goNext(){
        params.deliveryType = "FACTORY";
        params.goodsPlanList = new ArrayList<>();
        int count = payTypeContainer.getChildCount();

        for(int i=0;i<count;i++){
            View aItem = payTypeContainer.getChildAt(i);
            CheckBox cbType = (CheckBox) aItem.findViewById(R.id.tv_typename);
            EditText priceEt = (EditText) aItem.findViewById(R.id.et_price);
            // Unchecked rows are skipped even if a price was typed. A checked row with an empty
            // price stops the whole step with a toast.
            if(cbType.isChecked()) {
                if(TextUtils.isEmpty(priceEt.getText())){
                    Toaster.show(mContext,"请输入指定付款价格");
                    return;
                }
                GoodsPlanBean bean = new GoodsPlanBean();
                bean.setDeliveryPayType((String) cbType.getTag());
                bean.setDeliveryPayTypeValue(cbType.getText().toString());
                bean.setPrice(priceEt.getText().toString());
                // The price task id is sent as an empty string.
                bean.setPriceTaskId("");
                params.goodsPlanList.add(bean);
            }
        }
        // If no row was checked, a toast is shown instead of moving on.
        if(ListUtils.isEmpty(params.goodsPlanList)){
            Toaster.show(mContext,"请至少选择一种付款方式");
        }else{
            PublishPreviewActivity.start(mContext,params);
        }
    }

    @Override
    public void onClick(View view) {
        // tv_delivery_type is registered as a click target but has no case here, so taps on it do
        // nothing.
        switch (view.getId()){
            case R.id.btn_next:
                goNext();
                break;
            case R.id.tv_description:
                startActivity(WebViewActivity.build(this, "http://www.paynotice.example/static/payprocess.html","付款说明"));
                break;
        }
    }

    /**
     * PublishPreviewActivity posts this event after a successful publish, and this screen then
     * closes itself.
     */
    @Subscribe
    public void publishSuccess(PublishActivity.PublishSuccessEvent event){
        finish();
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }
}
