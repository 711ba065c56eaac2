/*
 * Holds the server root and the relative endpoint paths that Api's annotations reference.
 * Constants in an interface are implicitly public, static and final.
 */
package com.evritro.lenovo.smart.data.remote;

public interface ApiAddress {
    /**
     * Host and port of the server. It carries no path, so relative paths resolved against it land
     * directly under the root.
     */
    String URL = "https://api.vendor.example:8003";
    String LOGIN = "public/regLogin";
    String GET_JOBS = "public/getJobs";
    String EDIT_USER = "user/edit";
    String POST_DEVICE = "statistics/add";
    String POST_STEP = "step/addStep";
    String GET_STEP = "step/getStep";
    String POST_STEP_DAY = "stepDetail/addStep";
    String GET_STEP_DAY = "stepDetail/getStep";
    String POST_SLEEP_DAY = "sleepDetail/addSleep";
    String GET_SLEEP_DAY = "sleepDetail/getSleep";
    /**
     * The heart, temperature and oxygen day paths share the addData and getData names, while step
     * and sleep use addStep/getStep and addSleep/getSleep.
     */
    String POST_HEART_DAY = "heartDetail/addData";
    String GET_HEART_DAY = "heartDetail/getData";
    String POST_SLEEP = "sleep/addSleep";
    String GET_SLEEP = "sleep/getSleep";
    String POST_RUN_SPORT = "run/addHistory";
    String GET_SPORT = "run/getHistory";
    String POST_BIKE_SPORT = "ride/addHistory";
    String GET_BIKE = "ride/getHistory";
    String GET_INSTRUCTIONS = "public/direction";
    String GET_INTRADAY_WEATHER = "weather/now";
    String GET_SEVEN_WEATHER = "weather/week";
    String GET_TOKEN = "upload/getToken";
    String REGISTER = "public/register";
    String APP_UPDATE = "app/lastVersion";
    String DEVICE_UPDATE = "device/lastVersion";
    String SEND_EMAIL = "public/sendForgetEmail";
    String FEED_BACK = "feedback/add";
    String FIND_PASSWORD = "public/findPassword";
    /**
     * LOGIN_NEW points to public/login while LOGIN points to public/regLogin, and Api binds each
     * to a different method.
     */
    String LOGIN_NEW = "public/login";
    String POST_USER_DEVICE = "userDevice/put";
    String GET_USER_DEVICE = "userDevice/get";
    String POST_TEMPERATURE_DAY = "bodyHeatDetail/addData";
    String GET_TEMPERATURE_DAY = "bodyHeatDetail/getData";
    String POST_OXYGEN_DAY = "bodyOxygenDetail/addData";
    String GET_OXYGEN_DAY = "bodyOxygenDetail/getData";
    String POST_WATCH_SPORT = "sport/add";
    String GET_WATCH_SPORT = "sport/get";
    /**
     * This is the only path here with a leading slash. See getWatch in Api for how it resolves.
     */
    String WATCH_CENTER = "/devicePicture/findByAll";
}
