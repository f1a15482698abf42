package com.peldelia.bean;

import java.io.Serializable;

public class DeviceAndSceneModel implements Serializable {



}
