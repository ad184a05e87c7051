package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit;

import android.graphics.Bitmap;

/** A sticker view with the bitmap it was made from. */
public class ItemView {
    public StickerViewEdit view;
    public Bitmap bitmap;

    public ItemView(StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
