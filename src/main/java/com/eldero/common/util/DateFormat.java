/*
 * Static helpers turn Date values into strings and back, using SimpleDateFormat patterns, mostly
 * the pattern constants declared here. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between calls. getDate, getStrCurrentDate(String) and both formatDate overloads fall
 * back to LONG_DATE_TIME when the pattern is null or empty. Parse and format failures are not
 * thrown to the caller; they are passed to LogWriter.error together with the class object, which
 * is cached in dateFormatClass on the first failure.
 */
package com.eldero.common.util;

import com.eldero.common.log.LogWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期操作类
 */
public class DateFormat {
  /**
   * 得到当前日期时间(2002-11-26 14:18:00)
   *
   * @return String
   */
  public static String getStrCurrentDate() {
    Date currentDate = new Date();
    // Gives the same result as getStrCurrentDate(LONG_DATE_TIME), for example 2002-11-26 14:18:00.
    return (new SimpleDateFormat(LONG_DATE_TIME)).format(currentDate);
  }

  public static final String LONG_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
  public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
  public static final String DATE_DAY = "yyyy-MM-dd";
  public static final String DATE_MONTH = "yyyy-MM";
  public static final String SHORT_DATE_TIME = "MM-dd HH:mm";
  public static final String SHORT_DATE = "MM-dd";
  public static final String LONG_TIME = "HH:mm:ss";
  public static final String SHORT_TIME = "HH:mm";
  public static final String LONGSTRING = "yyyyMMddHHmmss";
  public static final String YEAR = "yyyy";
  public static final String MONTH = "MM";
  public static final String DAY = "dd";
  /**
   * Stays null until a catch block below first sets it through Class.forName; after that it is
   * reused as the second argument to LogWriter.error.
   */
  static Class dateFormatClass;

  /**
   * 得到当前日期时间(日期时间格式为指定格式format)
   *
   * @return String
   */
  private static String getCurrent(String format) {
    Date now = new Date();
    // The pattern is used as given, without the blank fallback of the public methods; only the
    // year, month and day getters call it, and they pass constants.
    return new SimpleDateFormat(format).format(now);
  }

  /**
   * 得到当前年(yyyy)
   * @return String
   */
  public static String getCurrentYear() {
    return getCurrent(YEAR);
  }

  /**
   * 得到当前月(MM)
   * @return String
   */
  public static String getCurrentMonth() {
    return getCurrent(MONTH);
  }

  /**
   * 得到当前日(dd)
   * @return String
   */
  public static String getCurrentDay() {
    return getCurrent(DAY);
  }

  /**
   * 获取指定格式的时间
   *
   * @param date_str 时间字符串
   * @param format 日期格式
   * @return 日期
   */
  public static Date getDate(String date_str, String format) {
	if (date_str == null) {
		  date_str = "";
	}
    date_str = date_str.trim();
    // Null or blank input returns null without parsing or logging, which is the same result as a
    // failed parse.
    if (date_str.length() == 0) {
    	return null;
    }
    if (format == null) {
    	format = "";
    }
    format = format.trim();
    if (format.length() == 0) {
    	format = LONG_DATE_TIME;
    }
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    Date date1 = null;
    try {
      // parse reads from the start of the text and ignores anything after the match, so
      // "2002-11-26 14:18:00" with DATE_DAY gives midnight of 2002-11-26.
      date1 = formatter.parse(date_str);
    } catch (Exception e) {
      String msg = " getDate Exception! " + e.toString();
      if (dateFormatClass == null) {
        try {
          dateFormatClass = Class.forName("com.eldero.common.util.DateFormat");
        } catch (ClassNotFoundException ce) {
          throw new NoClassDefFoundError(ce.getMessage());
        }
      }
      // After logging, date1 is still null, so the caller cannot tell bad input from blank input.
      LogWriter.error(msg, dateFormatClass);
    }
    return date1;
  }

  /**
   * 得到当前日期时间
   *
   * @param format 输出格式
   * @return 日期
   */
  public static String getStrCurrentDate(String format) {
    if (format == null) {
    	format = "";
    }
    format = format.trim();
    if (format.length() == 0) {
    	format = LONG_DATE_TIME;
    }
    Date currentDate = new Date();
    return (new SimpleDateFormat(format)).format(currentDate);
  }

  /**
   * 将日期字符串转换成指定格式的串，转换失败时返回原串
   *
   * @param date 输入日期串
   * @param outFormat 输出格式
   * @return 指定格式的日期串
   */

  public static String formatDate(String date, String outFormat) {
    String dateString = date;
    if (date != null && date.trim().length() != 0) {
      if (outFormat == null) {
    	  outFormat = "";
      }
      outFormat = outFormat.trim();
      if (outFormat.length() == 0) {
    	  outFormat = LONG_DATE_TIME;
      }
      SimpleDateFormat formatter = new SimpleDateFormat(outFormat);
      try {
        // Parsing and formatting with the same pattern normalises the text: "2002-11-26 14:18:00"
        // with DATE_DAY reads only the leading date and returns "2002-11-26".
        Date outDate = formatter.parse(date);
        dateString = formatter.format(outDate);
      } catch (Exception e) {
        String msg = " formatDate Exception! " + e.toString();
        if (dateFormatClass == null) {
          try {
            dateFormatClass = Class.forName("com.eldero.common.util.DateFormat");
          } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
          }
        }
        // On a parse failure, dateString still holds the original untrimmed input, and that is
        // what is returned.
        LogWriter.error(msg, dateFormatClass);
      }
    } else {
      // Null or blank input returns an empty string, not null.
      dateString = "";
    }
    return dateString;
  }

  /**
   * 将日期转换成指定格式的串
   *
   * @param date 输入日期
   * @param outFormat 输出格式
   * @return 指定格式的日期串
   */

  public static String formatDate(Date date, String outFormat) {
    String dateString = "";
    if (date == null) {
      dateString = "";
    } else {
      if (outFormat == null) {
    	  outFormat = "";
      }
      // outFormat is not trimmed here, so a pattern made only of spaces is passed to
      // SimpleDateFormat as it is.
      if (outFormat.length() == 0) {
    	  outFormat = LONG_DATE_TIME;
      }
      SimpleDateFormat formatter = new SimpleDateFormat(outFormat);
      try {
        dateString = formatter.format(date);
      } catch (Exception e) {
        String msg = " formatDate Exception! " + e.toString();
        if (dateFormatClass == null) {
          try {
            dateFormatClass = Class.forName("com.eldero.common.util.DateFormat");
          } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
          }
        }
        // After logging, the result is an empty string, the same as for a null date.
        LogWriter.error(msg, dateFormatClass);
        dateString = "";
      }
    }
    return dateString;
  }

  public static void main(String args[]) {
  }

}
