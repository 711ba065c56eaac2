/*
 * Declares the form-encoded POST calls to the remote service as a Retrofit interface. Each method
 * sends the entries of its map as form fields to a path from ApiAddress, resolved against the base
 * URL the Retrofit instance was built with, and the reply is wrapped in BaseEntry with a bean type
 * for that endpoint. Calls return RxJava Observables, so no request is sent until something
 * subscribes, and each new subscription sends the request again. Upload methods answer with
 * BaseBean, while fetch methods answer with a bean for their data kind.
 */
package com.evritro.lenovo.smart.data.remote;

import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.data.bean.AppVersionBean;
import com.evritro.lenovo.smart.data.bean.BikeBean;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.data.bean.GetWatchSportBean;
import com.evritro.lenovo.smart.data.bean.HeartDayBean;
import com.evritro.lenovo.smart.data.bean.InstructionsBean;
import com.evritro.lenovo.smart.data.bean.LoginBean;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.bean.OxygenDayBean;
import com.evritro.lenovo.smart.data.bean.SleepBean;
import com.evritro.lenovo.smart.data.bean.SleepDayBean;
import com.evritro.lenovo.smart.data.bean.SportBean;
import com.evritro.lenovo.smart.data.bean.StepBean;
import com.evritro.lenovo.smart.data.bean.StepDayBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDayBean;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.data.bean.UserDeviceBean;
import com.evritro.lenovo.smart.data.bean.WatchCenterBean;
import com.evritro.lenovo.smart.data.bean.WeatherIntradayBean;
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/*
 * 网络请求API
 * */

public interface Api {
    /**
     * Retrofit turns map values into strings through its converters. A null key or value makes
     * Retrofit throw IllegalArgumentException while building the request, so leave absent optional
     * fields out of the map.
     */
    @FormUrlEncoded
    @POST(ApiAddress.LOGIN)
    Observable<BaseEntry<LoginBean>> userLogin(@FieldMap Map<String, Object> map);

    /**
     * This uses the LOGIN_NEW path and answers with NewLoginBean, the same reply type register
     * returns. userLogin above goes to LOGIN and answers with LoginBean.
     */
    @FormUrlEncoded
    @POST(ApiAddress.LOGIN_NEW)
    Observable<BaseEntry<NewLoginBean>> userLoginNew(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.EDIT_USER)
    Observable<BaseEntry<BaseBean>> userEdit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_DEVICE)
    Observable<BaseEntry<BaseBean>> postDevice(@FieldMap Map<String, Object> map);

    /**
     * Step data has two pairs of calls. postStep and getStep use the step paths, while postStepDay
     * and getStepDay use the stepDetail paths with day-level beans.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_STEP)
    Observable<BaseEntry<BaseBean>> postStep(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_STEP)
    Observable<BaseEntry<StepBean>> getStep(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_STEP_DAY)
    Observable<BaseEntry<BaseBean>> postStepDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_STEP_DAY)
    Observable<BaseEntry<StepDayBean>> getStepDay(@FieldMap Map<String, Object> map);

    /**
     * Sleep follows the same split. The day calls go to the sleepDetail paths, and the plain sleep
     * calls further down go to the sleep paths.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_SLEEP_DAY)
    Observable<BaseEntry<BaseBean>> postSleepDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_SLEEP_DAY)
    Observable<BaseEntry<SleepDayBean>> getSleepDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_HEART_DAY)
    Observable<BaseEntry<BaseBean>> postHeartDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_HEART_DAY)
    Observable<BaseEntry<HeartDayBean>> getHeartDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_SLEEP)
    Observable<BaseEntry<BaseBean>> postSleep(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_SLEEP)
    Observable<BaseEntry<SleepBean>> getSleep(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_RUN_SPORT)
    Observable<BaseEntry<BaseBean>> postRunSport(@FieldMap Map<String, Object> map);

    /**
     * getRunSport pairs with postRunSport on the run paths. Like every fetch here it is a POST, so
     * filters go in the form map and not in the URL.
     */
    @FormUrlEncoded
    @POST(ApiAddress.GET_SPORT)
    Observable<BaseEntry<SportBean>> getRunSport(@FieldMap Map<String, Object> map);

    /**
     * Bike calls use the ride paths and answer with BikeBean.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_BIKE_SPORT)
    Observable<BaseEntry<BaseBean>> postBikeSport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_BIKE)
    Observable<BaseEntry<BikeBean>> getBikeSport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_INSTRUCTIONS)
    Observable<BaseEntry<InstructionsBean>> getInstruction(@FieldMap Map<String, Object> map);

    /**
     * Each weather call answers with its own bean. Whatever parameters the service needs go in the
     * map as form fields.
     */
    @FormUrlEncoded
    @POST(ApiAddress.GET_INTRADAY_WEATHER)
    Observable<BaseEntry<WeatherIntradayBean>> getIntradayWeather(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_SEVEN_WEATHER)
    Observable<BaseEntry<WeatherWeekBean>> getSevenWeather(@FieldMap Map<String, Object> map);

    /**
     * Answers with TokenBean from the upload/getToken path.
     */
    @FormUrlEncoded
    @POST(ApiAddress.GET_TOKEN)
    Observable<BaseEntry<TokenBean>> getToken(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.REGISTER)
    Observable<BaseEntry<NewLoginBean>> register(@FieldMap Map<String, Object> map);

    /**
     * appUpdate and deviceUpdate both use lastVersion paths, one under app and one under device,
     * each with its own version bean.
     */
    @FormUrlEncoded
    @POST(ApiAddress.APP_UPDATE)
    Observable<BaseEntry<AppVersionBean>> appUpdate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.DEVICE_UPDATE)
    Observable<BaseEntry<DeviceVersionBean>> deviceUpdate(@FieldMap Map<String, Object> map);


    /**
     * sendEmail and findPassword use separate public paths, and both answer with BaseBean only.
     */
    @FormUrlEncoded
    @POST(ApiAddress.SEND_EMAIL)
    Observable<BaseEntry<BaseBean>> sendEmail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.FEED_BACK)
    Observable<BaseEntry<BaseBean>> feedBack(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.FIND_PASSWORD)
    Observable<BaseEntry<BaseBean>> findPassword(@FieldMap Map<String, Object> map);

    /**
     * User device records are put and fetched through the userDevice paths.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_USER_DEVICE)
    Observable<BaseEntry<BaseBean>> postUserDevice(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_USER_DEVICE)
    Observable<BaseEntry<UserDeviceBean>> getUserDevice(@FieldMap Map<String, Object> map);

    /**
     * The temperature and oxygen day calls use the bodyHeatDetail and bodyOxygenDetail paths
     * respectively.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_TEMPERATURE_DAY)
    Observable<BaseEntry<BaseBean>> postTemperatureDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_TEMPERATURE_DAY)
    Observable<BaseEntry<TemperatureDayBean>> getTemperatureDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.POST_OXYGEN_DAY)
    Observable<BaseEntry<BaseBean>> postOxygenDay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_OXYGEN_DAY)
    Observable<BaseEntry<OxygenDayBean>> getOxygenDay(@FieldMap Map<String, Object> map);

    /**
     * Watch sport calls use sport/add and sport/get, which are separate from the run and ride
     * paths above.
     */
    @FormUrlEncoded
    @POST(ApiAddress.POST_WATCH_SPORT)
    Observable<BaseEntry<BaseBean>> postWatchSport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(ApiAddress.GET_WATCH_SPORT)
    Observable<BaseEntry<GetWatchSportBean>> getWatchSport(@FieldMap Map<String, Object> map);

    /**
     * WATCH_CENTER starts with a slash, so Retrofit resolves it from the host root and drops any
     * path in the base URL, unlike the other relative paths.
     */
    @FormUrlEncoded
    @POST(ApiAddress.WATCH_CENTER)
    Observable<BaseEntry<WatchCenterBean>> getWatch(@FieldMap Map<String, Object> map);
}
