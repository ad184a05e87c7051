/*
 * Drives the creations screens under Robolectric with external storage reported as mounted. Test
 * images are written as small PNGs into folders under the external storage directory. A category
 * button on MyCreationActivity starts FrameDpCreationActivity, and the tests check its list, the
 * share screen a tapped cell opens, back navigation, the folder chosen per category, and the empty
 * and no-storage cases.
 */
package com.dralevo.mveditvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.activities.FrameDpCreationActivity;
import com.dralevo.mveditvideo.activities.MyCreationActivity;
import com.dralevo.mveditvideo.activities.ShareFrameDpActivity;
import com.dralevo.mveditvideo.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Before
    public void mountStorage() {
        // Runs before each test so the activities see mounted storage; the last test switches it
        // to removed partway through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes an 8 by 8 single-colour image as PNG whatever the extension, so a .jpg name still
     * holds decodable data; the share test checks this width of 8.
     */
    public static File saveImage(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens a category from MyCreationActivity and returns the list screen it started. */
    private FrameDpCreationActivity openCategory(int buttonId) {
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        creations.findViewById(buttonId).performClick();
        // The click only records an intent; the list screen is then built from that same intent,
        // so it gets whatever the category button put in it.
        Intent started = shadowOf(creations).getNextStartedActivity();
        assertEquals(FrameDpCreationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FrameDpCreationActivity.class, started).setup().get();
    }

    /** Lays out the whole window at phone size and returns its list. */
    private static RecyclerView list(FrameDpCreationActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerView has no size and creates no
        // children, so getChildAt(0) would be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void creationsListOpensTappedImageAndBackReturns() throws Exception {
        File saved = saveImage(Constant.photoframe_folder_name, "Image1.jpg", 0xFF00FF00);
        FrameDpCreationActivity activity = openCategory(R.id.photo_frames);
        RecyclerView list = list(activity);
        // The test writes one image into that folder, and the list is expected to show exactly
        // that one.
        assertEquals(1, list.getAdapter().getItemCount());
        View cell = list.getChildAt(0);
        assertTrue(cell.getHeight() > 0);
        assertNotNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());

        cell.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareFrameDpActivity.class.getName(), share.getComponent().getClassName());
        ShareFrameDpActivity shareActivity = Robolectric.buildActivity(ShareFrameDpActivity.class, share).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) shareActivity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        // A width of 8 shows the share screen decoded the file saved above.
        assertEquals(8, shown.getWidth());
        shareActivity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the stream extra is matched, the file name, since the test does not fix
        // its full form.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved.getName()));

        FrameDpCreationActivity again = openCategory(R.id.photo_frames);
        // Back is expected both to finish the list screen and to start MyCreationActivity.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MyCreationActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryChoosesFolder() throws Exception {
        saveImage(Constant.photoframe_folder_name, "Image1.jpg", 0xFF00FF00);
        saveImage(Constant.dpMaker_folder_name, "Dp1.jpg", 0xFFFF0000);
        saveImage(Constant.dpMaker_folder_name, "Dp2.jpg", 0xFF0000FF);

        list(openCategory(R.id.dp_creations));
        // imageFilePath is static and holds what the most recently opened list screen loaded, so
        // checking right after each open ties it to that category.
        assertEquals(2, FrameDpCreationActivity.imageFilePath.length);
        assertTrue(FrameDpCreationActivity.imageFilePath[0].contains("/" + Constant.dpMaker_folder_name + "/"));

        list(openCategory(R.id.photo_frames));
        assertEquals(1, FrameDpCreationActivity.imageFilePath.length);
        assertTrue(FrameDpCreationActivity.imageFilePath[0].contains("/" + Constant.photoframe_folder_name + "/"));
    }

    @Test
    public void emptyFolderShowsEmptyTextAndNoStorageAToast() {
        FrameDpCreationActivity activity = openCategory(R.id.dp_creations);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage reported removed, the laid-out list is expected to be empty and the latest
        // toast to carry the error text.
        assertEquals(0, list(openCategory(R.id.photo_frames)).getAdapter().getItemCount());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }
}
