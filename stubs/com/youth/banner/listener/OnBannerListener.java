// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.4.x): told the index of the
// tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
