/*
 * Displays the saved photo frame by decoding the fixed-name JPEG at the external storage root into
 * the layout's image view.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.common.Constant;

import java.io.File;

/**
 * Shows the frame just saved by FrameEditorActivity: the fixed-name copy at the storage root.
 */
public class FrameSaveActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_save);
        // The path never changes, so this shows whatever file is there now. decodeFile returns
        // null when the file is missing or unreadable, which leaves the view blank.
        File saved = new File(Environment.getExternalStorageDirectory(), Constant.photoframe_folder_name + ".jpg");
        ((ImageView) findViewById(R.id.frame_save_image)).setImageBitmap(BitmapFactory.decodeFile(saved.getPath()));
    }
}
