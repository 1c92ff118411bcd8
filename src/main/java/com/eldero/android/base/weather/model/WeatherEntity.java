/*
 * Groups one city's weather parts: a current-conditions entity, an air-index entity with its own
 * presence flag, and lists of life-index and forecast entities, all set and read through plain
 * accessors.
 */
package com.eldero.android.base.weather.model;

import java.util.ArrayList;

/**
 * One city's weather: current conditions, air index, life indices and forecast.
 */
public class WeatherEntity {
	private WeatherSkEntity skEntity;
	private WeatherAirIndexEntity airIndexEntity;
	/**
	 * Stored separately from airIndexEntity, and nothing here keeps the two in step, so check both
	 * before reading the air index.
	 */
	private boolean hasAirindex;
	/**
	 * Both lists start empty, so the getters return an empty list rather than null until a setter
	 * stores something else.
	 */
	private ArrayList<WeatherIndexEntity> indexEntities = new ArrayList<WeatherIndexEntity>();
	private ArrayList<WeatherFutureEntity> futureEntities = new ArrayList<WeatherFutureEntity>();

	public WeatherSkEntity getSkEntity() {
		return skEntity;
	}

	public void setSkEntity(WeatherSkEntity skEntity) {
		this.skEntity = skEntity;
	}

	public WeatherAirIndexEntity getAirIndexEntity() {
		return airIndexEntity;
	}

	public void setAirIndexEntity(WeatherAirIndexEntity airIndexEntity) {
		this.airIndexEntity = airIndexEntity;
	}

	public boolean isHasAirindex() {
		return hasAirindex;
	}

	public void setHasAirindex(boolean hasAirindex) {
		this.hasAirindex = hasAirindex;
	}

	public ArrayList<WeatherIndexEntity> getIndexEntities() {
		return indexEntities;
	}

	public void setIndexEntities(ArrayList<WeatherIndexEntity> indexEntities) {
		this.indexEntities = indexEntities;
	}

	public ArrayList<WeatherFutureEntity> getFutureEntities() {
		return futureEntities;
	}

	public void setFutureEntities(ArrayList<WeatherFutureEntity> futureEntities) {
		this.futureEntities = futureEntities;
	}

}
