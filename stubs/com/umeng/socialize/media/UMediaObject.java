// Stand-in for the Umeng Social SDK 4.x share media type (com.umeng.socialize.media.UMediaObject), not served.
package com.umeng.socialize.media;

public interface UMediaObject {
}
