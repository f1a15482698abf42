/*
 * Holds either a device or a scene; nothing here keeps the two fields consistent with the flag.
 */
package com.peldelia.bean;

import java.io.Serializable;

/** One pick in the "device or scene" chooser: SceneOrDeviceFlag 0 = the device mDev, 1 = the scene mScene. */
public class DeviceAndSceneModel implements Serializable {
	public DeviceModel mDev;
	public SceneModel mScene;
	public int SceneOrDeviceFlag;



}
