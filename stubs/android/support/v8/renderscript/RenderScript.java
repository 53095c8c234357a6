/*
 * Stand-in for the support library's RenderScript context (android.support.v8.renderscript), whose
 * native code can't run here. It holds nothing: the blur in ScriptIntrinsicBlur runs in Java.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Does nothing here; the library's destroy frees its native context.
     */
    public void destroy() {
    }
}
