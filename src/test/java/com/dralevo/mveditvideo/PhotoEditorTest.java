/*
 * Robolectric tests, run with native graphics, drive the photo editor over three selected photos.
 * Before each test, three 40x40 PNGs of four coloured quarters are written under external Pictures
 * and added in order to MyApplication's selection, each photo's colours rotated one place from the
 * last. picture renders RelLayoutMain into a new bitmap. assertChanged polls it through await
 * until it differs from an earlier rendering, since image loads and saves finish after the click
 * returns. await, which FrameEditorTest also imports, sleeps and idles the main looper between
 * checks.
 */
package com.dralevo.mveditvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.activities.ArrangePhotosActivity;
import com.dralevo.mveditvideo.activities.HomeActivity;
import com.dralevo.mveditvideo.activities.PhotoEditorActivity;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.FileUtil;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit.StickerViewEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private PhotoEditorActivity activity;

    @Before
    public void selectThreePhotos() throws Exception {
        // Storage reports mounted, so the Pictures directory can be created and written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            // Four coloured quarters, so that flipping, rotating and blurring change pixels.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            for (int q = 0; q < 4; q++) {
                // The colour index q + i shifts by one per photo: photo 0 has red, green, blue and
                // yellow, and photo 1 starts with green.
                paint.setColor(colours[(q + i) % 4]);
                // q % 2 picks the column and q / 2 the row, so q = 3 gives the square from (20,
                // 20) to (40, 40).
                canvas.drawRect(q % 2 * 20, q / 2 * 20, q % 2 * 20 + 20, q / 2 * 20 + 20, paint);
            }
            File file = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageData imageData = new ImageData();
            imageData.setImagePath(file.getPath());
            MyApplication.getInstance().addSelectedImage(imageData);
        }
    }

    private void start() {
        // setup runs create, start and resume; idle then runs what these posted.
        activity = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at the most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks before each sleep, so a condition that is already true returns at once. 250
        // rounds of 20 ms bound the wait to about five seconds, and the final assert fails if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The picture as the editor saves it. */
    private Bitmap picture() {
        // Idles first, so layout and pending drawing are current. createBitmap throws if
        // RelLayoutMain has not been laid out and has zero size.
        idle();
        Bitmap bitmap = Bitmap.createBitmap(activity.RelLayoutMain.getWidth(), activity.RelLayoutMain.getHeight(), Bitmap.Config.ARGB_8888);
        activity.RelLayoutMain.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void assertChanged(Bitmap before) throws InterruptedException {
        // Each poll renders the picture afresh.
        await(() -> !picture().sameAs(before));
    }

    private View panelItem(int frame, int index) {
        // The index counts children of the view with id row inside the given panel frame.
        return ((ViewGroup) activity.findViewById(frame).findViewById(R.id.row)).getChildAt(index);
    }

    /**
     * Counts only direct children of rlMain; stickers nested deeper are not seen.
     */
    private int stickers() {
        ViewGroup root = activity.findViewById(R.id.rlMain);
        int count = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            count += root.getChildAt(i) instanceof StickerViewEdit ? 1 : 0;
        }
        return count;
    }

    @Test
    public void showsFirstOfThreeAndOverlayToolsChangeThePicture() throws Exception {
        start();
        // The counter starts on the first of three photos.
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_frame_count)).getText().toString());
        assertEquals(320, activity.RelativeLayoutRootView.getWidth());

        Bitmap before = picture();
        tab(R.id.iv_border);
        RecyclerView borders = activity.findViewById(R.id.recyclerView_Border);
        borders.getChildAt(1).performClick();
        // The border loads asynchronously, so its drawable is awaited before the pictures are
        // compared.
        await(() -> activity.ivBorderImage.getDrawable() != null);
        assertChanged(before);

        before = picture();
        tab(R.id.iv_filter);
        panelItem(R.id.frame_filter, 0).performClick();
        assertChanged(before);

        before = picture();
        tab(R.id.iv_emoji);
        panelItem(R.id.frame_emoji, 0).performClick();
        assertEquals(1, stickers());
        assertChanged(before);

        before = picture();
        tab(R.id.iv_addtext);
        EditText text = activity.findViewById(R.id.et_text);
        text.setText("Hi");
        idle();
        activity.findViewById(R.id.btn_add_text).performClick();
        // The text becomes a second sticker beside the emoji.
        assertEquals(2, stickers());
        assertChanged(before);
    }

    @Test
    public void blurSizeFlipAndRotateChangeThePicture() throws Exception {
        start();
        Bitmap before = picture();
        SeekBar blur = activity.findViewById(R.id.sb_blur);
        blur.setProgress(3);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand to
        // apply the blur.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        assertChanged(before);

        before = picture();
        SeekBar size = activity.findViewById(R.id.sb_size);
        size.setProgress(201);
        // At progress 201 the flip frame is 202 px wide.
        assertEquals(202, activity.frameLayoutFlip.getLayoutParams().width);
        assertChanged(before);

        // Flip and rotate must each change the picture on their own.
        for (int id : new int[]{R.id.iv_flip, R.id.iv_rotate}) {
            before = picture();
            tab(id);
            assertChanged(before);
        }
    }

    @Test
    public void saveWritesEachEditedFrameThenOpensArrange() throws Exception {
        start();
        tab(R.id.iv_border);
        ((RecyclerView) activity.findViewById(R.id.recyclerView_Border)).getChildAt(1).performClick();
        await(() -> activity.ivBorderImage.getDrawable() != null);

        // A sticker on the first frame stays with that frame alone.
        tab(R.id.iv_emoji);
        panelItem(R.id.frame_emoji, 0).performClick();
        // Saved frames go to this directory as 0.jpg, 1.jpg and 2.jpg.
        File dir = FileUtil.getImageInput();
        for (int i = 0; i < 3; i++) {
            final int saved = i + 1;
            activity.findViewById(R.id.llSave).performClick();
            // Each save moves indexFrame past the frame just saved. The last save may finish the
            // activity instead, so either condition ends the wait.
            await(() -> activity.isFinishing() || activity.indexFrame > saved);
            assertTrue(new File(dir, i + ".jpg").exists());
            // After each save no stickers are left, so the first frame's emoji does not reach the
            // later frames.
            assertEquals(0, stickers());
        }
        ArrayList<ImageData> selection = MyApplication.getInstance().getSelectedImages();
        for (int i = 0; i < 3; i++) {
            // The selection now points at the saved files, in the same order.
            assertEquals(new File(dir, i + ".jpg").getPath(), selection.get(i).imagePath);
        }
        // The first frame was saved with the border drawn over it: frame_1 is red at the edge.
        Bitmap first = BitmapFactory.decodeFile(new File(dir, "0.jpg").getPath());
        // The saved frame is 320 px wide.
        assertEquals(320, first.getWidth());
        int edge = first.getPixel(2, 2);
        // JPEG is lossy, so the red edge is checked with thresholds rather than exact values.
        assertTrue(Color.red(edge) > 200 && Color.green(edge) < 90);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrangePhotosActivity.class.getName(), next.getComponent().getClassName());
        // Saving the last frame opens the arrange screen and finishes the editor.
        assertTrue(activity.isFinishing());
    }

    /** A drag on the stickers' layer, as a finger gives it. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        // All three events carry time 0 and meta state 0, and the stickers' layer gets them as one
        // down, move and up sequence.
        ViewGroup root = activity.RelativeLayoutRootView;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void aStickerTouchedAfterAnotherIsSavedWithoutItsEditOutline() throws Exception {
        start();
        tab(R.id.iv_emoji);
        panelItem(R.id.frame_emoji, 0).performClick();
        tab(R.id.iv_addtext);
        ((EditText) activity.findViewById(R.id.et_text)).setText("Hi");
        idle();
        activity.findViewById(R.id.btn_add_text).performClick();
        // Called only for its idle and drawing, so the stickers are laid out before the drag; the
        // bitmap is dropped.
        picture();
        // The emoji (48 px, centred at the top, above the text) is dragged into the green quarter.
        drag(160, 10, 216, 130);
        activity.findViewById(R.id.llSave).performClick();
        await(() -> activity.indexFrame > 1);
        Bitmap saved = BitmapFactory.decodeFile(new File(FileUtil.getImageInput(), "0.jpg").getPath());
        // The emoji's red delete control would stand at its top right corner, (240, 120).
        int pixel = saved.getPixel(248, 120);
        // Photo 0's top-right quarter is green, so a green pixel here means no delete control was
        // drawn.
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 90);
    }

    @Test
    public void aTabShownAfterTheAdRestartsTheAdTimer() throws Exception {
        start();
        // datecount is private, so it is reached by reflection.
        Field datecount = PhotoEditorActivity.class.getDeclaredField("datecount");
        datecount.setAccessible(true);
        for (int id : new int[]{R.id.iv_addtext, R.id.iv_flip, R.id.iv_rotate}) {
            // Set 31 s into the past before each tab; the tab must reset it to within the last 30
            // s.
            datecount.set(activity, new Date(System.currentTimeMillis() - 31000));
            tab(id);
            assertTrue(System.currentTimeMillis() - ((Date) datecount.get(activity)).getTime() < 30000);
        }
    }

    @Test
    public void backClosesThePanelThenAsksAndYesGoesHomeWithAClearSelection() {
        start();
        // The first back press shows no dialog; the second one does.
        activity.onBackPressed();
        assertFalse(PhotoEditorActivity.dialogback != null && PhotoEditorActivity.dialogback.isShowing());
        activity.onBackPressed();
        assertTrue(PhotoEditorActivity.dialogback.isShowing());
        PhotoEditorActivity.dialogback.findViewById(R.id.yes).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Yes also empties the selection.
        assertTrue(MyApplication.getInstance().getSelectedImages().isEmpty());
    }

    @Test
    public void unreadablePhotoShowsAnError() throws Exception {
        // Pictures exists from the set-up; the file holds text, not image data.
        File bad = new File(Environment.getExternalStorageDirectory(), "Pictures/bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not an image".getBytes());
        }
        // The first selected photo is swapped for the unreadable file before the editor starts.
        MyApplication.getInstance().getSelectedImages().get(0).setImagePath(bad.getPath());
        start();
        assertTrue(ShadowToast.showedToast("Photo Select Error"));
    }
}
