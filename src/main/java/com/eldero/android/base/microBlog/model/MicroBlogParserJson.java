/*
 * Turns a JSON feed response into MicroBlogEntity objects and saves each one in the local database
 * under the given resource id. parserMicroBlog picks the layout by type. Type 1 reads a top-level
 * "statuses" array, and a repost takes its text and pictures from "retweeted_status". Type 2 reads
 * "data"."info" and appends size suffixes to image and avatar urls. Both branches save each entry
 * as soon as it is built: they update the row when isExist finds the same id and resource id, and
 * insert otherwise. Nothing is returned; the results show only when the database is read
 * afterwards.
 */
package com.eldero.android.base.microBlog.model;

import android.content.Context;

import com.eldero.util.TimeConvertUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解释新浪和腾讯微博的json数据
 */
public class MicroBlogParserJson {

    /**
     * Passed to each MicroBlogDbManager created while parsing.
     */
    private Context context;

    public MicroBlogParserJson(Context context) {
        super();
        this.context = context;
    }

    /**
     * 解释微博数据
     *
     * @param resourceid 微博关键字或者是标签Id
     * @param type       @type=1--新浪,@type=2--腾讯
     */
    public void parserMicroBlog(String json, String resourceid, int type) {

        // Any type other than 1 or 2 is ignored, and nothing is saved.
        if (type == 1) {
            parserMicroBlogSina(json, resourceid);
        } else if (type == 2) {
            parserMicroBlogQQ(json, resourceid);
        }

    }

    /**
     * 新浪微博信息
     */
    private void parserMicroBlogSina(String json, String resourceid) {

        // An exception anywhere ends the loop; entries already saved stay in the database.
        MicroBlogDbManager microBlogDbManager = new MicroBlogDbManager(context);
        try {
            JSONObject object = new JSONObject(json);
            // A response without a "statuses" array saves nothing.
            if (!object.isNull("statuses")) {
                JSONArray array = object.getJSONArray("statuses");
                for (int i = 0; i < array.length(); i++) {
                    MicroBlogEntity microBlogEntity = new MicroBlogEntity();
                    JSONObject jsonobject = array.getJSONObject(i);
                    // For a repost, the reposted post's text becomes the main text and the outer
                    // entry's own text goes to subtext below; pictures come from the reposted post
                    // and fall back to the outer entry's.
                    if (!jsonobject.isNull("retweeted_status")) {
                        //转发其他
                        microBlogEntity.setIstransform("true");
                        JSONObject obj = jsonobject.getJSONObject("retweeted_status");
                        if (!obj.isNull("text")) {
                            microBlogEntity.setWeibotext(obj.getString("text"));
                        }
                        if (!obj.isNull("bmiddle_pic")) {
                            microBlogEntity.setWeibopic(obj.getString("bmiddle_pic"));
                        } else {
                            if (!jsonobject.isNull("bmiddle_pic")) {
                                microBlogEntity.setWeibopic(jsonobject.getString("bmiddle_pic"));
                            }
                        }
                        if (!obj.isNull("original_pic")) {
                            microBlogEntity.setWeibobigpic(obj.getString("original_pic"));
                        } else {
                            if (!jsonobject.isNull("original_pic")) {
                                microBlogEntity.setWeibobigpic(jsonobject.getString("original_pic"));
                            }
                        }
                    } else {
                        //自己单独发布
                        microBlogEntity.setIstransform("false");
                        // An original post gets no main text here; its own text is stored only as
                        // subtext further down.
                        if (!jsonobject.isNull("bmiddle_pic")) {
                            microBlogEntity.setWeibopic(jsonobject.getString("bmiddle_pic"));
                        }
                        if (!jsonobject.isNull("original_pic")) {
                            microBlogEntity.setWeibobigpic(jsonobject.getString("original_pic"));
                        }
                    }
                    if (!jsonobject.isNull("id")) {
                        microBlogEntity.setWeiboid(jsonobject.getString("id"));
                    }

                    if (!jsonobject.isNull("source")) {
                        microBlogEntity.setWeibofrom(jsonobject.getString("source"));
                    }
                    // Every entry is tagged with the requested resource id, the value
                    // getBlogEntities later filters on.
                    microBlogEntity.setWeiboresid(resourceid);

                    if (!jsonobject.isNull("text")) {
                        microBlogEntity.setWeibosubtext(jsonobject.getString("text"));
                    }

                    if (!jsonobject.isNull("created_at")) {
                        // TimeConvertUtil turns created_at into the number stored in weibotime,
                        // which the database sorts pages by.
                        microBlogEntity.setWeibotime(TimeConvertUtil.formatTime(jsonobject.getString("created_at")));
                    }
                    if (!jsonobject.isNull("user")) {
                        // user is a nested object; both name and avatar url are optional.
                        JSONObject jsonuser = new JSONObject(jsonobject.getString("user"));
                        if (!jsonuser.isNull("name")) {
                            microBlogEntity.setUsername(jsonuser.getString("name"));
                        }

                        if (!jsonuser.isNull("profile_image_url")) {
                            microBlogEntity.setHeadurl(jsonuser.getString("profile_image_url"));
                        }
                    }

                    // Upsert: a row with this id and resource id is overwritten, otherwise a new
                    // row is added, so fetching the same page twice does not store copies.
                    if (microBlogDbManager.isExist(microBlogEntity.getWeiboid(), resourceid)) {
                        microBlogDbManager.updateMicroBlogInfo(microBlogEntity);
                    } else {
                        microBlogDbManager.insertMicroBlogInfo(microBlogEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯微博信息
     */
    private void parserMicroBlogQQ(String json, String resourceid) {
        MicroBlogDbManager microBlogDbManager = new MicroBlogDbManager(context);
        try {
            JSONObject object = new JSONObject(json);
            // Entries sit under data.info; if either level is missing, nothing is saved.
            if (!object.isNull("data")) {
                JSONObject datajson = object.getJSONObject("data");
                if (!datajson.isNull("info")) {
                    JSONArray array = datajson.getJSONArray("info");
                    for (int i = 0; i < array.length(); i++) {
                        MicroBlogEntity microBlogEntity = new MicroBlogEntity();
                        JSONObject jsonobject = array.getJSONObject(i);
                        // In this layout text fills the main text and origtext fills the subtext.
                        if (!jsonobject.isNull("text")) {
                            microBlogEntity.setWeibotext(jsonobject.getString("text"));
                        }
                        if (!jsonobject.isNull("origtext")) {
                            microBlogEntity.setWeibosubtext(jsonobject.getString("origtext"));
                        }
                        if (!jsonobject.isNull("from")) {
                            microBlogEntity.setWeibofrom(jsonobject.getString("from"));
                        }

                        if (!jsonobject.isNull("nick")) {
                            microBlogEntity.setUsername(jsonobject.getString("nick"));
                        }

                        if (!jsonobject.isNull("image")) {
                            StringBuffer buffer = new StringBuffer();
                            String picUrl = "";
                            JSONArray picarray = jsonobject.getJSONArray("image");
                            for (int j = 0; j < picarray.length(); j++) {
                                // picUrl is reset to the first image on every pass, so weibopic
                                // holds only the first image while weibobigpic joins all of them
                                // with ";". For example, ["a","b"] gives "a/460" and
                                // "a/460;b/460", and an empty array leaves both as empty strings.
                                picUrl = picarray.get(0) + "/460";
                                if (j == 0) {
                                    buffer.append(picarray.get(0).toString() + "/460");
                                } else {
                                    buffer.append(";" + picarray.get(j).toString() + "/460");
                                }
                            }

                            microBlogEntity.setWeibopic(picUrl);
                            microBlogEntity.setWeibobigpic(buffer.toString());
                        }
                        microBlogEntity.setWeiboresid(resourceid);

                        if (!jsonobject.isNull("id")) {
                            microBlogEntity.setWeiboid(jsonobject.getString("id"));
                        }

                        if (!jsonobject.isNull("head")) {
                            String url = jsonobject.getString("head");
                            // An empty head value is stored as empty; any other value gets "/100"
                            // appended.
                            if (url == null || "".equals(url)) {
                                microBlogEntity.setHeadurl("");
                            } else {
                                microBlogEntity.setHeadurl(url + "/100");
                            }

                        }
                        if (!jsonobject.isNull("timestamp")) {

                            // timestamp is multiplied by 1000, turning seconds into milliseconds;
                            // for example, 1500 becomes 1500000.
                            microBlogEntity.setWeibotime(jsonobject.getLong("timestamp") * 1000);

                        }

                        // Entries from this branch are never marked as reposts.
                        microBlogEntity.setIstransform("false");

                        // Same upsert as the type 1 branch, keyed on id and resource id.
                        if (microBlogDbManager.isExist(microBlogEntity.getWeiboid(), resourceid)) {
                            microBlogDbManager.updateMicroBlogInfo(microBlogEntity);
                        } else {
                            microBlogDbManager.insertMicroBlogInfo(microBlogEntity);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
