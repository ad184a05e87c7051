/*
 * Offers two buttons that both open FrameDpCreationActivity. Which creations that screen lists is
 * not passed in the intent; it travels through a shared preference written just before the start.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.dralevo.mveditvideo.R;

/**
 * The creations screen: opens the saved photo frames or the saved DPs.
 */
public class MyCreationActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.photo_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two strings are the only values this screen stores under the key.
                openCreations("photoframe");
            }
        });
        findViewById(R.id.dp_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreations("dpMaker");
            }
        });
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so the next
     * screen, which reads the same default preferences, already sees the new value.
     */
    private void openCreations(String categoryName) {
        // FrameDpCreationActivity reads "category_name" through Constant to pick the folder.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("category_name", categoryName).apply();
        startActivity(new Intent(this, FrameDpCreationActivity.class));
    }
}
