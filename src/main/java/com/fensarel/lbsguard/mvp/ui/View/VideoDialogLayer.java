/*
 * Plays a video resource inside a dialog and closes itself when playback finishes. The resource id
 * is kept from construction and turned into a URI through ImageUtils only when the layer is shown.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.utils.ImageUtils;

import per.goweii.anylayer.DialogLayer;

public class VideoDialogLayer extends DialogLayer {
    public Context context;
    public int videoRes;

    public VideoDialogLayer(Context context,int videoRes) {
        super(context);
        this.context = context;
        this.videoRes = videoRes;
        contentView(R.layout.er);
    }

    @Override
    public void onShow() {
        super.onShow();
        VideoView videoView = getView(R.id.y7);
        // Playback is started before the completion listener is attached. The listener's dismiss
        // runs once the MediaPlayer reports the end of the video.
        videoView.setVideoURI(ImageUtils.getResourceUri(context, videoRes));
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                dismiss();
            }
        });

    }
}
