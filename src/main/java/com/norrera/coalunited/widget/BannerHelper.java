/*
 * Fills a RollPagerView with a looping banner of remote images, one full-size centre-cropped
 * ImageView per page, loaded through Glide. The static init methods do the work; the constructor
 * only stores the view, its context and the list. A banner with fewer than two images has its
 * auto-roll paused.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class BannerHelper {

    private static final String TAG = BannerHelper.class.getSimpleName();
    Context mContext;

    private RollPagerView mRollPagerView;
    List<String> mImgList;

    public BannerHelper(RollPagerView mRollPagerView,List<String> imgList) {
        this.mContext=mRollPagerView.getContext();
        this.mRollPagerView = mRollPagerView;
        this.mImgList=imgList;
    }

    public static void init(RollPagerView rollPagerView,String imgUrls){
        // Splits on commas without trimming, so text after a comma-and-space keeps the leading
        // space in its URL.
        init(rollPagerView, Arrays.asList(imgUrls.split(",")));
    }

    public static void init(RollPagerView rollPagerView,List<String> imgList){
        rollPagerView.setAdapter(new LoopPagerAdapter(rollPagerView) {

            @Override
            public View getView(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.img_holder)
                        .error(R.drawable.img_holder);
                        // The same drawable shows while loading and when loading fails.
                        Glide.with(container.getContext())
                                .load(imgList.get(position))
                                .apply(options)
                                .into(view);
                return view;
            }

            @Override
            public int getRealCount() {
                // A null list gives an empty banner rather than an exception.
                return imgList==null?0: imgList.size();
            }
        });
        // A null, empty or single-image list stops auto-rolling, since there is nothing to cycle
        // to.
        if (imgList==null||imgList.size()<2){
            rollPagerView.pause();
        }
    }

}
