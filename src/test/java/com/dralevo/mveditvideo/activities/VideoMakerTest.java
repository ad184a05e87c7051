/*
 * Robolectric tests drive the video maker flow from the home screen through photo selection,
 * arranging and the video editor. Before each test, a fake content provider is registered under
 * the MediaStore authority. It answers every query with a fixed list of four solid-colour images,
 * three in a Camera album and one in a Screens album. Helpers lay activities out at 1080x1920 so
 * RecyclerView cells exist, read the class of the next started activity, and fill MyApplication's
 * shared selection directly. The tests check album filtering, selection counts and badges, the
 * three-photo minimum, preview mode, reordering and replacement, and that going back home clears
 * the selection.
 */
package com.dralevo.mveditvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.CreationsTest;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoMakerTest {
    /** The device's media store as the test plays it: one row (path, album) per image. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so it is cleared in playDevice before each test fills it again.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, selection, arguments and sort order. Each projected column gets the
         * path when it is DATA and the album name otherwise, so {DATA, BUCKET_DISPLAY_NAME} yields
         * {path, "Camera"} for the first row. Needs a non-null projection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? row[0] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    MyApplication app;

    @Before
    public void playDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FakeMediaStore.rows.clear();
        // Opaque red, green, blue and yellow, read back later through shownColour.
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};
        for (int i = 0; i < 4; i++) {
            // The first three images go to Camera and the last one to Screens.
            String album = i < 3 ? "Camera" : "Screens";
            FakeMediaStore.rows.add(new String[]{CreationsTest.saveImage(album, "p" + i + ".png", colours[i]).getPath(), album});
        }
        // Queries to the MediaStore authority now reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        app = MyApplication.getInstance();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080x1920, so RecyclerViews bind and
        // place their cells before findViewByPosition is called.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static View cell(Activity activity, int listId, int position) {
        layout(activity);
        // Lays out first, and returns null if the position has no laid-out view.
        return ((RecyclerView) activity.findViewById(listId)).getLayoutManager().findViewByPosition(position);
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pops the next started intent, so each call sees a new one; returns null when none was
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private SelectPhotosActivity openSelection() {
        // The selection screen is built from the intent that the home screen's video maker button
        // starts.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.video_maker).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SelectPhotosActivity.class, intent).setup().get();
    }

    private String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.count_imgs)).getText().toString();
    }

    @Test
    public void selectPhotosFromAlbumsAndGoOn() {
        SelectPhotosActivity activity = openSelection();
        // Two albums are listed: Camera and Screens.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.image_album_view)).getAdapter().getItemCount());
        // The album at position 1 lists one image, and the one at position 0 lists three.
        cell(activity, R.id.image_album_view, 1).performClick();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.imagesList)).getAdapter().getItemCount());
        cell(activity, R.id.image_album_view, 0).performClick();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.imagesList)).getAdapter().getItemCount());

        // Tapping the three thumbnails selects them.
        for (int i = 0; i < 3; i++) {
            cell(activity, R.id.imagesList, i).findViewById(R.id.image_thumb).performClick();
        }
        assertEquals("Selected Photo 3", count(activity));
        // The first cell shows its selection badge.
        assertEquals(View.VISIBLE, cell(activity, R.id.imagesList, 0).findViewById(R.id.selected_count).getVisibility());
        activity.findViewById(R.id.done_next).performClick();
        assertEquals(PhotoEditorActivity.class.getName(), started(activity));
        // A return to the screen keeps the selection.
        activity.onPause();
        activity.onResume();
        assertEquals("Selected Photo 3", count(activity));
        assertEquals(3, app.getSelectedImages().size());

        // Back empties the selection and starts home with exactly CLEAR_TOP and SINGLE_TOP.
        activity.onBackPressed();
        assertEquals(0, app.getSelectedImages().size());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void removeClearAndTooFewOnlyToast() {
        SelectPhotosActivity activity = openSelection();
        cell(activity, R.id.imagesList, 0).findViewById(R.id.image_thumb).performClick();
        cell(activity, R.id.imagesList, 1).findViewById(R.id.image_thumb).performClick();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.selected_imgV)).getAdapter().getItemCount());

        // Removing the first selected photo leaves row 1's image as the only one.
        cell(activity, R.id.selected_imgV, 0).findViewById(R.id.remove_image).performClick();
        assertEquals("Selected Photo 1", count(activity));
        assertEquals(FakeMediaStore.rows.get(1)[0], app.getSelectedImages().get(0).imagePath);
        // The removed photo's cell loses its badge.
        assertEquals(View.GONE, cell(activity, R.id.imagesList, 0).findViewById(R.id.selected_count).getVisibility());

        // With one photo, done only shows a toast and starts nothing.
        activity.findViewById(R.id.done_next).performClick();
        assertEquals("Select More Than 3 Photos For Create Video", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        // Clear empties both the count and the selection.
        activity.findViewById(R.id.clr_btn).performClick();
        assertEquals("Selected Photo 0", count(activity));
        assertEquals(0, app.getSelectedImages().size());
    }

    @Test
    public void previewModeKeepsTheSelectionAndReturnsResult() {
        // The selection is filled before the screen opens, and the screen shows it.
        select(3);
        Intent intent = new Intent().putExtra(SelectPhotosActivity.EXTRA_FROM_PREVIEW, false);
        SelectPhotosActivity activity = Robolectric.buildActivity(SelectPhotosActivity.class, intent).setup().get();
        assertEquals("Selected Photo 3", count(activity));
        // In this mode, done keeps the selection, sets RESULT_OK and finishes without starting
        // anything.
        activity.findViewById(R.id.done_next).performClick();
        assertEquals(3, app.getSelectedImages().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(started(activity));
    }

    /** Selects the first photos of the Camera album, as the selection screen leaves them. */
    private void select(int photos) {
        // getFolderList runs before getImageByAlbum; subList throws if Camera holds fewer than
        // photos images.
        app.getFolderList();
        for (ImageData imageData : app.getImageByAlbum("Camera").subList(0, photos)) {
            app.addSelectedImage(imageData);
        }
    }

    private ArrangePhotosActivity arrange(int photos) {
        select(photos);
        // Laid out so the list's view holders exist.
        ArrangePhotosActivity activity = Robolectric.setupActivity(ArrangePhotosActivity.class);
        layout(activity);
        return activity;
    }

    private static int shownColour(VideoEditorActivity editor, int index) {
        ImageView view = (ImageView) ((LinearLayout) editor.findViewById(R.id.video_images)).getChildAt(index);
        // Reads pixel (1, 1) of the image at the given index in video_images.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void arrangeSwapsReplacesAndOpensVideoEditor() throws Exception {
        ArrangePhotosActivity activity = arrange(3);
        RecyclerView list = activity.findViewById(R.id.VideoAlbum);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // Moving holder 0 onto holder 1 swaps the first two selected photos and leaves min_pos at
        // 0.
        activity.callback.onMoved(list, first, 0, second, 1, 0, 0);
        assertEquals(FakeMediaStore.rows.get(1)[0], app.getSelectedImages().get(0).imagePath);
        assertEquals(FakeMediaStore.rows.get(0)[0], app.getSelectedImages().get(1).imagePath);
        assertEquals(0, app.min_pos);

        String replacement = CreationsTest.saveImage("Edited", "new.png", 0xFF000000).getPath();
        // Request 100 with result 1001 carries a new path in uri_new and the position to replace;
        // position 2 is the third photo.
        activity.onActivityResult(100, 1001, new Intent().putExtra("uri_new", replacement).putExtra("position", 2));
        assertEquals(replacement, app.getSelectedImages().get(2).imagePath);

        activity.findViewById(R.id.arrange_photo_done_next).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), intent.getComponent().getClassName());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        // The video editor shows the swapped order, green then red, with the black replacement
        // third.
        assertEquals(0xFF00FF00, shownColour(editor, 0));
        assertEquals(0xFFFF0000, shownColour(editor, 1));
        assertEquals(0xFF000000, shownColour(editor, 2));

        // Back goes home and empties the selection.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals(0, app.getSelectedImages().size());
    }

    @Test
    public void arrangeWithTooFewOnlyToasts() {
        ArrangePhotosActivity activity = arrange(2);
        // With two photos, the empty-list view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.LinearEmptylist).getVisibility());
        activity.findViewById(R.id.arrange_photo_done_next).performClick();
        // Below three photos, done only shows a toast.
        assertEquals("Need Minimum 3 Photo For Create Video", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        app.clearAllSelection();
        // After the selection is cleared, notifyDataSetChanged makes the empty view show.
        activity.editImageAdapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearEmptylist).getVisibility());
    }
}
