/*
 * Callback reporting the tapped view and the item it stands for.
 */
package com.dralevo.mveditvideo.videomaker;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T item);
}
