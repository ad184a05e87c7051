/*
 * Lets the user pick photos for a slideshow video from three linked lists: a vertical album list,
 * a three-column grid of the current album's images, and a three-column grid of the images already
 * chosen. The selection lives in the shared MyApplication instance, so each adapter reads the same
 * state, and click listeners here refresh the other list and the "Selected Photo" count after
 * every change. Done moves on only when three or more photos are selected; in preview mode it
 * returns RESULT_OK to the caller instead of opening the editor. Leaving by back or home outside
 * preview empties the shared selection.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_albumImage;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_albums;
import com.dralevo.mveditvideo.videomaker.AllAdapters.SelectedImageExpandedAdapter;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.emptyRecyclerview;
import com.dralevo.mveditvideo.videomaker.OnItemClickListner;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.FileUtil;

public class SelectPhotosActivity extends Activity {
    /**
     * Only the presence of this extra is checked; its value is never read.
     */
    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    public Adapter_albumImage albumImage;
    private RecyclerView album_rcView;
    private Button btnclear;
    public MyApplication myApplication;
    /**
     * True when started with EXTRA_FROM_PREVIEW; it makes done, back and home return RESULT_OK and
     * keep the current selection.
     */
    public boolean Preview = false;
    /**
     * Set in onPause and reset in the next onResume, so onResume can tell a first start from a
     * return.
     */
    boolean pause = false;
    private RecyclerView re_ImgView;
    private Adapter_albums photoAlbums;
    private emptyRecyclerview emptyView;
    private int exitCode;
    private View view;

    private CustomTextView tvImageClear;

    public CustomTextView yvImagecount;
    public SelectedImageExpandedAdapter selectedImageExpandedAdapter;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
         return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);

        MyApplication.getInstance().getFolderList();
        myApplication = MyApplication.getInstance();

        Preview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);

        yvImagecount = findViewById(R.id.count_imgs);
        tvImageClear = findViewById(R.id.all_clr);
        re_ImgView = findViewById(R.id.image_album_view);
        album_rcView = findViewById(R.id.imagesList);
        emptyView = findViewById(R.id.selected_imgV);
        view = findViewById(R.id.main_layout);
        findViewById(R.id.done_next).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The threshold is inclusive: 3 selected photos proceed, while 2 show the toast
                // and stay here.
                if (myApplication.getSelectedImages().size() >= 3) {
                    NextActivity();
                }else {
                    Toast.makeText(getApplicationContext(),"Select More Than 3 Photos For Create Video",Toast.LENGTH_LONG).show();
                }
            }
        });

        btnclear = findViewById(R.id.clr_btn);

        // A failure building either adapter is only logged, and onCreate carries on.
        try {
            photoAlbums = new Adapter_albums(SelectPhotosActivity.this);
            albumImage = new Adapter_albumImage(SelectPhotosActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        selectedImageExpandedAdapter = new SelectedImageExpandedAdapter(SelectPhotosActivity.this);


        re_ImgView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        re_ImgView.setItemAnimator(new DefaultItemAnimator());
        re_ImgView.setAdapter(photoAlbums);

        album_rcView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        album_rcView.setItemAnimator(new DefaultItemAnimator());
        album_rcView.setAdapter(albumImage);

        emptyView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        emptyView.setItemAnimator(new DefaultItemAnimator());
        emptyView.setAdapter(selectedImageExpandedAdapter);


        // In preview mode the shared selection is not cleared first, so this count can start above
        // zero.
        yvImagecount.setText("Selected Photo " + String.valueOf(myApplication.getSelectedImages().size()));

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
            }
        });



        try {
            // Each listener refreshes the views the tapped list does not own, which keeps the
            // image grid, the selected grid and the count label in step.
            photoAlbums.setOnItemClickListner(new PhotoAlbum());
            albumImage.setOnItemClickListner(new AlbumImage());
        }catch (Exception e){
            e.printStackTrace();
        }
        selectedImageExpandedAdapter.setOnItemClickListner(new ImageExAdapter());


        tvImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
            }
        });


    }


    /**
     * An album tap only redraws the image grid; the position argument is ignored.
     */
    class PhotoAlbum implements OnItemClickListner<Object> {
        @Override
        public void onItemClick(View v, Object position) {
            albumImage.notifyDataSetChanged();
        }
    }

    /**
     * Tapping in the selected grid changes the shared selection, so the count and the image grid's
     * marks are refreshed.
     */
    class ImageExAdapter implements OnItemClickListner<Object> {
        @Override
        public void onItemClick(View v, Object position) {
            yvImagecount.setText("Selected Photo " + String.valueOf(myApplication.getSelectedImages().size()));
            albumImage.notifyDataSetChanged();
        }
    }


    /**
     * Tapping an album image changes the shared selection, so the count and the selected grid are
     * refreshed.
     */
    class AlbumImage implements OnItemClickListner<Object> {
        @Override
        public void onItemClick(View v, Object position) {
            yvImagecount.setText("Selected Photo " + String.valueOf(myApplication.getSelectedImages().size()));
            selectedImageExpandedAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh start outside preview begins with an empty selection. A return after a pause,
        // and preview mode, keep the photos already selected.
        if (!Preview && !pause) {
            myApplication.clearAllSelection();
        }
        // Both grids redraw on every resume, since the shared selection may have changed while
        // another screen was in front.
        albumImage.notifyDataSetChanged();
        selectedImageExpandedAdapter.notifyDataSetChanged();
        // Set only after a pause. The first resume relies on the label text set in onCreate.
        if (pause) {
            // Reset here, and set again by each onPause, so it marks only the resume that directly
            // follows a pause.
            pause = false;

            yvImagecount.setText("Selected Photo " + String.valueOf(myApplication.getSelectedImages().size()));

            albumImage.notifyDataSetChanged();
            selectedImageExpandedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause = true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitCode = 100;
            // Outside preview, the video image list and the selection are both emptied before
            // closing. In preview, they stay for the caller, which gets RESULT_OK.
            if (!Preview) {
                myApplication.video_images.clear();
                myApplication.clearAllSelection();
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (item.getItemId() == R.id.menu_done) {
                // Returning false leaves the done menu item unconsumed, and the base handler is
                // skipped.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the done button once the size check passes. Outside preview, it empties the
     * slide-video directory before opening PhotoEditorActivity, and this activity stays on the
     * back stack.
     */
    public void NextActivity() {
        if (Preview) {
            setResult(RESULT_OK);
            finish();
        } else {
            FileUtil.deleteFileInDir(FileUtil.getSlideVideo());
            startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        exitCode = 100;
        // Preview mode returns to the caller with the selection kept, matching the home-button
        // branch.
        if (Preview) {
            setResult(RESULT_OK);
            finish();
        } else {
            myApplication.video_images.clear();
            myApplication.clearAllSelection();
            // An existing home screen is reused and everything above it is cleared.
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }

    }

    /**
     * Removes entries from the last index down to 0, so each removal leaves the lower indices
     * still to be removed unchanged. For example, with 3 selected it removes index 2, then 1, then
     * 0. The label is then set to 0 directly instead of being read back.
     */
    public void clearData() {
        for (int i = myApplication.getSelectedImages().size() - 1; i >= 0; i--) {
            myApplication.removeSelectedImage(i);
        }
        yvImagecount.setText("Selected Photo " + String.valueOf(0));
        selectedImageExpandedAdapter.notifyDataSetChanged();
        albumImage.notifyDataSetChanged();
    }
}
