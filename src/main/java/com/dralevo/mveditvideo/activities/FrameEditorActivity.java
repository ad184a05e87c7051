/*
 * Composes a photo with a frame image fetched from a server, letting the user filter it, tint its
 * brightness, place asset stickers over it and save the composed layout as JPEG files. onCreate
 * finds every view, wires the listeners, starts the frame download and loads the starting photo
 * from the "image_path" extra into decodeFile. The filter task, the camera result and the gallery
 * result all read or replace decodeFile. Filtering runs in ApplyFilter and the frame download runs
 * in DownloadImage; each works off the main thread and hands its bitmap back in onPostExecute.
 * Saving clears sticker borders with hideAllBorders, snapshots Rl_Layout and writes the snapshot
 * through shareImage and then myImage, while permission answers return through
 * onRequestPermissionsResult, keyed by request code 100 (camera alone) or 1 (camera plus storage).
 */
package com.dralevo.mveditvideo.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addstickertext.AutoTextRel;
import com.addstickertext.Color_Module;
import com.addstickertext.view.ComponentInfo;
import com.addstickertext.view.DensityUtil;
import com.addstickertext.view.StickerView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.common.Constant;
import com.dralevo.mveditvideo.multitouch.MultiTouchListner;
import com.dralevo.mveditvideo.multitouch.TouchImageView;
import com.dralevo.mveditvideo.videomaker.AllAdapters.FilterListAdapter;
import com.dralevo.mveditvideo.videomaker.AllAdapters.StickerListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * Filterget is the one callback here with a body; the StickerView and AutoTextRel listener methods
 * further down are empty.
 */
public class FrameEditorActivity extends Activity implements FilterListAdapter.CallBackData, StickerView.StickerListener, AutoTextRel.TouchEventListener{

    /**
     * Request code for the capture intent, matched in onActivityResult. It must differ from
     * PICK_IMAGE_REQUEST (1) so that a camera result and a gallery result are told apart.
     */
    private static final int CAMERA_REQUEST = 1888 ;
    /**
     * Kept apart from the code 1 used by checkAndRequestPermissions, so onRequestPermissionsResult
     * can tell a camera-only request (which then opens the camera) from the combined request made
     * when saving.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Brightness slider. onCreate starts it at 125, and each later move passes its progress
     * through setBrightness to tint the photo view.
     */
    public SeekBar Brighness;
    FilterListAdapter adapterfilter;
    /**
     * Shared by applyFilterProgress, which replaces it on every filter run, and
     * ApplyFilter.onPostExecute, which dismisses it.
     */
    ProgressDialog dialog;
    LinearLayout imagepick, imagecamera,imagefilter,imagesticker,blur;
    RelativeLayout Rl_Layout;
    TouchImageView photoframe_selected_image;
    RelativeLayout stickerfunnyclose,stickerloveclose,stickerwishesclose,stickermaskclose,stickerholidayclose,stickerpopupartclose,stickertravelclose;
    RecyclerView stickerloverecycler,stickerwishesrecycler,stickerfunnyrecycler,stickerholidayrecycler,stickermaskrecycler,stickerpopupartrecycler,stickertravelrecycler;
    RelativeLayout outter_relative_layout;
    ImageView photoframeSelection;
    /**
     * Gallery request code. It has the same value as the permission request code 1, but activity
     * results and permission results arrive through separate callbacks, so the two never mix.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Holds the last file written by shareImage or myImage; each call overwrites it. After
     * storeImage it points to the timestamped file, because myImage runs after shareImage.
     */
    File file;
    /**
     * Source bitmap for every filter run. The filtered result is only shown, never stored back
     * here, so picking filter 1 and then filter 4 inverts the original image rather than the gray
     * one. It stays null until an image is loaded.
     */
    Bitmap decodeFile;
    /**
     * Written by Filterget on the main thread just before ApplyFilter starts, then read in
     * doInBackground.
     */
    private int filterpos;
    LinearLayout stickerlayout,stickerlove,stickerwishes,stickerfunny,stickerholiday,stickermask,stickerpopupart,stickertravel;
    RecyclerView filtersrecycler;
    /**
     * Ten thumbnails for the filter strip. The position FilterListAdapter reports back through
     * Filterget picks a case in updateFilter: 1 to 9 select an effect, and 0 or any other value
     * leaves the photo unchanged.
     */
    int[] filterImageArray = new int[]{
            R.drawable.filter1,
            R.drawable.filter2,
            R.drawable.filter3,
            R.drawable.filter4,
            R.drawable.filter5,
            R.drawable.filter6,
            R.drawable.filter7,
            R.drawable.filter8,
            R.drawable.filter9,
            R.drawable.filter10};

    /**
     * Filled once by the matching Bind method with one entry per file in an asset folder. A tap on
     * a sticker strip uses its adapter position as an index into the matching list to build the
     * asset path.
     */
    ArrayList<Color_Module> array_StickerLove = new ArrayList<>();
    ArrayList<Color_Module> array_StickerWishes = new ArrayList<>();
    ArrayList<Color_Module> array_StickerFunny = new ArrayList<>();
    ArrayList<Color_Module> array_StickerHoliday = new ArrayList<>();
    ArrayList<Color_Module> array_StickerMask = new ArrayList<>();
    ArrayList<Color_Module> array_StickerPopupArt = new ArrayList<>();
    ArrayList<Color_Module> array_StickerTravel = new ArrayList<>();
    /**
     * Read from shared preferences in onCreate and passed unchanged to DownloadImage as the frame
     * URL.
     */
    String photoframes_server_link;
    /**
     * Created and loaded in onCreate, destroyed in onDestroy.
     */
    AdView adView;

    @Override
    public void Filterget(int position) {
        filterpos = position;
        new ApplyFilter().execute();

    }

    /**
     * The dialog cannot be cancelled by back or by touching outside it, so the user cannot start a
     * second filter while one is running. It is kept in the dialog field so onPostExecute can
     * close it.
     */
    public void applyFilterProgress() {
        dialog = new ProgressDialog(FrameEditorActivity.this);
        dialog.setMessage("Just Wait ! Photo Filter");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * This runs updateFilter while a blocking progress dialog is open. onPostExecute shows the
     * result, refreshes the filter list and dismisses the dialog.
     */
    private class ApplyFilter extends AsyncTask<Object, Integer, Bitmap> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            applyFilterProgress();
        }
        @Override
        public Bitmap doInBackground(Object... objects) {
            // Any exception thrown while filtering, including one caused by a null decodeFile, is
            // printed and turned into a null result. That null is then set on the view.
            try {
                return updateFilter(decodeFile, filterpos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Views may only be changed on the main thread, so the result is set here.
            photoframe_selected_image.setImageBitmap(bitmap);
            // Rebinds every row of the filter strip once the new image is on screen.
            adapterfilter.notifyDataSetChanged();
            // onPostExecute also runs for a null result, so the non-cancellable dialog is closed
            // on both the success path and the failure path.
            dialog.dismiss();
        }
    }
    /**
     * Runs on the ApplyFilter background thread. Each case returns the bitmap produced by
     * ImageFilter, and the default case returns the input object itself.
     */
    private Bitmap updateFilter(Bitmap bitmap, int pos) {
        Bitmap filtered;

        switch (pos) {
            case 1:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.GRAY);
                break;
            case 2: //200, 50, 100
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.NEON, 200, 50, 100);
                break;
            case 3:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.TV);
                break;
            case 4:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.INVERT);
                break;
            case 5:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.OLD);
                break;
            case 6:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.SHARPEN);
                break;
            case 7:
                // For an 800x600 bitmap the LIGHT call receives 400, 300 (the middle pixel) and
                // min(400, 300) = 300, the smaller half side.
                int width = bitmap.getWidth() ;
                int height =  bitmap.getHeight() ;
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.LIGHT, width/2,height/2 ,Math.min(width/2,height/2));

                break;
            case 8:
                // Computed in int arithmetic and only then widened to double. A width of 1080
                // gives 540*95/100 = 513, and a width of 1001 gives 500*95 = 47500, which divides
                // down to 475.
                double br = (bitmap.getWidth()/2)*95/100;
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.LOMO, br);
                break;

            case 9:
                filtered = ImageFilter.applyFilter(bitmap, ImageFilter.Filter.SKETCH);
                break;
            // Covers position 0 and any value outside 1 to 9. The unfiltered source is shown
            // again, which also clears an earlier filter from the view.
            default:
                filtered = bitmap;
                break;
        }

        return filtered;
    }

    /**
     * The touch listeners set below on Rl_Layout and on the photo view do not call performClick,
     * which is what the lint suppression covers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameeditor);

        // The frame URL comes from shared preferences under the given key, through the Constant
        // helper.
        photoframes_server_link = new Constant().sharedPreferenceReturningString(this,"sub_categories_frame_image_path");

        // Loads the interstitial ahead of time so the done button can show it before saving.
        AdmobInterstitial.getInstance().loadAdmobIntertialads(this);
        // The banner is attached to its container before loadAd is called.
        adView = new AdView(FrameEditorActivity.this, getString(R.string.Fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        Rl_Layout = findViewById(R.id.Rl_Layout);
        imagepick = findViewById(R.id.imagepick);
        imagecamera = findViewById(R.id.imagecamera);
        imagefilter = findViewById(R.id.imagefilter);
        imagesticker = findViewById(R.id.imagesticker);
        blur = findViewById(R.id.brightness);
        Brighness=findViewById(R.id.brightnessbar);
        // Set before the seek bar listener is attached at the end of onCreate, so no tint is
        // applied at start even though the bar shows 125. Moving the bar to 125 later gives a
        // white overlay with alpha 63.
        Brighness.setProgress(125);

        outter_relative_layout = findViewById(R.id.outter_relative_layout);
        photoframe_selected_image = findViewById(R.id.photoframe_selected_image);
        photoframeSelection = findViewById(R.id.photoframeSelection);
        // This must follow the lookup of photoframeSelection on the line above, because the
        // downloaded frame is set into that view when it arrives.
        downloadSetFrameImageView(photoframes_server_link);

        try {
            Intent intent = getIntent();

            // Without the extra, no photo is shown and decodeFile stays null until the camera or
            // the gallery supplies one.
            if(intent.hasExtra("image_path")) {
                String imagePath = intent.getStringExtra("image_path");

                decodeFile = BitmapFactory.decodeFile(imagePath);

                if (decodeFile != null) {
                    photoframe_selected_image.setImageBitmap(decodeFile);

                    // MultiTouchListner is attached to the photo view only when the file decoded.
                    // A failed decode shows the toast and leaves the view without it.
                    photoframe_selected_image.setOnTouchListener(new MultiTouchListner());
                }else {
                    Toast.makeText(this,  "Unable to use image, Please select a new one.  ", Toast.LENGTH_SHORT).show();
                }


            }
        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,  "File not found, Please try again  ", Toast.LENGTH_SHORT).show();
        }

        // The interstitial is shown first and saving happens in its callback. FrameSaveActivity
        // starts only when storeImage returns true; if permissions had to be requested, nothing is
        // saved and the user must tap done again after granting them.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobInterstitial.getInstance().displayAdmobInterstitial(FrameEditorActivity.this, new AdmobInterstitial.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        if (storeImage()) {
                            startActivity(new Intent(getApplicationContext(), FrameSaveActivity.class));
                        }
                    }
                });

            }
        });


        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
        });

        filtersrecycler = findViewById(R.id.filtersrecycler);

        // The adapter receives this activity as its CallBackData, which is how a tap on a
        // thumbnail reaches Filterget.
        adapterfilter = new FilterListAdapter(filterImageArray, FrameEditorActivity.this);
        filtersrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filtersrecycler.setAdapter(adapterfilter);

        // Every sticker strip scrolls horizontally. Its adapter is attached later by the matching
        // Bind method.
        stickerloverecycler = findViewById(R.id.stickerloverecycler);
        stickerloverecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerwishesrecycler = findViewById(R.id.stickerwishesrecycler);
        stickerwishesrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerfunnyrecycler = findViewById(R.id.stickerfunnyrecycler);
        stickerfunnyrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerholidayrecycler = findViewById(R.id.stickerholidayrecycler);
        stickerholidayrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickermaskrecycler = findViewById(R.id.stickermaskrecycler);
        stickermaskrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerpopupartrecycler = findViewById(R.id.stickerpopupartrecycler);
        stickerpopupartrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickertravelrecycler = findViewById(R.id.stickertravelrecycler);
        stickertravelrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        // Each close button belongs to one category strip. Tapping it hides that strip and the
        // button itself and shows the category menu (stickerlayout) again.
        stickerloveclose = findViewById(R.id.stickerloveclose);
        stickerfunnyclose = findViewById(R.id.stickerfunnyclose);
        stickerwishesclose = findViewById(R.id.stickerwishesclose);
        stickermaskclose = findViewById(R.id.stickermaskclose);
        stickerholidayclose = findViewById(R.id.stickerholidayclose);
        stickerpopupartclose = findViewById(R.id.stickerpopupartclose);
        stickertravelclose = findViewById(R.id.stickertravelclose);
        stickerlayout = findViewById(R.id.stickerlayout);
        stickerlove = findViewById(R.id.stickerlove);
        stickerwishes = findViewById(R.id.stickerwishes);
        stickerfunny = findViewById(R.id.stickerfunny);
        stickerholiday = findViewById(R.id.stickerholiday);
        stickermask = findViewById(R.id.stickermask);
        stickerpopupart = findViewById(R.id.stickerpopupart);
        stickertravel = findViewById(R.id.stickertravelling);

        stickerloveclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
            }
        });

        stickerfunnyclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
            }
        });

        stickerwishesclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
            }
        });

        stickermaskclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
            }
        });

        stickerholidayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
            }
        });

        stickerpopupartclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
            }
        });

        stickertravelclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerlayout.setVisibility(View.VISIBLE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
            }
        });




        // The three tool buttons each show one panel (filters, sticker menu or brightness bar) and
        // hide the other two. An open sticker category strip is not touched here, so it keeps its
        // current visibility.
        imagefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerlayout.setVisibility(View.GONE);
                Brighness.setVisibility(View.GONE);
                filtersrecycler.setVisibility(View.VISIBLE);
            }

        });

        imagesticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filtersrecycler.setVisibility(View.GONE);
                Brighness.setVisibility(View.GONE);
                stickerlayout.setVisibility(View.VISIBLE);

            }

        });

        blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerlayout.setVisibility(View.GONE);
                Brighness.setVisibility(View.VISIBLE);
                filtersrecycler.setVisibility(View.GONE);

            }

        });
        // Any touch on the layout clears sticker and text borders. Returning false leaves the
        // event unconsumed, so the layout's own touch handling still runs.
        Rl_Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllBorders();
                return false;
            }
        });

        imagecamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without camera permission it asks with code 100 and stops.
                // onRequestPermissionsResult then opens the camera if the permission is granted,
                // so no second tap is needed.
                if (ContextCompat.checkSelfPermission(FrameEditorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FrameEditorActivity.this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    return;
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }

        });
        // Any image type may be picked through a system chooser. The result comes back with
        // PICK_IMAGE_REQUEST.
        imagepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        // A tap clears the existing borders, looks up entry pos in array_StickerLove and loads the
        // asset at dir plus file name. For example "love/" and "a.png" give "love/a.png". The
        // sticker's bitmap is taken from that asset, and pos-1 is passed as color_pos.
        stickerloverecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickerloverecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){

                hideAllBorders();

                String dirName= array_StickerLove.get(pos).getDirName();
                String fileName= array_StickerLove.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            // Long presses on a sticker are ignored.
            public void onItemLongClick(View view,int pos)
            {} }));

        // Same tap handling as the love strip, reading from array_StickerWishes.
        stickerwishesrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickerwishesrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){

                hideAllBorders();

                String dirName= array_StickerWishes.get(pos).getDirName();
                String fileName= array_StickerWishes.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));
        // Same tap handling as the love strip, reading from array_StickerFunny.
        stickerfunnyrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickerfunnyrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){
                hideAllBorders();

                String dirName= array_StickerFunny.get(pos).getDirName();
                String fileName= array_StickerFunny.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));
        // Same tap handling as the love strip, reading from array_StickerHoliday.
        stickerholidayrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickerholidayrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){

                hideAllBorders();

                String dirName= array_StickerHoliday.get(pos).getDirName();
                String fileName= array_StickerHoliday.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));
        // Same tap handling as the love strip, reading from array_StickerMask.
        stickermaskrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickermaskrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){

                hideAllBorders();

                String dirName= array_StickerMask.get(pos).getDirName();
                String fileName= array_StickerMask.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));
        // Same tap handling as the love strip, reading from array_StickerPopupArt.
        stickerpopupartrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickerpopupartrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){
                hideAllBorders();

                String dirName= array_StickerPopupArt.get(pos).getDirName();
                String fileName= array_StickerPopupArt.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));

        // Same tap handling as the love strip, reading from array_StickerTravel.
        stickertravelrecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,stickertravelrecycler,new RecyclerItemClickListener.OnItemClickListener(){
            public void onItemClick(View view, int pos){

                hideAllBorders();
                String dirName= array_StickerTravel.get(pos).getDirName();
                String fileName= array_StickerTravel.get(pos).getFileName();
                addSticker(pos-1, getBitmapFromAsset(dirName+fileName,FrameEditorActivity.this)  );
            }
            public void onItemLongClick(View view,int pos)
            {} }));

        // These calls must come after every recycler has been found and given its layout manager,
        // because each Bind method sets an adapter on its recycler. The lists are appended to, not
        // cleared, so each Bind method runs only this once.
        BindStickerLove();
        BindStickerWishes();
        BindStickerFunny();
        BindStickerHoliday();
        BindStickerMask();
        BindStickerPopupArt();
        BindStickerTravel();

        // Each category button hides the menu and every other category strip and close button,
        // then toggles its own strip and close button together. At most one category strip is left
        // open.
        stickerlove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                // GONE is the closed state, so the first tap opens the strip and a tap while it is
                // open closes it again.
                if  (stickerloverecycler.getVisibility()==View.GONE) {
                    stickerloverecycler.setVisibility(View.VISIBLE);
                    stickerloveclose.setVisibility(View.VISIBLE);
                }else{
                    stickerloverecycler.setVisibility(View.GONE);
                    stickerloveclose.setVisibility(View.GONE);
                }
            }
        });

        stickerfunny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                if  (stickerfunnyrecycler.getVisibility()==View.GONE) {
                    stickerfunnyrecycler.setVisibility(View.VISIBLE);
                    stickerfunnyclose.setVisibility(View.VISIBLE);
                }else{
                    stickerfunnyrecycler.setVisibility(View.GONE);
                    stickerfunnyclose.setVisibility(View.GONE);
                }
            }
        });

        stickerwishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                if  (stickerwishesrecycler.getVisibility()==View.GONE) {
                    stickerwishesrecycler.setVisibility(View.VISIBLE);
                    stickerwishesclose.setVisibility(View.VISIBLE);
                }else{
                    stickerwishesrecycler.setVisibility(View.GONE);
                    stickerwishesclose.setVisibility(View.GONE);
                }
            }
        });

        stickermask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                if  (stickermaskrecycler.getVisibility()==View.GONE) {
                    stickermaskrecycler.setVisibility(View.VISIBLE);
                    stickermaskclose.setVisibility(View.VISIBLE);
                }else{
                    stickermaskrecycler.setVisibility(View.GONE);
                    stickermaskclose.setVisibility(View.GONE);
                }
            }
        });

        stickerholiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                if  (stickerholidayrecycler.getVisibility()==View.GONE) {
                    stickerholidayrecycler.setVisibility(View.VISIBLE);
                    stickerholidayclose.setVisibility(View.VISIBLE);
                }else{
                    stickerholidayrecycler.setVisibility(View.GONE);
                    stickerholidayclose.setVisibility(View.GONE);
                }
            }
        });

        stickerpopupart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickertravelrecycler.setVisibility(View.GONE);
                stickertravelclose.setVisibility(View.GONE);
                if  (stickerpopupartrecycler.getVisibility()==View.GONE) {
                    stickerpopupartrecycler.setVisibility(View.VISIBLE);
                    stickerpopupartclose.setVisibility(View.VISIBLE);
                }else{
                    stickerpopupartrecycler.setVisibility(View.GONE);
                    stickerpopupartclose.setVisibility(View.GONE);
                }
            }
        });

        stickertravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllBorders();
                stickerlayout.setVisibility(View.GONE);
                stickerloverecycler.setVisibility(View.GONE);
                stickerloveclose.setVisibility(View.GONE);
                stickerfunnyrecycler.setVisibility(View.GONE);
                stickerfunnyclose.setVisibility(View.GONE);
                stickerwishesrecycler.setVisibility(View.GONE);
                stickerwishesclose.setVisibility(View.GONE);
                stickermaskrecycler.setVisibility(View.GONE);
                stickermaskclose.setVisibility(View.GONE);
                stickerholidayrecycler.setVisibility(View.GONE);
                stickerholidayclose.setVisibility(View.GONE);
                stickerpopupartrecycler.setVisibility(View.GONE);
                stickerpopupartclose.setVisibility(View.GONE);
                if  (stickertravelrecycler.getVisibility()==View.GONE) {
                    stickertravelrecycler.setVisibility(View.VISIBLE);
                    stickertravelclose.setVisibility(View.VISIBLE);
                }else{
                    stickertravelrecycler.setVisibility(View.GONE);
                    stickertravelclose.setVisibility(View.GONE);
                }
            }
        });

        // Each progress change replaces the photo view's colour filter. The tint is applied when
        // the view is drawn and is not part of decodeFile, so it stays on top of a newly filtered
        // bitmap and is captured in the saved snapshot.
        Brighness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                photoframe_selected_image.setColorFilter(setBrightness(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Above 100 a white overlay brightens the image, below 100 a black overlay darkens it
    public static PorterDuffColorFilter setBrightness(int progress) {
        // 100 is the neutral point: it gives a white overlay with alpha 0, so nothing changes. A
        // progress of 150 gives 50*255/100 = 127 alpha of white, and 40 gives 60*255/100 = 153
        // alpha of black, with integer division rounding down.
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            // SRC_ATOP keeps the alpha of the photo's own pixels, so transparent pixels stay clear
            // while visible ones darken. The white branch uses SRC_OVER, which also lays white
            // over transparent pixels.
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * This returns false when a permission is missing or myImage could not write its file.
     */
    public Boolean storeImage() {
        // When a permission is missing, the request dialog is shown and nothing is written on this
        // call.
        if(!checkAndRequestPermissions()){
            return false;
        }

        // Borders are cleared before the snapshot so that no selection frame is captured.
        hideAllBorders();
        // The snapshot is taken while the drawing cache is enabled, and the cache is turned off
        // again straight after.
        Rl_Layout.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(Rl_Layout.getDrawingCache());
        Rl_Layout.setDrawingCacheEnabled(false);
        // Writes the same snapshot to the storage root under the fixed folder-name file,
        // overwriting the previous save each time. Its outcome does not affect the return value,
        // which comes from myImage alone.
        shareImage(bm, Constant.photoframe_folder_name);
        return myImage(bm);
    }

    /**
     * The folder sits directly under external storage, and mkdir creates that single level only.
     * The millisecond timestamp gives each save its own file name, so earlier saves are kept.
     */
    private boolean myImage(Bitmap bitmap) {
        OutputStream outputStream = null;
        String path = Environment.getExternalStorageDirectory().toString();
        String folderDirName = Constant.photoframe_folder_name;
        File folder = new File(path + "/"+folderDirName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        long currentTimeMillis = System.currentTimeMillis();
        file = new File(folder, "Image" + currentTimeMillis + ".jpg");
        // True once the file is written, whether or not the media store takes it.
        boolean written = false;
        try {
            outputStream = new FileOutputStream(file);
            // Written at JPEG quality 100. written becomes true only after the stream has been
            // flushed and closed without an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            written = true;
            // Register the saved file with the media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            // The media store entry records the file path and the file's modified time as its date
            // taken. A failure here is swallowed and still leaves the method returning true.
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
        } catch (Exception e) {
        }
        return written;
    }

    /**
     * Writes to the storage root as folderDirName plus ".jpg", so each call with the same name
     * replaces the earlier file. Errors are swallowed and nothing is returned, so callers cannot
     * tell whether it succeeded. It is called by storeImage and by DownloadImage.
     */
    public void shareImage(Bitmap bmp, String folderDirName) {
        OutputStream outputStream = null;
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path+"/");
        if (!folder.exists()) {
            folder.mkdir();
        }

        file = new File(folder, folderDirName + ".jpg");
        try {
            outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Register the saved file with the media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the frame. doInBackground opens an HTTP connection to the single URL argument and
     * decodes the response body. It returns null when the URL is malformed, when the connection or
     * read fails, or when BitmapFactory cannot decode the data.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                return BitmapFactory.decodeStream(inputStream);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // This runs on the main thread once the download is done: it sets the frame and stores
            // it as temporaryFrame.jpg at the storage root. A null bitmap is only logged.
            if (bitmap != null) {
                photoframeSelection.setImageBitmap(bitmap);
                shareImage(bitmap, "temporaryFrame");
            } else {
                Log.e("Developer", "Unable to fetched Image from server");
            }
        }
    }

    /**
     * Builds a new DownloadImage on every call, since an AsyncTask can be executed only once.
     */
    public void downloadSetFrameImageView(String url){

        Log.i("Button", "Tapped");
        DownloadImage downloadImage = new DownloadImage();

        // execute returns at once, so onCreate does not wait for the server; onPostExecute sets
        // the frame when it arrives.
        downloadImage.execute(url);
    }

    /**
     * Only the permissions still missing are requested, all under code 1. With camera granted and
     * storage denied, only WRITE_EXTERNAL_STORAGE is asked for. It returns true only when both are
     * already granted.
     */
    public boolean checkAndRequestPermissions() {
        int cameraPermission= ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsToCheck = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsToCheck.add(Manifest.permission.CAMERA);
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsToCheck.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsToCheck.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsToCheck.toArray(new String[listPermissionsToCheck.size()]), 1);
            return false;
        }else{
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 asks for the camera alone, so grantResults[0] is its answer. A grant opens the
        // camera straight away.
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_LONG).show();
            }
        }

        // The map starts with both permissions marked granted, so one that was not part of this
        // request counts as granted. If only storage was asked for and denied, camera stays
        // granted, storage becomes denied, and the rationale branch is entered.
        if (requestCode == 1) {
            Map<String, Integer>  perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty result array, as when the request is interrupted, skips every check and
            // dialog.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    // When a rationale can be shown, OK asks again and Cancel closes the dialog.
                    // When it cannot be shown, as happens once the user has chosen not to be asked
                    // again, the user is offered the app settings screen instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        showDialogOK("Permissions are required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                    }
                }
            }
        }
    }

    /**
     * The same listener handles both buttons and tells them apart by which. The dialog cannot be
     * cancelled, so one of the two buttons must be tapped.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Yes opens this package's application details screen in system settings. Like any AlertDialog
     * button, either button also closes the dialog.
     */
    private void explain(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + FrameEditorActivity.this.getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.setCancelable(true);
                    }
                });
        dialog.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output URI, the capture intent returns a thumbnail bitmap in the "data"
        // extra. It replaces decodeFile, so later filters work on this image.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

            decodeFile = (Bitmap) data.getExtras().get("data");
            photoframe_selected_image.setImageBitmap(decodeFile);
        }
        // A gallery image likewise replaces decodeFile. If reading it fails, the error is printed
        // and the previous image stays on screen.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                decodeFile = bitmap;
                photoframe_selected_image.setImageBitmap(bitmap);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass teardown.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * These callbacks from StickerView and AutoTextRel have empty bodies, so the events have no
     * effect in this activity.
     */
    @Override
    public void onStickerEdit(View view, Uri uri) {

    }

    @Override
    public void onStickerTouchDown() {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onEdit(View view, Uri uri) {

    }

    @Override
    public void onTouchDown(View view) {

    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Only direct children of Rl_Layout are checked, and only AutoTextRel and StickerView carry
     * borders. This also runs before each sticker is added, so the new sticker is the only one
     * whose border gets set.
     */
    public void hideAllBorders() {

        int count = Rl_Layout.getChildCount();
        View v ;
        for(int i = 0; i<count; i++)
        {
            v = Rl_Layout.getChildAt(i);
            if (v instanceof  AutoTextRel) {
                AutoTextRel editTextMulti = (AutoTextRel) v;
                editTextMulti.setBorderVisibility(false);
            }

            if (v instanceof StickerView) {
                StickerView stickerView = (StickerView) v;
                stickerView.setBorderVisibility(false);
            }
        }
    }

    private void BindStickerLove(){
        try {
            String[] arrLove = getApplicationContext().getResources().getAssets().list("love");
            if (arrLove != null) {
                for (String str : arrLove) {
                    array_StickerLove.add(new Color_Module("love/", str));
                }
                StickerListAdapter adapterstickerlove = new StickerListAdapter(getApplicationContext(), array_StickerLove);
                stickerloverecycler.setAdapter(adapterstickerlove);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerWishes(){
        try {
            String[] arrLovewishes = getApplicationContext().getResources().getAssets().list("wishes");
            if (arrLovewishes != null) {
                for (String str : arrLovewishes) {
                    array_StickerWishes.add(new Color_Module("wishes/", str));
                }
                StickerListAdapter adapterstickerwishes = new StickerListAdapter(getApplicationContext(), array_StickerWishes);
                stickerwishesrecycler.setAdapter(adapterstickerwishes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerFunny(){
        try {
            String[] arrLovefunny = getApplicationContext().getResources().getAssets().list("funny");
            if (arrLovefunny != null) {
                for (String str : arrLovefunny) {
                    array_StickerFunny.add(new Color_Module("funny/", str));
                }
                StickerListAdapter adapterstickerfunny = new StickerListAdapter(getApplicationContext(), array_StickerFunny);
                stickerfunnyrecycler.setAdapter(adapterstickerfunny);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerHoliday(){
        try {
            String[] arrLoveholiday = getApplicationContext().getResources().getAssets().list("holiday");
            if (arrLoveholiday != null) {
                for (String str : arrLoveholiday) {
                    array_StickerHoliday.add(new Color_Module("holiday/", str));
                }
                StickerListAdapter adapterstickerholiday = new StickerListAdapter(getApplicationContext(), array_StickerHoliday);
                stickerholidayrecycler.setAdapter(adapterstickerholiday);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerMask(){
        try {
            String[] arrLovemask = getApplicationContext().getResources().getAssets().list("mask");
            if (arrLovemask != null) {
                for (String str : arrLovemask) {
                    array_StickerMask.add(new Color_Module("mask/", str));
                }
                StickerListAdapter adapterstickermask = new StickerListAdapter(getApplicationContext(), array_StickerMask);
                stickermaskrecycler.setAdapter(adapterstickermask);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerPopupArt(){
        try {
            String[] arrLovepopupart = getApplicationContext().getResources().getAssets().list("popupart");
            if (arrLovepopupart != null) {
                for (String str : arrLovepopupart) {
                    array_StickerPopupArt.add(new Color_Module("popupart/", str));
                }
                StickerListAdapter adapterstickerpopupart = new StickerListAdapter(getApplicationContext(), array_StickerPopupArt);
                stickerpopupartrecycler.setAdapter(adapterstickerpopupart);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void BindStickerTravel(){
        try {
            String[] arrLovetravel = getApplicationContext().getResources().getAssets().list("travel");
            if (arrLovetravel != null) {
                for (String str : arrLovetravel) {
                    array_StickerTravel.add(new Color_Module("travel/", str));
                }
                StickerListAdapter adapterstickertravel = new StickerListAdapter(getApplicationContext(), array_StickerTravel);
                stickertravelrecycler.setAdapter(adapterstickertravel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a 140dp square sticker centred in Rl_Layout. At a density of 3 on a 1080px-wide
     * layout, 70dp is 210px, so x = 540 - 210 = 330 and the 420px sticker spans 330 to 750. This
     * activity registers as the sticker's listener, and the border is turned on so the new sticker
     * shows as selected, while hideAllBorders has already cleared the others.
     */
    public void addSticker(int color_pos, Bitmap bitmap) {
        ComponentInfo componentModule = new ComponentInfo();
        componentModule.setX(Rl_Layout.getWidth() / 2 -DensityUtil.dpToPx(this, 70));
        componentModule.setY(Rl_Layout.getHeight() / 2 - DensityUtil.dpToPx(this, 70));
        componentModule.setWidth(DensityUtil.dpToPx(this, 140));
        componentModule.setHeight(DensityUtil.dpToPx(this, 140)  );
        componentModule.setRotation(0.0f);
        componentModule.setBitmap(  bitmap );
        componentModule.setColour("white");
        componentModule.setType("STICKER");
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(componentModule);
        Rl_Layout.addView(stickerView);
        stickerView.setStickerListener(this);
        stickerView.setBorderVisibility(true);

    }

    /**
     * A missing asset is only logged; istr then stays null and is passed on as is. An opened
     * asset is closed once it is decoded.
     */
    public static Bitmap getBitmapFromAsset(String strName, Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // BitmapFactory.decodeStream returns null for a null stream, so a missing asset reaches
        // addSticker as a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
