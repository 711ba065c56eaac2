/*
 * Declares the client contract for the remote account and data API. It covers verification codes,
 * registration, login, user profile, file upload, sensor data, sleep analysis, goals, calories,
 * feedback and plans. All calls but one return a Single<String> that carries the raw response. The
 * list-based uploadFile instead reports through an UploadCallback.
 */
package com.obteto.core.component.model.api;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.protocol.http.UploadCallback;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Api模型组件
 */
public interface ApiModelComponentService extends ComponentService {
  /**
   * Version string of this component contract.
   */
  String VERSION_NAME = "1.0.0";

  //注册获取验证码
  Single<String> phoneCode(String phone, String identityId, int type);

  //注册获取验证码
  Single<String> emailCode(String email, int type);

  //校验验证码
  Single<String> checkPhoneCode(String phone, String code, int type);

  /**
   * Email counterpart of checkPhoneCode.
   */
  Single<String> checkEmailCode(String email, String code, int type);

  //更新密码
  Single<String> updatePassword(long userId, String password);

  //手机号注册
  Single<String> phoneRegister(String phone, String password, String code, String nickName);

  //邮箱注册
  Single<String> emailRegister(String email, String password, String code, String nickName);

  //登录
  Single<String> login(String account, String password, int loginType);

  //更新用户信息
  Single<String> updateUser(Map<String, Object> map);

  /**
   * Unlike the single-path overload, this one returns nothing. Results arrive only through the
   * callback.
   */
  void uploadFile(List<String> pathList, UploadCallback callback);

  //得到已生成文件id
  Single<String> uploadFile(String path);

  /**
   * Sends a JSON array of sensor readings of one type for a user.
   */
  Single<String> uploadSenor(long userId, long type, JSONArray data);

  /**
   * Reads sensor data for a user between two time bounds.
   */
  Single<String> getSenor(long userId, long startTime, long endTime);

  /**
   * Sleep values are passed as separate ints, and the asleep and wake moments as strings.
   */
  Single<String> setSleepAnalysis(long userId, long startTime, int type, int sleepTotal, int deepSleep, int lightSleep, int wakeTotal, int sdSleep, String asleep, String wake, long updateTime, int sleepScore);

  Single<String> getSleepAnalysis(long userId, long startTime, int type);

  Single<String> setSportAndSleepAims(long userId, int sportAims, int sleepAims);

  Single<String> getSportAndSleepAims(long userId);

  Single<String> getUploadTime(long userId);

  Single<String> getCalories(double height);

  Single<String> feedback(long userId, String content, String contact, List<String> imgList);

  Single<String> updateAvatar(long userId, String avatar);

  /**
   * The boxed Long and Integer parameters can be passed null, unlike the primitive userId.
   */
  Single<String> addPlan(long userId, Long groupId, Integer type, String title, String content, Integer repeatSet, Long update, Integer sync, String deviceId);

  Single<String> reqPlans(long userId, long update, int type);

  /**
   * The delete flag is passed in through this update call.
   */
  Single<String> updatePlan(long userId, Long planId, long groupId, Integer type, String title, String content, Integer repeatSet, Long update, Integer sync, String deviceId, Integer delete);

  Single<String> delPlan(long userId, long id, long update);

  Single<String> addPlanList(long userId, String deviceId);

  Single<String> updatePlanList(long userId, int update, String deviceId);

  Single<String> delPlanList(long userId, long sync);

  Single<String> reqPlanList(long userId, int sync);

  Single<String> reqTodayPlanSize(long userId);

  Single<String> reqTodayPlans(long userId, int sync);
}
