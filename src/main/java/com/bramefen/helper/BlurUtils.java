/*
 * Makes a blurred copy of a bitmap with the RenderScript blur intrinsic, writing into a new
 * ARGB_8888 bitmap of the same size; a null source gives null.
 */
package com.bramefen.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    public static Bitmap Blur(Context context, Bitmap bitmap , float radius){
        Bitmap blurBitmap;
        if(bitmap == null){
            blurBitmap = null;
        }else{
            // The output is always ARGB_8888 because the blur is created for U8_4 elements, which
            // are four 8-bit channels per pixel.
            blurBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs , Element.U8_4(rs));
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs , blurBitmap);
            // ScriptIntrinsicBlur only accepts a radius above 0 and up to 25, so radius must stay
            // in that range.
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(allIn);
            // forEach blurs into the output allocation only, and copyTo then moves those pixels
            // into blurBitmap.
            scriptIntrinsicBlur.forEach(allOut);
            allOut.copyTo(blurBitmap);
            // The context is destroyed only after copyTo, so the returned bitmap already holds the
            // result.
            rs.destroy();
        }
        return blurBitmap;
    }
}
