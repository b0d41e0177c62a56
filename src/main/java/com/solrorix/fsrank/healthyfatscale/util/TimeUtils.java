/*
 * Calendar and timestamp helpers that work in the default time zone. They read current date
 * fields, convert between date text and epoch seconds, shift dates by days, compute ages and month
 * lengths, and count days between dates. Timestamps here are numeric seconds, got by dividing
 * milliseconds by 1000. Some helpers read their format pattern from app string resources through a
 * Context, and dateBirthToStamp picks its pattern through isZh, so results follow the device
 * locale. getUnixTimeOfThreeDayBefore chains weeHours, formatting and getUnixTime. calDay uses the
 * private getYear, getMonth and getDay to cap the current month.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * 时间工具类
 */
public class TimeUtils {
	
	public static int getCurrentYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	public static int getCurrentMonth(){
		// Calendar.MONTH counts from 0, so 1 is added to give 1-12.
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	public static int getCurrentDay(){
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	public static int getCurrentHourOfDay(){
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	public static int getCurrentMinute(){
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
	public static int getCurrentSecond(){
		return Calendar.getInstance().get(Calendar.SECOND);
	}
	
	/**
	 * m is 1-based and the time is fixed at 11:12:13 local, so the result is epoch seconds for
	 * that moment of the day. Parsing is lenient: day 32 of month 1 rolls to 1 February. If
	 * parsing fails, date stays null and the return line throws NullPointerException.
	 */
	public static long getTimeStamp(int y, int m, int d){
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");  
        String realTime = y+"/"+m+"/"+d+" 11:12:13";
        System.out.println("--------time----"+realTime);
        Date date = null;
        try {  
            date = sdr1.parse(realTime);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
		return date.getTime()/1000l ;
	}
	/**
	 * Same as getTimeStamp, but at local midnight at the start of the given day.
	 */
	public static long getTimeStampEnd(int y, int m, int d){
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");  
        String realTime = y+"/"+m+"/"+d+" 0:0:0";
        System.out.println("--------time----"+realTime);
        Date date = null;  
        try {  
            date = sdr1.parse(realTime);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
		return date.getTime()/1000l ;
	}
	
	/**
	 * Formatting and re-parsing at whole-second precision drops the milliseconds, giving the
	 * current time in whole epoch seconds.
	 */
	public static long getCurrentUnixTime() {
		Date date = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = sdf2.format(date);
		long timestamp = 0;
		try {
			timestamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
					.parse(time)
					.getTime() / 1000;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return timestamp;
	}
	
	/**
	 * time must match yyyy/MM/dd HH:mm:ss; on a parse failure the stack trace is printed and 0 is
	 * returned.
	 */
	public static long getUnixTime(String time){
		long timestamp = 0;
		try {
			timestamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
					.parse(time)
					.getTime() / 1000;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return timestamp;
	}
	
	/**
	 * day 0 returns local midnight of d's day and day 1 returns 23:59:59 of that day; any other
	 * value also returns midnight. Midnight is found by subtracting the hour, minute and second
	 * fields as milliseconds, so d's milliseconds are kept.
	 */
	public static Date weeHours(Date d,int day){   
	    Calendar cal = Calendar.getInstance();   
	    cal.setTime(d);   
	    long l = (cal.get(Calendar.HOUR_OF_DAY) *60*60*1000) +(cal.get(Calendar.MINUTE)*60*1000) +(cal.get(Calendar.SECOND)*1000);   
	    cal.setTimeInMillis(cal.getTimeInMillis()-l);   
	    if(day==0)return cal.getTime();     
	    if(day == 1) {
	    	l = 23 * 60 * 60 * 1000 
	    			+ 59 * 60 * 1000 
	    			+ 59 * 1000;
	        cal.setTimeInMillis(cal.getTimeInMillis()+l);
	    }
	    return cal.getTime();   
	}   
	
	/**
	 * Today's 23:59:59 minus three days, in seconds; formatting and re-parsing through getUnixTime
	 * drops the milliseconds that weeHours keeps.
	 */
	public static long getUnixTimeOfThreeDayBefore(){
		Date date = new Date();   
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String currentTimeStr = sdf.format(TimeUtils.weeHours(date, 1));
		return TimeUtils.getUnixTime(currentTimeStr) - 3 * 24 * 60 * 60;
	}
	
	/**
	 * Starts from today's 23:59:59 in whole seconds, as the three-day variant does, then subtracts
	 * the product on the return line.
	 */
	public static long getUnixTimeOfThirtyDayBefore(){
		Date date = new Date();   
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String currentTimeStr = sdf.format(TimeUtils.weeHours(date, 1));
		return TimeUtils.getUnixTime(currentTimeStr) - 30 * 24 * 60 * 60 * 12;
	}

	/**
	 * 取得某个时间之前几天的时间
	 * @param day 向前的天数
	 */
	public static Date getDateBefore(Date d,int day){
		// A DATE below 1 is accepted because Calendar is lenient by default, so month and year
		// roll back: 3 March minus 5 days gives 26 February in a non-leap year. The time of day is
		// kept.
		Calendar now =Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE,now.get(Calendar.DATE)-day);
		return now.getTime();
	}



	/**
	 * Rolls forward the same way: 30 January plus 3 days gives 2 February.
	 */
	public static Date getDateAfter(Date d,int day){
		Calendar cal=Calendar.getInstance();
		cal.setTime(d);
		cal.set(Calendar.DATE,cal.get(Calendar.DATE)+day);
		return cal.getTime();
	}


	/**
	 * 出生年月日,转时间戳
	 * @param birthday 出生年月日
	 */
	public static long dateBirthToStamp(String birthday,Context context){
		// The pattern depends on isZh, so birthday must be in 年月日 form on a zh_CN locale and in
		// slash form otherwise. On a parse failure dd stays null and the return line throws
		// NullPointerException.
		Date dd = null;
		SimpleDateFormat simpleDateFormat;
		if(isZh()){
			simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		}else {
			simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		}

		try {
			dd = simpleDateFormat.parse(birthday);
		} catch (ParseException e) {
			e.printStackTrace();
			LogUtil.e("-----e-----"+e.getLocalizedMessage());
		}
		return dd.getTime()/1000;
	}


	/**
	 * 将时间转换为时间戳
	 */
	public static String dateToStamp(String s) throws ParseException {
		// Throws ParseException instead of catching it; the result is truncated epoch seconds as
		// text.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = simpleDateFormat.parse(s);
		long ts = date.getTime()/1000;
		res = String.valueOf(ts);  
		return res;
	}  
	
	/**
	 * 将时间戳转为字符串
	 */
	public static String stampToDate(String s,Context context){
		String res;
		// null or empty input yields the literal "No date"; otherwise s is epoch seconds,
		// formatted with the timePattern string resource.
		if(s!=null&&!s.equals("")){
			String timePattern=context.getString(R.string.timePattern);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
			long leftTime = Long.parseLong(s);
			Date date = new Date(leftTime*1000);
			res = simpleDateFormat.format(date);
			return res;
		}
		return "No date";
		
	}

	/**
	 * 将时间戳转为day
	 * @param s
	 * @return
	 */
	public static int stampToDay(String s){
		// Day of month, 1-31, for epoch seconds in the default zone; non-numeric s throws
		// NumberFormatException.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
		long leftTime = Long.parseLong(s);
		Date date = new Date(leftTime*1000);
		int res = Integer.parseInt(simpleDateFormat.format(date));
		return res;

	}


	/**
	 * 将时间戳转为year
	 * @param s
	 * @return
	 */
	public static int stampToYear(String s){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		long leftTime = Long.parseLong(s);
		Date date = new Date(leftTime*1000);
		int res = Integer.parseInt(simpleDateFormat.format(date));
		return res;

	}

	/**
	 * 将时间戳转为month
	 * @param s
	 * @return
	 */
	public static int stampToMonth(String s){
		// Returns 1-12, because the MM pattern is 1-based, unlike Calendar.MONTH.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
		long leftTime = Long.parseLong(s);
		Date date = new Date(leftTime*1000);
		int res = Integer.parseInt(simpleDateFormat.format(date));
		return res;

	}

	/**
	 * 将时间戳转为年月日
	 * @param s
	 * @return
	 */
	public static String stampToYearMonthDay(String s,Context context){
		// The output layout comes from the ymdPattern string resource, so it follows the app's
		// localized resources.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.ymdPattern));
		long leftTime = Long.parseLong(s);
		Date date = new Date(leftTime*1000);
		return  simpleDateFormat.format(date);

	}


	/**
	 * 将时间戳转为月日
	 * @param s
	 * @return
	 */
	public static String stampToMonthDay(String s,Context context){
		String timePattern=context.getString(R.string.datePattern);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
		long leftTime = Long.parseLong(s);
		Date date = new Date(leftTime*1000);
		return  simpleDateFormat.format(date);

	}

	/**
	 * 获取用户当前语言环境
	 * @return true:中文语言环境
	 */
	public static boolean isZh(){
		// Only locale strings containing zh_CN match, so zh_TW or plain zh returns false.
		String language = Locale.getDefault().toString();
		LogUtil.e("---当前语言环境为:***"+language);
		return language.contains("zh_CN");
	}
	

	/**
	 * 将时间戳转为时间
	 * @param s
	 * @return
	 */
	public static String stampToTime(String s){
		String res;
		// Hours and minutes only, on a 24-hour clock.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");  
		long lt = new Long(s);
		Date date = new Date(lt*1000);  
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 通过生日计算年龄
	 */
	public static int getAge(Date birthDay){
		Calendar cal = Calendar.getInstance();

		// cal holds the current time here. It is reused for the birth fields below, so the current
		// fields must be read before setTime.
		if (cal.before(birthDay)) {
			throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		// One year is subtracted if this year's birthday has not come yet. Example: born 15 June
		// 2000, today 10 June 2024: same month and 10 < 15, so 23.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				// monthNow==monthBirth
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			}else{
				// monthNow<monthBirth
				age--;
			}
		}

		System.out.println("age:"+age);
		return age;

	}

	/**
	 * 根据年份和月份获得天数
	 */
	public static int calDay(int year, int month) {
		boolean leapyear = false; 
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 is not a leap
		// year, 2000 is. month is 1-based, and a value outside 1-12 leaves the default 28.
		leapyear = ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? true : false;
		int day = 28;
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;

			case 4:
			case 6:
			case  9:
			case 11:
				day = 30;
				break;

			case 2:
				day = leapyear ? 29 : 28;
				break;
			}
		}

		// 当前年月只返回到今天为止的天数
		if (year == getYear() && month == getMonth()) {
			day = getDay();
			return day;
		} else {
			return day;

		}
	}

	private static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	private static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
	private static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 判断日期之间的天数
	 */
	public static int daysBetween(String startDate, String endDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal =Calendar.getInstance();
		long time1 = 0,time2 = 0;
		try {
			// The one Calendar is reused, so time1 must be read before the second setTime.
			cal.setTime(sdf.parse(startDate));
			time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(endDate));
			time2 = cal.getTimeInMillis();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// end minus start in whole days, rounded, so a daylight-saving hour gained or lost between
		// them counts for nothing; a date that fails to parse throws.
		long between_days=Math.round((time2-time1)/(1000*3600*24d));
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 判断时间戳之间的天数
	 */
	public static int daysBetweenByTimeStamp(String startDate, String endDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Each seconds value is cut to its local date text and parsed again, which drops the time
		// of day so only calendar dates are compared.
		String s1 = sdf.format(new Date(Long.parseLong(startDate)*1000));
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String s2 = sdf2.format(new Date(Long.parseLong(endDate)*1000));
		Calendar cal =Calendar.getInstance();
		long time1 = 0,time2 = 0;
		try {
			cal.setTime(sdf.parse(s1));
			time1 = cal.getTimeInMillis();
			cal.setTime(sdf2.parse(s2));
			time2 = cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: 23:00 on 1 March and 01:00 on 2 March count as 1 day, though they are two hours
		// apart.
		long between_days=Math.round((time2-time1)/(1000*3600*24d));
		return Integer.parseInt(String.valueOf(between_days));
	}

}
