package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import androidx.fragment.app.Fragment;

/** Added hidden by the photo editor; nothing shows it. */
public class BackgroundFragment extends Fragment {
}
