/*
 * Plays the door-open sound through one shared SoundPool: playOpenSound starts loading the sound,
 * and the load-complete listener plays each sample as soon as it is loaded, so every call loads
 * the sound again and then plays it.
 */
package com.renvelor.brc.openDoor;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renvelor.brc.R;

public class SoundPoolHandler {
	private static final String TAG = "SoundPoolHandler";

	private static SoundPoolHandler instance = null;
	private SoundPool sp;
	private Context context = null;

	private SoundPoolHandler(Context context) {
		this.context = context;
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() { // 设置声音池的加载完成监听器
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						play(soundPool, sampleId);

					}

				});
	}

	/**
	 * Keeps the context from the first call that passes a non-null one; until then, a null context
	 * returns null.
	 */
	public static SoundPoolHandler getSingle(final Context context) {
		if (instance == null && context != null) {
			instance = new SoundPoolHandler(context);
		}
		return instance;
	}

	private void play(SoundPool soundPool, int sampleId) {
		soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);

	}

	/**
	 * 加载声音，加载完成后播放
	 * 
	 * @return 将被加载到声音池中声音资源的ID
	 */
	public int playOpenSound() {
		return sp.load(context, R.raw.dingdong, 1);
	}

}
