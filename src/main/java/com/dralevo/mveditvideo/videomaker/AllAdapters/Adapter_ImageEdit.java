/*
 * Shows the shared selection list from MyApplication as Glide thumbnails. The adapter keeps no
 * copy, so getItemCount and binding read the live list each time. swap exchanges two entries in
 * that list and then reports the move to the RecyclerView.
 */
package com.dralevo.mveditvideo.videomaker.AllAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;

import java.util.Collections;

/**
 * The selection, in the order the video will use; swap reorders it.
 */
public class Adapter_ImageEdit extends RecyclerView.Adapter<Adapter_ImageEdit.Holder> {
    private final Context context;
    private final MyApplication application;

    public Adapter_ImageEdit(Context context) {
        this.context = context;
        this.application = MyApplication.getInstance();
    }

    /**
     * Exchanging two entries matches a one-step move, so the list agrees with notifyItemMoved when
     * the positions are neighbours. For example, swap(0,1) on [A,B,C] gives [B,A,C].
     */
    public void swap(int fromPosition, int toPosition) {
        Collections.swap(application.getSelectedImages(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide loads the file off the main thread and replaces any earlier request on the
        // recycled view.
        Glide.with(context).load(application.getSelectedImages().get(position).imagePath).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_thumb);
        }
    }
}
