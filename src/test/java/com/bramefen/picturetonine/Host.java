/*
 * Test helpers standing in for what lies outside the app, driven through Robolectric shadows of
 * the activity and the main looper. crop pops the crop request the activity last started, writes
 * the cropped JPEG itself and feeds RESULT_OK back; draw renders the decor view; showBackground
 * alternates clock steps and draws until the background ImageView shows another bitmap with no
 * animation left.
 */
package com.bramefen.picturetonine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Plays what lies outside the app: Android's crop screen, another app, and the screen that draws
 * the window frame by frame.
 */
public class Host {

    /**
     * Takes the crop that the activity asked for, writes the picture cropped to outputX x outputY
     * (its middle, at that aspect) at the asked "output" Uri and answers RESULT_OK.
     */
    public static Intent crop(Activity activity) throws Exception {
        // Pops the queued request, so it must come after the crop was started and before anything
        // else reads that queue.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        int outputX = crop.getIntExtra("outputX", 0);
        int outputY = crop.getIntExtra("outputY", 0);
        Bitmap picture = BitmapFactory.decodeFile(crop.getData().getPath());
        // Largest region of the asked aspect inside the picture: 300x300 asked for 600x400 gives
        // min(0.5, 0.75) = 0.5, a 300x200 region starting at y = 50.
        float scale = Math.min(picture.getWidth() / (float) outputX, picture.getHeight() / (float) outputY);
        int width = Math.round(outputX * scale);
        int height = Math.round(outputY * scale);
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        Uri output = crop.getParcelableExtra("output");
        FileOutputStream os = new FileOutputStream(output.getPath());
        Bitmap.createScaledBitmap(cut, outputX, outputY, true).compress(Bitmap.CompressFormat.JPEG, 95, os);
        os.close();
        // Runs the activity's result handling with the request intent; the answer's extras are
        // empty because the picture is already at the output Uri.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return crop;
    }

    /** Draws the window once. */
    public static Bitmap draw(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The window must be laid out, as a zero width or height makes createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(frame));
        return frame;
    }

    /**
     * Draws frames, the clock going on, until a new blurred background has faded in behind the
     * tiles; returns the last frame.
     */
    public static Bitmap showBackground(Activity activity) throws InterruptedException {
        ImageView background = (ImageView) activity.findViewById(R.id.act_image_view_bg);
        Bitmap before = background(activity);
        Bitmap frame = draw(activity);
        // Ends once the bitmap reference differs and no animation is attached, or after 600 steps
        // of 50 ms, returning the last frame either way.
        for (int i = 0; i < 600 && (background(activity) == before || background.getAnimation() != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame = draw(activity);
        }
        return frame;
    }

    /** The bitmap that the background shows, or null. */
    public static Bitmap background(Activity activity) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.act_image_view_bg)).getDrawable();
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }
}
