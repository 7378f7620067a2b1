/*
 * Loads the photos of one waybill, identified by sjbId, and shows them in two 2-column image
 * grids. The activity is the LoadPresent's view, so the model's WayOrderImgBean arrives in
 * bindData. bindData splits the comma-separated source and target photo strings into the first
 * grid's list and the sign photos into the second. It then gives each grid a fresh Adapter. Each
 * Adapter shows at least two square cells, using a placeholder for missing or blank entries, and
 * tapping a real image opens a preview of that grid's list at the tapped index.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.WayOrderImgBean;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.widget.GridSpaceDecoration;
import com.norrera.coalunited.zmodule.model.OrderModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.LoadPresent;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WayOrderImgActivity extends BaseActivity implements IViewAdapter<WayOrderImgBean> {
    public static void start(Context context, String sjbId){
        Intent intent = new Intent(context, WayOrderImgActivity.class);
        intent.putExtra("sjbId", sjbId);
        context.startActivity(intent);
    }

    RecyclerView mRecyclerView01;
    RecyclerView mRecyclerView02;

    /**
     * This is read in initViews, which onCreate runs before initPresent, so the model is built
     * with the intent's value.
     */
    String mSjbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wayorderimg);
        initViews();
        initPresent();
    }

    private void initViews(){
        mSjbId = getIntent().getStringExtra("sjbId");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("运单图片", true));
        transaction.commit();

        mRecyclerView01 = (RecyclerView) findById(R.id.recyclerView01);
        mRecyclerView02 = (RecyclerView) findById(R.id.recyclerView02);
        // The span count of 2 matches the Adapter's cell-size formula, which halves the usable
        // width.
        mRecyclerView01.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView01.addItemDecoration(new GridSpaceDecoration(0,2));
        mRecyclerView02.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView02.addItemDecoration(new GridSpaceDecoration(0,2));
    }

    private void initPresent(){
        mPresent = new LoadPresent(findViewById(R.id.layout_content));
        mPresent.setModel(OrderModelPool.getProtocolWayBillImg(this, mSjbId));
        // With the activity as view, the presenter passes its loaded WayOrderImgBean to bindData.
        mPresent.setView(this);
        mPresent.refresh();
    }

    public class Adapter extends RecyclerView.Adapter {
        /**
         * This list may hold fewer entries than getItemCount reports; positions past its end show
         * the placeholder.
         */
        List<String> photos;

        public Adapter(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(WayOrderImgActivity.this);

            // The cell side is computed as (screen width − 45dp) / 2. For example, a 1080px screen
            // at density 3 makes 45dp = 135px, so each cell is (1080 − 135) / 2 = 472px square.
            // Two 15dp left margins plus 15dp on the right make up the 45dp.
            int size = (ScreenUtil.getScreenWidth() - SizeUtils.dp2px(45))/2;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(SizeUtils.dp2px(15), 0, 0, SizeUtils.dp2px(15));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return new SmartViewHolder(imageView, null);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView imageView = ((ImageView) holder.itemView);
            // The bounds check is needed because getItemCount pads the grid to 2 cells. An empty
            // string, for example from "a,,b", also falls through to the placeholder branch.
            if (position < photos.size() && !TextUtils.isEmpty(photos.get(position))) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.img_holder);
                Glide.with(getActivity()).load(photos.get(position)).apply(options).into(imageView);

                LogUtils.d(photos.get(position));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast holds because bindData always builds ArrayList instances. The
                        // preview receives the whole list, including any blank entries, starting
                        // at the tapped position.
                        PhotoPickHelper.preview((ArrayList<String>) photos, position, false, WayOrderImgActivity.this);
                    }
                });
            }else {
                Glide.with(getActivity()).load(R.drawable.img_holder).into(imageView);
                // A recycled view may still carry a previous cell's listener, so placeholder cells
                // clear it.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows 2 placeholders, one photo shows 1 image plus 1
            // placeholder, and 3 photos show exactly 3 cells.
            return (photos == null || photos.size() < 2) ? 2 : photos.size();
        }
    }

    @Override
    public void bindData(WayOrderImgBean data) {
        // With null data neither grid gets an adapter, so both stay empty.
        if (data == null) return;

        List<String> photos = new ArrayList<>();
        List<String> photos02 = new ArrayList<>();

        if (!TextUtils.isEmpty(data.getSourcePhoto())) {
            // String.split drops trailing empty segments ("a,b," gives two entries) but keeps
            // inner ones, which render as placeholders.
            photos.addAll(Arrays.asList(data.getSourcePhoto().split(",")));
        }

        if (!TextUtils.isEmpty(data.getTargetPhoto())){
            photos.addAll(Arrays.asList(data.getTargetPhoto().split(",")));
        }

        if (!TextUtils.isEmpty(data.getSignPhoto())){
            photos02.addAll(Arrays.asList(data.getSignPhoto().split(",")));
        }

        // Each bind installs new adapters, replacing any earlier ones rather than merging the
        // lists.
        mRecyclerView01.setAdapter(new Adapter(photos));
        mRecyclerView02.setAdapter(new Adapter(photos02));
    }
}
