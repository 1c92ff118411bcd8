/*
 * Plain bean for one forecast day: temperature, weather, day and night picture addresses, wind,
 * week and date, all strings set and read without checks.
 */
package com.eldero.android.base.weather.model;

/**
 * 未来天气, one day of result.future.
 */
public class WeatherFutureEntity {
	private String temperature;
	private String weather;
	/**
	 * The day and night pictures are held separately, and either stays null if it is never set.
	 */
	private String daypicurl;
	private String nightpicurl;
	private String wind;
	private String week;
	/**
	 * The date is a plain string, so any ordering or parsing of days is left to callers.
	 */
	private String date;

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getDaypicurl() {
		return daypicurl;
	}

	public void setDaypicurl(String daypicurl) {
		this.daypicurl = daypicurl;
	}

	public String getNightpicurl() {
		return nightpicurl;
	}

	public void setNightpicurl(String nightpicurl) {
		this.nightpicurl = nightpicurl;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
