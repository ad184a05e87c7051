/*
 * Fills the shared tool row with the emoji drawables. A tap asks the photo editor to add that
 * emoji as a new sticker view.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.ToolFragment;

/** Lists the emoji stickers; a tap adds the chosen one over the photo. */
public class StickerFragment extends ToolFragment {
    /**
     * Each id is both the row icon and the sticker image passed to addStickerView.
     */
    private static final int[] EMOJIS = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tool_row, container, false);
        fillRow(root, EMOJIS);
        return root;
    }

    @Override
    protected void onPicked(int drawable) {
        editor().addStickerView(drawable);
    }
}
