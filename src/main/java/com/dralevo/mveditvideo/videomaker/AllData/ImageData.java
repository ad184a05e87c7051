package com.dralevo.mveditvideo.videomaker.AllData;

/**
 * One image of an album, or of the selection.
 */
public class ImageData {
    public String imagePath;
    public String folderName;
    /**
     * How many times this image is in the selection; the album grid marks it while above 0.
     */
    public int imageCount = 0;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
