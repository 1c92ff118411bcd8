/*
 * Plain bean of text fields for an air-quality reading: publish time, index, advice, data source
 * and six pollutant readings, set and read without checks.
 */
package com.eldero.android.base.weather.model;

/**
 * 空气质量指数 (result.airindex of the weather reply).
 */
public class WeatherAirIndexEntity {
	private String publishtime;
	/**
	 * Kept as a string, so callers must parse it before comparing it with thresholds, and a
	 * missing or non-numeric value only fails at that point.
	 */
	private String index;
	private String advice;
	private String datafrom;
	/**
	 * All pollutant readings are strings as received, and no units or ranges are enforced here.
	 */
	private String pm25;
	private String pm10;
	private String no2;
	private String so2;
	private String co;
	private String o3;

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getDatafrom() {
		return datafrom;
	}

	public void setDatafrom(String datafrom) {
		this.datafrom = datafrom;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getPm10() {
		return pm10;
	}

	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}

	public String getNo2() {
		return no2;
	}

	public void setNo2(String no2) {
		this.no2 = no2;
	}

	public String getSo2() {
		return so2;
	}

	public void setSo2(String so2) {
		this.so2 = so2;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getO3() {
		return o3;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

}
