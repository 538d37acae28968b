package com.fensarel.lbsguard.app.b;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.app.lib.mvp.Message;
import com.fensarel.lbsguard.app.LbsApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the chosen picture to a JPEG file in the cache dir and answers what 1000001 with that
 * File; nothing is sent when writing fails.
 */
public class UploadImageTask extends AsyncTask<Bitmap, Void, File> {
    private Message message;

    public UploadImageTask(Message message) {
        this.message = message;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        // The millisecond stamp keeps file names apart between runs; two tasks started in the same
        // millisecond write the same file.
        File file = new File(LbsApp.getContext().getCacheDir(), "appoint_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the first bitmap is written, at JPEG quality 80; an empty array throws here.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file means the write failed, so the message stays unsent and its handler hears
        // nothing.
        if (file != null) {
            message.what = 1000001;
            message.obj = file;
            message.sendToTarget();
        }
    }
}
