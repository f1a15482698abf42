package com.belsalin.community.activity.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.renvelor.brc.R;

import java.io.IOException;

/**
 * Plays a voice message of the chat when its bubble is tapped; a second tap, or a tap on another
 * voice message, stops the one playing. The read dot is hidden once the message was played.
 */
public class VoicePlayClickListener implements View.OnClickListener {
    private static MediaPlayer player;
    private final AVIMAudioMessage message;
    private final ImageView iv_read_status;
    private final Activity activity;

    public VoicePlayClickListener(AVIMAudioMessage message, ImageView voiceIv, ImageView iv_read_status, MessageAdapter adapter, Activity activity) {
        this.message = message;
        this.iv_read_status = iv_read_status;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(message.getFileUrl());
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                mp.release();
                player = null;
            });
            player.prepareAsync();
            if (iv_read_status != null) {
                iv_read_status.setVisibility(View.INVISIBLE);
            }
        } catch (IOException e) {
            player.release();
            player = null;
            Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
        }
    }
}
