/*
 * The app's Application object, which stores itself in a static field in onCreate so getInstance
 * can return it. getFolderList scans the media store into a map from album name to images. The
 * class also records which album is selected and owns the ordered selection that the adapters read
 * and change. Every add, remove and replace keeps each ImageData's imageCount equal to the number
 * of times it appears in the selection.
 */
package com.dralevo.mveditvideo.videomaker.LayoutUtils;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dralevo.mveditvideo.videomaker.AllData.ImageData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app's Application: the device's image albums, the photos chosen for a video and their
 * order, shared by the video maker screens.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, which runs before any activity starts; it is null until then.
     */
    private static MyApplication instance;
    public static boolean bbreak = false;
    public boolean isEdit_modeenable = false;
    public int min_pos = Integer.MAX_VALUE;
    public ArrayList<ImageData> video_images = new ArrayList<>();
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    /**
     * A LinkedHashMap keeps albums in first-seen order, so with the newest-first query the album
     * of the newest photo comes first.
     */
    private final LinkedHashMap<String, ArrayList<ImageData>> allAlbum = new LinkedHashMap<>();
    /**
     * Empty until getFolderList picks a default. getImageByAlbum returns an empty list for names
     * not in the map.
     */
    private String selectedFolderId = "";
    private Bitmap bitmapOld;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Reads every image row of the media store and groups the images by their bucket (album).
     */
    public void getFolderList() {
        // Rebuilds the map with new ImageData objects, so an image selected before a rescan is a
        // different object from the one now in its album.
        allAlbum.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // DATE_TAKEN DESC puts rows newest first, which sets both the image order within each
        // album and the album order. If the query returns null, the map stays empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageData imageData = new ImageData();
                // DATA holds the file path, which Glide and BitmapFactory later load.
                imageData.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // A row with no bucket name groups under a null key, which LinkedHashMap accepts.
                imageData.folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                ArrayList<ImageData> album = allAlbum.get(imageData.folderName);
                if (album == null) {
                    album = new ArrayList<>();
                    allAlbum.put(imageData.folderName, album);
                }
                album.add(imageData);
            }
            cursor.close();
        }
        // Keeps the earlier album if it still exists. Otherwise the first album becomes selected,
        // or the empty default when no images were found.
        if (!allAlbum.containsKey(selectedFolderId)) {
            selectedFolderId = allAlbum.isEmpty() ? "" : allAlbum.keySet().iterator().next();
        }
    }

    public ArrayList<String> getAlbumNames() {
        // Returns a copy, so changes to it leave the map's keys untouched.
        return new ArrayList<>(allAlbum.keySet());
    }

    public String getSelectedFolderId() {
        return selectedFolderId;
    }

    public void setSelectedFolderId(String selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    public ArrayList<ImageData> getImageByAlbum(String folderId) {
        ArrayList<ImageData> album = allAlbum.get(folderId);
        // An unknown folder gets a new empty list, so adding to that list stores nothing.
        return album == null ? new ArrayList<ImageData>() : album;
    }

    public ArrayList<ImageData> getSelectedImages() {
        // Returns the live list. Adapters swap entries in it directly, which leaves counts
        // unchanged because only the order moves.
        return selectedImages;
    }

    public void addSelectedImage(ImageData imageData) {
        selectedImages.add(imageData);
        // Example: selecting one image twice puts it in the list twice and sets its imageCount to
        // 2.
        imageData.imageCount++;
    }

    public void removeSelectedImage(int index) {
        // remove(int) returns the removed element, whose count then drops by one. The index must
        // be in range.
        selectedImages.remove(index).imageCount--;
    }

    public void ReplaceSelectedImage(ImageData imageData, int index) {
        // set returns the entry previously at that index, which loses one count while the new
        // image gains one. Replacing A with A therefore leaves A's count unchanged.
        selectedImages.set(index, imageData).imageCount--;
        imageData.imageCount++;
    }

    public void clearAllSelection() {
        for (ImageData imageData : selectedImages) {
            // Setting counts to zero, rather than decrementing, also covers images selected
            // several times.
            imageData.imageCount = 0;
        }
        selectedImages.clear();
    }

    public void setBitmapOld(Bitmap bitmap) {
        bitmapOld = bitmap;
    }
}
