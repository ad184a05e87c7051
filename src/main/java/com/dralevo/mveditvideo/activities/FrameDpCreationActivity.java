/*
 * Lists saved images from a category folder on external storage in a single-column list and opens
 * the share screen for a tapped image. On each resume it reads the category_name preference and
 * maps it to one of two folder names. It then scans that folder into the static imageFilePath
 * array and sets a new adapter over that array. A tap passes only the position to
 * ShareFrameDpActivity and finishes this screen. Back, including the back_home button, returns to
 * MyCreationActivity.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.common.Constant;

import java.io.File;

public class FrameDpCreationActivity extends Activity {
    AdView adView;
    ImageView back_home;
    TextView empty;
    File file;
    private GridLayoutManager manager;
    RecyclerViewAdapter rcAdapterpter;
    RecyclerView imagesRecyclerView;
    /**
     * Static, and rebuilt on every resume, so it always holds the result of the most recent scan.
     */
    public static String[] imageFilePath;


    public File[] imageListFile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // Banner is created in code and added to banner_container before loading; onDestroy
        // releases it.
        adView = new AdView(this, getString(R.string.Fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        back_home = findViewById(R.id.back_home);
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        empty = findViewById(R.id.empty);

        //ImageView List Initialization
        imagesRecyclerView = findViewById(R.id.recyclerView);
        //init GridLayoutManager for RecyclerView
        manager = new GridLayoutManager(this, 1);
        imagesRecyclerView.setHasFixedSize(true);
        imagesRecyclerView.setLayoutManager(manager);

    }

    /**
     * Fills imageFilePath with the absolute path of each entry in the folder and shows the empty
     * text instead of the list when the folder has no entries.
     */
    private void getImagepath(String folder_name) {
        // Starts empty, so a scan that can list nothing leaves an empty list, not a missing one.
        imageFilePath = new String[0];

        // When storage is not mounted, file keeps its value from an earlier scan, so the old
        // folder may still be listed below.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))

            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        else {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            file = new File(path + "/" + folder_name + "/");
            // Creates the folder on first use; if it already exists nothing changes, and the
            // return value is ignored.
            file.mkdir();
        }
        if (file != null && file.isDirectory()) {
            imageListFile = file.listFiles();
            // listFiles gives null when the folder cannot be read; that counts as empty.
            if (imageListFile == null) {
                imageListFile = new File[0];
            }

            // One slot per entry, in the order listFiles returns them; no sorting is done.
            imageFilePath = new String[imageListFile.length];
            // An empty folder hides the list but keeps its layout space; files bring it back.
            if (imageListFile.length == 0) {
                empty.setVisibility(View.VISIBLE);
                imagesRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                empty.setVisibility(View.GONE);
                imagesRecyclerView.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imageListFile.length; i++) {
                imageFilePath[i] = imageListFile[i].getAbsolutePath();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing folder name would scan the storage root, but the mapping below always returns
        // one of the two constants.
        getImagepath(getMyCreationFolderName(new Constant().sharedPreferenceReturningString(FrameDpCreationActivity.this, "category_name")));
        rcAdapterpter = new FrameDpCreationActivity.RecyclerViewAdapter(FrameDpCreationActivity.this, imageFilePath);
        imagesRecyclerView.setAdapter(rcAdapterpter);

    }

    private String getMyCreationFolderName(String categoryName)
    {
        String folderName="";
        // Case is ignored, so "dpmaker" and "DPMAKER" both pick the dp folder; any other value,
        // including an empty one, picks the photo frame folder.
        if (categoryName.equalsIgnoreCase("dpMaker"))
            folderName=Constant.dpMaker_folder_name;
        else
            folderName=Constant.photoframe_folder_name;

        return folderName;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView adapter_imageview;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            adapter_imageview = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void onClick(View v) {
            // The intent carries only the tapped position, not its path, and this list screen is
            // closed.
            startActivity(new Intent(v.getContext(), ShareFrameDpActivity.class).putExtra("ImagePOS", getPosition()));
            finish();
        }


    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<FrameDpCreationActivity.RecyclerViewHolders> {

        private Context context;
        private String[] imageFilepath;

        public RecyclerViewAdapter(Context context, String[] imageFilepath) {
            this.context = context;
            this.imageFilepath = imageFilepath;
        }

        @Override
        public FrameDpCreationActivity.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the root layout parameters of savedlistview are not applied.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.savedlistview, null);
            return new FrameDpCreationActivity.RecyclerViewHolders(layoutView);
        }


        @Override
        public void onBindViewHolder(FrameDpCreationActivity.RecyclerViewHolders holder, final int position) {
            try {
                // Decodes the whole file at full size on the main thread; a file that is not an
                // image gives a null bitmap and an empty cell rather than an exception.
                holder.adapter_imageview.setImageBitmap(BitmapFactory.decodeFile(imageFilepath[position]));
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed by the array given at construction, since onResume builds a new
            // adapter after each scan.
            return this.imageFilepath.length;
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen, then MyCreationActivity is brought to
        // the front with CLEAR_TOP and SINGLE_TOP.
        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
