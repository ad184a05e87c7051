/*
 * Binds each Color_Module in the given list to an item view. It joins the module's folder and file
 * name into an asset path and decodes that path through FrameEditorActivity.getBitmapFromAsset.
 * The list is held by reference, not copied.
 */
package com.dralevo.mveditvideo.videomaker.AllAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.addstickertext.Color_Module;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.activities.FrameEditorActivity;

import java.util.ArrayList;

/**
 * A row of stickers, each decoded from the assets at its folder plus file name.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.Holder> {
    private Context context;
    private ArrayList<Color_Module> stickers;

    public StickerListAdapter(Context context, ArrayList<Color_Module> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be an ImageView, because binding casts itemView to one.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_frame_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The folder name carries its own trailing "/", so joining gives, for example, "dir/" +
        // "name.png" = "dir/name.png".
        Color_Module sticker = stickers.get(position);
        ((ImageView) holder.itemView).setImageBitmap(FrameEditorActivity.getBitmapFromAsset(sticker.getDirName() + sticker.getFileName(), context));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
