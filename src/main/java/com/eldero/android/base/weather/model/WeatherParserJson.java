/*
 * Turns JSON text from the weather service into model objects and keeps the local city tables in
 * step with it. parserWeather builds a WeatherEntity from the result's current conditions (sk),
 * air index, index list and forecast list. As a side effect, it writes the current day picture URL
 * into the followed-city row for the given cityid. parserCity replaces the whole stored city list,
 * but only when the response flag differs from what FlagsData holds under "1" and "6". Both
 * methods use the WeatherDbManager created in the constructor and catch their own parse errors.
 */
package com.eldero.android.base.weather.model;

import android.content.Context;

import com.eldero.android.base.weather.WeatherCharacterParser;
import com.eldero.android.config.sql.FlagsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParserJson {
    private Context context;
    WeatherDbManager weatherDbManager;
    private WeatherCharacterParser characterParser;

    public WeatherParserJson(Context context) {
        weatherDbManager= new WeatherDbManager(context);
        this.context = context;
        // Used only by parserCity to derive the spelled form of each city name.
        characterParser = WeatherCharacterParser.getInstance();
    }

    public WeatherEntity parserWeather(String jsonstr,String cityid) {
        // Created before parsing so that every early return or exception still gives the caller a
        // non-null entity, filled up to the point of failure.
        WeatherEntity weatherEntity = new WeatherEntity();
        try {
            JSONObject wholaobj = new JSONObject(jsonstr);
            //判断天气的接口是否返回成功了
            if (!"200".equals(wholaobj.getString("resultcode"))) {
                // For any resultcode other than the string "200", an entity with no sections is
                // returned. A missing resultcode makes getString throw, which also ends in the
                // catch with the empty entity.
                return weatherEntity;
            }
            // Each section and each field is guarded by isNull, so absent or JSON-null keys leave
            // that part of the entity unset instead of throwing.
            if (!wholaobj.isNull("result")) {
                JSONObject jsonresult = wholaobj.getJSONObject("result");
                if (!jsonresult.isNull("sk")) {
                    JSONObject jsonsk = jsonresult.getJSONObject("sk");
                    WeatherSkEntity skEntity = new WeatherSkEntity();
                    if (!jsonsk.isNull("city")) {
                        skEntity.setCity(jsonsk.getString("city"));
                    }
                    if (!jsonsk.isNull("date")) {
                        skEntity.setDate(jsonsk.getString("date"));
                    }
                    if (!jsonsk.isNull("week")) {
                        skEntity.setWeek(jsonsk.getString("week"));
                    }
                    if (!jsonsk.isNull("temp")) {
                        skEntity.setTemp(jsonsk.getString("temp"));
                    }
                    if (!jsonsk.isNull("weather")) {
                        skEntity.setWeather(jsonsk.getString("weather"));
                    }
                    if (!jsonsk.isNull("wind")) {
                        skEntity.setWind(jsonsk.getString("wind"));
                    }
                    if (!jsonsk.isNull("time")) {
                        skEntity.setTime(jsonsk.getString("time"));
                    }
                    if (!jsonsk.isNull("pm25")) {
                        skEntity.setPm(jsonsk.getString("pm25"));
                    }
                    if (!jsonsk.isNull("daypicurl")) {
                        skEntity.setDaypicurl(jsonsk.getString("daypicurl"));
                    }
                    if (!jsonsk.isNull("nightpicurl")) {
                        skEntity.setNightpicurl(jsonsk.getString("nightpicurl"));
                    }
                    //更新关注城市对应的天气图片
                    weatherDbManager.updateCityWeather(skEntity.getDaypicurl(),cityid);
                    // The sk entity is attached after the cityedit update; updateCityWeather
                    // catches its own exceptions, so a database failure there does not stop the
                    // parse.
                    weatherEntity.setSkEntity(skEntity);
                }
                // hasAirindex is set in both branches, so callers can check the flag instead of
                // testing the air index entity.
                if (!jsonresult.isNull("airindex")){
                    weatherEntity.setHasAirindex(true);
                    JSONObject jsonairindex = jsonresult.getJSONObject("airindex");
                    WeatherAirIndexEntity airIndexEntity = new WeatherAirIndexEntity();
                    if (!jsonairindex.isNull("publishtime")) {
                        airIndexEntity.setPublishtime(jsonairindex.getString("publishtime"));
                    }
                    if (!jsonairindex.isNull("index")) {
                        airIndexEntity.setIndex(jsonairindex.getString("index"));
                    }
                    if (!jsonairindex.isNull("advice")) {
                        airIndexEntity.setAdvice(jsonairindex.getString("advice"));
                    }
                    if (!jsonairindex.isNull("datafrom")) {
                        airIndexEntity.setDatafrom(jsonairindex.getString("datafrom"));
                    }
                    // Air index pollutant keys are upper case and include a dot, as in "PM2.5",
                    // unlike the lower-case pm25 key read from sk.
                    if (!jsonairindex.isNull("PM2.5")) {
                        airIndexEntity.setPm25(jsonairindex.getString("PM2.5"));
                    }
                    if (!jsonairindex.isNull("PM10")) {
                        airIndexEntity.setPm10(jsonairindex.getString("PM10"));
                    }
                    if (!jsonairindex.isNull("NO2")) {
                        airIndexEntity.setNo2(jsonairindex.getString("NO2"));
                    }
                    if (!jsonairindex.isNull("SO2")) {
                        airIndexEntity.setSo2(jsonairindex.getString("SO2"));
                    }
                    if (!jsonairindex.isNull("CO")) {
                        airIndexEntity.setCo(jsonairindex.getString("CO"));
                    }
                    if (!jsonairindex.isNull("O3")) {
                        airIndexEntity.setO3(jsonairindex.getString("O3"));
                    }
                    weatherEntity.setAirIndexEntity(airIndexEntity);
                }else {
                    weatherEntity.setHasAirindex(false);
                }
                // index is a JSON array. One WeatherIndexEntity is added per element in array
                // order, even when all of its fields are missing.
                if (!jsonresult.isNull("index")) {
                    JSONArray jsonindexs = jsonresult.getJSONArray("index");
                    ArrayList<WeatherIndexEntity> indexEntities = new ArrayList<WeatherIndexEntity>();
                    for (int i = 0; i < jsonindexs.length(); i++) {
                        JSONObject jsonObject = jsonindexs.getJSONObject(i);
                        WeatherIndexEntity indexEntity = new WeatherIndexEntity();
                        if (!jsonObject.isNull("title")) {
                            indexEntity.setTitle(jsonObject.getString("title"));
                        }
                        if (!jsonObject.isNull("zs")) {
                            indexEntity.setZs(jsonObject.getString("zs"));
                        }
                        if (!jsonObject.isNull("tipt")) {
                            indexEntity.setTipt(jsonObject.getString("tipt"));
                        }
                        if (!jsonObject.isNull("des")) {
                            indexEntity.setDes(jsonObject.getString("des"));
                        }
                        indexEntities.add(indexEntity);
                    }
                    weatherEntity.setIndexEntities(indexEntities);
                }
                // future is parsed the same way, one WeatherFutureEntity per element. If an
                // element is not an object, getJSONObject throws and the forecast list is never
                // set, while sections parsed earlier remain on the entity.
                if (!jsonresult.isNull("future")) {
                    JSONArray jsonfutures = jsonresult.getJSONArray("future");
                    ArrayList<WeatherFutureEntity> futureEntities = new ArrayList<WeatherFutureEntity>();
                    for (int i = 0; i < jsonfutures.length(); i++) {
                        JSONObject jsonObject = jsonfutures.getJSONObject(i);
                        WeatherFutureEntity futureEntity = new WeatherFutureEntity();
                        if (!jsonObject.isNull("temperature")) {
                            futureEntity.setTemperature(jsonObject.getString("temperature"));
                        }
                        if (!jsonObject.isNull("weather")) {
                            futureEntity.setWeather(jsonObject.getString("weather"));
                        }
                        if (!jsonObject.isNull("daypicurl")) {
                            futureEntity.setDaypicurl(jsonObject.getString("daypicurl"));
                        }
                        if (!jsonObject.isNull("nightpicurl")) {
                            futureEntity.setNightpicurl(jsonObject.getString("nightpicurl"));
                        }
                        if (!jsonObject.isNull("wind")) {
                            futureEntity.setWind(jsonObject.getString("wind"));
                        }
                        if (!jsonObject.isNull("week")) {
                            futureEntity.setWeek(jsonObject.getString("week"));
                        }
                        if (!jsonObject.isNull("date")) {
                            futureEntity.setDate(jsonObject.getString("date"));
                        }
                        futureEntities.add(futureEntity);
                    }
                    weatherEntity.setFutureEntities(futureEntities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherEntity;
    }

    /**
     * 解析城市列表
     * @param result
     */
    public void parserCity(String result) {
        ArrayList<WeatherCityEntity> citymodels = new ArrayList<WeatherCityEntity>();
        try {
            FlagsData flagsData = new FlagsData(context);
            JSONObject jsonObject = new JSONObject(result);

            // Without a flag key the response is ignored entirely, and the stored cities stay as
            // they are.
            if (!jsonObject.isNull("flag")) {//得到标识
                String curr_flag = jsonObject.getString("flag");
                // A matching flag keeps the stored list untouched, and the citys array is not
                // read.
                if (!flagsData.isSame("1", "6", curr_flag)) {
                    //进if说明不相等，要从后台获取数据
                    weatherDbManager.deleteCity();//删除所有
                    // The old rows are already deleted at this point, so a response with a new
                    // flag but no citys leaves the city table empty.
                    if (!jsonObject.isNull("citys")) {
                        JSONArray cityjsonArray = jsonObject.getJSONArray("citys");
                        for (int i = 0; i < cityjsonArray.length(); i++) {
                            JSONObject cityobjs = cityjsonArray.getJSONObject(i);
                            WeatherCityEntity citymodel = new WeatherCityEntity();
                            if (!cityobjs.isNull("cityid")) {
                                citymodel.setCityid(cityobjs.getString("cityid"));
                            }
                            // spellName is set only when cityname is present, derived from the
                            // name by getSelling.
                            if (!cityobjs.isNull("cityname")) {
                                citymodel.setCityName(cityobjs.getString("cityname"));
                                citymodel.setSpellName(characterParser.getSelling(citymodel.getCityName()));
                            }
                            if (!cityobjs.isNull("firstletter")) {
                                citymodel.setFirstletter(cityobjs.getString("firstletter"));
                            }
                            if (!cityobjs.isNull("acronym")) {
                                citymodel.setAcronym(cityobjs.getString("acronym"));
                            }
                            if (!cityobjs.isNull("state")) {
                                citymodel.setState(cityobjs.getString("state"));
                            }
                            citymodels.add(citymodel);
                        }
                        // All cities are inserted in one batch after the loop. An exception on any
                        // element therefore leaves the table emptied with nothing inserted.
                        weatherDbManager.insertCity1(citymodels);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
