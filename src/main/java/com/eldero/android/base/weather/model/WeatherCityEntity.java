/*
 * Bean of a city's text fields that implements Parcelable by hand. writeToParcel writes the nine
 * strings in a fixed order, and the private Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Adding, removing or reordering a field means editing both lists
 * together, or values land in the wrong fields.
 */
package com.eldero.android.base.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市: a row of the city list ("city") or a followed city ("cityedit"). Parcelable so a pager
 * page keeps its city as a fragment argument.
 */
public class WeatherCityEntity implements Parcelable {
	private String cityid;
	private String cityName;
	private String spellName;
	private String firstletter;
	private String acronym;
	private String state;
	/**
	 * The temperatures are strings, so comparing the maximum with the minimum needs parsing first.
	 */
	private String maxtemp;
	private String mintemp;
	private String picurl;

	/**
	 * Lets callers build an instance field by field through the setters.
	 */
	public WeatherCityEntity() {
	}

	/**
	 * Reads in exactly the order that writeToParcel writes; readString returns null for a field
	 * that was written as null.
	 */
	private WeatherCityEntity(Parcel in) {
		cityid = in.readString();
		cityName = in.readString();
		spellName = in.readString();
		firstletter = in.readString();
		acronym = in.readString();
		state = in.readString();
		maxtemp = in.readString();
		mintemp = in.readString();
		picurl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityid);
		dest.writeString(cityName);
		dest.writeString(spellName);
		dest.writeString(firstletter);
		dest.writeString(acronym);
		dest.writeString(state);
		dest.writeString(maxtemp);
		dest.writeString(mintemp);
		dest.writeString(picurl);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Android finds this through the public static field named CREATOR; renaming it breaks
	 * unparcelling.
	 */
	public static final Parcelable.Creator<WeatherCityEntity> CREATOR = new Parcelable.Creator<WeatherCityEntity>() {
		@Override
		public WeatherCityEntity createFromParcel(Parcel in) {
			return new WeatherCityEntity(in);
		}

		@Override
		public WeatherCityEntity[] newArray(int size) {
			return new WeatherCityEntity[size];
		}
	};

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public String getFirstletter() {
		return firstletter;
	}

	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}

	public String getAcronym() {
		return acronym;
	}

	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMaxtemp() {
		return maxtemp;
	}

	public void setMaxtemp(String maxtemp) {
		this.maxtemp = maxtemp;
	}

	public String getMintemp() {
		return mintemp;
	}

	public void setMintemp(String mintemp) {
		this.mintemp = mintemp;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
