/*
 * Shows the app version and the combined size of the two working folders MainActivity writes to,
 * and lets the user delete the files in them. onCreate binds the views before filling them,
 * because setTextSize and the version code write into those views. On leaving, the screen returns
 * a clear_data flag that MainActivity reads to reset its grid and background.
 */
package com.bramefen.picturetonine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bramefen.helper.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

public class AboutActivity extends Activity {
    /**
     * 显示版本号
     */
    private TextView txtVcode;
    /**
     * 关闭
     */
    private ImageButton btnClose;
    /**
     * 清除数据
     */
    private Button btnSizeClear;
    /**
     * 显示文件大小
     */
    private TextView textSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        initView();
        initData();
        initClick();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        txtVcode    = (TextView) findViewById(R.id.act_about_txt);
        btnClose    = (ImageButton) findViewById(R.id.act_about_btn_back);
        btnSizeClear = (Button) findViewById(R.id.act_about_btn_clear);
        textSize   = (TextView) findViewById(R.id.act_about_txt_clear);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        setTextSize();
        // The button label is underlined by wrapping the string resource in <u> tags and parsing
        // it as HTML.
        btnSizeClear.setText(Html.fromHtml("<u>" + getText(R.string.clear_data) + "</u>"));
        String version = null;
        try {
            // Reads versionName of this app's own package; if the lookup fails, version stays null
            // and the label keeps its layout text.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (version != null) {
            txtVcode.setText("  v" + version);
        }
    }

    /**
     * 计算文件夹大小
     */
    private void setTextSize(){
        File fileNine = new File(MainActivity.NINE_FOLDER);
        File filePic = new File(MainActivity.PIC_FOLDER);

        long sizeNine = FileUtils.getFolderSize(fileNine);
        long sizePic = FileUtils.getFolderSize(filePic);

        // Dividing by 1000 gives decimal kilobytes: 2,500 bytes become 2.5 and show as "2.50k".
        float size = (sizeNine + sizePic) / 1000f;

        // Exact zero gets its own text because "#.00" would print ".00k", and onBackPressed
        // compares against the literal "0k".
        if (size == 0f) {
            textSize.setText("0k");
        } else {
            // The pattern has no required integer digit, so sizes under one kilobyte lose the
            // leading zero: 0.5 shows as ".50k".
            DecimalFormat df = new DecimalFormat("#.00");
            textSize.setText(df.format(size) + "k");
        }

    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSizeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.deleteFolderFile(MainActivity.NINE_FOLDER, false);
                FileUtils.deleteFolderFile(MainActivity.PIC_FOLDER, false);
                // Measures again after deleting, so the label shows what is left.
                setTextSize();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The cleared state is judged from the label text alone, so any value other than exactly
        // "0k" reports false.
        if (textSize.getText().toString().equals("0k")) {
            intent.putExtra("clear_data", true);
        } else {
            intent.putExtra("clear_data", false);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

}
