/*
 * Builds its full-screen picture pager in code, with no layout file: a black frame holding a
 * ViewPager and a white counter text at the bottom. The adapter makes one ImageView per page and
 * loads it with Glide. The page-change listener keeps the counter current, and a tap on any
 * picture finishes the activity.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The pictures of a live post full screen, swiped one by one: "imgurls" holds their addresses,
 * "position" the one shown first; "n/total" tells which one shows, and a tap closes.
 */
public class BigImagePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("imgurls");
        // A missing "imgurls" extra becomes an empty list, so the pager shows no pages and the
        // counter stays empty.
        final ArrayList<String> images = urls == null ? new ArrayList<String>() : urls;
        int position = getIntent().getIntExtra("position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Converts 24 dp to pixels, for example 48 at density 2.
        textParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indexText, textParams);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide loads asynchronously into the view, so a page shows its picture once it
                // arrives.
                Glide.with(container.getContext()).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages scrolled away are taken out of the container, and instantiateItem builds a
                // new ImageView when they come back.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the first picture reads "1/n".
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
        viewPager.setCurrentItem(position);
        // The listener covers later page changes; this sets the counter for the first picture
        // shown. For example, position 2 of 5 pictures shows "3/5".
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
