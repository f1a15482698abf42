package com.cynonex.weiju.info;

import java.io.Serializable;

/** A result of an intercom command. */
public class Info implements Serializable {
}
