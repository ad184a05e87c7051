/*
 * The start screen: it wires three buttons of its layout to the photo selection, frame editor and
 * creations screens.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevo.mveditvideo.R;

/**
 * The app's start: the video maker, the photo frame and the saved creations.
 */
public class HomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        open(R.id.video_maker, SelectPhotosActivity.class);
        open(R.id.photo_frame, FrameEditorActivity.class);
        open(R.id.my_creations, MyCreationActivity.class);
    }

    /**
     * Binds a button id from activity_home to a click that starts the given screen with an
     * explicit intent carrying no extras. The id must exist in the layout, or findViewById returns
     * null and the call throws.
     */
    private void open(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
