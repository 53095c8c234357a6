/*
 * Drives MainActivity end to end under Robolectric with native graphics: the layout dialog, the
 * selector stub, the crop played by Host, the tile files in the grid, sharing, the pager and the
 * about screen's clearing. setUp empties the tile and picture folders and launches a fresh
 * activity before each test, so counts and sizes start from nothing. Test pictures are JPEGs of 3
 * by 3 coloured cells saved under external storage's DCIM, where the selector stub finds them, and
 * colours are compared with a tolerance of 15 per channel.
 */
package com.bramefen.picturetonine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramefen.helper.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Replaced in pictureSharedIntoTheAppIsCroppedAndSplit by an activity started from a share;
     * grid() reads whichever is current.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Empties the folders without removing them, before the activity starts, so nothing from
        // an earlier test is counted.
        FileUtils.deleteFolderFile(MainActivity.NINE_FOLDER, false);
        FileUtils.deleteFolderFile(MainActivity.PIC_FOLDER, false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup brings the activity to resumed and visible, so its views can be clicked and its
        // window drawn.
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startShowsEmptyGridAndMakesFolders() {
        assertNotNull(main.findViewById(R.id.act_main_btn_image));
        assertNotNull(main.findViewById(R.id.act_main_btn_fenxiang));
        assertNotNull(main.findViewById(R.id.act_main_btn_about));
        // Nothing chosen yet, so the grid's adapter is empty.
        assertEquals(0, grid().getAdapter().getCount());
        assertTrue(new File(MainActivity.PIC_FOLDER).isDirectory());
        assertTrue(new File(MainActivity.NINE_FOLDER).isDirectory());
    }

    @Test
    public void layoutDialogOpensSelectorOrCancelsOnOutsideTouch() {
        main.findViewById(R.id.act_main_btn_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A touch outside cancels the dialog and must leave no selector request queued.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        main.findViewById(R.id.act_main_btn_image).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.image_button_left).performClick();
        assertFalse(dialog.isShowing());
        Intent selector = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // Camera on, at most nine pictures and select_count_mode 0 are the extras the selector is
        // started with.
        assertTrue(selector.getBooleanExtra("show_camera", false));
        assertEquals(9, selector.getIntExtra("max_select_count", 0));
        assertEquals(0, selector.getIntExtra("select_count_mode", -1));
    }

    @Test
    public void pickedPictureIsCroppedSquareOrThreeToTwo() throws Exception {
        // Wider than tall, yet the left button asks for a 1080 square, so the button sets the
        // shape.
        File picture = picture(1500, 1200);
        choose(R.id.image_button_left, picture);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        assertEquals(1080, crop.getIntExtra("outputX", 0));
        assertEquals(1080, crop.getIntExtra("outputY", 0));
        String output = ((Uri) crop.getParcelableExtra("output")).getPath();
        // The crop goes to PIC_FOLDER under the .29dat extension, and the tiles later reuse its
        // base name.
        assertTrue(output.startsWith(MainActivity.PIC_FOLDER) && output.endsWith(".29dat"));

        // The previous choice comes back preselected.
        main.findViewById(R.id.act_main_btn_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_button_right).performClick();
        Intent selector = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(picture.getAbsolutePath(), selector.getStringArrayListExtra("default_list").get(0));
        // A 600x900 picture under the right button gives a 600x400 request at aspect 3:2, against
        // the 1080 square of the left button.
        choose(R.id.image_button_right, picture(600, 900));
        crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(600, crop.getIntExtra("outputX", 0));
        assertEquals(400, crop.getIntExtra("outputY", 0));
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        assertEquals(2, crop.getIntExtra("aspectY", 0));
    }

    @Test
    public void cropIsSplitIntoTilesOverABlurredBackground() throws Exception {
        // A 300x300 picture has cells 100 pixels square, and under the left button each tile
        // should come out as one cell.
        choose(R.id.image_button_left, picture(300, 300));
        Intent crop = Host.crop(main);
        // Waits for the background fade, as the background checks below read its bitmap.
        Host.showBackground(main);
        String name = new File(((Uri) crop.getParcelableExtra("output")).getPath()).getName().replace(".29dat", "");
        assertEquals(9, grid().getAdapter().getCount());
        for (int n = 0; n < 9; n++) {
            Uri tile = (Uri) grid().getAdapter().getItem(n);
            // Tiles are numbered 1 to 9 in reading order after the crop's base name in
            // NINE_FOLDER.
            assertEquals(MainActivity.NINE_FOLDER + name + "_" + (n + 1) + ".29dat", tile.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(tile.getPath());
            assertEquals(100, bitmap.getWidth());
            // The middle pixel must match the cell at row n / 3, column n % 3; n = 5 is row 1,
            // column 2, rgb(240, 120, 0).
            assertColor(cell(n / 3, n % 3), bitmap.getPixel(50, 50));
        }
        // Across the edge of the first two cells the background mixes them: a blur, not a copy.
        int red = Color.red(Host.background(main).getPixel(100, 50));
        // Red 0 and red 120 meet there, so a blend lands near 60 and the 30 to 90 window rejects
        // either pure value.
        assertTrue("red " + red, red > 30 && red < 90);

        // A second split, six tiles of a blue picture, replaces the tiles and the background.
        Bitmap blue = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        choose(R.id.image_button_right, save(blue, "blue.jpg"));
        Host.crop(main);
        Host.showBackground(main);
        // Six, not fifteen, shows the grid's list was replaced rather than added to.
        assertEquals(6, grid().getAdapter().getCount());
        // Every pixel of a uniformly blue source blurs to blue, so a background left over from the
        // first split would fail here.
        assertColor(Color.BLUE, Host.background(main).getPixel(100, 50));
    }

    @Test
    public void pictureSharedIntoTheAppIsCroppedAndSplit() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture(300, 300)));
        // A share intent alone, with no click, must start the crop, which Host.crop then answers.
        main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        Host.crop(main);
        // The grid fills without waiting for the background fade.
        assertEquals(9, grid().getAdapter().getCount());
    }

    @Test
    public void shareOffersAllTilesOrSaysThereAreNone() throws Exception {
        main.findViewById(R.id.act_main_btn_fenxiang).performClick();
        // With no tiles, sharing only toasts and starts nothing.
        assertEquals("你没有选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        choose(R.id.image_button_left, picture(300, 300));
        Host.crop(main);
        main.findViewById(R.id.act_main_btn_fenxiang).performClick();
        // The chooser wraps a SEND_MULTIPLE of the grid's own Uris in grid order; the ninth is
        // checked as a sample.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/*", share.getType());
        ArrayList<Uri> tiles = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(9, tiles.size());
        assertEquals(grid().getAdapter().getItem(8), tiles.get(8));
    }

    @Test
    public void tapOnTileOpensPagerAtIt() throws Exception {
        choose(R.id.image_button_left, picture(300, 300));
        Host.crop(main);
        // A click on position 4, the fifth tile, must open the pager on it with the label 5, one
        // more than the position.
        grid().performItemClick(null, 4, 4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the intent main started, as the system would launch it.
        ImageActivity pager = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        TextView label = (TextView) pager.findViewById(R.id.act_image_textview);
        assertEquals("5", label.getText().toString());
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.act_image_viewpager)).setCurrentItem(8);
        // Paging to 8 turns the label to 9, so it follows page changes too.
        assertEquals("9", label.getText().toString());

        // With startCount replaced by 0 the pager opens on the first tile, so that extra chooses
        // the start page.
        intent.putExtra("startCount", 0);
        pager = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        assertEquals("1", text(pager, R.id.act_image_textview));
    }

    @Test
    public void aboutShowsSizeAndClearEmptiesFoldersAndGrid() throws Exception {
        choose(R.id.image_button_left, picture(300, 300));
        Host.crop(main);
        Host.showBackground(main);
        main.findViewById(R.id.act_main_btn_about).performClick();
        // About is started for a result; the kept request intent delivers both answers below.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;

        // Back without clearing keeps the tiles.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("  v1.0", text(about, R.id.act_about_txt));
        // Measured with the same helper over both folders, before about could clear anything.
        long bytes = FileUtils.getFolderSize(new File(MainActivity.NINE_FOLDER)) + FileUtils.getFolderSize(new File(MainActivity.PIC_FOLDER));
        String size = text(about, R.id.act_about_txt_clear);
        assertTrue(size, size.matches("\\d+\\.\\d\\dk"));
        // Kilobytes of 1000 bytes with two decimals: 12345 bytes reads 12.34k or 12.35k, both
        // within 0.006 of 12.345.
        assertEquals(bytes / 1000f, Float.parseFloat(size.replace("k", "")), 0.006);
        about.onBackPressed();
        // Robolectric doesn't pass one activity's result to another, so it is handed to main by
        // hand; back must keep the tiles.
        shadowOf(main).receiveResult(intent, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        assertEquals(9, grid().getAdapter().getCount());

        about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.findViewById(R.id.act_about_btn_clear).performClick();
        assertEquals("0k", text(about, R.id.act_about_txt_clear));
        // Clearing empties both folders at once, without waiting for main.
        assertEquals(0, new File(MainActivity.NINE_FOLDER).list().length);
        assertEquals(0, new File(MainActivity.PIC_FOLDER).list().length);
        // Back after clearing finishes about with RESULT_OK, which tells main to drop its tiles.
        about.findViewById(R.id.act_about_btn_back).performClick();
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        // Only RESULT_OK delivered to main drops its grid and background; the files are already
        // gone.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(about).getResultIntent());
        assertEquals(0, grid().getAdapter().getCount());
        assertNull(Host.background(main));
    }

    /** Chooses a layout with the dialog's button and picks the picture in the selector. */
    private void choose(int button, File picture) {
        main.findViewById(R.id.act_main_btn_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        // The stub's content is a bare ListView, the first child of android.R.id.content.
        ListView list = (ListView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        // getPosition gives -1 when the path isn't listed, so the picture must lie under external
        // storage, where the stub searches.
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(picture.getAbsolutePath());
        list.performItemClick(null, position, position);
        // main then starts the crop from this answer, which the tests read from its queue next.
        shadowOf(main).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private GridView grid() {
        return (GridView) main.findViewById(R.id.act_main_grid);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Red grows with the column, green with the row. */
    private static int cell(int row, int column) {
        // Steps of 120 keep neighbours far apart: row 0, column 0 is black, and row 2, column 2 is
        // rgb(240, 240, 0).
        return Color.rgb(column * 120, row * 120, 0);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may be off by up to 15, room for JPEG and scaling; the failure message is
        // the actual pixel in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    /** A picture in 3 x 3 cells, each of its own colour. */
    private static File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setColor(cell(i, j));
                // Integer division puts edges on whole pixels: 300 wide gives 0-100, 100-200 and
                // 200-300, and 1200 high gives rows 400 tall.
                canvas.drawRect(j * width / 3, i * height / 3, (j + 1) * width / 3, (i + 1) * height / 3, paint);
            }
        }
        return save(bitmap, "picture" + width + "x" + height + ".jpg");
    }

    private static File save(Bitmap bitmap, String name) throws Exception {
        // Under external storage's DCIM, where the selector stub looks; quality 100 keeps the
        // cells near their colours.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        os.close();
        return file;
    }
}
