/*
 * Inflates the text panel and wires its close control through ToolFragment; the add button passes
 * the EditText to the editor's addStickerText.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralevo.mveditvideo.R;

/** A text field whose text the button adds over the photo as a sticker. */
public class TextFragment extends ToolFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text, container, false);
        bindClose(root);
        // The EditText is passed whole, not its current string, so how its text is read is up to
        // addStickerText.
        final EditText text = root.findViewById(R.id.et_text);
        root.findViewById(R.id.btn_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor().addStickerText(text);
            }
        });
        return root;
    }
}
