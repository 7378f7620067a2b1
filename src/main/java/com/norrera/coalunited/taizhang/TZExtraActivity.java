/*
 * Collects extra verification evidence for one waybill and saves it to the server: a sample photo,
 * or three seal photos with a seal number and remark, or both. The caller passes a parameter map
 * under "params" and a list of service types under "serviceType"; type 2 turns on the sample
 * section and type 3 the seal sections. Picked photos go from onActivityResult to doUploadPhotos,
 * which stores the returned server path in samplePhotoList or sealPhotoList while the adapter
 * shows the local file. onSubmit checks those lists and the seal number, writes them back into the
 * same map, posts it as JSON, then broadcasts ModifyTZEvent and closes.
 */
package com.norrera.coalunited.taizhang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.config.AccountMgr;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.mapcoal.MyCallBack;
import com.zhangbo.zlibrary.view.PhotoAdapter;
import com.norrera.coalunited.zmodule.upload.UploadCallBack;
import com.norrera.coalunited.zmodule.upload.UploadMgr;
import com.telrazo.sijibao.utl.DimenTool;
import com.zhangbo.zlibrary.widget.PermissionHandler;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.FlowLayoutManager;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 台账  额外功能验证
 */
public class TZExtraActivity extends FragmentActivity {

    Context mContext;
    View layout_sample_img;
    RecyclerView rv_img_sample;
    View layout_seal_img;
    RecyclerView rv_img_seal;
    View layout_seal_num;
    EditText et_seal_num;
    Button btn_seal_confirm;
    RecyclerView rv_seal_num;
    EditText et_seal_remark;
    TextView tv_submit;
    LoadingDialog dialog;
    /**
     * Parameters received under the "params" extra; prefill values are read from it and the
     * collected evidence is written back into it before the whole map becomes the request body.
     */
    HashMap<String,Object> map;
    /**
     * Set from the serviceType extra in initView; they decide which sections are shown and which
     * checks onSubmit applies.
     */
    boolean needSample,needSeal;

    //采样图片
    PhotoAdapter mSamplePhotoAdapter;
    /**
     * Server paths of sample photos; it may be the same list object stored in map under
     * "sampleImgs", and doUploadPhotos keeps it at no more than one entry.
     */
    List<String> samplePhotoList;
    final int SAMPLE_PHOTO_SIZE = 1;

    //封签照片
    PhotoAdapter mSealPhotoAdapter;
    /**
     * Server paths of seal photos, index-aligned with the seal adapter so a delete removes the
     * same position from both; doUploadPhotos keeps it at no more than three entries.
     */
    List<String> sealPhotoList;
    final int SEAL_PHOTO_SIZE = 3;
    //封签数字
    SealNumAdapter mSealNumAdapter;

    /**
     * Request codes that let onActivityResult tell which section a photo pick came from.
     */
    final int SAMPLE_PHOTO_REQUEST = 102;
    final int SEAL_PHOTO_REQUEST = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tz_extral);
        mContext = this;
        // findViews must run before initView, which reads and configures the views it looks up.
        findViews();
        initView();
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    protected void findViews() {
        layout_sample_img = (View) findViewById(R.id.layout_sample_img);
        rv_img_sample = (RecyclerView) findViewById(R.id.rv_img_sample);
        layout_seal_img = (View) findViewById(R.id.layout_seal_img);
        rv_img_seal = (RecyclerView) findViewById(R.id.rv_img_seal);
        layout_seal_num = (View) findViewById(R.id.layout_seal_num);
        et_seal_num = (EditText) findViewById(R.id.et_seal_num);
        btn_seal_confirm = (Button) findViewById(R.id.btn_seal_confirm);
        rv_seal_num = (RecyclerView) findViewById(R.id.rv_seal_num);
        et_seal_remark = (EditText) findViewById(R.id.et_seal_remark);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    protected void initView() {
        dialog = new LoadingDialog(mContext);
        // Both extras are read without null checks, so the caller has to supply them.
        map = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        List<Integer> serviceType =  getIntent().getIntegerArrayListExtra("serviceType");
        if (serviceType.contains(2)){ //采样
            needSample = true;
            layout_sample_img.setVisibility(View.VISIBLE);
        }
        if (serviceType.contains(3)){ //封签
            needSeal = true;
            layout_seal_img.setVisibility(View.VISIBLE);
            layout_seal_num.setVisibility(View.VISIBLE);
        }

        // Copies handed to the adapters, kept apart from samplePhotoList and sealPhotoList, which
        // later receive server paths.
        ArrayList<String> sampleList = new ArrayList<>(),sealList = new ArrayList<>();
        // A key present with a null value is treated like a missing key and gives an empty list.
        if (map.containsKey("sampleImgs")){
            samplePhotoList = (List<String>) map.get("sampleImgs");
            if (samplePhotoList == null){
                samplePhotoList = new ArrayList<>();
            }
            sampleList.addAll(samplePhotoList);
        }
        else {
            samplePhotoList = new ArrayList<>();
        }

        if (map.containsKey("toolImgs")){
            sealPhotoList = (List<String>) map.get("toolImgs");
            if (sealPhotoList == null){
                sealPhotoList = new ArrayList<>();
            }
            sealList.addAll(sealPhotoList);
        }
        else{
            sealPhotoList = new ArrayList<>();
        }
        String toolNumber = "";
        if (map.containsKey("toolNumber")){
            toolNumber = (String) map.get("toolNumber");
        }
        String remark = "";
        if (map.containsKey("remark")){
           remark = (String) map.get("remark");
        }

        // Runs before the text watcher is attached, so the button state is set by hand: with an
        // empty field the length is 0 and the button starts disabled.
        btn_seal_confirm.setEnabled(et_seal_num.getText().length() < 6 ? false : true);
        initSamplePhotoModule(sampleList); //采样图片
        initSealPhotoModule(sealList); //封签图片
        initSealNum(toolNumber,remark);

        et_seal_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly six characters enable the confirm button; for example "12345"
                // leaves it disabled and "123456" enables it.
                btn_seal_confirm.setEnabled(et_seal_num.getText().length() == 6);
            }
        });
        btn_seal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code is parsed as an int and passed to the seal number adapter's
                // refresh.
                String code = et_seal_num.getText().toString();
                if(!TextUtils.isEmpty(code)){
                    mSealNumAdapter.refresh(Integer.parseInt(code));
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }


    /**
     * Sets up a horizontal strip limited to SAMPLE_PHOTO_SIZE photos; positions at or past
     * getCurrentSize are the add slot, which hides its delete icon and opens the picker when
     * tapped.
     */
    private void initSamplePhotoModule(ArrayList<String> photoList) {
        rv_img_sample.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_img_sample.setLayoutManager(linearLayoutManager);
        rv_img_sample.addItemDecoration(new ItemSpaceDecoration(DimenTool.dip2px(mContext, 16), 1));
        rv_img_sample.setAdapter(mSamplePhotoAdapter = new PhotoAdapter(photoList, SAMPLE_PHOTO_SIZE) {
            @Override
            public void onBindViewHolderWrap(ViewHolder holder, int position) {
                holder.imgDelete.setVisibility(position >= getCurrentSize() ? View.INVISIBLE : View.VISIBLE);
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing index 0 is enough because the sample list never holds more than
                        // one entry.
                        samplePhotoList.remove(0);
                        mSamplePhotoAdapter.remove(position);
                    }
                });
            }
        });
        mSamplePhotoAdapter.setItemClickListener(new PhotoAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                ArrayList<String> mPhotoList = mSamplePhotoAdapter.getPhotoList();
                // A tap on an existing photo previews it, and a tap past the last photo (the add
                // slot) opens the picker; with one photo shown, position 0 previews and position 1
                // picks.
                if (mPhotoList == null || position < mPhotoList.size()) {
                    PhotoPickHelper.preview(mPhotoList, position, false, TZExtraActivity.this);
                } else {
                    PhotoPickHelper.pick(SAMPLE_PHOTO_SIZE, true,
                            TZExtraActivity.this,
                            "com.norrera.coalunited.fileprovider",
                            SAMPLE_PHOTO_REQUEST);
                }
            }
        });
    }

    /**
     * Same strip as the sample module but capped at SEAL_PHOTO_SIZE, with deletion by position in
     * both the server-path list and the adapter.
     */
    private void initSealPhotoModule(ArrayList<String> photoList) {
        rv_img_seal.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_img_seal.setLayoutManager(linearLayoutManager);
        rv_img_seal.addItemDecoration(new ItemSpaceDecoration(DimenTool.dip2px(mContext, 16), SEAL_PHOTO_SIZE));
        rv_img_seal.setAdapter(mSealPhotoAdapter = new PhotoAdapter(photoList, SEAL_PHOTO_SIZE) {
            @Override
            public void onBindViewHolderWrap(ViewHolder holder, int position) {
                holder.imgDelete.setVisibility(position >= getCurrentSize() ? View.INVISIBLE : View.VISIBLE);
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the same position from both lists keeps sealPhotoList aligned
                        // with what the adapter shows.
                        sealPhotoList.remove(position);
                        mSealPhotoAdapter.remove(position);
                    }
                });
            }
        });
        mSealPhotoAdapter.setItemClickListener(new PhotoAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                ArrayList<String> mPhotoList = mSealPhotoAdapter.getPhotoList();
                if (mPhotoList == null || position < mPhotoList.size()) {
                    PhotoPickHelper.preview(mPhotoList, position, false, TZExtraActivity.this);
                } else {
                    // one photo per pick; each is uploaded separately
                    PhotoPickHelper.pick(1, true,
                            TZExtraActivity.this,
                            "com.norrera.coalunited.fileprovider",
                            SEAL_PHOTO_REQUEST);
                }
            }
        });
    }


    /**
     * 封签数字
     * @param sealNum
     */
    private void initSealNum(String sealNum,String remark) {

        //备注
        if (!TextUtils.isEmpty(remark)){
            et_seal_remark.setText(remark);
        }

        // The seal numbers are shown in a flow layout so several entries can wrap across lines.
        rv_seal_num.setItemAnimator(new DefaultItemAnimator());
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_seal_num.setLayoutManager(flowLayoutManager);
        mSealNumAdapter = new SealNumAdapter();
        try {
            if (!TextUtils.isEmpty(sealNum)){
                // A comma-separated value such as "123456,654321" is split and added as two
                // entries, and its first part fills the input; a single value is parsed and passed
                // to refresh.
                if (sealNum.contains(",")){
                    String[] nums = sealNum.split(",");
                    mSealNumAdapter.add(nums);
                    String num0 = nums[0];
                    if (num0 != null){
                        et_seal_num.setText(num0);
                        // The watcher is not attached yet, so the button state is matched to the
                        // prefilled text here by hand.
                        btn_seal_confirm.setEnabled(num0.length() != 6 ? false : true);
                    }
                }
                else {
                    mSealNumAdapter.refresh(Integer.parseInt(sealNum));
                    et_seal_num.setText(sealNum);
                    btn_seal_confirm.setEnabled(sealNum.length() != 6 ? false : true);
                }
            }
        }catch (Exception e){}
        finally {
            // Any exception during prefill is swallowed, and the adapter is attached in finally so
            // the list is set up even when prefill fails.
            rv_seal_num.setAdapter(mSealNumAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (data == null || resultCode != RESULT_OK) return;
        if (requestCode == SAMPLE_PHOTO_REQUEST) {
            List<String> listChoosePhotos = PhotoPickHelper.obtainResult(data);
            if (listChoosePhotos == null || listChoosePhotos.size() == 0) return;
            // Only the first picked photo is uploaded; 0 marks the sample section and 1 the seal
            // section in doUploadPhotos.
            doUploadPhotos(listChoosePhotos.get(0),0);
        } else if (requestCode == SEAL_PHOTO_REQUEST) {
            List<String> listChoosePhotos = PhotoPickHelper.obtainResult(data);
            if (listChoosePhotos == null || listChoosePhotos.size() == 0) return;
            doUploadPhotos(listChoosePhotos.get(0),1);
        }
    }

    /**
     * Uploads one local file while a loading dialog is shown; on success the server path goes into
     * the section's path list and the adapter receives the local path for display.
     */
    private void doUploadPhotos(final String localPath,final int photoType) {
        showLoading();
        UploadMgr.upload(localPath, new UploadCallBack() {
            @Override
            public void onSuccess(String path) {
                dismissLoading();
                if (photoType == 0){ //采样
                    // The size checks apply the caps of one and three again when an upload
                    // finishes, so a result arriving when the section is already full is dropped.
                    if (samplePhotoList.size() < 1){
                        samplePhotoList.add(path);
                        mSamplePhotoAdapter.add(localPath);
                    }
                }
                else if (photoType == 1){ //封签
                    if (sealPhotoList.size() < 3){
                        sealPhotoList.add(path);
                        mSealPhotoAdapter.add(localPath);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                // The failure message from the upload is shown as is, and no photo is added.
                Toaster.show(mContext,msg);
            }
        }, this);
    }


    protected void onSubmit() {
        // Checks run in this order: sample photo, seal photo count, seal number; the first failing
        // check shows its message and stops the submission.
        if (needSample && samplePhotoList.size() < 1){
            Toaster.show(mContext,"请先上传采样图片");
            return;
        }

        if (needSeal){
            if (sealPhotoList.size() <  3){
                Toaster.show(mContext,"请上传3张封签照片");
                return;
            }

            // Fewer than six characters is rejected; for example "12345" fails and "123456"
            // passes.
            if (TextUtils.isEmpty(et_seal_num.getText()) || et_seal_num.getText().length() < 6){
                Toaster.show(mContext,"请输入6位数封签号");
                return;
            }

        }

        // Only sections that were shown are written into map, so other keys stay as the caller
        // sent them.
        if (needSample){
            map.put("sampleImgs",samplePhotoList);
        }
        if (needSeal){
            map.put("toolImgs",sealPhotoList);
        }
        if (needSeal){
            map.put("toolNumber",et_seal_num.getText().toString());
        }
        if (needSeal){
            map.put("remark",et_seal_remark.getText().toString());
        }

        showLoading();
        // The whole map, including the caller's original parameters, is sent as the JSON body with
        // the account token in the authorization header.
        OkHttpUtils.postString().url(HttpTool.TOOL_URL + "waybillVerify/saveVerifyDetail")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("authorization", AccountMgr.getToken(mContext))
                .content(new Gson().toJson(map))
                .build()
                .execute(new MyCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        Toaster.show(mContext,"操作成功");
                        // ModifyTZEvent is posted before finishing so subscribers can react to the
                        // saved record.
                        EventBus.getDefault().post(new ModifyTZEvent());
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                    // On failure only the loading dialog is closed and the screen stays open.
                    dismissLoading();
                }
            });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the PermissionHandler singleton so it can finish permission
        // requests made through it.
        PermissionHandler.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    protected void showLoading() {
        showLoading("", false);
    }

    protected void showLoading(String msg, boolean cancelable) {
        // The dialog is created here if it is still null, so loading can be shown even before
        // initView has set it up.
        if (dialog == null) dialog = new LoadingDialog(this);
        dialog.setCancelable(cancelable);
        dialog.setMessage(msg);
        dialog.show();
    }

    protected void dismissLoading() {
        // A null dialog is skipped, so dismissing is harmless when nothing was shown.
        if (dialog != null) dialog.dismiss();
    }
}
