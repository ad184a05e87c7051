/*
 * Steps the user through the selected photos one at a time, letting each be decorated with blur,
 * filter, border, stickers and text before it is captured to a JPEG and written back into the
 * application's selection. getData copies paths from MyApplication into listPathFrames and calls
 * nextFrame, which loads the photo at indexFrame through addBackground, advances indexFrame and
 * updates the counter. Bottom-menu clicks switch the ViewFlipper page and reveal hidden fragments,
 * first passing through an interstitial callback when at least 30 seconds have passed since
 * datecount. Saving draws RelLayoutMain into a bitmap on the UI thread and replaces the matching
 * selected image, then either clears decorations and loads the next frame or, once indexFrame
 * equals the list size, opens ArrangePhotosActivity.
 */
package com.dralevo.mveditvideo.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_ImageEdit;
import com.dralevo.mveditvideo.videomaker.AllAdapters.Adapter_albums;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.multitouch.MultiTouchListner;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.Creative_ActivityBase;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.asyncloader.IDoBackGround;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.BackgroundFragment;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.BitmapUtil;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.Configg;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.FileUtil;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.FilterFragment;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.LayoutUtil;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.TextFragment;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.adapter.MyAdapter;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.adapter.UtiLibs;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit.ItemView;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit.StickerFragment;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit.StickerViewEdit;
import com.wonderkiln.blurkit.BlurKit;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * llSave registers this activity as its click listener, so clicks reach the onClick override,
 * which first passes them to Creative_ActivityBase.
 */
public class PhotoEditorActivity extends Creative_ActivityBase {
    private static final String TAG = "PhotoEditorActivity";
    /**
     * Reassigned on every goBackDialog call; being static, it is shared by all instances of this
     * activity.
     */
    public static Dialog dialogback;
    /**
     * Holds the positions 0..n-1, parallel to listPathFrames; SaveFrameRunnable looks up
     * indexFrame - 1 here to find which selected-image slot to replace.
     */
    public static ArrayList<Integer> listPathpos;
    /**
     * Time of onCreate or of the last interstitial callback; onClick compares the whole seconds
     * elapsed since it against 30.
     */
    Date datecount;
    /**
     * Drawable ids for the border picker; index 0 is the "none" icon, which BorderIndexListener
     * handles by clearing the overlay instead of loading a drawable.
     */
    int[] iconBorderlist;
    ImageView ivMain;
    protected MyApplication myApplication;
    /**
     * RelLayoutMain is the square area drawn into the saved bitmap; RelativeLayoutRootView
     * receives the overlay image views and the sticker views.
     */
    public RelativeLayout RelLayoutMain, RelativeLayoutRootView;
    /**
     * Container of the photo; addBackground sizes it and SizeSeekBarListener resizes it through
     * the shared layoutMirrorParams.
     */
    public FrameLayout frameLayoutFlip;
    private Adapter_ImageEdit editImageAdapter;
    /**
     * Created in addBackground, so each loaded frame appends a new pair to RelativeLayoutRootView
     * and these fields point at the newest pair.
     */
    public ImageView ivFlterImage, ivBorderImage;
    /**
     * Set to 100 before returning home and 102 before opening ArrangePhotosActivity.
     */
    public int nextScreenId;
    Adapter_albums adapterAlbums;
    /**
     * One params object shared with frameLayoutFlip; SizeSeekBarListener mutates its width and
     * height and reapplies it.
     */
    FrameLayout.LayoutParams layoutMirrorParams;
    /**
     * Pages used here: 1 blur, 2 filter, 4 border, 5 emoji, 6 text, and 7 with no tool panel,
     * which back, flip and rotate return to.
     */
    private ViewFlipper flipperEditor;
    private TextView TvFrameCount;
    private ImageView ivBackgroundBlur;
    private RecyclerView BorderRecyclerView;
    private SeekBar SbSize, SbBlur;
    private TextFragment tvFragment;
    private StickerFragment stickerFragment;
    private BackgroundFragment backgroundFragment;
    private CustomTextView done_next;
    private FilterFragment filterFragment;
    private StickerViewEdit stickerViewEdit;
    private View[] viewMenuBottomList;
    private LinearLayout llSave;
    /**
     * Paths of the selected images in selection order; indexFrame indexes into it.
     */
    public ArrayList<String> listPathFrames;
    /**
     * bitmapMain is the shown photo that flip and rotate transform; mainBitmap is the working copy
     * that blur consumes and then reloads from disk; flip and rotate prefer Tempbitmap when it is
     * non-null.
     */
    private Bitmap bitmapMain, mainBitmap, Tempbitmap;
    /**
     * Path of the current frame; the blur methods resample from it so each blur starts from an
     * undecorated decode.
     */
    private String strGlobalpath;
    /**
     * Last path handed to addBackground; it keeps its previous value when the list is empty.
     */
    private String Str_NewPath = "";
    private boolean connected = false;
    /**
     * After nextFrame this is one past the index of the frame on screen, so the current frame is
     * indexFrame - 1; for example loading the first photo reads index 0 and leaves indexFrame at
     * 1.
     */
    public int indexFrame = 0;
    /**
     * Target file for the current frame, named after indexFrame - 1; SaveFrameRunnable overwrites
     * it with the path returned by saveBitmapToLocal.
     */
    public String str_SavePath = "";
    private ImageView ivSticker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        // Starts loading an interstitial that onClick may display later.
        AdmobInterstitial.getInstance().loadAdmobIntertialads(this);
        // Starting the timer here means tool clicks in the first 30 seconds show no interstitial.
        datecount = new Date();
        myApplication = (MyApplication) getApplicationContext();
        editImageAdapter = new Adapter_ImageEdit(this);
        adapterAlbums = new Adapter_albums(this);

        // Configg.init must run before getData, since addBackground sizes views from
        // Configg.SCREENWIDTH; BlurKit.init must precede initBlur for the same reason.
        Configg.init(this);
        BlurKit.init(this);
        ivSticker = findViewById(R.id.img_sticker);
        // connected becomes true if either the mobile or the Wi-Fi network reports CONNECTED;
        // getNetworkInfo returns null for a network type the device lacks, hence the null checks.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
        } else {
            connected = false;
        }
        ivMain = findViewById(R.id.img_main);
        // iniUI has to bind the views before getData, because nextFrame writes TvFrameCount and
        // addBackground uses frameLayoutFlip, the seek bars and ivBackgroundBlur.
        iniUI();
        getData();

        // Each tool fragment is added hidden under a tag; the show paths later fetch it back
        // through findFragmentByTag, after the committed transaction has run.
        initBackgroundUI();
        filterFragment = new FilterFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.frame_filter, filterFragment, "Filter");
        ft.hide(filterFragment);
        ft.commit();

        // The order must match the picker, since BorderIndexListener uses the index it receives as
        // a position in this array.
        iconBorderlist = new int[]{
                R.drawable.icon_none,
                R.drawable.frame_1,
                R.drawable.frame_2,
                R.drawable.frame_3,
                R.drawable.frame_4,
                R.drawable.frame_5,
                R.drawable.frame_6,
                R.drawable.frame_7,
                R.drawable.frame_8,
                R.drawable.frame_9,
                R.drawable.frame_10,
                R.drawable.frame_11,
                R.drawable.frame_12,
                R.drawable.frame_13,
                R.drawable.frame_14,
                R.drawable.frame_15,
                R.drawable.frame_16,
                R.drawable.frame_17,
                R.drawable.frame_18,
                R.drawable.frame_19,
                R.drawable.frame_20
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Taps in the horizontal border strip reach BorderIndexListener.
        MyAdapter myAdapter = new MyAdapter(iconBorderlist, new BorderIndexListener(), getResources().getColor(R.color.black), getResources().getColor(R.color.backcustom), false, true);
        BorderRecyclerView.setLayoutManager(mLayoutManager);
        BorderRecyclerView.setAdapter(myAdapter);
        BorderRecyclerView.setItemAnimator(new DefaultItemAnimator());

        initEmojiUI();
        initAddTextUI();

        // Opens on the blur page, replacing page 7 set in iniUI.
        flipperEditor.setDisplayedChild(1);
    }


    /**
     * With three selected images this fills listPathFrames with their three paths and listPathpos
     * with 0, 1, 2, then loads the first frame.
     */
    private void getData() {
        ArrayList<ImageData> list_alldata = myApplication.getSelectedImages();
        // Both lists are created together on the first call; on a later call only listPathFrames
        // is cleared before refilling.
        if (listPathFrames == null) {
            listPathFrames = new ArrayList<>();
            listPathpos = new ArrayList<>();
        } else {
            listPathFrames.clear();
        }
        for (int i = 0; i < list_alldata.size(); i++) {
            listPathFrames.add(list_alldata.get(i).imagePath);
            listPathpos.add(i);
        }

        if (listPathFrames != null) {
            nextFrame();
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Loads the photo at indexFrame and advances the counter; any exception, such as get throwing
     * once indexFrame reaches the list size, is caught and shown as the same toast without
     * advancing indexFrame.
     */
    public void nextFrame() {

        try {

            if (listPathFrames.size() > 0) {
                Str_NewPath = listPathFrames.get(indexFrame);
            } else {
                Toast.makeText(myApplication, "Unable to get Images , please try Again", Toast.LENGTH_LONG).show();
            }
            if (Str_NewPath != null) {
                addBackground(Str_NewPath);
            }
            // The counter is 1-based: loading index 1 of three paths leaves indexFrame at 2 and
            // the text reads "2/3".
            indexFrame++;
            TvFrameCount.setText(indexFrame + "/" + listPathFrames.size());
        } catch (Exception e) {
            Toast.makeText(myApplication, "Unable to get Images , please try Again", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Index above 0 loads that border drawable into ivBorderImage, 0 makes the overlay
     * transparent, and a negative index changes nothing.
     */
    class BorderIndexListener implements MyAdapter.CurrentCollageIndexChangedListener {
        @Override
        public void onIndexChanged(int newIndex) {
            if (newIndex > 0) {
                try {
                    // Glide decodes the drawable asynchronously and delivers it in onResourceReady
                    // on the main thread; the catch covers only exceptions raised while setting up
                    // the request.
                    Glide.with(PhotoEditorActivity.this).asBitmap().load(iconBorderlist[newIndex]).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ivBorderImage.setImageBitmap(resource);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (newIndex == 0) {
                ivBorderImage.setImageResource(R.color.transparent);
            }
        }
    }

    /**
     * Decodes the photo at screen width and stores it as both mainBitmap and bitmapMain, sizes the
     * photo container, adds fresh overlay views and resets both seek bars.
     */
    private void addBackground(String strPath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        strGlobalpath = strPath;
        bitmap = BitmapUtil.resampleImage(strPath, Configg.SCREENWIDTH);
        mainBitmap = bitmap;
        if (bitmap != null) {
            myApplication.setBitmapOld(bitmap);
            // The photo container is a centred square 200 pixels narrower than the screen, for
            // example 880 by 880 on a 1080-pixel-wide screen.
            layoutMirrorParams = new FrameLayout.LayoutParams(Configg.SCREENWIDTH - 200, Configg.SCREENWIDTH - 200);
            layoutMirrorParams.leftMargin = 0;
            layoutMirrorParams.topMargin = 0;
            layoutMirrorParams.gravity = Gravity.CENTER;
            frameLayoutFlip.setLayoutParams(layoutMirrorParams);
            bitmapMain = bitmap;
            addMirrorToLayout(bitmap, 0);
            ivBackgroundBlur.setImageBitmap(bitmapMain);
            // Added after the photo so they draw above it, with the border view added last and so
            // above the filter view.
            ivFlterImage = LayoutUtil.createImageView(this, 0, 0, Configg.SCREENWIDTH, Configg.SCREENWIDTH);
            RelativeLayoutRootView.addView(ivFlterImage);
            ivBorderImage = LayoutUtil.createImageView(this, 0, 0, Configg.SCREENWIDTH, Configg.SCREENWIDTH);
            RelativeLayoutRootView.addView(ivBorderImage);
            // The size bar's progress is set before its listener is attached, so no callback fires
            // here and the container stays at SCREENWIDTH - 200 until the user drags it.
            SbSize.setMax(Configg.SCREENWIDTH);
            SbSize.setProgress(Configg.SCREENWIDTH - 100);
            SbSize.setOnSeekBarChangeListener(new SizeSeekBarListener());
        } else {
            Toast.makeText(this, "Photo Select Error", Toast.LENGTH_LONG).show();
        }
        // Blur range is 0 to 25 starting at 25; initBlur ends with updateBlur(25), so the shown
        // background matches the bar.
        SbBlur.setMax(25);
        SbBlur.setProgress(25);
        initBlur(1);
        SbBlur.setOnSeekBarChangeListener(new BlurSeekBarListener());
    }

    /**
     * Frame 0 is saved as 0.jpg, frame 1 as 1.jpg, and so on, because indexFrame is already one
     * past the current frame.
     */
    private void saveContent() {
        showLoading();
        str_SavePath = FileUtil.getImageInput() + "/" + (indexFrame - 1) + ".jpg";
        // The current sticker is taken out of edit mode before the capture so it is drawn as it
        // looks outside editing.
        if (stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }
        doBackGround(new SaveBackGroundCallback());
    }

    /**
     * Keeps a single sticker in edit mode: the previous one is turned off first, so passing the
     * current sticker again leaves it on.
     */
    private void setCurrentEdit(StickerViewEdit stickerView) {
        if (stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }
        stickerViewEdit = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Builds the array of seven bottom-menu views once, on the first call; later calls reuse it.
     */
    private void setTabMenuBottom(int pos) {
        if (viewMenuBottomList == null) {
            viewMenuBottomList = new View[7];
            viewMenuBottomList[0] = findViewById(R.id.iv_blur);
            viewMenuBottomList[1] = findViewById(R.id.iv_filter);
            viewMenuBottomList[2] = findViewById(R.id.iv_border);
            viewMenuBottomList[3] = findViewById(R.id.iv_emoji);
            viewMenuBottomList[4] = findViewById(R.id.iv_addtext);
            viewMenuBottomList[5] = findViewById(R.id.iv_flip);
            viewMenuBottomList[6] = findViewById(R.id.iv_rotate);
        }
    }

    /**
     * Shows the photo in ivMain and makes the container background transparent.
     */
    @SuppressLint("ResourceType")
    public void addMirrorToLayout(Bitmap photo, int res) {
        ivMain.setImageBitmap(photo);
        frameLayoutFlip.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Turns the typed text into an image sticker; empty text is ignored, and the EditText must
     * already have a non-zero size, since Bitmap.createBitmap throws for a zero width or height.
     */
    public void addStickerText(EditText view) {
        if (view.getText().toString().length() != 0) {
            // Background, cursor, selection, error and composing text are cleared first so the
            // snapshot contains only the styled text.
            view.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            view.setCursorVisible(false);
            view.setSelectAllOnFocus(false);
            view.setError(null);
            view.setSelected(false);
            view.clearComposingText();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Laying the view out at the origin makes draw render it from the bitmap's top-left
            // corner.
            view.layout(0, 0, view.getWidth(), view.getHeight());
            view.draw(canvas);

            StickerViewEdit stickerView = new StickerViewEdit(this, false);
            stickerView.setBitmap(BitmapUtil.alPhaBitmap(bitmap, 1), UtiLibs.getStatusBarHeight(this));
            // FILL_PARENT is the older name for MATCH_PARENT, so the sticker view spans the whole
            // root layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            RelativeLayoutRootView.addView(stickerView, layoutParams);
            ItemView cItemView = new ItemView(stickerView, bitmap);
            setCurrentEdit(stickerView);
            stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
                @Override
                public void onDeleteClick() {
                    RelativeLayoutRootView.removeView(cItemView.view);
                }

                @Override
                public void onEdit(StickerViewEdit stickerView) {
                    setCurrentEdit(stickerView);
                }

                @Override
                public void onTop(StickerViewEdit stickerView) {
                    RelativeLayoutRootView.removeView(cItemView.view);
                    RelativeLayoutRootView.addView(stickerView, layoutParams);

                }
            });
        }
    }

    /**
     * Adds a sticker built from a drawable resource and makes it the one being edited; deleting
     * removes it, and onTop leaves the child order unchanged.
     */
    public void addStickerView(int stikResource) {
        StickerViewEdit stickerView = new StickerViewEdit(this, false);
        stickerView.setImageResource(stikResource);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        RelativeLayoutRootView.addView(stickerView, layoutParams);
        setCurrentEdit(stickerView);
        stickerView.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onDeleteClick() {
                RelativeLayoutRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerViewEdit stikerView) {
                setCurrentEdit(stikerView);
            }

            @Override
            public void onTop(StickerViewEdit stickerView) {

            }
        });
    }

    /**
     * Returns the editor to page 7 with no tool panel open.
     */
    public void clearViewFlipper() {
        flipperEditor.setDisplayedChild(7);
        setTabMenuBottom(-1);
    }

    /**
     * When getShowFragment reports false, the field is replaced with the instance the
     * FragmentManager holds under "Filter" and that instance is shown.
     */
    public void changeFilterState() {
        if (!filterFragment.getShowFragment()) {
            FragmentManager fm = getSupportFragmentManager();
            filterFragment = (FilterFragment) fm.findFragmentByTag("Filter");
            filterFragment.show();
        }
    }

    /**
     * Same lookup as changeFilterState, using the "Emoji" tag for the sticker fragment.
     */
    public void changeStickerState() {
        if (!stickerFragment.getShowFragment()) {
            FragmentManager fm = getSupportFragmentManager();
            stickerFragment = (StickerFragment) fm.findFragmentByTag("Emoji");
            stickerFragment.show();
        }
    }

    /**
     * Binds the editor views; the capture area is forced to a SCREENWIDTH square, for example 1080
     * by 1080.
     */
    @Override
    public void iniUI() {
        llSave = findViewById(R.id.llSave);
        llSave.setOnClickListener(this);
        TvFrameCount = findViewById(R.id.tv_frame_count);
        frameLayoutFlip = findViewById(R.id.frameLayoutMirror);
        // Touch gestures on the photo container are handled by MultiTouchListner.
        frameLayoutFlip.setOnTouchListener(new MultiTouchListner());

        RelLayoutMain = findViewById(R.id.rlMainALl);
        RelLayoutMain.getLayoutParams().width = Configg.SCREENWIDTH;
        RelLayoutMain.getLayoutParams().height = Configg.SCREENWIDTH;

        RelativeLayoutRootView = findViewById(R.id.rlMain);

        flipperEditor = findViewById(R.id.view_flipper_editor);
        flipperEditor.setDisplayedChild(7);
        BorderRecyclerView = findViewById(R.id.recyclerView_Border);
        ivBackgroundBlur = findViewById(R.id.ivBackgroundBlur);
        SbSize = findViewById(R.id.sb_size);
        SbBlur = findViewById(R.id.sb_blur);
    }

    /**
     * Added hidden under "Text"; the add-text click shows it later through that tag.
     */
    public void initAddTextUI() {
        tvFragment = new TextFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frame_text, tvFragment, "Text");
        ft.hide(tvFragment);
        ft.commit();
    }

    /**
     * Added hidden under "background".
     */
    public void initBackgroundUI() {
        backgroundFragment = new BackgroundFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frame_background, backgroundFragment, "background");
        ft.hide(backgroundFragment);
        ft.commit();
    }

    /**
     * Blurs with the given radius, shows the result, reloads an undecorated copy, then calls
     * updateBlur(25), so after initBlur(1) the visible background carries a radius of 25.
     */
    public void initBlur(int blur) {
        BlurKit.getInstance().blur(mainBitmap, blur);
        ivBackgroundBlur.setImageBitmap(mainBitmap);
        mainBitmap = BitmapUtil.resampleImage(strGlobalpath, Configg.SCREENWIDTH);
        updateBlur(25);
    }

    /**
     * Added hidden under "Emoji"; changeStickerState shows it later through that tag.
     */
    public void initEmojiUI() {
        stickerFragment = new StickerFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frame_emoji, stickerFragment, "Emoji");
        ft.hide(stickerFragment);
        ft.commit();
    }

    /**
     * With a tool page open, back only returns to page 7; on page 7 it asks for confirmation
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        if (flipperEditor.getDisplayedChild() != 7) {
            flipperEditor.setDisplayedChild(7);
            setTabMenuBottom(-1);
        } else {
            goBackDialog();
        }
    }

    /**
     * Full-screen transparent dialog; setCancelable(false) means back and outside touches do
     * nothing, so only the two buttons close it.
     */
    @SuppressLint("ResourceType")
    public void goBackDialog() {
        dialogback = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialogback.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogback.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogback.setContentView(R.layout.goback_dialog);
        RelativeLayout yes = dialogback.findViewById(R.id.yes);
        RelativeLayout no = dialogback.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogback.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterAlbums.notifyDataSetChanged();
                myApplication.clearAllSelection();
                PhotoEditorActivity.this.nextScreenId = 100;
                // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
                // activities above it, this one included.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                dialogback.dismiss();
            }
        });
        dialogback.setCancelable(false);
        dialogback.show();
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch then handles the tool and save ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_addtext:

                // Elapsed time is truncated to whole seconds: 29.9 seconds counts as 29 and shows
                // no ad, while 30.2 counts as 30 and does.
                long diff = new Date().getTime() - datecount.getTime();
                float dsec = TimeUnit.MILLISECONDS.toSeconds(diff);

                // When the ad path is taken the panel opens only inside callbackCall, which also
                // restarts the timer, so another ad needs another 30 seconds; without an ad the
                // timer keeps running.
                if (dsec >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            setTabMenuBottom(4);
                            // Page 6 is the text panel, and the text fragment is fetched by its
                            // "Text" tag before being shown.
                            flipperEditor.setDisplayedChild(6);
                            if (!tvFragment.getShowFragment()) {
                                FragmentManager fm = getSupportFragmentManager();
                                tvFragment = (TextFragment) fm.findFragmentByTag("Text");
                                tvFragment.show();
                            }
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(4);
                    flipperEditor.setDisplayedChild(6);
                    if (!tvFragment.getShowFragment()) {
                        FragmentManager fm = getSupportFragmentManager();
                        tvFragment = (TextFragment) fm.findFragmentByTag("Text");
                        tvFragment.show();
                    }
                }
                break;
            case R.id.iv_blur:
                long diff4 = new Date().getTime() - datecount.getTime();
                float dsec4 = TimeUnit.MILLISECONDS.toSeconds(diff4);

                if (dsec4 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            setTabMenuBottom(0);
                            // Page 1 holds the blur controls.
                            flipperEditor.setDisplayedChild(1);
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(0);
                    flipperEditor.setDisplayedChild(1);
                }
                break;
            case R.id.iv_emoji:
                long diff1 = new Date().getTime() - datecount.getTime();
                float dsec1 = TimeUnit.MILLISECONDS.toSeconds(diff1);

                if (dsec1 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            setTabMenuBottom(3);
                            // Page 5 holds the sticker picker.
                            flipperEditor.setDisplayedChild(5);
                            changeStickerState();
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(3);
                    flipperEditor.setDisplayedChild(5);
                    changeStickerState();
                }
                break;
            case R.id.iv_filter:
                long diff2 = new Date().getTime() - datecount.getTime();
                float dsec2 = TimeUnit.MILLISECONDS.toSeconds(diff2);

                if (dsec2 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            setTabMenuBottom(1);
                            // Page 2 holds the filter picker.
                            flipperEditor.setDisplayedChild(2);
                            changeFilterState();
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(1);
                    flipperEditor.setDisplayedChild(2);
                    changeFilterState();
                }
                break;
            case R.id.iv_border:
                long diff3 = new Date().getTime() - datecount.getTime();
                float dsec3 = TimeUnit.MILLISECONDS.toSeconds(diff3);

                if (dsec3 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            setTabMenuBottom(2);
                            // Page 4 holds the border picker.
                            flipperEditor.setDisplayedChild(4);
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(2);
                    flipperEditor.setDisplayedChild(4);
                }
                break;
            case R.id.iv_flip:
                long diff5 = new Date().getTime() - datecount.getTime();
                float dsec5 = TimeUnit.MILLISECONDS.toSeconds(diff5);

                if (dsec5 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            // Flip closes any tool panel, then flips bitmapMain vertically; when
                            // Tempbitmap exists both are flipped and Tempbitmap is shown.
                            setTabMenuBottom(5);
                            flipperEditor.setDisplayedChild(7);
                            if (Tempbitmap != null) {
                                bitmapMain = BitmapUtil.flipVBitmap(bitmapMain);
                                Tempbitmap = BitmapUtil.flipVBitmap(Tempbitmap);
                                ivMain.setImageBitmap(Tempbitmap);
                                ivMain.invalidate();
                            } else if (bitmapMain != null) {
                                bitmapMain = BitmapUtil.flipVBitmap(bitmapMain);
                                ivMain.setImageBitmap(bitmapMain);
                                ivMain.invalidate();
                            }
                            datecount = new Date();
                        }
                    });
                } else {
                    setTabMenuBottom(5);
                    flipperEditor.setDisplayedChild(7);
                    if (Tempbitmap != null) {
                        bitmapMain = BitmapUtil.flipVBitmap(bitmapMain);
                        Tempbitmap = BitmapUtil.flipVBitmap(Tempbitmap);
                        ivMain.setImageBitmap(Tempbitmap);
                        ivMain.invalidate();
                    } else if (bitmapMain != null) {
                        bitmapMain = BitmapUtil.flipVBitmap(bitmapMain);
                        ivMain.setImageBitmap(bitmapMain);
                        ivMain.invalidate();
                    }
                }
                break;
            case R.id.iv_rotate:
                long diff6 = new Date().getTime() - datecount.getTime();
                float dsec6 = TimeUnit.MILLISECONDS.toSeconds(diff6);

                if (dsec6 >= 30) {
                    AdmobInterstitial.getInstance().displayAdmobInterstitial(this, new AdmobInterstitial.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            // Each press rotates bitmapMain by a further 90.0f, so repeated
                            // presses accumulate on the stored bitmap.
                            setTabMenuBottom(6);
                            flipperEditor.setDisplayedChild(7);
                            if (Tempbitmap != null) {
                                bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90.0f);
                                Tempbitmap = BitmapUtil.rotateBitmap(Tempbitmap, 90.0f);
                                ivMain.setImageBitmap(bitmapMain);
                                ivMain.invalidate();
                            } else if (bitmapMain != null) {
                                bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90.0f);
                                ivMain.setImageBitmap(bitmapMain);
                                ivMain.invalidate();
                            }
                            datecount = new Date();

                        }
                    });

                } else {
                    setTabMenuBottom(6);
                    flipperEditor.setDisplayedChild(7);
                    if (Tempbitmap != null) {
                        bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90.0f);
                        Tempbitmap = BitmapUtil.rotateBitmap(Tempbitmap, 90.0f);
                        ivMain.setImageBitmap(bitmapMain);
                        ivMain.invalidate();
                    } else if (bitmapMain != null) {
                        bitmapMain = BitmapUtil.rotateBitmap(bitmapMain, 90.0f);
                        ivMain.setImageBitmap(bitmapMain);
                        ivMain.invalidate();
                    }
                }

                break;
            case R.id.llSave:
                saveContent();
                break;
        }
    }

    /**
     * Blurs the working copy, shows it, then reloads an undecorated decode into mainBitmap, so
     * radii never compound: moving from 25 to 10 shows a radius of 10 on the original photo.
     */
    public void updateBlur(int blur) {
        BlurKit.getInstance().blur(mainBitmap, blur);
        ivBackgroundBlur.setImageBitmap(mainBitmap);
        mainBitmap = BitmapUtil.resampleImage(strGlobalpath, Configg.SCREENWIDTH);
    }

    /**
     * Blurs only when the drag ends, so one decode and blur runs per drag rather than one per
     * progress step.
     */
    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean isUserChanged) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_blur) {
                int progress = seekBar.getProgress();
                // A progress of 0 is sent as 1, so the radius passed is always between 1 and 25.
                if (progress <= 0) {
                    updateBlur(1);
                } else {
                    updateBlur(progress);
                }
            }
        }
    }

    /**
     * Keeps the photo container square, rounding odd progress up to even: 879 becomes 880 for both
     * width and height, and 0 collapses it.
     */
    class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean isUserChanged) {
            int x = i;
            if (x % 2 != 0) {
                x++;
            }
            layoutMirrorParams.height = x;
            layoutMirrorParams.width = x;
            frameLayoutFlip.setLayoutParams(layoutMirrorParams);
            frameLayoutFlip.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Loads the filter resource asynchronously; FilterImageTarget applies it when ready.
     */
    public void updateFilter(int id) {
        Glide.with(this).asBitmap().load(id).into(new FilterImageTarget());
    }

    /**
     * The filter shows as a 20 percent opaque overlay; a failed load is ignored, so the overlay
     * keeps its previous image.
     */
    class FilterImageTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            ivFlterImage.setImageBitmap(resource);
            ivFlterImage.setAlpha(0.2f);
        }

        public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {

        }
    }

    /**
     * Runs the capture on the UI thread, then finishes the frame: after the last frame it moves
     * on, otherwise it resets the decorations and loads the next photo.
     */
    class SaveBackGroundCallback implements IDoBackGround {
        @Override
        public void onComplelted() {
            // updateMedia receives the path returned by saveBitmapToLocal.
            updateMedia(str_SavePath);
            dismissLoading();
            // With three photos, saving the third leaves indexFrame at 3, equal to the size, so
            // the arrange screen opens and this activity finishes.
            if (indexFrame == listPathFrames.size()) {
                PhotoEditorActivity.this.nextScreenId = 102;
                startActivity(new Intent(PhotoEditorActivity.this, ArrangePhotosActivity.class));
                finish();
            } else {
                // Border and filter overlays and the stickers are cleared before nextFrame so the
                // next photo starts without the previous frame's decorations.
                for (int i = RelativeLayoutRootView.getChildCount() - 1; i >= 0; i--) {
                    // Walking from the last child down means removing index i does not shift the
                    // indexes still to be checked.
                    if (RelativeLayoutRootView.getChildAt(i) instanceof StickerViewEdit) {
                        RelativeLayoutRootView.removeViewAt(i);
                    }
                }
                // Only StickerViewEdit children were removed, so the older overlay views stay in
                // place and are blanked here instead.
                ivBorderImage.setImageResource(R.color.transparent);
                updateFilter(android.R.color.transparent);
                ivFlterImage.setImageResource(R.color.transparent);
                nextFrame();
            }
        }

        @Override
        public void onDoBackGround(boolean isDoInUIThread) {
            runOnUiThread(new SaveFrameRunnable());
        }

        class SaveFrameRunnable implements Runnable {
            @Override
            public void run() {
                // Bitmap.createBitmap throws if either size is 0, so both layouts must already be
                // measured.
                Bitmap bitmap = Bitmap.createBitmap(RelativeLayoutRootView.getWidth(), RelLayoutMain.getHeight(), Bitmap.Config.ARGB_8888);
                RelLayoutMain.draw(new Canvas(bitmap));
                str_SavePath = BitmapUtil.saveBitmapToLocal(str_SavePath, bitmap);
                // Looks up the current frame's position, so frame k replaces selected image k; for
                // example after the second save indexFrame is 2 and slot 1 is replaced, while a
                // result of -1 skips the replacement.
                if (listPathpos.indexOf(indexFrame - 1) >= 0) {
                    try {
                        ImageData image = new ImageData();
                        image.setImagePath(str_SavePath);
                        // An IndexOutOfBoundsException from the replacement is only logged, and
                        // the save still completes.
                        myApplication.ReplaceSelectedImage(image, listPathpos.indexOf(indexFrame - 1));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
