/*
 * Plays the open-door chime through one lazily created SoundPool. playOpenSound only starts
 * loading the sample. The load-complete listener set in the constructor plays each sample as soon
 * as it finishes loading, so every call loads the sample and then plays it once.
 */
package com.ralveTro.internal;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renvelor.brc.R;

public class SoundPoolHandler {

	private SoundPool sp;
	private static final String TAG = "SoundPoolHandler";
	private static SoundPoolHandler instance;
	private Context context = null;

	private SoundPoolHandler(Context context) {
		this.context = context;
		// Allows up to 10 simultaneous streams on the music audio stream.
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				play(soundPool, sampleId);
			}
		});

	}

	public static SoundPoolHandler getSingle(Context context) {
		// Returns null if the first call passes a null context. Once the instance exists, any
		// context passed later is ignored.
		if (instance == null && context != null) {
			instance = new SoundPoolHandler(context);
		}
		return instance;
	}

	/**
	 * 播放
	 * 
	 * @param soundPool
	 * @param sampleId
	 */
	private void play(SoundPool soundPool, int sampleId) {
		// Plays at full left and right volume, priority 0, no loop, normal rate.
		soundPool.play(sampleId, 1, 1, 0, 0, 1);
	}

	/**
	 * 开门提示声音，加载完成后播放
	 * 
	 * @return 加载的声音id
	 */
	public int playOpenSound() {
		return sp.load(context, R.raw.dingdong, 1);
	}
}
