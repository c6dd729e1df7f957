/*
 * Pages through the picture URLs passed in the starting intent, one full-screen ImageView per
 * page, with a position counter. onCreate reads the URLs and start index and makes sure the
 * universal ImageLoader is initialised before any page asks it to load. It then wires the pager
 * and counter. The inner PagerAdapter builds pages on demand from the same urls list, and the
 * page-change listener keeps the counter in step.
 */
package com.valvatec.mod.imagelook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import visitor.qmh.com.guide.R;

/**
 * Full-size pictures, one per page: the full URLs in the extra "image_urls" (ArrayList<String>),
 * opened at "image_index". Tapping a picture closes the screen.
 */
public class ImagePagerActivity extends Activity {

    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        // A missing extra becomes an empty list, so the pager shows no pages and the counter stays
        // blank instead of failing on null.
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        // Initialises the loader with a default configuration only when nothing else has. An
        // existing setup is kept, and displayImage in the adapter always finds a configured
        // loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        indicator = (TextView) findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index, such as 7 with five URLs, or a negative one falls back to the
        // first page. The counter is then set directly so it is right from the start.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        pager.setCurrentItem(index);
        showIndicator(index);
    }

    /**
     * "2/5" for the second of five pictures.
     */
    private void showIndicator(int position) {
        // An empty list shows no text rather than "1/0".
        indicator.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh ImageView, which destroyItem removes again, so the pager holds
            // only the pages near the current one.
            ImageView image = new ImageView(ImagePagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(urls.get(position), image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
