package com.dralevo.mveditvideo.videomaker.PicEditingPart;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralevo.mveditvideo.videomaker.PicEditingPart.asyncloader.IDoBackGround;

/**
 * Base of the editing screens: a progress dialog, background work that finishes on the UI thread,
 * and telling the media scanner about saved files.
 */
public abstract class Creative_ActivityBase extends FragmentActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    public abstract void iniUI();

    @Override
    public void onClick(View view) {
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs onDoBackGround(false) on a worker thread, then onComplelted() on the UI thread.
     */
    public void doBackGround(final IDoBackGround callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onDoBackGround(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplelted();
                    }
                });
            }
        }).start();
    }

    public void updateMedia(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }
}
