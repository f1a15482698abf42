// Stand-in for the Baidu location SDK fix (com.baidu.location.BDLocation), not served.
// The stand-in LocationClient never gets a fix, so no BDLocation is ever handed out.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees. */
    public float getDerect() {
        return direction;
    }

    public String getCity() {
        return city;
    }
}
