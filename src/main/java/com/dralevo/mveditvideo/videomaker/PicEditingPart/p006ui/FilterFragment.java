/*
 * Builds the shared tool row from the filter overlay drawables through ToolFragment.fillRow, which
 * also wires the close control. A tapped drawable goes to the photo editor's updateFilter.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.mveditvideo.R;

/** Lists the filter overlays; a tap lays the chosen one over the photo. */
public class FilterFragment extends ToolFragment {
    /**
     * Array order is the icon order in the row; each id is both the icon shown and the overlay
     * applied.
     */
    private static final int[] FILTERS = {
            R.drawable.filter1, R.drawable.filter2, R.drawable.filter3, R.drawable.filter4, R.drawable.filter5,
            R.drawable.filter6, R.drawable.filter7, R.drawable.filter8, R.drawable.filter9, R.drawable.filter10
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tool_row, container, false);
        fillRow(root, FILTERS);
        return root;
    }

    @Override
    protected void onPicked(int drawable) {
        editor().updateFilter(drawable);
    }
}
