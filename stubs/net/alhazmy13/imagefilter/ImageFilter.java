// Stand-in for the net.alhazmy13.imagefilter library (not served here): the filters the frame
// editor applies, each worked out on the pixels into a new bitmap.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {

    // NEON takes the colour (r, g, b), LIGHT the centre x, y and radius, LOMO the radius (double).
    public enum Filter { GRAY, NEON, TV, INVERT, OLD, SHARPEN, LIGHT, LOMO, SKETCH }

    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... options) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                int gray = luma(c);
                // Brightness step to the right and downwards: strong on edges, 0 on flat areas.
                int edge = Math.min(255, Math.abs(gray - luma(at(in, w, h, x + 1, y)))
                        + Math.abs(gray - luma(at(in, w, h, x, y + 1))));
                switch (filter) {
                    case GRAY:
                        r = g = b = gray;
                        break;
                    case NEON:
                        r = number(options, 0) * edge / 255;
                        g = number(options, 1) * edge / 255;
                        b = number(options, 2) * edge / 255;
                        break;
                    case TV:
                        // Every second line is darkened like the scan lines of a screen.
                        if (y % 2 == 1) {
                            r /= 2;
                            g /= 2;
                            b /= 2;
                        }
                        break;
                    case INVERT:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case OLD:
                        // sepia
                        r = (Color.red(c) * 393 + Color.green(c) * 769 + Color.blue(c) * 189) / 1000;
                        g = (Color.red(c) * 349 + Color.green(c) * 686 + Color.blue(c) * 168) / 1000;
                        b = (Color.red(c) * 272 + Color.green(c) * 534 + Color.blue(c) * 131) / 1000;
                        break;
                    case SHARPEN:
                        r = sharpen(in, w, h, x, y, 16);
                        g = sharpen(in, w, h, x, y, 8);
                        b = sharpen(in, w, h, x, y, 0);
                        break;
                    case LIGHT: {
                        // Up to +150 at the centre, fading to nothing at the radius.
                        int radius = number(options, 2);
                        double d = Math.hypot(x - number(options, 0), y - number(options, 1));
                        int add = d < radius ? (int) (150 * (1 - d / radius)) : 0;
                        r += add;
                        g += add;
                        b += add;
                        break;
                    }
                    case LOMO: {
                        // Stronger contrast, and a vignette darkening beyond the radius.
                        double radius = ((Number) options[0]).doubleValue();
                        double d = Math.hypot(x - w / 2.0, y - h / 2.0);
                        double f = d > radius ? Math.max(0, 1 - (d - radius) / radius) : 1;
                        r = (int) (((r - 128) * 1.3 + 128) * f);
                        g = (int) (((g - 128) * 1.3 + 128) * f);
                        b = (int) (((b - 128) * 1.3 + 128) * f);
                        break;
                    }
                    case SKETCH:
                        // Dark pencil lines on white paper along the edges.
                        r = g = b = 255 - 2 * edge;
                        break;
                }
                out[y * w + x] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int number(Object[] options, int i) {
        return ((Number) options[i]).intValue();
    }

    // The pixel at (x, y), with coordinates past the border taken from the border.
    private static int at(int[] px, int w, int h, int x, int y) {
        return px[Math.min(Math.max(y, 0), h - 1) * w + Math.min(Math.max(x, 0), w - 1)];
    }

    private static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    // 5 times the channel minus its four neighbours
    private static int sharpen(int[] px, int w, int h, int x, int y, int shift) {
        return 5 * (at(px, w, h, x, y) >> shift & 0xFF) - (at(px, w, h, x - 1, y) >> shift & 0xFF)
                - (at(px, w, h, x + 1, y) >> shift & 0xFF) - (at(px, w, h, x, y - 1) >> shift & 0xFF)
                - (at(px, w, h, x, y + 1) >> shift & 0xFF);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
