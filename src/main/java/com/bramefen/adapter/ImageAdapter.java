/*
 * Feeds a GridView one cell per Uri in the given list, which it keeps without copying. getView
 * reuses a recycled cell or inflates grid_image, then decodes the file at the Uri's path into that
 * cell's ImageView.
 */
package com.bramefen.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramefen.picturetonine.R;

import java.util.ArrayList;

/**
 * 主页九宫格GridView的adapter
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * 九宫格图片
     */
    private ArrayList<Uri> uris;

    /**
     * 上下文
     */
    private Context context;

    public ImageAdapter(ArrayList<Uri> uris, Context context) {
        this.uris = uris;
        this.context = context;
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when nothing is recycled; passing parent with false borrows its layout
            // params and leaves attaching to the GridView.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image_view);
        // Decodes the whole file on every bind; a path that is not a readable image gives a null
        // bitmap and leaves the cell empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(uris.get(position).getPath()));
        return convertView;
    }
}
