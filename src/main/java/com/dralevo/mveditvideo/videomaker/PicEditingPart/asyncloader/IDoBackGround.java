/*
 * Two-step callback: the work itself, then its completion.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.asyncloader;

public interface IDoBackGround {
    void onDoBackGround(boolean isDoInUIThread);

    void onComplelted();
}
