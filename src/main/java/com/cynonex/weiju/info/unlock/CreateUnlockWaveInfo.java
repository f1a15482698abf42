/*
 * Serializable result exposing one content string; no setter is declared.
 */
package com.cynonex.weiju.info.unlock;

import java.io.Serializable;

public class CreateUnlockWaveInfo implements Serializable {
	private String content;

	public String getContent() {
		return content;
	}



}
