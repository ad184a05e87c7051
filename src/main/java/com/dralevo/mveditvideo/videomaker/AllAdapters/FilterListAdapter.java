/*
 * Shows one thumbnail per drawable id in the given array and remembers one selected index. Binding
 * paints the selected cell's background, and a tap stores the new index and passes it to the
 * callback.
 */
package com.dralevo.mveditvideo.videomaker.AllAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.R;

/**
 * The row of filter thumbnails. A tap marks the tapped thumbnail and reports its position; the
 * mark shows once the list is refreshed.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.Holder> {

    public interface CallBackData {
        void Filterget(int position);
    }

    private int[] thumbnails;
    private CallBackData callBackData;
    /**
     * Starts at 0, so the first thumbnail is marked before any tap.
     */
    private int selected;

    public FilterListAdapter(int[] thumbnails, CallBackData callBackData) {
        this.thumbnails = thumbnails;
        this.callBackData = callBackData;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The item layout's root must be an ImageView, or this cast throws ClassCastException.
        ImageView image = (ImageView) holder.itemView;
        image.setImageResource(thumbnails[position]);
        image.setBackgroundResource(position == selected ? R.color.backcustom : 0);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored index changes here; no cell is rebound. A holder that is no
                // longer bound reports -1.
                selected = holder.getAdapterPosition();
                callBackData.Filterget(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }
}
