package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dralevo.mveditvideo.R;
import com.dralevo.mveditvideo.activities.PhotoEditorActivity;

/**
 * A panel of the photo editor, added hidden: show() reveals it, and its close control returns the
 * editor to its resting state.
 */
public abstract class ToolFragment extends Fragment {

    public void show() {
        getParentFragmentManager().beginTransaction().show(this).commit();
    }

    public boolean getShowFragment() {
        return !isHidden();
    }

    protected PhotoEditorActivity editor() {
        return (PhotoEditorActivity) getActivity();
    }

    /** Wires the close control of the panel's layout. */
    protected void bindClose(View root) {
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor().clearViewFlipper();
            }
        });
    }

    /** Fills the panel's row with one image per drawable; a tap reports that drawable. */
    protected void fillRow(View root, int[] drawables) {
        bindClose(root);
        LinearLayout row = root.findViewById(R.id.row);
        int size = getResources().getDimensionPixelSize(R.dimen.tool_icon);
        for (final int id : drawables) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(id);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPicked(id);
                }
            });
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    protected void onPicked(int drawable) {
    }
}
