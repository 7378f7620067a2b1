/*
 * Builds the publish-goods screen, which has a title bar with a cancel button, a goods-selection
 * section run by PublishGoodsModule, a read-only table of technical parameters and a remark field.
 * The activity and the module share one PublishParams object. The module stores the coal type in
 * it, and a picked GoodsBaseBean comes back here over the Otto bus, where it is saved into params
 * and shown in the table. A reset event posted by the module empties the table again. Next hands
 * params to PublishPayTypeActivity, and a PublishSuccessEvent closes the screen.
 */
package com.norrera.coalunited.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.GoodsBaseBean;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.mall.bean.PublishParams;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import java.util.ArrayList;

public class PublishActivity extends BaseActivity {
    public static final String LOCAL_PARAMS_KEP = "publish_params_key";
    /**
     * Returns a plain explicit intent with no extras, so the screen starts from the new, empty
     * PublishParams created in afterView.
     */
    public static Intent IntentBuild(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        return intent;
    }

    LoadingDialog dialog;

    //参数集合
    PublishParams params;

    //商品模块
    PublishGoodsModule goodsModule;

    //技术参数
    EntryViewGroup techEntryGroup;


    //价格
    EditText et_amount;
    //备注
    EditText et_remark;

    /**
     * afterView must run before initModules, because initModules passes params to the module and
     * clears techEntryGroup, and afterView is what assigns both of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        afterView();
        initModules();
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    /**
     * View ids used to add rows and later find them again, in this class and in
     * PublishGoodsModule, so each value must stay unique. TYPE, NAME and COALMINE are also case
     * labels in the module's onClick switch, which requires compile-time constants.
     */
    public static final class ID {
        public static final int UPDATE_DATE = 832;
        public static final int TECH_KCAL = 833;
        public static final int TECH_S = 834;
        public static final int TECH_M = 835;
        public static final int TECH_A = 836;
        public static final int TECH_G = 837;
        public static final int TECH_Y = 838;
        public static final int TECH_FC = 839;
        public static final int TECH_V = 840;
        public static final int TECH_C = 841;
        public static final int TECH_HGI = 848;
        public static final int KELIDU = 849;
        public static final int OTHER = 825;
        public static final int CHECK_COMPANY = 850;
        public static final int CHECK_REPORT = 851;
        public static final int NAME = 818;
        public static final int TYPE = 817;
        public static final int COALMINE = 819;
    }

    public void afterView(){
        dialog = new LoadingDialog(mContext);
        techEntryGroup = (EntryViewGroup) findViewById(R.id.entry_techparams);

        et_amount = (EditText) findViewById(R.id.et_amount);
        et_remark = (EditText) findViewById(R.id.et_remark);

        // This one instance is passed by reference to PublishGoodsModule, so both classes read and
        // write the same object.
        params = new PublishParams();

        // The title button leaves the screen with finish() and sends nothing on.
        TitleFragment.TitleButton titleBtn = new TitleFragment.TitleButton("取消发布",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout,TitleFragment.build("添加商品",true,titleBtn));
        transaction.commit();

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    /**
     * Fills the parameter table with placeholder rows. Each row gets an ID constant so
     * setGoodsBase and clearGoodsBase can address it later. The rows are added in display order,
     * which is why TECH_V comes before TECH_G.
     */
    private void initModules(){
        goodsModule = new PublishGoodsModule(this,findViewById(R.id.layout_publish_base),params);
        EntryViewFactory factory = new EntryViewFactory(this);
        // Empties the group first, so the rows added here are the only ones it contains.
        techEntryGroup.removeAllViews();
        techEntryGroup.addWithId(factory.createDefault("指标更新时间","-"), ID.UPDATE_DATE)
                .addWithId(factory.createDefault("热值(Q,kCal)","-"),ID.TECH_KCAL)
                .addWithId(factory.createDefault("硫分(St,%)","-"),ID.TECH_S)
                .addWithId(factory.createDefault("全水分(M,%)","-"),ID.TECH_M)
                .addWithId(factory.createDefault("灰分(A,%)","-"),ID.TECH_A)
                .addWithId(factory.createDefault("挥发分(V,%)","-"),ID.TECH_V)
                .addWithId(factory.createDefault("粘结指数(G)","-"),ID.TECH_G)
                .addWithId(factory.createDefault("胶质层最大厚度(Y,mm)","-"),ID.TECH_Y)
                .addWithId(factory.createDefault("固定碳含量(F Cd,%)","-"),ID.TECH_FC)
                .addWithId(factory.createDefault("灰熔点(℃)","-"),ID.TECH_C)
                .addWithId(factory.createDefault("哈氏可磨(HGI)","-"),ID.TECH_HGI)
                .addWithId(factory.createDefault("颗粒度","-"),ID.KELIDU)
                .addWithId(factory.createDefault("其他","-"),ID.OTHER)
                .addWithId(factory.createDefault("检测机构","-"),ID.CHECK_COMPANY)
                .addWithId(factory.createDefault("检测报告","-"),ID.CHECK_REPORT);
    }

    /**
     * 下一步到选择支付类型
     */
    private void goNext(){
        // A goods base must already have been picked through the module. Otherwise the user is
        // asked to choose one and nothing is passed on.
        if (params.goodsBaseBean==null){
            Toaster.show("请选择商品");
            return;
        }
        // The quantity is fixed at "0". The remark is read from the field when Next is pressed, so
        // a later edit is only picked up on the next press.
        params.number = "0";
        params.remark = et_remark.getText().toString();
        PublishPayTypeActivity.start(mContext,params);
    }

    /**
     * Receives the GoodsBaseBean that PublishGoodsModule posts when a product name is picked. It
     * stores the bean and its id in params before filling the table from the bean.
     */
    @Subscribe
    public void loadBaseGoods(GoodsBaseBean goodsBaseBean){
        params.goodsBaseBean = goodsBaseBean;
        params.goodsBaseId = goodsBaseBean.getGoodsBaseId();
        setGoodsBase(params.goodsBaseBean);
    }

    @Subscribe
    public void clearGoodsBase(GoodsBaseResetEvent event){
        // Records whether the selection was already empty before nulling it, so the table is only
        // redrawn when something was shown. For example, a type change followed by a mine change
        // posts two resets but blanks the table once.
        boolean isclear = params.goodsBaseBean==null;
        params.goodsBaseBean = null;
        if (!isclear){
            clearGoodsBase();
        }
    }

    /**
     * Looks up each indicator by its key in the bean's norm list through GoodsNormDetector and
     * writes it to the row with the matching ID. The particle-size value is a dictionary code, so
     * it is turned into a label through the "DC" dictionary before it is shown.
     */
    private void setGoodsBase(GoodsBaseBean bean){
        GoodsNormDetector detector = new GoodsNormDetector(bean.getGoodsNormList());
        String value_kcal = detector.getValue("kCal");
        String value_s = detector.getValue("St");
        String value_m = detector.getValue("M");
        String value_a = detector.getValue("A");
        String value_g = detector.getValue("G");
        String value_y = detector.getValue("Y");
        String value_fc = detector.getValue("FC");
        String value_v = detector.getValue("V");
        String value_c = detector.getValue("C");
        String value_hgi = detector.getValue("HGI");
        String value_kelidu = GlobalDictionaryHelper.query("DC", detector.getValue("DC"));
        String value_other = detector.getValue("Other");
        // The report row becomes a blue, clickable link only when the bean has at least one image.
        // Otherwise it shows "--" in the default color and its listener is set to null, so a
        // listener left by an earlier bean is removed.
        boolean isHaveReproot = !ListUtils.isEmpty(bean.getGoodsImgList());
        techEntryGroup.text(ID.UPDATE_DATE,bean.getUpdateTime())
                .text(ID.TECH_KCAL,value_kcal)
                .text(ID.TECH_S,value_s)
                .text(ID.TECH_M,value_m)
                .text(ID.TECH_A,value_a)
                .text(ID.TECH_G,value_g)
                .text(ID.TECH_Y,value_y)
                .text(ID.TECH_FC,value_fc)
                .text(ID.TECH_V,value_v)
                .text(ID.TECH_C,value_c)
                .text(ID.TECH_HGI,value_hgi)
                .text(ID.KELIDU,value_kelidu)
                .text(ID.OTHER,value_other)
                .text(ID.CHECK_COMPANY,bean.getTestingOrganization())
                .text(ID.CHECK_REPORT,isHaveReproot ? "点击查看":"--");
        // Finds the row by its ID constant, then finds its value TextView by R.id.tv_entry_value
        // inside that row.
        TextView tv_reproot = (TextView) techEntryGroup.findViewById(ID.CHECK_REPORT).findViewById(R.id.tv_entry_value);
        tv_reproot.setTextColor(getResources().getColor(isHaveReproot ? R.color.main_blue : R.color.color_33));
        tv_reproot.setOnClickListener(isHaveReproot ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toReportPhotos();
            }
        } : null);

    }

    /**
     * Sets every row back to "--" and undoes the link color and listener that setGoodsBase may
     * have put on the report row.
     */
    private void clearGoodsBase(){
        techEntryGroup.text(ID.UPDATE_DATE,"--")
                .text(ID.TECH_KCAL,"--")
                .text(ID.TECH_S,"--")
                .text(ID.TECH_M,"--")
                .text(ID.TECH_A,"--")
                .text(ID.TECH_G,"--")
                .text(ID.TECH_Y,"--")
                .text(ID.TECH_FC,"--")
                .text(ID.TECH_V,"--")
                .text(ID.TECH_C,"--")
                .text(ID.TECH_HGI,"--")
                .text(ID.KELIDU,"--")
                .text(ID.OTHER,"--")
                .text(ID.CHECK_COMPANY,"--")
                .text(ID.CHECK_REPORT,"--");
        TextView tv_reproot = (TextView) techEntryGroup.findViewById(ID.CHECK_REPORT).findViewById(R.id.tv_entry_value);
        tv_reproot.setTextColor(getResources().getColor(R.color.color_33));
        tv_reproot.setOnClickListener(null);
    }

    /**
     * Returns early if the selection has been cleared. The cast to ArrayList requires
     * getGoodsImgList to return an ArrayList at runtime; any other List type throws
     * ClassCastException.
     */
    private void toReportPhotos(){
        if (params.goodsBaseBean==null){
            return;
        }
        PhotoPickHelper.preview((ArrayList) params.goodsBaseBean.getGoodsImgList(),this);
    }

    /**
     * Closes this screen whenever a PublishSuccessEvent is posted on the bus.
     */
    @Subscribe
    public void publishSuccess(PublishSuccessEvent event){
        finish();
    }

    /**
     * Marker event with no data. PublishGoodsModule posts it when the coal type or coal mine
     * changes.
     */
    public static class GoodsBaseResetEvent {}

    /**
     * Marker event with no data. Receiving it makes PublishActivity finish.
     */
    public static class PublishSuccessEvent {}
}
