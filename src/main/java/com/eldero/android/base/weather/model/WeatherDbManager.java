/*
 * Stores weather city data in two SQLite tables through the shared DatabaseOpenHelper: "city"
 * holds the full city list and "cityedit" holds the followed cities. Every column value goes
 * through AESUtil.encrypt with one fixed key before it is written. Lookups, updates and deletes
 * encrypt the given cityid and compare it with the stored encrypted text instead of decrypting
 * rows. Reads decrypt each column back into WeatherCityEntity objects. Most methods print and
 * swallow exceptions, so callers get an empty list, false or a skipped write rather than an
 * exception.
 */
package com.eldero.android.base.weather.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.config.base.AESUtil;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.sql.DatabaseOpenHelper;

import java.util.ArrayList;

public class WeatherDbManager {

	/**
	 * Used by every encrypt and decrypt call in this class, so writes, equality lookups and reads
	 * all use the same key.
	 */
	private static final String WEATHER_SECRETKEY = "YOUR_WEATHER_SECRET_KEY";

	private DatabaseOpenHelper dbHelper;

	public WeatherDbManager(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Bulk form of insertCity: converts each entity with getValues in list order and passes the
	 * whole list to insertBatch on the city table in one call. An empty list gives an empty batch,
	 * and exceptions from insertBatch are not caught here.
	 */
	public void insertCity1(ArrayList<WeatherCityEntity> arrayList) {
		ArrayList<ContentValues> valuelist = new ArrayList<ContentValues>();
		for (int i = 0; i < arrayList.size(); i++) {
			WeatherCityEntity entity = arrayList.get(i);
			valuelist.add(getValues(entity));
		}
		dbHelper.insertBatch("city", null, valuelist);
	}

	/**
	 * 写入城市
	 * @param weatherCityEntity
	 */
	public void insertCity(WeatherCityEntity weatherCityEntity) {
		ContentValues values = getValues(weatherCityEntity);
		dbHelper.insert("city", null, values);
	}

    /**
     * Builds a city-table row with every field encrypted. If an encrypt call throws, the remaining
     * puts are skipped and the partly filled values are still returned.
     */
    private ContentValues getValues(WeatherCityEntity entity){
		ContentValues values = new ContentValues();
		try {
			values.put("cityid", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getCityid()));
			values.put("cityname", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getCityName()));
			values.put("spellname", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getSpellName()));
			values.put("firstletter", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getFirstletter()));
			values.put("acronym", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getAcronym()));
			values.put("state", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getState()));
		}catch (Exception e){
			e.printStackTrace();
		}
		return values;
	}


	/**
	 * 判断是否存在该城市
	 * @param cityid
	 * @return
	 */
	public boolean isExist(String cityid) {

		Cursor cursor = null;
		try {
			String sql = "SELECT cityid FROM city WHERE cityid = ?";
			// The argument is encrypted with the same key so it can be compared directly with the
			// stored encrypted cityid; any matching row gives true.
			cursor = dbHelper.query(sql, new String[]{AESUtil.encrypt(WEATHER_SECRETKEY,cityid)});
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// Reached when no row matches, and also when the query or the encryption throws, so an
		// error reads as "not present".
		return false;
	}

	/**
	 * 查询所有城市
	 * @return
	 */
	public ArrayList<WeatherCityEntity> queryCity() {
		Cursor cursor = null;
		ArrayList<WeatherCityEntity> arrayList = new ArrayList<WeatherCityEntity>();
		try {

			String sql = "SELECT * FROM city";

			cursor = dbHelper.query(sql, null);
			// Each column is decrypted into its setter. An exception on any row stops the loop,
			// and the rows already decoded are still returned.
			while (cursor.moveToNext()) {
				WeatherCityEntity citymodels = new WeatherCityEntity();
				citymodels.setCityid(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("cityid"))));
				citymodels.setCityName(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("cityname"))));
				citymodels.setSpellName(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("spellname"))));
				citymodels.setFirstletter(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("firstletter"))));
				citymodels.setAcronym(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("acronym"))));
				citymodels.setState(AESUtil.decrypt(WEATHER_SECRETKEY,
						cursor.getString(cursor.getColumnIndex("state"))));
				arrayList.add(citymodels);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
		    if(cursor!=null){
                cursor.close();
            }
		}

		return arrayList;
	}

	/**
	 * 删掉关于城市的所有信息
	 */
	public void deleteCity() {
        // Empties the whole city table; parserCity calls this before inserting a fresh list.
        String sql = "delete from city";
        dbHelper.execSQL(sql);
	}


    /**
     * 查询所有关注的城市
     * @return
     */
    public ArrayList<WeatherCityEntity> getMyCitys() {
        Cursor cursor = null;
        ArrayList<WeatherCityEntity> arrayList = new ArrayList<WeatherCityEntity>();
        try {

            String sql = "SELECT * FROM cityedit";

            cursor = dbHelper.query(sql, null);
            while (cursor.moveToNext()) {
                WeatherCityEntity citymodels = new WeatherCityEntity();

                citymodels.setCityid(AESUtil.decrypt(WEATHER_SECRETKEY, cursor.getString(cursor.getColumnIndex("cityid"))));
                citymodels.setCityName(AESUtil.decrypt(WEATHER_SECRETKEY, cursor.getString(cursor.getColumnIndex("cityname"))));
                citymodels.setMaxtemp(AESUtil.decrypt(WEATHER_SECRETKEY, cursor.getString(cursor.getColumnIndex("maxtemp"))));
                citymodels.setMintemp(AESUtil.decrypt(WEATHER_SECRETKEY, cursor.getString(cursor.getColumnIndex("mintemp"))));
				citymodels.setPicurl(AESUtil.decrypt(WEATHER_SECRETKEY, cursor.getString(cursor.getColumnIndex("picurl"))));
                arrayList.add(citymodels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so even when the query throws, an empty result is replaced by
            // the default city from BaseConfig with empty temperatures and picture. That default
            // is also written to cityedit, so later calls find it if the insert succeeded.
            if (arrayList.size() == 0) {

				WeatherCityEntity citymodel = new WeatherCityEntity();
				citymodel.setCityid(BaseConfig.CITYCODE);
				citymodel.setCityName(BaseConfig.CITYNAME);
				citymodel.setMaxtemp("");
				citymodel.setMintemp("");
				citymodel.setPicurl("");
               arrayList.add(citymodel);
                insertCity2db(citymodel);
            }

			if(cursor!=null){
				cursor.close();
			}
		}
        return arrayList;
    }

	/**
	 * Adds one followed city to cityedit without checking for duplicates; addCityIsExist performs
	 * that check separately.
	 */
	public void insertCity2db(WeatherCityEntity entity) {
		ContentValues values = getcityValues(entity);
		dbHelper.insert("cityedit", null, values);
	}

	/**
	 * Same pattern as getValues but with the cityedit columns; a throwing encrypt leaves the later
	 * columns unset.
	 */
	private ContentValues getcityValues(WeatherCityEntity entity){
		ContentValues values = new ContentValues();
		try {
			values.put("cityid", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getCityid()));
			values.put("cityname", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getCityName()));
			values.put("maxtemp", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getMaxtemp()));
			values.put("mintemp", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getMintemp()));
			values.put("picurl", AESUtil.encrypt(WEATHER_SECRETKEY, entity.getPicurl()));
		}catch (Exception e){
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 更新关注城市的数据
	 * @param picurl
	 */
	public void updateCityWeather(String picurl,String cityid) {
		ContentValues values = new ContentValues();
		try {
			// Only picurl is changed, and only rows whose stored cityid equals the encrypted
			// argument are targeted.
			values.put("picurl", AESUtil.encrypt(WEATHER_SECRETKEY, picurl));
			dbHelper.update("cityedit", values, "cityid=?",
					new String[]{AESUtil.encrypt(WEATHER_SECRETKEY,
							cityid)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 判断关注城市是否存在
	 * @param cityid
	 * @return
	 */
	public boolean addCityIsExist(String cityid) {
		Cursor cursor = null;
		try {
			String sql = "SELECT cityid FROM cityedit WHERE cityid = ?";
			// Same check as isExist but against cityedit; errors also give false.
			cursor = dbHelper.query(sql, new String[]{AESUtil.encrypt(WEATHER_SECRETKEY, cityid)});
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return false;
	}


	/**
	 * 删除关注城市
	 * @param cityid
	 */
	public void deleteCityById(String cityid) {
		try {
			String table_pos = "cityedit";
			String whereClause = "cityid = ?";
			// Encrypted like every stored cityid so the where clause matches the stored text. If
			// encryption throws, the delete call is never reached.
			String[] whereArgs = new String[]{AESUtil.encrypt(WEATHER_SECRETKEY, cityid)};


			dbHelper.delete(table_pos,whereClause,whereArgs);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
