// Stand-in for the Umeng Social SDK 4.x request type (com.umeng.socialize.controller.RequestType), not served.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
