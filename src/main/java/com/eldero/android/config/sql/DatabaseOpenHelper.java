/*
 * Defines the local SQLite schema and hands out one shared helper for it. getInstance builds the
 * helper on first use, and the constructor passes a fixed file name and version to the base class.
 * onCreate then issues one CREATE TABLE for each data set, among them news lists and article
 * bodies, channels and columns, weather cities, microblogs, favourites, messages, subscriptions,
 * cards, surveys, mailbox letters and saved query codes. Classes such as FlagsData get the helper
 * from getInstance and call the insert, update and query methods it inherits. Nothing here reads
 * or writes rows.
 */
package com.eldero.android.config.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.util.DBHelper;

/**
 * info, message, collection and card_info repeat one column set: message adds sendtime, collection
 * adds collectiontime, and card_info adds tagid and lacks zttype. Of these four, only info and
 * message have isread. PRIMARY KEY (INFOID) names the lowercase infoid column, since SQLite
 * identifiers are case-insensitive. chaxunlist, jubaolist and jianjulist share one shape, tid plus
 * a transactno and querycode pair, the same pair that HUDONGFILE holds with NOT NULL on both. A
 * change to a shared column set therefore has to be repeated in each CREATE statement.
 */
public class DatabaseOpenHelper extends DBHelper {

    /**
     * Given to the base constructor as the database name; every DatabaseOpenHelper, shared or not,
     * addresses the file under this name, so renaming it means the tables are built again by
     * onCreate in a new file.
     */
    private static final String DBNAME = "weidoor_product1.db";
    /**
     * Version handed to the base class. It is 1 and onUpgrade has an empty body, so a database
     * already on disk keeps the tables it was first created with.
     */
    private static final int DBVERSION = 1;
    /**
     * Static, so the instance outlives any single Activity or Context that asked for it, and
     * nothing in this class clears it.
     */
    private static DatabaseOpenHelper dbHelper = null;

    /**
     * Public, so code can also build instances outside getInstance; each one passes the same name
     * and version to the base and so targets the same database.
     */
    public DatabaseOpenHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    /**
     * Only the Context of the first call is used: it goes to the constructor, and later calls
     * return the stored instance whatever Context they pass. The null check is not synchronized,
     * so the first call is expected to come from one thread.
     */
    public static DatabaseOpenHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseOpenHelper(context);
        }
        return dbHelper;
    }

    /**
     * Creates every table in one pass without checking for existing ones, so it relies on running
     * only for a new, empty database. Two key styles appear. With tid INTEGER PRIMARY KEY
     * AUTOINCREMENT, SQLite assigns ids that are never reused and other columns may repeat. With a
     * text primary key such as infoid, titleid, cityid, weiboid, classid, solicitationid, surveyid
     * or INFOID, inserting an existing key breaks the constraint. SQLite ignores the lengths in
     * VARCHAR(n) and INTEGER(n), so longer values are stored whole rather than cut.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 标识表
        db.execSQL("CREATE TABLE flags"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id VARCHAR(100),"
                + "flag VARCHAR(100),"
                + "type VARCHAR(100)"
                + ");");
        // 频道设置表
        db.execSQL("CREATE TABLE channels"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id VARCHAR(100) NOT NULL,"
                + "name VARCHAR(100),"
                + "type VARCHAR(100),"
                + "coltype VARCHAR(100),"
                + "commontype VARCHAR(100),"
                + "hudongtype VARCHAR(100),"
                + "hudongurl VARCHAR(100),"
                + "firstpic VARCHAR(255),"
                + "islogin VARCHAR(100),"
                + "bannerid VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "havenew VARCHAR(10),"
                + "weibotype VARCHAR(10)"
                + ");");
        // 栏目表
        db.execSQL("CREATE TABLE resource"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "resourceid VARCHAR(100) NOT NULL,"
                + "resourcename VARCHAR(100),"
                + "resourcetype VARCHAR(100),"
                + "commontype VARCHAR(100),"
                + "hudongtype VARCHAR(100),"
                + "hudongurl VARCHAR(100),"
                + "cateimgurl VARCHAR(255),"
                + "islogin VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "bannerid VARCHAR(100),"
                + "parid VARCHAR(100),"
                + "weibotype VARCHAR(10),"
                + "channelid VARCHAR(100)"
                + ");");
        // 新闻数据存储表
        db.execSQL("CREATE TABLE info"
                + "(infoid VARCHAR(100) NOT NULL,"
                + "resourceid VARCHAR(100),"
                + "resourcename VARCHAR(100),"
                + "infotitle VARCHAR(255),"
                + "titlesubtext VARCHAR(255),"
                + "subtitle VARCHAR(255),"
                + "imageurl VARCHAR(255),"
                + "source VARCHAR(100),"
                + "time VARCHAR(100),"
                + "url VARCHAR(100),"
                + "contenturl VARCHAR(100),"
                + "downurl VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "topid INTEGER(10),"
                + "poitype VARCHAR(100),"
                + "address VARCHAR(100),"
                + "poiLocation VARCHAR(100),"
                + "zttype VARCHAR(10),"
                + "ztid VARCHAR(10),"
                + "zname VARCHAR(100),"
                + "commentnum INTEGER(10),"
                + "infotype VARCHAR(100),"
                + "listtype VARCHAR(100),"
                + "isread VARCHAR(10),"
                + "PRIMARY KEY (INFOID)"
                + ");");
        // 新闻内容页数据缓存
        db.execSQL("CREATE TABLE content"
                + "(titleid VARCHAR(100) NOT NULL,"
                + "titletext VARCHAR(255),"
                + "titlesubtext VARCHAR(255),"
                + "titlecontent TEXT,"
                + "subtitle VARCHAR(255),"
                + "source VARCHAR(100),"
                + "time VARCHAR(100),"
                + "url VARCHAR(100),"
                + "downurl VARCHAR(100),"
                + "poitype VARCHAR(100),"
                + "address VARCHAR(100),"
                + "poiLocation VARCHAR(100),"
                + "commentnum INTEGER(10),"
                + "readnum INTEGER(10),"
                + "PRIMARY KEY (titleid)"
                + ");");
        // 天气城市编辑表
        db.execSQL("CREATE TABLE cityedit"
                + "(cityid VARCHAR(100),"
                + "cityname VARCHAR(100),"
                + "maxtemp VARCHAR(100),"
                + "mintemp VARCHAR(100),"
                + "picurl VARCHAR(100),"
                + "PRIMARY KEY (cityid)"
                + ");");
        // 天气城市表
        db.execSQL("CREATE TABLE city"
                + "(cityid VARCHAR(100),"
                + "cityname VARCHAR(100),"
                + "spellname VARCHAR(100),"
                + "firstletter VARCHAR(10),"
                + "acronym VARCHAR(10),"
                + "state VARCHAR(10),"
                + "PRIMARY KEY (cityid)"
                + ");");
        // 微博数据存储表
        db.execSQL("CREATE TABLE microblog"
                + "(weiboid VARCHAR(100) NOT NULL,"
                + "weibotitle VARCHAR(255),"
                + "weibofrom VARCHAR(100),"
                + "weibopic VARCHAR(255),"
                + "weibobigpic VARCHAR(255),"
                + "weiboresid INTEGER(10),"
                + "weibosubtext VARCHAR(1000),"
                + "weibocontext VARCHAR(1000),"
                + "weibotime INTEGER(100),"
                + "weibourl VARCHAR(255),"
                + "weiboheadUrl Text,"
                + "istransform VARCHAR(10),"
                + "PRIMARY KEY (weiboid)"
                + ");");
        // 收藏
        db.execSQL("CREATE TABLE collection"
                + "(infoid VARCHAR(100) NOT NULL,"
                + "resourceid VARCHAR(100),"
                + "resourcename VARCHAR(100),"
                + "infotitle VARCHAR(255),"
                + "titlesubtext VARCHAR(255),"
                + "subtitle VARCHAR(255),"
                + "imageurl VARCHAR(255),"
                + "source VARCHAR(100),"
                + "collectiontime VARCHAR(100),"
                + "time VARCHAR(100),"
                + "url VARCHAR(100),"
                + "contenturl VARCHAR(100),"
                + "downurl VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "topid INTEGER(10),"
                + "poitype VARCHAR(100),"
                + "address VARCHAR(100),"
                + "poiLocation VARCHAR(100),"
                + "zttype VARCHAR(10),"
                + "ztid VARCHAR(10),"
                + "zname VARCHAR(100),"
                + "commentnum INTEGER(10),"
                + "infotype VARCHAR(100),"
                + "listtype VARCHAR(100),"
                + "PRIMARY KEY (INFOID)"
                + ");");
        // 消息
        db.execSQL("CREATE TABLE message"
                + "(infoid VARCHAR(100) NOT NULL,"
                + "resourceid VARCHAR(100),"
                + "resourcename VARCHAR(100),"
                + "infotitle VARCHAR(255),"
                + "titlesubtext VARCHAR(255),"
                + "subtitle VARCHAR(255),"
                + "imageurl VARCHAR(255),"
                + "source VARCHAR(100),"
                + "time VARCHAR(100),"
                + "sendtime VARCHAR(100),"
                + "url VARCHAR(100),"
                + "contenturl VARCHAR(100),"
                + "downurl VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "topid INTEGER(10),"
                + "poitype VARCHAR(100),"
                + "address VARCHAR(100),"
                + "poiLocation VARCHAR(100),"
                + "zttype VARCHAR(10),"
                + "ztid VARCHAR(10),"
                + "zname VARCHAR(100),"
                + "commentnum INTEGER(10),"
                + "infotype VARCHAR(100),"
                + "listtype VARCHAR(100),"
                + "isread VARCHAR(10),"
                + "PRIMARY KEY (INFOID)"
                + ");");
        // 用户基本信息
        db.execSQL("CREATE TABLE userinfo"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid VARCHAR(100),"
                + "username VARCHAR(100),"
                + "headurl VARCHAR(100),"
                + "phone VARCHAR(100),"
                + "email VARCHAR(100),"
                + "type VARCHAR(10)"
                + ");");
        // 订阅分类
        db.execSQL("CREATE TABLE subscribeclassify"
                + "(classid VARCHAR(100),"
                + "classname VARCHAR(100),"
                + "orderid INTEGER(100),"
                + "classbgcolor VARCHAR(100),"
                + "PRIMARY KEY (classid)"
                + ");");
        // 订阅列表
        db.execSQL("CREATE TABLE subscribeinfo"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "resourceid VARCHAR(100),"
                + "resourcename VARCHAR(100),"
                + "resourcetype VARCHAR(10),"
                + "commontype VARCHAR(10),"
                + "hudongtype VARCHAR(10),"
                + "hudongurl VARCHAR(100),"
                + "cateimgurl VARCHAR(255),"
                + "bannerid VARCHAR(100),"
                + "islogin VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "weibotype VARCHAR(10),"
                + "parid VARCHAR(100),"
                + "classid VARCHAR(100)"
                + ");");
        // 我订阅的栏目
        db.execSQL("CREATE TABLE my_subscribelist"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "resourceid VARCHAR(100),"
                + "oprtime VARCHAR(100),"
                + "topid INTEGER(10),"
                + "loginid VARCHAR(100)"
                + ");");
        // 卡片标签
        db.execSQL("CREATE TABLE card_tag"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "tagid VARCHAR(100),"
                + "tagname VARCHAR(100),"
                + "resourceid VARCHAR(100),"
                + "resname VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "time VARCHAR(100)"
                + ");");
        // 卡片信息列表
        db.execSQL("CREATE TABLE card_info"
                + "(infoid VARCHAR(100) NOT NULL,"
                + "resourceid VARCHAR(100),"
                + "resourcename VARCHAR(100),"
                + "tagid VARCHAR(100),"
                + "infotitle VARCHAR(255),"
                + "titlesubtext VARCHAR(255),"
                + "subtitle VARCHAR(255),"
                + "imageurl VARCHAR(255),"
                + "source VARCHAR(100),"
                + "time VARCHAR(100),"
                + "url VARCHAR(100),"
                + "contenturl VARCHAR(100),"
                + "downurl VARCHAR(100),"
                + "orderid INTEGER(10),"
                + "topid INTEGER(10),"
                + "poitype VARCHAR(100),"
                + "address VARCHAR(100),"
                + "poiLocation VARCHAR(100),"
                + "ztid VARCHAR(10),"
                + "zname VARCHAR(100),"
                + "commentnum INTEGER(10),"
                + "infotype VARCHAR(100),"
                + "listtype VARCHAR(100),"
                + "PRIMARY KEY (infoid)"
                + ");");
        // 互动查询记录
        db.execSQL("CREATE TABLE HUDONGFILE" +
                "(tid INTEGER PRIMARY KEY AUTOINCREMENT," +
                "transactno VARCHAR(100) NOT NULL," +
                "querycode VARCHAR(100) NOT NULL"+
                ");");
        // 意见征集列表
        db.execSQL("CREATE TABLE idealevy"
                + "(solicitationid VARCHAR(100) NOT NULL,"
                + "titleStr VARCHAR(100),"
                + "startTime VARCHAR(100),"
                + "endTime VARCHAR(100),"
                + "state VARCHAR(10),"
                + "orderid INTEGER(100),"
                + "topid VARCHAR(100),"
                + "time VARCHAR(100),"
                + "PRIMARY KEY (solicitationid)"
                + ");");
        // 调查列表
        db.execSQL("CREATE TABLE survey"
                + "(surveyid VARCHAR(100) NOT NULL,"
                + "titleStr VARCHAR(100),"
                + "startTime VARCHAR(100),"
                + "endTime VARCHAR(100),"
                + "surveyState VARCHAR(10),"
                + "orderid INTEGER(100),"
                + "topid VARCHAR(100),"
                + "time VARCHAR(100),"
                + "PRIMARY KEY (surveyid)"
                + ");");
        // 调查关联表
        db.execSQL("CREATE TABLE survey_relation"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "surveyid VARCHAR(100)"
                + ");");
        // 领导信箱
        db.execSQL("CREATE TABLE infoleader"
                + "(INFOID VARCHAR(100) NOT NULL,"
                + "INFOTITLE VARCHAR(255),"
                + "INFOFROM VARCHAR(100),"
                + "INFOPIC VARCHAR(255),"
                + "KEY VARCHAR(100),"
                + "TOPID INTEGER(10),"
                + "ORDERID INTEGER(10),"
                + "INFOBIGPIC VARCHAR(255),"
                + "INFORESOURCEID INTEGER(10) NOT NULL,"
                + "INFOSTATUS VARCHAR(10),"
                + "INFOSUBTEXT VARCHAR(1000),"
                + "INFOCONTENTTEXT VARCHAR(1000),"
                + "INFOTIME VARCHAR(100),"
                + "INFOTITLEURL VARCHAR(255),"
                + "INSERTTIME VARCHAR(100),"
                + "WEIBOFROM VARCHAR(1000),"
                + "headUrl Text,"
                + "INFOVIDEOPATH VARCHAR(255),"
                + "INFOAUDIOPATH VARCHAR(255),"
                + "ISREAD TEXT,"
                + "POILOCATION TEXT,"
                + "POITYPE VARCHAR(10),"
                + "ADDRESS TEXT,"
                + "SOURCE VARCHAR(100),"
                + "PRIMARY KEY (INFOID)"
                + ");");
        //咨询列表
        db.execSQL("CREATE TABLE chaxunlist"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "transactno VARCHAR(100), "
                + "querycode VARCHAR(100)"
                + ")");
        //举报列表
        db.execSQL("CREATE TABLE jubaolist"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "transactno VARCHAR(100), "
                + "querycode VARCHAR(100)"
                + ")");
        //建言献策列表
        db.execSQL("CREATE TABLE jianjulist"
                + "(tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "transactno VARCHAR(100),"
                + "querycode VARCHAR(100)"
                + ")");
    }

    /**
     * Empty body: when the stored version is lower than DBVERSION this runs and changes nothing,
     * so existing tables keep their original columns and tables added to onCreate later do not
     * appear in such a database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
