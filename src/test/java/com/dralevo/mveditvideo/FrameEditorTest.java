/*
 * Robolectric tests, run with native graphics, drive the frame editor activity through frame
 * loading, filters, brightness, stickers, touch gestures, camera and gallery results, permission
 * prompts and saving. Before each test a local HTTP server is started to serve a 30x20 PNG frame.
 * Its URL is committed to the default shared preferences under the frame path key, and a 40x30
 * patterned photo is written to the cache directory and passed as the intent's image_path. The
 * server's handler reads the release latch on each request, so a test that swaps in a closed latch
 * before opening the activity can hold the frame back and then let it through. Helpers read
 * bitmaps out of image views, wait through PhotoEditorTest.await for the filter's progress dialog
 * to close, build multi-pointer touch events and compare colours per channel with a tolerance.
 */
package com.dralevo.mveditvideo;

import static com.dralevo.mveditvideo.PhotoEditorTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.addstickertext.view.StickerView;
import com.dralevo.mveditvideo.activities.FrameEditorActivity;
import com.dralevo.mveditvideo.activities.FrameSaveActivity;
import com.dralevo.mveditvideo.common.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Bound to the loopback address on a port the system picks, started in setUp and stopped in
     * tearDown, so each test gets its own server.
     */
    private HttpServer server;
    /**
     * The 40x30 pattern in the cache directory, whose path every opened editor receives.
     */
    private File photo;
    /** The server answers once this is open. */
    private CountDownLatch release = new CountDownLatch(0);

    /**
     * Gives each pixel a colour computed from its coordinates, so neighbouring pixels differ and
     * any filter shows up. For (7, 5): red is 7*37 % 256 = 3, green is 5*53 % 256 = 9, and blue is
     * (7 ^ 5) * 29 % 256 = 58.
     */
    private static Bitmap pattern(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, Color.rgb(x * 37 % 256, y * 53 % 256, (x ^ y) * 29 % 256));
            }
        }
        return bitmap;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect and the bytes decode back to
     * the same pixels.
     */
    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes into the application's cache directory, replacing any earlier file of the same name,
     * and returns the file for its path.
     */
    private static File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), png(bitmap));
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // Reports external storage as mounted for the whole test; the save checks below read files
        // under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The frame: a red border round a transparent window.
        Bitmap frameBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        frameBitmap.eraseColor(Color.RED);
        // A zero array of 24*14 transparent pixels is copied with stride 24 to (3, 3), clearing
        // columns 3 to 26 and rows 3 to 16. That leaves a 3 px red border on every side, since 30
        // - 3 - 24 = 3 and 20 - 3 - 14 = 3.
        frameBitmap.setPixels(new int[24 * 14], 0, 24, 3, 3, 24, 14);
        final byte[] frame = png(frameBitmap);
        // Port 0 lets the system choose a free port, which is read back through getAddress; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/frame.png", exchange -> {
            try {
                // Reads the release field at request time, so a latch a test sets later still
                // applies. await gives up after five seconds and its false result is ignored, so
                // the frame is sent even if the latch never opens.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The body length is known in advance, so a fixed Content-Length is sent before the
            // bytes; close ends the exchange.
            exchange.sendResponseHeaders(200, frame.length);
            exchange.getResponseBody().write(frame);
            exchange.close();
        });
        server.start();
        // commit writes synchronously, so the URL is stored before any editor is built in the
        // test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sub_categories_frame_image_path", "http://127.0.0.1:" + server.getAddress().getPort() + "/frame.png").commit();
        photo = save(pattern(40, 30), "photo.png");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * setup runs the activity through create, start and resume and makes it visible, so its views
     * are laid out and clickable on return.
     */
    private FrameEditorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class).putExtra("image_path", photo.getPath());
        return Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
    }

    /**
     * Expects an ImageView holding a BitmapDrawable. Any other drawable fails with a
     * ClassCastException, and an empty view fails with a NullPointerException.
     */
    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Waits until ApplyFilter has closed its progress dialog and returns the photo shown. */
    private static Bitmap filtered(FrameEditorActivity activity) throws Exception {
        // Needs a dialog to have been shown in this test, since getLatestDialog is dereferenced
        // directly.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return shown(activity.findViewById(R.id.photoframe_selected_image));
    }

    private static Bitmap filter(FrameEditorActivity activity, int position) throws Exception {
        // Starts the filter at this position directly, without going through the thumbnail row.
        activity.Filterget(position);
        return filtered(activity);
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as posted layout passes and click
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes x, y pairs, one per pointer, with pointer ids 0, 1 and so on.
     * touch(ACTION_POINTER_DOWN, 30, 15, 40, 15) gives two pointers, at (30, 15) and (40, 15), and
     * an odd trailing value is dropped by the integer division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (properties[i] = new MotionEvent.PointerProperties()).id = i;
            (coords[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now. Precision is 1 on both axes, and meta state,
        // buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(t, t, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Compares blue, green and red (shifts 0, 8 and 16), each within 12, and ignores alpha. For
     * example 0xFFF40A05 matches Color.RED, its red channel being 244 against 255.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    @Test
    public void editorComposesPhotoFrameFilterStickerAndSaves() throws Exception {
        // Both permissions are granted up front, so done writes the image instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, STORAGE);
        // The editor opens while the server still holds the frame back; the frame comes after.
        release = new CountDownLatch(1);
        // Opened while the handler is blocked on the count-1 latch.
        FrameEditorActivity activity = open();
        ImageView frameView = activity.findViewById(R.id.photoframeSelection);
        // No frame is shown yet, because the response is still held back.
        assertNull(frameView.getDrawable());
        release.countDown();
        await(() -> frameView.getDrawable() != null);
        // The shown bitmap keeps the served frame's 30 px width.
        assertEquals(30, shown(frameView).getWidth());
        ImageView photoView = activity.findViewById(R.id.photoframe_selected_image);
        Bitmap source = shown(photoView);

        // Filter 4 (invert), picked in the thumbnail row, which then marks it. The filter's own
        // thread leaves the view alone; the main thread shows the result.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in the list instead of run, so the test can run it on a thread
        // of its own.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        activity.findViewById(R.id.imagefilter).performClick();
        RecyclerView filters = activity.findViewById(R.id.filtersrecycler);
        filters.getChildAt(4).performClick();
        // The worker runs the filter off the main thread, and join makes sure it has finished
        // before the checks.
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        // The result is only posted to the main looper, which has not idled yet, so the view still
        // holds the very source bitmap.
        assertSame(source, shown(photoView));
        // filtered idles until the dialog closes. Pattern pixel (7, 5) is rgb(3, 9, 58), and xor
        // with 0xFFFFFF flips the colour bits but keeps alpha, giving rgb(252, 246, 197).
        assertEquals(source.getPixel(7, 5) ^ 0xFFFFFF, filtered(activity).getPixel(7, 5));
        // Only the picked thumbnail has a background; its neighbour has none.
        assertTrue(filters.getChildAt(4).getBackground() != null && filters.getChildAt(3).getBackground() == null);

        activity.findViewById(R.id.brightness).performClick();
        ((SeekBar) activity.findViewById(R.id.brightnessbar)).setProgress(150);
        // Brightness is checked on the view's colour filter, not on its bitmap.
        assertTrue(photoView.getColorFilter() != null);

        // A tap on the love row adds a sticker; a drag moves it.
        activity.findViewById(R.id.imagesticker).performClick();
        activity.findViewById(R.id.stickerlove).performClick();
        // Lets the love row lay out, so its first cell has a position.
        idle();
        RecyclerView love = activity.findViewById(R.id.stickerloverecycler);
        // Cell coordinates are relative to the row, which is the frame that the row's
        // dispatchTouchEvent expects; the 5 px offset lands inside the first cell.
        float cellX = love.getChildAt(0).getX() + 5, cellY = love.getChildAt(0).getY() + 5;
        RelativeLayout canvas = activity.findViewById(R.id.Rl_Layout);
        int before = canvas.getChildCount();
        love.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cellX, cellY));
        love.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cellX, cellY));
        // The new sticker is appended as the last child of Rl_Layout.
        assertEquals(before + 1, canvas.getChildCount());
        StickerView sticker = (StickerView) canvas.getChildAt(before);
        // Lets the sticker lay out before its position is read.
        idle();
        float x = sticker.getX();
        // A down event and then a move 20 px to the right, in the sticker's own coordinates, must
        // shift the sticker by 20 px.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 10));
        assertEquals(x + 20, sticker.getX(), 0.01);
        // Another category's row takes the love row's place, close button included.
        activity.findViewById(R.id.stickerfunny).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.stickerloveclose).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stickerfunnyclose).getVisibility());

        // Permissions were granted at the start, so done saves the image and starts the save
        // screen.
        activity.findViewById(R.id.done).performClick();
        File root = Environment.getExternalStorageDirectory();
        File[] dated = new File(root, Constant.photoframe_folder_name).listFiles();
        // Exactly one file is in the photo frame folder, named Image followed by digits and .jpg.
        assertEquals(1, dated.length);
        assertTrue(dated[0].getName().matches("Image\\d+\\.jpg"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameSaveActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, as the system would build it.
        FrameSaveActivity saveActivity = Robolectric.buildActivity(FrameSaveActivity.class, next).setup().get();
        Bitmap saved = shown(saveActivity.findViewById(R.id.frame_save_image));
        // The saved image has the canvas's width, so canvas coordinates map straight onto it.
        assertEquals(canvas.getWidth(), saved.getWidth());
        // Near the top-left corner, the frame's red border covers the photo.
        assertColor(Color.RED, saved.getPixel(4, 4));
        // The sticker is a child of the canvas, so its x and y plus half its size give its centre
        // in the saved image.
        int centreX = (int) (sticker.getX() + sticker.getWidth() / 2);
        int centreY = (int) (sticker.getY() + sticker.getHeight() / 2);
        // The sticker's colour survives at its centre, within the tolerance of assertColor.
        assertColor(Color.rgb(233, 30, 99), saved.getPixel(centreX, centreY));
    }

    @Test
    public void eachFilterGivesItsOwnPixelsAndZeroTheSource() throws Exception {
        FrameEditorActivity activity = open();
        Bitmap source = shown(activity.findViewById(R.id.photoframe_selected_image));
        List<Bitmap> seen = new ArrayList<>(Arrays.asList(source));
        // Filters 1 to 9 must each give pixels unlike the source and unlike every earlier filter's
        // result.
        for (int position = 1; position < 10; position++) {
            Bitmap filtered = filter(activity, position);
            for (Bitmap other : seen) {
                assertFalse("filter " + position, other.sameAs(filtered));
            }
            seen.add(filtered);
        }
        // Filter 0 shows the source bitmap object itself, not a copy.
        assertSame(source, filter(activity, 0));
    }

    /**
     * Paints a 1x1 bitmap in the given colour through the ColorFilter that setBrightness returns
     * for the progress, then reads that one pixel back.
     */
    private static int brightened(int color, int progress) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(FrameEditorActivity.setBrightness(progress));
        new Canvas(bitmap).drawPaint(paint);
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void brightnessLightensAbove100AndDarkensBelow() {
        int gray = Color.rgb(100, 100, 100);
        assertColor(Color.rgb(177, 177, 177), brightened(gray, 150));
        assertColor(gray, brightened(gray, 100));
        assertColor(Color.rgb(40, 40, 40), brightened(gray, 40));
        // Darkening covers only the image's pixels: transparent ones stay transparent.
        assertEquals(0, Color.alpha(brightened(Color.TRANSPARENT, 40)));
    }

    @Test
    public void cameraAndGalleryResultsReplaceThePhoto() throws Exception {
        FrameEditorActivity activity = open();
        ImageView photoView = activity.findViewById(R.id.photoframe_selected_image);
        ShadowActivity shadow = shadowOf(activity);

        // Without CAMERA the click only asks for it; the grant opens the camera, and so does a click.
        activity.findViewById(R.id.imagecamera).performClick();
        // Robolectric records the permission request as a started activity with this action, and
        // nothing else is started after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Delivers the grant by hand, as the system dialog would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant alone starts the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
        activity.findViewById(R.id.imagecamera).performClick();
        // With CAMERA held, a click starts the camera for a result.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = pattern(8, 6);
        // The camera's picture comes back as a bitmap in the data extra.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The returned bitmap is shown as it is, the same object.
        assertSame(shot, shown(photoView));

        activity.findViewById(R.id.imagepick).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // The picked file is a 12x9 pattern, handed over by file Uri.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(save(pattern(12, 9), "pick.png"))));
        // Robolectric's MediaStore.Images.Media.getBitmap answers with a bitmap of its own.
        Bitmap picked = shown(photoView);
        // The shown bitmap is neither the camera shot nor the 40 px wide starting photo.
        assertTrue(picked != shot && picked.getWidth() != 40);
        // Filters now start from the picked photo.
        assertEquals(picked.getWidth(), filter(activity, 1).getWidth());
    }

    @Test
    public void doneWithoutPermissionsWritesNothingAndAsksForThem() {
        FrameEditorActivity activity = open();
        File root = Environment.getExternalStorageDirectory();
        activity.findViewById(R.id.done).performClick();
        // Nothing is written: neither a jpg named after the folder nor the folder itself.
        assertFalse(new File(root, Constant.photoframe_folder_name + ".jpg").exists());
        assertFalse(new File(root, Constant.photoframe_folder_name).exists());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request uses code 1, with CAMERA first and storage second.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, STORAGE}, request.requestedPermissions);

        // Only the missing one is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        activity.findViewById(R.id.done).performClick();
        assertArrayEquals(new String[]{STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        // Clears the started intents, so the next read sees only what the dialog's button starts.
        shadow.clearNextStartedActivities();

        // Denied with no rationale left to show: Yes opens the app's settings screen.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted.
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void photoMovesWithOneFingerAndScalesAndTurnsWithTwo() {
        View photoView = open().findViewById(R.id.photoframe_selected_image);
        // One finger moving from (10, 10) to (30, 15) shifts the photo by (20, 5).
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 15));
        assertEquals(20, photoView.getTranslationX(), 0.01);
        assertEquals(5, photoView.getTranslationY(), 0.01);
        // A second finger goes down 10 px to the right of the first.
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 30, 15, 40, 15));
        // The second finger moves to 20 px straight below the first. The distance between the
        // fingers grows from 10 to 20, giving scale 2, and their direction turns from 0 to 90
        // degrees.
        photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 15, 30, 35));
        assertEquals(2, photoView.getScaleX(), 0.01);
        assertEquals(90, photoView.getRotation(), 0.01);
    }
}
