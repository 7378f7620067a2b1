/*
 * Lets the user pick one photo of an electronic acceptance voucher, uploads it and hands the
 * uploaded URL back to the screen that started it. initViews fills in the bank name and amount and
 * wires the three clickable views. A tap on the photo opens the picker, and the picker's result
 * goes to doUploadPhotos. A successful upload stores url and localPath together and redraws
 * through setPhotoView. The delete icon clears both fields, and submit returns the URL in the
 * result intent under "ecash_url".
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.upload.UploadCallBack;
import com.norrera.coalunited.zmodule.upload.UploadMgr;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import java.util.ArrayList;

public class AdvanceECashUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set together when an upload succeeds and cleared together on delete. localPath decides what
     * the screen shows; url is what gets returned.
     */
    String url;
    String localPath;

    /**
     * The amount is a display string; initViews shows it after "￥ " and does not parse it.
     */
    public static Intent build(Context context, String amount) {
        Intent intent = new Intent(context, AdvanceECashUploadActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_ecashupload);
        initViews();
    }

    TextView tv_payer_company;
    TextView tv_ecash_amount;
    ImageView iv_photo;
    ImageView iv_del;
    Button btn_submit;
    LoadingDialog dialog;

    private void initViews() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        TitleFragment titleFragment = TitleFragment.build("电子承兑单据上传", true);
        ft.replace(R.id.titleLayout,titleFragment);
        ft.commit();
        String amount = getIntent().getStringExtra("amount");
        dialog = new LoadingDialog(this);
        tv_payer_company = findViewById(R.id.tv_payer_company);
        tv_ecash_amount = findViewById(R.id.tv_ecash_amount);
        iv_photo = findViewById(R.id.iv_photo);
        iv_del = findViewById(R.id.iv_del);
        btn_submit = findViewById(R.id.btn_submit);
        tv_payer_company.setText(AccountMgr.getUserBankName());
        tv_ecash_amount.setText("￥ " + amount);
        iv_photo.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No intent comes back when the picker is left without a choice, so there is nothing to
        // read.
        if (data == null) {
            return;
        }
        // 233: request code of the photo picker
        if (resultCode == RESULT_OK && requestCode == 233) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The picker is opened with a count of 1, so only the first path is used.
            if (!ListUtils.isEmpty(photos)) {
                doUploadPhotos(photos.get(0));
            }
            LogUtils.d("photos==" + photos);
        }
    }

    /**
     * The loading dialog is dismissed on both callbacks. The fields change only on success, so a
     * failed upload keeps any earlier photo on screen.
     */
    private void doUploadPhotos(final String path) {
        dialog.show();
        UploadMgr.upload(path, new UploadCallBack() {
            @Override
            public void onSuccess(String str) {
                LogUtils.d("doUploadPhotos onSuccess==" + str);
                AdvanceECashUploadActivity.this.url = str;
                AdvanceECashUploadActivity.this.localPath = path;
                setPhotoView();
                dialog.dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                dialog.dismiss();
                Toaster.show(msg);
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                // isEmpty covers both the initial null and the "" left by delete, so each of these
                // states opens the picker.
                if (TextUtils.isEmpty(localPath)) {
                    PhotoPickHelper.pick(1, true, false, true, this);
                } else {
                    PhotoPickHelper.preview(localPath, this);
                }
                break;
            case R.id.iv_del:
                // Both fields are cleared, which makes setPhotoView show the placeholder again and
                // disable submit.
                url = "";
                localPath = "";
                setPhotoView();
                break;
            case R.id.btn_submit:
                Intent intent = new Intent();
                intent.putExtra("ecash_url", url);
                // The result code here is RESULT_CANCELED. AdvancePaymentPayActivity reads only
                // the returned intent, not the code.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }

    /**
     * An empty path shows the add-photo drawable, hides the delete icon with INVISIBLE (its space
     * stays in the layout) and disables submit. Any other path loads that local file.
     */
    private void setPhotoView() {
        boolean isEmpty = TextUtils.isEmpty(localPath);
        Glide.with(this).load(isEmpty ? R.drawable.photo_add : localPath).into(iv_photo);
        iv_del.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        btn_submit.setEnabled(!isEmpty);
    }
}
