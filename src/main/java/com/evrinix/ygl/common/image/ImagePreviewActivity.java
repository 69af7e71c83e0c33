/*
 * Shows a list of image paths as swipeable full-screen pages, opening at a chosen index. start
 * packs the paths and the index into the Intent under "pic" and "current", and onCreate reads them
 * back before initViews runs, because both the adapter and the "N/M" page indicator read
 * imagePaths. Each page is a PhotoView filled by Glide, and a page-change listener keeps the
 * indicator text in step with the visible page.
 */
package com.evrinix.ygl.common.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.image.bigView.PhotoView;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    public ViewPagerFixed viewPager;
    public ArrayList<String> imagePaths;
    /**
     * Zero-based index of the page to open on, taken from the "current" extra, or 0 when the extra
     * is absent.
     */
    public int currentIndex;
    public TextView pageIndicator;

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The PhotoView itself is returned as the page key, which is why isViewFromObject can
         * compare by identity and destroyItem can cast the key straight back to a View and remove
         * it.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String path = imagePaths.get(position);
            Glide.with(ImagePreviewActivity.this).load(path).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        pageIndicator = findViewById(R.id.tv_current);//页码指示器
        // Always starts as "1/N" whatever currentIndex is; when onCreate then moves to a non-zero
        // index, ViewPager fires onPageSelected and this text is rewritten.
        pageIndicator.setText("1/"+imagePaths.size());
        viewPager = (ViewPagerFixed) findViewById(R.id.vp_image);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 of 5 images shows "3/5".
                pageIndicator.setText((position + 1) + "/" + imagePaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePaths = getIntent().getStringArrayListExtra("pic");//图片预览列表
        currentIndex = getIntent().getIntExtra("current", 0);//点击的图片位置
        initViews();
        // Must run after initViews has attached the adapter, otherwise there are no pages to move
        // to.
        viewPager.setCurrentItem(currentIndex);
    }

    public static void start(Context mContext, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("pic", urlList);//图片预览列表
        intent.putExtra("current", position);//点击的图片位置
        mContext.startActivity(intent);
    }
}
