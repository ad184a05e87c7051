/*
 * Builds the list once, at creation. For each selected image in MyApplication, in list order, it
 * decodes the file into a new ImageView and adds it to the video_images container.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;

/**
 * Shows the arranged photos in the order the video uses them.
 */
public class VideoEditorActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        LinearLayout videoImages = findViewById(R.id.video_images);
        // The selection is read only in onCreate, so later reordering does not update views
        // already added.
        for (ImageData imageData : MyApplication.getInstance().getSelectedImages()) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Each file is decoded at full size on the main thread. A path that fails to decode
            // gives a null bitmap and an empty view.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageData.imagePath));
            videoImages.addView(imageView);
        }
    }
}
