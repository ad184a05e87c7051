/*
 * Runs under Robolectric with native graphics, so the decor view really renders into a bitmap. The
 * launcher is found from the package manager's launch intent rather than named. Each home button's
 * click is checked through the shadow's record of started activities.
 */
package com.dralevo.mveditvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dralevo.mveditvideo.activities.FrameEditorActivity;
import com.dralevo.mveditvideo.activities.HomeActivity;
import com.dralevo.mveditvideo.activities.MyCreationActivity;
import com.dralevo.mveditvideo.activities.SelectPhotosActivity;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the manifest's launcher activity through the app's
 * Application, saves the screen as target/home-screen.png, and checks that each home button opens
 * its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Resolving the class from the intent's component checks the manifest's launcher entry,
        // not only that HomeActivity can be built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(HomeActivity.class, launcher);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views exist before they are drawn or clicked.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = home.getWindow().getDecorView();
        // The explicit measure and layout at 1080 by 1920 give the view tree the size of the
        // bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);

        int[] buttons = {R.id.video_maker, R.id.photo_frame, R.id.my_creations};
        Class<?>[] screens = {SelectPhotosActivity.class, FrameEditorActivity.class, MyCreationActivity.class};
        // Each getNextStartedActivity call consumes one started intent, so the i-th button is
        // compared only with the i-th screen; the two arrays must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
