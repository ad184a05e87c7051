/*
 * Takes one file path from FrameDpCreationActivity.imageFilePath at the index in the intent and
 * shows the decoded image. The share button sends that file to other apps through a content URI
 * from the app's FileProvider.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dralevo.mveditvideo.R;

import java.io.File;

/**
 * Shows one saved creation, picked by its "ImagePOS" in FrameDpCreationActivity.imageFilePath,
 * and shares it through the system share sheet.
 */
public class ShareFrameDpActivity extends Activity {
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_frame_dp);
        // A missing "ImagePOS" extra falls back to 0. The static array must already be filled and
        // hold that index, or this line throws.
        imagePath = FrameDpCreationActivity.imageFilePath[getIntent().getIntExtra("ImagePOS", 0)];
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match the provider declared for the app, and the file must
                // sit under a path that provider exposes. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ShareFrameDpActivity.this, getPackageName() + ".fileprovider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Gives the chosen app temporary read access to the content URI; without this
                // grant it could not open the image.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
