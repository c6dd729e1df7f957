package com.bralabex.photosel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import visitor.qmh.com.guide.R;

/**
 * Shows the chosen pictures (Bimp.bmp) full size, one page each, starting at the extra "ID".
 * "删除" takes the picture shown out of Bimp.bmp and Bimp.drr; the form sees the change when it
 * comes back. The screen closes when no picture is left.
 */
public class PhotoActivity extends Activity {

    protected ViewPager pager;
    private TextView title;
    private final PicturesAdapter adapter = new PicturesAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosel_preview);
        pager = (ViewPager) findViewById(R.id.preview_pager);
        title = (TextView) findViewById(R.id.preview_title);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        int id = getIntent().getIntExtra("ID", 0);
        if (id >= 0 && id < Bimp.bmp.size()) {
            pager.setCurrentItem(id, false);
        }
        showTitle();

        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.preview_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(pager.getCurrentItem());
            }
        });
        if (Bimp.bmp.isEmpty()) {
            finish();
        }
    }

    /**
     * Removes picture i from both lists, so bmp and drr stay index for index; one decoded picture
     * fewer means Bimp.max goes down by one.
     */
    private void delete(int i) {
        if (i < 0 || i >= Bimp.bmp.size()) {
            return;
        }
        Bimp.bmp.remove(i);
        if (i < Bimp.drr.size()) {
            Bimp.drr.remove(i);
        }
        if (Bimp.max > 0) {
            Bimp.max--;
        }
        if (Bimp.bmp.isEmpty()) {
            finish();
            return;
        }
        refresh(Math.min(i, Bimp.bmp.size() - 1));
    }

    /** Redraws every page and shows page current. */
    protected void refresh(int current) {
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(current, false);
        showTitle();
    }

    private void showTitle() {
        title.setText((pager.getCurrentItem() + 1) + "/" + Bimp.bmp.size());
    }

    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.bmp.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(Bimp.bmp.get(position));
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt after a delete or a move, as their pictures have shifted. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
