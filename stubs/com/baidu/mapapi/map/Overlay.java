// Stand-in for the Baidu map SDK (v1/v2) map layer base (com.baidu.mapapi.map.Overlay), not served.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
