package com.addstickertext.view;

import android.graphics.Bitmap;

/**
 * Where and how one sticker is shown: position, size and rotation in Rl_Layout, its bitmap, its
 * colour name and its type.
 */
public class ComponentInfo {
    int x;
    int y;
    int width;
    int height;
    float rotation;
    Bitmap bitmap;
    String colour;
    String type;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setType(String type) {
        this.type = type;
    }
}
