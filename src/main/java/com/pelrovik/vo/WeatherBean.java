/*
 * Holds one city's weather as a root bean with one object for the current conditions and three
 * lists for the hourly, daily and tip data, each element a static nested bean declared below.
 * Every field is a String except the forecast's high and low, which are ints. Nothing is validated
 * or defaulted, and none of these classes implements Serializable.
 */
package com.pelrovik.vo;

import java.util.List;

/**
 * A city's weather for the weather page: now, by the hour, the days ahead and the life tips.
 */
public class WeatherBean {
    private String cityname;
    /**
     * Null when the current conditions are absent, so read its fields only after a null check.
     */
    private ActualBean actual;
    /**
     * The list getters return the stored lists themselves, not copies, and an absent list stays
     * null rather than empty.
     */
    private List<HoursBean> hours;
    private List<ForecastBean> forecast;
    private List<LifeTipsBean> lifeTips;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public ActualBean getActual() {
        return actual;
    }

    public void setActual(ActualBean actual) {
        this.actual = actual;
    }

    public List<HoursBean> getHours() {
        return hours;
    }

    public void setHours(List<HoursBean> hours) {
        this.hours = hours;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public void setForecast(List<ForecastBean> forecast) {
        this.forecast = forecast;
    }

    public List<LifeTipsBean> getLifeTips() {
        return lifeTips;
    }

    public void setLifeTips(List<LifeTipsBean> lifeTips) {
        this.lifeTips = lifeTips;
    }

    /**
     * The weather now; aqi is a whole number.
     */
    public static class ActualBean {
        /**
         * Temperature and air index are text, so a numeric use of aqi needs Integer.parseInt
         * first: "75" parses to 75, while "75.0" or null throws NumberFormatException.
         */
        private String temp;
        private String weatherImgUrl;
        private String weather;
        private String quality;
        private String aqi;

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWeatherImgUrl() {
            return weatherImgUrl;
        }

        public void setWeatherImgUrl(String weatherImgUrl) {
            this.weatherImgUrl = weatherImgUrl;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }
    }

    /**
     * One hour: time is the hour as two digits ("09").
     */
    public static class HoursBean {
        /**
         * With the hour as two-digit text, string order matches time order within one day: "09"
         * sorts before "10", which a single-digit "9" would not.
         */
        private String time;
        private String temp;
        private String weatherImgUrl;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWeatherImgUrl() {
            return weatherImgUrl;
        }

        public void setWeatherImgUrl(String weatherImgUrl) {
            this.weatherImgUrl = weatherImgUrl;
        }
    }

    /**
     * One day ahead: date as "MM-dd", day and night weather, high and low degrees, wind.
     */
    public static class ForecastBean {
        private String date;
        private String week;
        /**
         * The only int fields in the class: a missing value reads as 0, which cannot be told apart
         * from a real 0 degrees.
         */
        private int temphigh;
        /**
         * Nothing ties templow to temphigh; a span taken as temphigh minus templow, e.g. 30 - 22 =
         * 8, comes out negative if the data swaps them.
         */
        private int templow;
        private String weatherTop;
        /**
         * The Top and Botton pairs each hold one half of the day as text plus an icon address; the
         * Botton spelling is the name every getter and setter uses.
         */
        private String weatherBotton;
        private String weatherImgUrlTop;
        private String weatherImgUrlBotton;
        /**
         * Wind direction and power are kept as free text with no unit or range check.
         */
        private String winddirect;
        private String windpower;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getTemphigh() {
            return temphigh;
        }

        public void setTemphigh(int temphigh) {
            this.temphigh = temphigh;
        }

        public int getTemplow() {
            return templow;
        }

        public void setTemplow(int templow) {
            this.templow = templow;
        }

        public String getWeatherTop() {
            return weatherTop;
        }

        public void setWeatherTop(String weatherTop) {
            this.weatherTop = weatherTop;
        }

        public String getWeatherBotton() {
            return weatherBotton;
        }

        public void setWeatherBotton(String weatherBotton) {
            this.weatherBotton = weatherBotton;
        }

        public String getWeatherImgUrlTop() {
            return weatherImgUrlTop;
        }

        public void setWeatherImgUrlTop(String weatherImgUrlTop) {
            this.weatherImgUrlTop = weatherImgUrlTop;
        }

        public String getWeatherImgUrlBotton() {
            return weatherImgUrlBotton;
        }

        public void setWeatherImgUrlBotton(String weatherImgUrlBotton) {
            this.weatherImgUrlBotton = weatherImgUrlBotton;
        }

        public String getWinddirect() {
            return winddirect;
        }

        public void setWinddirect(String winddirect) {
            this.winddirect = winddirect;
        }

        public String getWindpower() {
            return windpower;
        }

        public void setWindpower(String windpower) {
            this.windpower = windpower;
        }
    }

    /**
     * One life tip: its name (e.g. 穿衣), its level and the advice.
     */
    public static class LifeTipsBean {
        private String name;
        /**
         * The level is text, not a number, so it cannot be ranked without a parse or a lookup.
         */
        private String level;
        private String detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
