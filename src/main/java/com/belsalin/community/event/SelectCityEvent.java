package com.belsalin.community.event;


public class SelectCityEvent {

	public SelectCityEvent(String city, String cityId) {
		this.city = city;
		this.cityId = cityId;
	}

	private String city;
	private String cityId;

	public String getCity() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}
}
