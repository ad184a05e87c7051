/*
 * A grid of the images in the album that MyApplication has selected. Each bind reads that album
 * afresh and shows a badge from the image's imageCount. A tap adds the image to the shared
 * selection, even if it is already there, then redraws that one cell and passes the ImageData to
 * the optional listener.
 */
package com.dralevo.mveditvideo.videomaker.AllAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.OnItemClickListner;

/**
 * The chosen album's images, with the selected ones marked. A tap adds the image to the
 * selection and tells the listener.
 */
public class Adapter_albumImage extends RecyclerView.Adapter<Adapter_albumImage.Holder> {
    private final Context context;
    private final MyApplication application;
    private OnItemClickListner<Object> clickListner;

    public Adapter_albumImage(Context context) {
        this.context = context;
        this.application = MyApplication.getInstance();
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // getItemCount and binding both read whichever album is selected at call time. When the
        // selected folder changes, this adapter must be refreshed so its positions match the new
        // album.
        final ImageData imageData = application.getImageByAlbum(application.getSelectedFolderId()).get(position);
        Glide.with(context).load(imageData.imagePath).into(holder.image);
        // The badge counts selections, so an image picked twice shows 2; at 0 the badge is hidden.
        holder.selectedCount.setVisibility(imageData.imageCount > 0 ? View.VISIBLE : View.GONE);
        holder.selectedCount.setText(String.valueOf(imageData.imageCount));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one more entry, so the same image can appear in the selection
                // several times.
                application.addSelectedImage(imageData);
                // Uses the holder's current position, since the cell may have moved after binding.
                // Only this cell's badge is redrawn.
                notifyItemChanged(holder.getAdapterPosition());
                if (clickListner != null) {
                    // The listener receives the ImageData itself, not its position.
                    clickListner.onItemClick(v, imageData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.getImageByAlbum(application.getSelectedFolderId()).size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView selectedCount;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_thumb);
            selectedCount = itemView.findViewById(R.id.selected_count);
        }
    }
}
