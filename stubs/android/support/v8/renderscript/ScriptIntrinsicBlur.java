/*
 * Stand-in for the support library's ScriptIntrinsicBlur, whose native code can't run here: a real
 * Gaussian blur in Java over all four channels, the kernel reaching the radius given to setRadius.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    /**
     * Accepts any element here; the library throws unless it is U8 or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Takes any value here, where the library throws outside 0 < radius <= 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Blurs the input into out: one pass along the rows, written transposed, then the same pass
     * again, which blurs the columns and turns the picture back.
     */
    public void forEach(Allocation out) {
        int r = (int) Math.ceil(radius);
        float sigma = radius / 3f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int k = -r; k <= r; k++) {
            kernel[k + r] = (float) Math.exp(-k * k / (2 * sigma * sigma));
            sum += kernel[k + r];
        }
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= sum;
        }
        int[] transposed = new int[input.pixels.length];
        blurRows(input.pixels, transposed, input.width, input.height, kernel);
        blurRows(transposed, out.pixels, input.height, input.width, kernel);
    }

    private static void blurRows(int[] in, int[] out, int w, int h, float[] kernel) {
        int r = kernel.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int p = in[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    float f = kernel[k + r];
                    a += f * (p >>> 24);
                    red += f * ((p >> 16) & 0xff);
                    green += f * ((p >> 8) & 0xff);
                    blue += f * (p & 0xff);
                }
                out[x * h + y] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
