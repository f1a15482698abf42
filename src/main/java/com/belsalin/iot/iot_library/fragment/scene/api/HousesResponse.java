/*
 * Parsed house list reply: a total, plus House entries with id, name and numeric role.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

import java.util.List;

public class HousesResponse {
    public int total;
    public List<House> data;

    public static class House{
        public String houseId;
        public String houseName;
        public int role;
    }
}
