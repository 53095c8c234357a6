/*
 * Stand-in for the multi-image-selector library's picture selector, which no registry serves: a
 * small working picker. It lists the pictures (jpg, jpeg, png) on external storage; a tap answers
 * RESULT_OK with "select_result" holding that file's path, back answers RESULT_CANCELED. Only the
 * single mode that MainActivity asks for is there, and no camera.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No extra of the starting intent is read, so count, mode and default_list preselection
        // are ignored; the library honours them.
        final ArrayList<String> paths = new ArrayList<String>();
        findPictures(Environment.getExternalStorageDirectory(), paths);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<String>();
                result.add(paths.get(position));
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }

    /**
     * 递归查找文件夹下的图片
     */
    private void findPictures(File folder, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPictures(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
