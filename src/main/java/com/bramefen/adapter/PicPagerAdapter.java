/*
 * Gives a ViewPager one ImageView per Uri, built and decoded from the Uri's path only when the
 * pager asks for that page. The view itself is returned as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same view from the container.
 */
package com.bramefen.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片查看ViewPager的adapter，一页一张图
 */
public class PicPagerAdapter extends PagerAdapter {
    /**
     * 图片源
     */
    private List<Uri> listSrc;

    /**
     * 上下文
     */
    private Context context;

    public PicPagerAdapter(List<Uri> listSrc, Context context) {
        this.listSrc = listSrc;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listSrc.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view every time the page is instantiated, never recycled.
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(BitmapFactory.decodeFile(listSrc.get(position).getPath()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
