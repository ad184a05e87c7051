package com.addstickertext.view;

import android.graphics.Bitmap;

/**
 * Where and how one sticker is shown: position, size and rotation in Rl_Layout, its bitmap, its
 * colour name and its type.
 */
public class C2738b {
    int x;
    int y;
    int width;
    int height;
    float rotation;
    Bitmap bitmap;
    String colour;
    String type;

    public void m18222a(int x) {
        this.x = x;
    }

    public void m18228b(int y) {
        this.y = y;
    }

    public void m18229b(int width) {
        this.width = width;
    }

    public void m18233c(int height) {
        this.height = height;
    }

    public void m18232c(float rotation) {
        this.rotation = rotation;
    }

    public void m18224a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void m18230b(String colour) {
        this.colour = colour;
    }

    public void m18226a(String type) {
        this.type = type;
    }
}
