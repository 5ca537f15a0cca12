package com.pelrovik.vo;

/**
 * Today's weather in short for the convenience tab: low and high degrees, the weather, and the
 * level line (e.g. the driving restriction).
 */
public class WeatherIndexBean {

    private String templow;
    private String temphigh;
    private String weather;
    private String level;

    public String getTemplow() {
        return templow;
    }

    public void setTemplow(String templow) {
        this.templow = templow;
    }

    public String getTemphigh() {
        return temphigh;
    }

    public void setTemphigh(String temphigh) {
        this.temphigh = temphigh;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
