/*
 * Parses a yyyy-MM-dd string, using the default time zone, into epoch milliseconds for midnight of
 * that day; unparsable input throws ParseException.
 */
package com.cydatra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTranslateUtil {

    /**
     * 日期转换：日期字符串(yyyy-MM-dd)转换成时间戳
     */
    public static Long transferStringDateToLong(String datestr) throws ParseException {
        String formatDate = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
        Date dt = sdf.parse(datestr);
        return dt.getTime();
    }

}
