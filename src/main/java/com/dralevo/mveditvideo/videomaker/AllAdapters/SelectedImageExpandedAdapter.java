/*
 * Lists the shared selection from MyApplication with Glide thumbnails. Each row's remove control
 * deletes its entry by current adapter position, which lowers that image's imageCount. It then
 * redraws the whole list and passes the removed ImageData to the optional listener.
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
import com.dralevo.mveditvideo.videomaker.AllData.ImageData;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.OnItemClickListner;

/**
 * The selected images. A tap on an item's remove control takes it out of the selection and tells
 * the listener.
 */
public class SelectedImageExpandedAdapter extends RecyclerView.Adapter<SelectedImageExpandedAdapter.Holder> {
    private final Context context;
    private final MyApplication application;
    private OnItemClickListner<Object> clickListner;

    public SelectedImageExpandedAdapter(Context context) {
        this.context = context;
        this.application = MyApplication.getInstance();
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // imageData is captured only for the listener. Removal goes by position, so when an image
        // appears twice, the entry at this row is the one removed.
        final ImageData imageData = application.getSelectedImages().get(position);
        Glide.with(context).load(imageData.imagePath).into(holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position, not the bound one, accounts for earlier removals above
                // this row. It must be a valid index into the selection.
                application.removeSelectedImage(holder.getAdapterPosition());
                // A full refresh is needed because every row after the removed one shifts up. With
                // [A,B,C], removing B moves C from 2 to 1.
                notifyDataSetChanged();
                if (clickListner != null) {
                    // The listener is called after removal, so it sees the selection without this
                    // entry.
                    clickListner.onItemClick(v, imageData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        View remove;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_thumb);
            remove = itemView.findViewById(R.id.remove_image);
        }
    }
}
