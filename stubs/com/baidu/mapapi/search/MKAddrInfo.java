// Stand-in for the Baidu map SDK (v1/v2) address search result (com.baidu.mapapi.search.MKAddrInfo), not served.
package com.baidu.mapapi.search;

public class MKAddrInfo {
    public static class AddressComponents {
        public String city;
    }

    public AddressComponents addressComponents;
}
