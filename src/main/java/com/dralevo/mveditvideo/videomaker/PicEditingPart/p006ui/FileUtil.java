package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;

import java.io.File;

/**
 * The video maker's working folders, under the app's external files folder.
 */
public class FileUtil {

    public static File getSlideVideo() {
        return folder("SlideVideo");
    }

    /** The folder where the photo editor saves the edited frames. */
    public static File getImageInput() {
        return folder("ImageInput");
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void deleteFileInDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFileInDir(file);
            }
            file.delete();
        }
    }

    private static File folder(String name) {
        File dir = new File(MyApplication.getInstance().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir;
    }
}
