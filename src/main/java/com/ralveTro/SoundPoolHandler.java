/*
 * Plays a short sound by loading it into one shared SoundPool on each request, with the
 * load-complete listener starting playback once decoding ends. Playback therefore happens after
 * playOpenSound returns, not during it.
 */
package com.ralveTro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renvelor.brc.R;

public class SoundPoolHandler {
    private static final String TAG = "SoundPoolHandler";
    private SoundPool sp;
    private static SoundPoolHandler instance;

    private Context context = null;

    /**
     * 向系统申请内存，来缓存音频数据
     */
    private SoundPoolHandler(Context ctx) {
        context = ctx;

        // At most 10 streams play at once, on the music stream.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId,
                                       int status) {
                // Every finished load is played, whatever its status value.
                play(soundPool, soundId);
            }
        });
    }

    /**
     * Returns null until a non-null context arrives; later contexts are ignored once the instance
     * exists.
     */
    public static SoundPoolHandler getSingle(Context ctx) {

        if (instance == null) {
            if (ctx != null) {
                instance = new SoundPoolHandler(ctx);
            }
        }
        return instance;
    }

    /**
     * 播放已加载的音频
     */
    private void play(SoundPool soundPool, int soundId) {
        // 播放音频，第二个参数为左声道音量，第三个参数为右声道音量，
        // 第四个参数为优先级，第五个参数为循环次数
        // （0为不循环，-1为循环），第六个参数为回放比率，范围从0.5到2.0
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public int playOpenSound() {
        // 加载音频，将会触发OnLoadCompleteListener
        int soundID = sp.load(context, R.raw.dingdong, 1);
        return soundID;
    }

}
