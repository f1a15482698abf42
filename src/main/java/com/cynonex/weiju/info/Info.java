package com.cynonex.weiju.info;

import java.io.Serializable;

public class Info implements Serializable {



}
