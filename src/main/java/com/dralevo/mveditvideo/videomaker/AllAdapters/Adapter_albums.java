/*
 * Lists the album names from MyApplication, each labelled with its image count, with the selected
 * album highlighted. A tap stores that album as the selected folder, rebinds every row to move the
 * highlight, and hands the album name to the optional listener.
 */
package com.dralevo.mveditvideo.videomaker.AllAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.videomaker.LayoutUtils.MyApplication;
import com.dralevo.mveditvideo.videomaker.OnItemClickListner;

import java.util.ArrayList;

/**
 * Lists the device's albums. A tap chooses that album for the image grid and tells the listener.
 */
public class Adapter_albums extends RecyclerView.Adapter<Adapter_albums.Holder> {
    private final Context context;
    private final MyApplication application;
    private OnItemClickListner<Object> clickListner;

    public Adapter_albums(Context context) {
        this.context = context;
        this.application = MyApplication.getInstance();
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    /**
     * Builds a new list from the map's keys on each call, so names follow insertion order. That is
     * the order albums were first met during the newest-first scan.
     */
    private ArrayList<String> albums() {
        return application.getAlbumNames();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String album = albums().get(position);
        // Example label: an album "Camera" holding 42 images reads "Camera (42)".
        holder.albumName.setText(album + " (" + application.getImageByAlbum(album).size() + ")");
        // The highlight follows the stored selected folder. It is therefore already correct after
        // getFolderList picks the first album as the default.
        holder.albumName.setBackgroundColor(album.equals(application.getSelectedFolderId()) ? Color.rgb(233, 30, 99) : Color.TRANSPARENT);
        holder.albumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.setSelectedFolderId(album);
                // Refreshes the whole list because both the previously highlighted row and the new
                // one change, and the old row's position is not kept.
                notifyDataSetChanged();
                if (clickListner != null) {
                    clickListner.onItemClick(v, album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView albumName;

        Holder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.album_name);
        }
    }
}
