/*
 * Full-screen pager over the image URIs handed in by MainActivity. It opens at the tapped position
 * and shows a 1-based page number, which the page-change listener updates on every swipe.
 */
package com.bramefen.picturetonine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bramefen.adapter.PicPagerAdapter;

import java.util.List;

/**
 * 图片ViewPager查看
 * 
 */
public class ImageActivity extends Activity {
    /**
     * 点击的图片的位置
     */
    private int startCount;
    /**
     * 当前位置文字
     */
    private TextView textView;
    /**
     * ViewPager适配器
     */
    private PicPagerAdapter adapter;
    private ViewPager pager;
    /**
     * 图片源
     */
    private List<Uri> listSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image);

        Intent intent = getIntent();
        // The extra keys match those MainActivity puts: startCount is the tapped grid position and
        // listSrc holds the tile URIs.
        startCount = intent.getIntExtra("startCount", 0);
        listSrc = intent.getParcelableArrayListExtra("listSrc");


        pager = (ViewPager) findViewById(R.id.act_image_viewpager);
        textView = (TextView) findViewById(R.id.act_image_textview);
        adapter = new PicPagerAdapter(listSrc, this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the label adds one: the third page shows 3.
                textView.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager only fires onPageSelected here when the item changes, so opening at position 0
        // leaves the label empty, and the check below fills in "1".
        pager.setCurrentItem(startCount);
        if (textView.getText().toString().equals(""))
            textView.setText("1");
    }
}
