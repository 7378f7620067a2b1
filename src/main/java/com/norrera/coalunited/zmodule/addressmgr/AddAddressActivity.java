/*
 * Form screen for adding a new address or editing an existing one. An "addressbean" extra
 * pre-fills the fields and switches the screen to edit mode, which sets the title and picks update
 * over add on save. Tapping the location line opens ChooseDetailAddressActivity with the current
 * city. The returned AddressPoint fills the location text and updates mCurrentCity. Save validates
 * the fields, copies them into the bean and submits it through a SubmitPresent. bindData then
 * posts a refresh event for the address list and closes the screen.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.model.AddressModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.zhangbo.zlibrary.util.REPattern;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, IViewAdapter {


    ImageView img_clear;
    EditText etAddressDetailName;
    TextView tvLocationDes;
    EditText etContactName;
    EditText etContactTel;
    TextView tv_save;

    private boolean isAdd = true;
    /**
     * Builds an intent with no "addressbean" extra, so the screen opens in add mode.
     */
    public static Intent intentBuilder(Context context){
        return new Intent(context,AddAddressActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initViews();
    }

    private void initViews() {
        img_clear = (ImageView) findById(R.id.iv_clear_address_name);
        etAddressDetailName = (EditText) findById(R.id.et_address_detail_name);
        tvLocationDes = (TextView) findById(R.id.tv_location_des);
        etContactName = (EditText) findById(R.id.et_contact_name);
        etContactTel = (EditText) findById(R.id.et_contact_tel);
        tv_save = (TextView) findById(R.id.tv_save);

        // Must run before the title fragment is built below, because the title text depends on
        // isAdd.
        mAddressBean = getIntent().getParcelableExtra("addressbean");
        if (mAddressBean!=null){
            autoCompleteAddressInfo(mAddressBean);
            isAdd = false;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction .replace(R.id.titleLayout, TitleFragment.build(isAdd?"添加新地址":"修改地址",true)) ;

        transaction.commit();

        // Puts the cursor after any pre-filled detail name.
        etAddressDetailName.setSelection(etAddressDetailName.getText().toString().length());
        // Caps the phone field at 11 characters as typed; onComplete still checks its format with
        // REPattern.isMobileNO.
        etContactTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        img_clear.setOnClickListener(this);
        tvLocationDes.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private AddressBean mAddressBean;

    private void autoCompleteAddressInfo(AddressBean bean){
        etAddressDetailName.setText(bean.getRemark());
        tvLocationDes.setText(bean.getAddress());
        etContactName.setText(bean.getContactPeople());
        etContactTel.setText(bean.getContactNumber());
        // Seeds the city passed to the location picker from the saved address. If the city name is
        // empty, the area name is used instead.
        mCurrentCity = new City();
        mCurrentCity.latitude = bean.getLatitude();
        mCurrentCity.longitude = bean.getLongitude();
        mCurrentCity.regionCode = bean.getArea();
        mCurrentCity.regionName = TextUtils.isEmpty(bean.getCityName())?bean.getAreaName():bean.getCityName();

    }

    private City mCurrentCity;
    /**
     * Checks run in this order: detail name, contact name, phone presence, phone format, chosen
     * location. The first failure shows a toast and stops. Coordinates are overwritten only when a
     * point was picked on this screen. Otherwise an edited bean keeps its stored coordinates.
     */
    public void onComplete(){
        String detailName = etAddressDetailName.getText().toString().trim();
        if (TextUtils.isEmpty(detailName)){
            Toaster.show("请输入地址名称");
            return;
        }
        String contactName = etContactName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)){
            Toaster.show("请输入联系人姓名");
            return;
        }
        String contactTel = etContactTel.getText().toString().trim();
        if (TextUtils.isEmpty(contactTel)){
            Toaster.show("请输入联系人电话");
            return;
        }
        if (!REPattern.isMobileNO(contactTel)){
            Toaster.show("请输入正确的手机号");
            return;
        }
        String locationDesc = tvLocationDes.getText().toString().trim();
        if (TextUtils.isEmpty(locationDesc)){
            Toaster.show("请选择地址");
            return;
        }

        if (mAddressBean==null) {
            mAddressBean = new AddressBean();
        }
        mAddressBean.setRemark(detailName);
        mAddressBean.setContactPeople(contactName);
        mAddressBean.setContactNumber(contactTel);
        mAddressBean.setAddress(locationDesc);

        if (mAddressPoint!=null){
            mAddressBean.setLongitude(mAddressPoint.point.getLongitude());
            mAddressBean.setLatitude(mAddressPoint.point.getLatitude());
        }

        addOrModifyAddressDetail(mAddressBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clear_address_name:
                etAddressDetailName.setText("");
                etAddressDetailName.requestFocus();
                break;
            case R.id.tv_location_des:
                // Passes the current city, if any, so the picker can start from the saved or last
                // chosen location.
                Intent intent = new Intent(getActivity(),ChooseDetailAddressActivity.class);
                if (mCurrentCity!=null){
                    intent.putExtra("curr_address",(Parcelable) mCurrentCity);
                }
                startActivityForResult(intent,132);
                break;
            case R.id.tv_save:
                onComplete();
                break;


        }
    }
    AddressPoint mAddressPoint;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, not request code 132.
        if (resultCode == ChooseDetailAddressActivity.RESULT_CODE){
            mAddressPoint = data.getParcelableExtra("addressPoint");
            if (mAddressPoint!=null) {
                tvLocationDes.setText(mAddressPoint.formatAddress);
            }
            if (mCurrentCity==null){
                mCurrentCity = new City();
            }
            mCurrentCity.latitude = mAddressPoint.point.getLatitude();
            mCurrentCity.longitude = mAddressPoint.point.getLongitude();
            mCurrentCity.regionCode = mAddressPoint.adCode;
            mCurrentCity.regionName = mAddressPoint.cityName;

            LogUtils.d(mAddressPoint.toString());
        }
    }
    private void addOrModifyAddressDetail(AddressBean addressBean) {
        // A new presenter is created for each save. The model is chosen by isAdd, and on success
        // the presenter calls back into bindData.
        SubmitPresent submitPresent = new SubmitPresent(this);
        submitPresent.setModel(isAdd? AddressModelPool.add(this, addressBean) :AddressModelPool.update(this,addressBean));
        submitPresent.setView(this);
        submitPresent.build();
        submitPresent.refresh();
    }

    @Override
    public void bindData(Object data) {
        //发送刷新事件
        getBus().post(new MyAddressActivity.RefreshEvent());
        Toaster.show(isAdd?"添加成功":"修改成功");
        finish();
    }
}
