/*
 * Serializable creation result that declares no fields, so it carries no data.
 */
package com.cynonex.weiju.info.unlock;

import java.io.Serializable;

public class CreateUnlockFaceWaveInfo implements Serializable {



}
