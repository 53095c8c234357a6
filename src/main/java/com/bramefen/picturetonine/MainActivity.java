/*
 * Main screen that cuts one picture into square tiles for sharing, either three rows of three or
 * two rows of three. A picture comes from the image selector or from another app's share intent.
 * It goes to the system crop activity with a 1:1 or 3:2 aspect, and the cropped file is cut into
 * tiles saved in NINE_FOLDER, whose URIs fill the GridView. Between crop() and onActivityResult,
 * the cropped file path is kept in SharedPreHelper under "src". cropType, chosen in the dialog,
 * steers both the crop and the cutting. Each new picture is also blurred on a worker thread and
 * faded in as the background.
 */
package com.bramefen.picturetonine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.bramefen.adapter.ImageAdapter;
import com.bramefen.helper.BlurUtils;
import com.bramefen.helper.FileUtils;
import com.bramefen.helper.SharedPreHelper;
import com.bramefen.view.ImageButtonDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The REQUEST_* codes route results in onActivityResult; cropType stays TYPE_NINE until the dialog
 * changes it; bitmapBg holds the shown blurred background and at most one incoming one.
 */
public class MainActivity extends Activity {
    /**
     * Sdcard地址
     */
    public final static String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();

    /**
     * 从图库获取图片
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Crop裁剪的请求
     */
    private static final int REQUEST_CROP = 3;

    /**
     * 关于界面
     */
    private static final int REQUEST_ABOUT = 4;

    /**
     * 裁剪图片的保存地址
     */
    public final static String PIC_FOLDER = SDCARD_PATH + File.separator + "picture2nine" + File.separator + "picture" + File.separator;

    /**
     * 九宫格的保存地址
     */
    public final static String NINE_FOLDER = SDCARD_PATH + File.separator + "picture2nine" + File.separator + "nine" + File.separator;
    /**
     * 获取主页的ImageButton
     */
    private ImageButton btnImage;

    /**
     * 分享的ImageButton
     */
    private ImageButton btnShare;

    /**
     * 关于的ImageButton
     */
    private ImageButton btnAbout;

    /**
     * GridView加载
     */
    private GridView gridView;

    /**
     * GridView的adapter
     */
    private ImageAdapter adapter;
    // 被选中的九宫格图
    private ArrayList<Uri> nineUris;
    // 九宫格类型
    private final int TYPE_NINE = 9;
    // 六宫格类型
    private final int TYPE_SIX = 6;
    // 裁剪类型
    private int cropType = TYPE_NINE;
    /**
     * 从图库中获取的图片路径
     */
    private ArrayList<String> mSelectPath;

    /**
     * 背景图
     */
    private ImageView bgImage;
    /**
     * 保存背景模糊后的bitmap
     */
    private List<Bitmap> bitmapBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts a silent update check before any UI setup.
        BDAutoUpdateSDK.silenceUpdateAction(getApplicationContext());
        // fromSend may launch the crop activity, but its result reaches onActivityResult only
        // after onCreate has finished, when the adapter from initData exists.
        fromSend();
        initView();
        initData();
        initClick();
    }

    /**
     * 从其他程序中发送至当前软件
     */
    private void fromSend() {
        //检测是否由其他程序分享到当前应用
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a single-item ACTION_SEND with an image MIME type is handled; any other launch just
        // shows the normal screen.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    final File filePic;
                    //存放裁剪后的图片地址
                    String fileSrc = MainActivity.PIC_FOLDER + System.currentTimeMillis() + ".29dat";
                    // The path is stored before crop() because crop() reads it back as the crop
                    // output, and the REQUEST_CROP branch reads it again to cut the tiles.
                    SharedPreHelper.getInstance(this).put("src", fileSrc);
                    //建立到文件中
                    filePic = new File(fileSrc);
                    // Any file already at the path is replaced by an empty one, so the crop
                    // activity writes into a fresh file.
                    if (filePic.exists()) {
                        filePic.delete();
                    }
                    try {
                        filePic.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // cropType still holds its default TYPE_NINE here, so shared images are always
                    // cropped square.
                    crop(imageUri);
                }
            }
        }
    }

    /**
     * 绑定控件
     */
    private void initView() {
        bgImage         = (ImageView) findViewById(R.id.act_image_view_bg);
        btnImage        = (ImageButton) findViewById(R.id.act_main_btn_image);
        btnShare        = (ImageButton) findViewById(R.id.act_main_btn_fenxiang);
        btnAbout        = (ImageButton) findViewById(R.id.act_main_btn_about);
        gridView        = (GridView) findViewById(R.id.act_main_grid);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Synchronized because the blur thread in setBackground adds to the list while the UI
        // thread reads from it and removes entries.
        bitmapBg = Collections.synchronizedList(new ArrayList<Bitmap>());

        //初始化存放裁剪大图的地址
        File file = new File(MainActivity.PIC_FOLDER);
        // mkdirs also creates the shared picture2nine parent; the folders have to exist before
        // toNine writes tiles into NINE_FOLDER.
        if (!file.exists()) {
            file.mkdirs();
        }

        //初始化存放九宫格（六宫格）图片的地址
        file = new File(MainActivity.NINE_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }

        nineUris = new ArrayList<Uri>();

        // nineUris is the list that toNine clears and refills later; each change is followed by
        // notifyDataSetChanged.
        adapter = new ImageAdapter(nineUris, this);

        gridView.setAdapter(adapter);
    }

    /**
     * 清除指定file
     *
     * @param file
     */
    private void delFile(File file) {
        if (file.isDirectory()) {
            for (File mFile : file.listFiles()) {
                delFile(mFile);
            }
        } else {
            file.delete();
        }
    }

    /**
     * 点击事件监听
     */
    private void initClick() {

        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means no picture has been cut yet, or the data was cleared from
                // the About screen.
                if (nineUris == null || nineUris.size() == 0) {
                    Toast.makeText(MainActivity.this, "你没有选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    //发出ACTION_SEND_MULTIPLE分发多张图片
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_SEND_MULTIPLE);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    //图片发出
                    it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, nineUris);

                    // 设置类型
                    it.setType("image/*");

                    //呈现
                    startActivity(Intent.createChooser(it, "将图片分享到"));
                }
            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                // Started for a result so that the clear_data flag can reset this screen.
                startActivityForResult(intent, REQUEST_ABOUT);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ImageActivity.class);
                // The tapped grid position becomes the pager's start page, and the whole URI list
                // is its source.
                intent.putExtra("startCount", position);
                intent.putParcelableArrayListExtra("listSrc", nineUris);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                for (String p : mSelectPath) {
                    sb.append(p);
                    sb.append("\n");
                }
                //存放裁剪后的图片地址
                String fileSrc = MainActivity.PIC_FOLDER + System.currentTimeMillis() + ".29dat";
                SharedPreHelper.getInstance(this).put("src", fileSrc);
                //建立到文件中
                File filePic = new File(fileSrc);
                if (filePic.exists()) {
                    filePic.delete();
                }
                try {
                    filePic.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only the first selected path is cropped, though the selector allows up to nine
                // selections.
                crop(Uri.fromFile(new File(mSelectPath.get(0))));
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // Reads back the path saved before the crop launched; the crop activity wrote its
                // output there.
                String src = SharedPreHelper.getInstance(this).get("src");
                toNine(src);
            }
        } else if (requestCode == REQUEST_ABOUT) {
            if (resultCode == RESULT_OK) {
                // Defaults to true if the extra is missing; AboutActivity sets it in
                // onBackPressed, which is the only place it returns RESULT_OK.
                boolean isClear = data.getBooleanExtra("clear_data", true);
                if (isClear) {
                    nineUris.clear();
                    adapter.notifyDataSetChanged();
                    bgImage.setImageBitmap(null);
                    // Emptying bitmapBg makes the next picture's blur count as the first, so it is
                    // shown at index 0 with only the second animation.
                    bitmapBg.clear();
                }
            }
        }
    }

    /**
     * 将图片切割为九宫格（六宫格）
     */
    private void toNine(String src) {
        // Only the list is cleared; the tile files of the previous picture stay in NINE_FOLDER.
        nineUris.clear();
        Bitmap bp;
        File picFile = new File(src);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width without allocating pixels, to size the tiles.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);
        // The tile side is a third of the width and is used on both axes: a 1080x1080 crop gives
        // 360-pixel tiles, and a 1080x720 six-tile crop also gives 360, so two rows fill its
        // height. Integer division drops the remainder, so 1000 wide gives 333.
        int size = options.outWidth / 3;
        System.out.println("width:" + options.outWidth + ",height:" + options.outHeight);
        // This second decode loads the full bitmap, which is later passed to setBackground and
        // recycled there.
        bp = BitmapFactory.decodeFile(picFile.getAbsolutePath());
        int count = 0;
        // TYPE_NINE gives 3 rows and any other type 2, always with 3 columns, so count runs 1 to 9
        // or 1 to 6.
        int rows = cropType == TYPE_NINE ? 3 : 2;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 3; j++) {
                count++;
                int x = j * size;
                int y = i * size;
                System.out.println("x:" + x + ",y:" + y + ",n:" + size);
                // Takes the size-by-size square at (x, y); the region stays inside bp when the
                // height is at least rows * size, as the crop aspect arranges.
                Bitmap b = Bitmap.createBitmap(bp, x, y, size, size);
                // Each tile is named after the cropped file without its extension, plus "_" and
                // count, with ".29dat" appended: a source named abc.29dat gives abc_1.29dat to
                // abc_9.29dat.
                FileOutputStream os = null;
                //裁剪的本地文件保存路径
                File tempFile = new File(NINE_FOLDER + picFile.getName().substring(0, picFile.getName().lastIndexOf(".")) + "_" + count + ".29dat");
                try {
                    os = new FileOutputStream(tempFile);
                    // Quality 100 is the highest JPEG quality; the file extension has no effect on
                    // the format written.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, os);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // A tile is recycled and added to the grid only if its stream opened and
                    // closed without error.
                    if (os != null) {
                        try {
                            os.close();
                            b.recycle();
                            nineUris.add(Uri.fromFile(tempFile));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Comes after the loop because setBackground recycles bp, which the loop still reads.
        setBackground(bp);

        adapter.notifyDataSetChanged();
    }

    /**
     * Blurs the full picture off the UI thread, then switches to the UI thread for the animation.
     * The very first blur (list size 1) is shown from index 0; after that, each new blur sits at
     * index 1 behind the shown one at index 0.
     */
    private void setBackground(final Bitmap bitmap) {
        //在后台子线程中进行模糊化bitmap，并添加至bitmapBg链表中
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blur returns a new bitmap, so the source is recycled right after.
                bitmapBg.add(BlurUtils.Blur(MainActivity.this, bitmap, 25f));

                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (bitmapBg.size() == 1) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBackground(0);
                        }
                    });
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBackground(1);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * flag is the bitmapBg index to show. With 0, only animAlpha2 runs; otherwise animAlpha plays
     * first, and its end starts animAlpha2.
     */
    private void setBackground(final int flag) {

        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.imageview_alpha);
        final Animation animAlpha2 = AnimationUtils.loadAnimation(this, R.anim.imageview_alpha2);
        animAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgImage.setAnimation(animAlpha2);
                animAlpha2.start();
            }
        });
        animAlpha2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // get(flag) has to run before remove(0), or index 1 would no longer exist. When
                // two entries are held, the old index-0 bitmap is recycled and dropped, leaving
                // the new one alone at index 0.
                bgImage.setImageBitmap(bitmapBg.get(flag));
                if (bitmapBg.size() != 1) {
                    //删除
                    bitmapBg.get(0).recycle();
                    bitmapBg.remove(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        if (flag != 0) {
            bgImage.setAnimation(animAlpha);
            animAlpha.start();
        } else {
            bgImage.setAnimation(animAlpha2);
            animAlpha2.start();
        }
    }

    /**
     * 根据流来获取裁剪
     *
     * @param uri
     */
    private void crop(Uri uri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtils.getImageAbsolutePath(this, uri), opts);
        // The shorter side, capped at 1080, sets the output width: a 4000x3000 image gives 1080
        // and an 800x600 one gives 600.
        int n = opts.outWidth > opts.outHeight ? opts.outHeight : opts.outWidth;
        if (n > 1080) {
            n = 1080;
        }
        // The system crop action; its result comes back to onActivityResult under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        System.out.println(uri.toString());
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("outputX", n);
        if (cropType == TYPE_NINE) {
            intent.putExtra("outputY", n);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else {
            // The six-tile height is two thirds of n, using integer division: n = 1080 gives 720
            // and n = 1000 gives 666.
            intent.putExtra("outputY", n / 3 * 2);
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
        }


        // The output goes to the path saved under "src", so callers must put that key before
        // calling crop().
        Uri uriOut = Uri.fromFile(new File(SharedPreHelper.getInstance(this).get("src")));
        intent.putExtra("output", uriOut);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // return-data false asks for the result in the output file rather than in the returned
        // intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 调用图库
     */
    private void intentImageSelector() {
        Intent intent = new Intent(MainActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 9);
        // select mode: single
        intent.putExtra("select_count_mode", 0);
        // default select images (support array list)
        if ((mSelectPath != null) && (mSelectPath.size() > 0)) {
            // Reopens the selector with the previous selection preselected, if there is one.
            intent.putExtra("default_list", mSelectPath);
        }
        // Results come back under REQUEST_IMAGE, where the first path is sent to crop().
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 创建对话框
     */
    private void createDialog() {
        final ImageButtonDialog dialog = new ImageButtonDialog(MainActivity.this);
        // The left button picks the nine-tile layout and the right one the six-tile one. cropType
        // is set before the selector opens because crop() and toNine read it after the results
        // return.
        dialog.setBtnImage(ImageButtonDialog.BTN_LEFT, R.drawable.nine_selector, R.color.app_alpha_zero);
        dialog.setBtnImage(ImageButtonDialog.BTN_RIGHT, R.drawable.six_selector, R.color.app_alpha_zero);
        dialog.setOnClickListener(ImageButtonDialog.BTN_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = TYPE_NINE;
                intentImageSelector();
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(ImageButtonDialog.BTN_RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropType = TYPE_SIX;
                intentImageSelector();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
