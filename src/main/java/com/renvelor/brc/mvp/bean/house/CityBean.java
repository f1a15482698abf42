/*
 * Holds the nested position object with the city's id and name. The fields are public and also
 * have getters, so either access works. position stays null when the response lacks it.
 */
package com.renvelor.brc.mvp.bean.house;

/**
 * The city found for a location: its id and name (position).
 */
public class CityBean {
    public Position position;

    public Position getPosition() {
        return position;
    }

    public static class Position {
        public int cityId;
        public String cityName;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
