/*
 * Holds one weather entry: the date_y and week strings plus a nested WeatherIdBean whose only
 * field is fa.
 */
package com.valteren.newchat.bean;

/**
 * 天气
 */
public class WeatherBean {
    private String date_y;
    private String week;
    /**
     * Null until set, so a chain such as getWeather_id().getFa() has to check this object first.
     */
    private WeatherIdBean weather_id;

    public String getDate_y() {
        return date_y;
    }

    public void setDate_y(String date_y) {
        this.date_y = date_y;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public WeatherIdBean getWeather_id() {
        return weather_id;
    }

    public void setWeather_id(WeatherIdBean weather_id) {
        this.weather_id = weather_id;
    }

    /**
     * 天气图标编号
     */
    public static class WeatherIdBean {
        /**
         * Single string field with plain accessors; it is not parsed here.
         */
        private String fa;

        public String getFa() {
            return fa;
        }

        public void setFa(String fa) {
            this.fa = fa;
        }
    }
}
