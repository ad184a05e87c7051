package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.R;

/**
 * A row of icons. Each cell's background is the colour, the chosen one's the selected colour; a
 * tap chooses the icon and reports its position.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
    private final int[] icons;
    private final CurrentCollageIndexChangedListener listener;
    private final int colour, selectedColour;
    private final boolean markSelected;
    private int selected;

    public interface CurrentCollageIndexChangedListener {
        void onIndexChanged(int newIndex);
    }

    /**
     * @param firstSelected whether the first icon starts chosen (otherwise none is)
     * @param markSelected  whether the chosen icon gets the selected colour
     */
    public MyAdapter(int[] icons, CurrentCollageIndexChangedListener listener, int colour, int selectedColour, boolean firstSelected, boolean markSelected) {
        this.icons = icons;
        this.listener = listener;
        this.colour = colour;
        this.selectedColour = selectedColour;
        this.markSelected = markSelected;
        this.selected = firstSelected ? 0 : -1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.itemView.setBackgroundColor(markSelected && position == selected ? selectedColour : colour);
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int old = selected;
            selected = getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selected);
            listener.onIndexChanged(selected);
        }
    }
}
