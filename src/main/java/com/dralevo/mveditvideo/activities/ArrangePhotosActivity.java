/*
 * Lets the user reorder the chosen photos in a two-column grid by dragging, swap one photo for an
 * edited one returned from another screen, and then continue to the video editor. The photo list
 * lives in the shared MyApplication instance. Drag moves are swapped through the edit adapter, and
 * onActivityResult writes a replaced image back into MyApplication. The Done button shows an
 * interstitial first and calls ClickDone only from the ad callback; ClickDone needs at least three
 * selected images. Home or back clears the selection and returns to HomeActivity.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_ImageEdit;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_albums;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.emptyRecyclerview;

public class ArrangePhotosActivity extends Activity {
    /**
     * Set in onCreate to true only when the launching intent carries the extra_from_preview key.
     */
    public boolean Preview = false;
    Adapter_albums adapterAlbums;
    public Adapter_ImageEdit editImageAdapter;
    private emptyRecyclerview emptyRecyclerview;
    public MyApplication myApplication;
    private AdView mAdView;
    /**
     * Attached to the grid in onCreate; without that attachment no drag is possible.
     */
    ItemTouchHelper.Callback callback = new DragCallback();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 paired with result code 1001 is handled, and that result must
        // carry the uri_new and position extras.
        if (requestCode == 100 && resultCode == 1001) {
            String uriNew = data.getExtras().get("uri_new").toString();
            ImageData imageData = new ImageData();
            imageData.setImagePath(uriNew);
            // Replaces the image at the returned index in the shared selection, so only that one
            // cell needs rebinding.
            this.myApplication.ReplaceSelectedImage(imageData, data.getExtras().getInt("position"));
            if (this.editImageAdapter != null) {
                this.editImageAdapter.notifyItemChanged(data.getExtras().getInt("position"));
            }
        }
    }

    class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Accepting every target lets ItemTouchHelper go on to call onMoved, where the swap is
            // actually made.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag is allowed in all four directions and the swipe flags are zero, so swipe is
            // disabled and onSwiped does nothing.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When the state returns to idle the whole grid is rebound, since onMoved only swapped
            // two cells at a time.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ArrangePhotosActivity.this.editImageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Uses the holders' current adapter positions for the swap; dragging cell 4 over cell
            // 2 exchanges the entries at 4 and 2.
            ArrangePhotosActivity.this.editImageAdapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Keeps the lowest index touched by any move so far and never raises it; with min_pos
            // at 5, a move from 3 to 1 sets it to min(5, 1) = 1.
            ArrangePhotosActivity.this.myApplication.min_pos = Math.min(ArrangePhotosActivity.this.myApplication.min_pos, Math.min(fromPos, toPos));
            // Static flag that is set on every move and never cleared here.
            MyApplication.bbreak = true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_arrange);
        this.mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        // Preloads the interstitial so it is ready when Done is pressed.
        AdmobInterstitial.getInstance().loadAdmobIntertialads(this);
        this.adapterAlbums = new Adapter_albums(this);
        this.Preview = getIntent().hasExtra("extra_from_preview");
        this.myApplication = MyApplication.getInstance();
        // Stays true while this screen is in use; ClickDone sets it back to false.
        this.myApplication.isEdit_modeenable = true;
        this.emptyRecyclerview = findViewById(R.id.VideoAlbum);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        this.editImageAdapter = new Adapter_ImageEdit(this);
        this.emptyRecyclerview.setLayoutManager(gridLayoutManager);
        this.emptyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        this.emptyRecyclerview.setEmptyView(findViewById(R.id.LinearEmptylist));
        this.emptyRecyclerview.setAdapter(this.editImageAdapter);
        if (this.editImageAdapter != null) {
            this.editImageAdapter.notifyDataSetChanged();
        }
        // Enables dragging on the grid through DragCallback.
        new ItemTouchHelper(this.callback).attachToRecyclerView(this.emptyRecyclerview);
        findViewById(R.id.arrange_photo_done_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobInterstitial.getInstance().displayAdmobInterstitial(ArrangePhotosActivity.this, new AdmobInterstitial.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        ArrangePhotosActivity.this.ClickDone();
                    }
                });

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell so changes made to the shared list while this screen was hidden are
        // shown.
        if (this.editImageAdapter != null) {
            this.editImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.adapterAlbums.notifyDataSetChanged();
            // The home button clears both video_images and the selection; CLEAR_TOP with
            // SINGLE_TOP hands the intent to a HomeActivity already on the stack.
            this.myApplication.video_images.clear();
            this.myApplication.clearAllSelection();
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void ClickDone() {
        this.myApplication.isEdit_modeenable = false;
        // The edit flag is cleared even when this check fails; for example, with 2 images the
        // toast is shown and this screen stays open.
        if (this.myApplication.getSelectedImages().size() >= 3) {
            startActivity(new Intent(this, VideoEditorActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            Toast.makeText(this, "Need Minimum 3 Photo For Create Video", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.mAdView.destroy();
        super.onDestroy();
    }

    public void onBackPressed() {

        // Unlike the home button, back clears the selection but leaves video_images as it is.
        this.adapterAlbums.notifyDataSetChanged();
        this.myApplication.clearAllSelection();
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
