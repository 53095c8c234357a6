/*
 * Picks the screen from the manifest, not from code: the package manager resolves the launch
 * intent, or a share intent built from the picture property, to a component whose class is loaded
 * and built by Robolectric. The launcher path draws the first frame; the share path plays the crop
 * and waits for the background fade before the frame is saved as PNG.
 */
package com.bramefen.picturetonine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and saves what the window shows as target/start.png. With
 * -Dpicture=FILE it instead shares that picture into the app as a gallery app does, plays the crop
 * screen and saves the window once the tiles and the background show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String picture = System.getProperty("picture");
        Intent intent;
        if (picture == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picture)));
            // Asks which activity accepts an image share; info is null when none does.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // buildActivity needs a class, so the resolved name is loaded and checked to be an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Bitmap shot;
        if (picture == null) {
            shot = Host.draw(activity);
        } else {
            Host.crop(activity);
            shot = Host.showBackground(activity);
        }
        // Relative to the working directory; FileOutputStream creates no folders, so target must
        // already exist.
        FileOutputStream os = new FileOutputStream("target/start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        System.out.println("saved " + new File("target/start.png").getAbsolutePath());
    }
}
