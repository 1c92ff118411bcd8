/*
 * Plain data holder for one living-index entry of the weather reply. Each of the four text fields
 * has a getter and a setter, there is no logic, and a field that is never set stays null.
 */
package com.eldero.android.base.weather.model;

/**
 * 生活指数, one entry of result.index.
 */
public class WeatherIndexEntity {
	private String title;
	private String zs;
	private String tipt;
	private String des;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}

	public String getTipt() {
		return tipt;
	}

	public void setTipt(String tipt) {
		this.tipt = tipt;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

}
