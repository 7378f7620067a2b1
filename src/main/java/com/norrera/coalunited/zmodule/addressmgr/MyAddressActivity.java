/*
 * Shows the user's saved addresses in a swipeable list loaded through AddressModelPool.query, and
 * lets the user add, edit or delete entries. In select mode, started with isSelect true, tapping a
 * row returns that address to the caller under RESULT_CHAR with RESULT_CODE and finishes;
 * otherwise the tap opens AddAddressActivity with the address for editing. Deleting goes through a
 * shared index: a row's delete button records mTargetIndex and opens the confirm dialog, the
 * positive button sends the delete request, and the success callback removes that index from the
 * adapter. A RefreshEvent on the bus reloads the whole list.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.util.ViewUtils;
import com.norrera.coalunited.view.SwipeItemView;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.widget.GridSpaceDecoration;
import com.norrera.coalunited.zmodule.model.AddressModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.squareup.otto.Subscribe;
import com.telrazo.sijibao.dialog.ListDialog;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class MyAddressActivity extends BaseActivity {

    public City city;
    RecyclerView mRecyclerView;
    BaseRecyclerAdapter<AddressBean> mAdapter;
    /**
     * The row whose delete view mSlideListener last recorded; used to close that row when another
     * opens.
     */
    private SwipeItemView mItemView;
    View tv_add;
    /**
     * 执行删除操作的目标下标
     */
    int mTargetIndex;
    private TwoBtnDialog mConfirmDialog;
    /**
     * 是否为编辑模式
     */
    boolean isEdit;
    public boolean isSelect;
    public static final String RESULT_CHAR = "address_result";
    public static final int RESULT_CODE = 0x100;

    public static Intent intentBuild(Context context) {
        return intentBuild(context, false);
    }

    public static Intent intentBuild(Context context, boolean isSelect) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        intent.putExtra("isSelect", isSelect);
        return intent;
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // A missing extra defaults to false, so intentBuild(context) opens the list in edit mode
        // rather than select mode.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        query();
    }

    private LoadingDialog loadingDialog;
    private ListDialog listDia;

    private void initViews() {
        mRecyclerView = (RecyclerView) findById(R.id.list);
        tv_add = (View) findById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAdd();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(8), 1));
        mAdapter = new BaseRecyclerAdapter<AddressBean>(R.layout.item_address_swipe) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AddressBean model, int position) {
                // 设置控件宽度
                LinearLayout layout = (LinearLayout) holder.findViewById(R.id.layout_swipe);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
                // The first child is forced to the full screen width, and ViewUtils sets the
                // second child's width from its height.
                params.width = ScreenUtil.getScreenWidth();
                ViewUtils.setViewWidthByHeight(layout.getChildAt(1));

                holder.text(R.id.tv_address_name, model.getRemark());
                holder.text(R.id.tv_address_person, model.getContactPeople() + "  " + model.getContactNumber());
                holder.text(R.id.tv_address_content, model.getAddress());
                holder.findViewById(R.id.tv_item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time rather than taken from the
                        // bound position, so it reflects rows removed since binding; the dialog's
                        // positive button reads this field.
                        mTargetIndex = holder.getAdapterPosition();
                        mConfirmDialog.show();
                    }
                });
                ((SwipeItemView) holder.itemView).setOnSlideListener(mSlideListener);
            }
        }.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row records it as the open row, which closes any other row's delete
                // view.
                mSlideListener.onDeleteViewShown(view);
                if (isSelect) {
                    Intent data = new Intent();
                    // AddressBean must implement Parcelable here, or this cast throws.
                    data.putExtra(RESULT_CHAR, (Parcelable) mAdapter.getItem(position));
                    setResult(RESULT_CODE, data);
                    finish();
                } else {
                    goEdit(mAdapter.getDataList().get(position));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        getSupportFragmentManager().beginTransaction().replace(R.id.title, TitleFragment.build("常用地址", true)).commit();
        mConfirmDialog = new TwoBtnDialog(this);
        mConfirmDialog.setTitle("提示");
        mConfirmDialog.setMessage("确认要删除该地址？");
        mConfirmDialog.setPositiveBtn("确定", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                dialog.dismiss();
                // Uses mTargetIndex as set by the most recent delete-button tap.
                delete(mAdapter.getDataList().get(mTargetIndex));
            }
        });
    }

    /**
     * 拉取列表数据
     */
    private void query() {
        AddressModelPool.query(this).refresh(new IHandlerImp<ListResult<AddressBean>>() {
            @Override
            public void onSuccess(ListResult<AddressBean> data) {
                mAdapter.refresh(data.getList());
            }
        });
    }

    /**
     * 删除一个地址
     */
    private void delete(final AddressBean bean) {
        AddressModelPool.delete(MyAddressActivity.this, bean.getTargetAddressId()).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object data) {
                // The row is removed locally at the same index instead of reloading the list, so
                // the index must still point at the deleted bean.
                mAdapter.getDataList().remove(mTargetIndex);
                mAdapter.notifyItemRemoved(mTargetIndex);
            }
        });
    }

    /**
     * 刷新列表
     */
    @Subscribe
    public void refresh(RefreshEvent event) {
        // Re-runs query through AddressModelPool and replaces all rows with the returned list.
        query();
    }


    public static class RefreshEvent {
    }


    private SwipeItemView.OnSlideListener mSlideListener = new SwipeItemView.OnSlideListener() {
        @Override
        public void onDeleteViewShown(View view) {
            // A different row being shown hides the previously recorded one; the same row is
            // simply recorded again.
            if (mItemView != null && mItemView != view) {
                mItemView.hideDeleteView();
            }
            mItemView = (SwipeItemView) view;
        }
    };

    private void goAdd() {
        // Request code 0x84 is 132.
        startActivityForResult(AddAddressActivity.intentBuilder(MyAddressActivity.this), 0x84);
    }

    private void goEdit(AddressBean addressBean) {
        Intent mIntent = AddAddressActivity.intentBuilder(MyAddressActivity.this);
        mIntent.putExtra("addressbean", addressBean);
        // Started without a request code, so no result comes back from editing.
        startActivity(mIntent);
    }
}
