/*
 * Stand-in for the support library's RenderScript Element: the one kind that BlurUtils asks for,
 * four unsigned bytes a pixel, which is what Allocation holds.
 */
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
