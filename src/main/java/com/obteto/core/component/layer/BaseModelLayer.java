/*
 * Gives model-layer components two RxJava timers. One polls the band over the BLE protocol
 * component every minute, stores each reply through the subclass, and sends a local "SyncOver"
 * broadcast. The other runs the subclass sync task every thirty minutes. Subclasses supply the
 * storage, tag, data type and sync task through abstract methods. Both subscriptions go into one
 * CompositeDisposable, and each start call adds another independent timer.
 */
package com.obteto.core.component.layer;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 基础实现类
 */
public abstract class BaseModelLayer extends BaseLayer implements ModelLayerService {
  
  /**
   * Holds the subscriptions of both timers, so disposing or clearing it stops every timer started
   * on this instance.
   */
  protected CompositeDisposable mTimerDisposable = new CompositeDisposable();
  
  /**
   * 开启定时请求手环数据
   */
  protected void startTimerReqDeviceData() {
    // The first tick fires at once and then every 60 s. When retryWhen resubscribes after an
    // error, the interval restarts, so the next request fires as soon as the back-off timer ends.
    mTimerDisposable.add(Observable.interval(0, 60, TimeUnit.SECONDS)
        .filter(new Predicate<Long>() {
          @Override
          public boolean test(Long aLong) throws Exception {
            return filterReqDeviceData();
          }
        })
        .flatMapSingle(new Function<Long, SingleSource<String>>() {
          @Override
          public SingleSource<String> apply(Long aLong) throws Exception {
            LogUtils.e("定时读取", "getReqDeviceDataType=" + getReqDeviceDataType());
            // flatMapSingle does not wait for an earlier request to finish. A reply slower than 60
            // s therefore overlaps the next tick's request.
            return KernelHelper.getInstance()
                .getBleProtocolComponentService()
                .reqPackageData(getReqDeviceDataType());
          }
        })
        .observeOn(Schedulers.io())
        .map(new Function<String, String>() {
          @Override
          public String apply(String s) throws Exception {
            LogUtils.e("定时读取", "s=" + s);
            // Only data type 0 has its raw reply passed on to the step server, and this happens
            // before the reply is saved.
            if (getReqDeviceDataType() == 0) {
              KernelHelper.getStepServer().nowIWantCallbackYou(s);
            }
            // A false result from saveDeviceData only changes this log text. The item still
            // reaches onNext, which sends the broadcast.
            return "定时读取" + getModelTag() + "分包" + (saveDeviceData(s) ? "成功" : "失败") + "s=" + s;
          }
        })
        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
          @Override
          public ObservableSource<?> apply(
              Observable<Throwable> throwableObservable) throws Exception {
            // Each error is turned into a timer. Its single emission makes retryWhen resubscribe
            // to the whole chain, and the timer's length sets the back-off. The plain retry()
            // further down then resubscribes on any error that passes through here.
            return throwableObservable.flatMap(
                new Function<Throwable, ObservableSource<?>>() {
                  @Override
                  public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    LogUtils.d("定时读取" + getModelTag() + "分包失败" + throwable.getMessage());
                    // The message must be exactly "Running" for the 10 s wait. Any other message,
                    // or a null message, gets a 300 s wait. For example, a "Running" error at tick
                    // 5 leads to a new request about 10 s later.
                    if ("Running".equals(throwable.getMessage())) {
                      //当前分包动作过于频繁,隔十秒继续请求
                      return Observable.timer(10, TimeUnit.SECONDS);
                    }
                    
                    //5分钟后继续定时
                    return Observable.timer(300, TimeUnit.SECONDS);
                  }
                });
          }
        })
        .retry()
        .subscribeWith(new DisposableObserver<String>() {
          @Override
          public void onNext(String s) {
            // The broadcast goes to the app-local LocalBroadcastManager, carrying the requested
            // data type. ModelSyncListenHelper listens for this action and relays the type to its
            // listeners.
            Intent intent = new Intent("com.obteto.model.SyncOver");
            intent.putExtra("type", getReqDeviceDataType());
            LocalBroadcastManager.getInstance(KernelManager.getContext()).sendBroadcast(intent);
            LogUtils.d("onNext:" + s);
          }
          
          @Override
          public void onError(Throwable e) {
            LogUtils.d("onError:定时读取" + getModelTag() + "分包失败");
          }
          
          @Override
          public void onComplete() {
            LogUtils.d("onComplete:定时读取" + getModelTag() + "分包");
          }
        })
    );
  }
  
  /**
   * 用于保存和存储model数据
   *
   * @param data originData
   * @return 保存失败为false
   */
  protected abstract boolean saveDeviceData(String data);
  
  /**
   * 获取ModelTag
   *
   * @return ModelTag
   */
  protected abstract String getModelTag();
  
  /**
   * 获取ModelType
   *
   * @return getReqDeviceDataType
   */
  protected abstract int getReqDeviceDataType();
  
  /**
   * 开启定时同步数据
   */
  protected void startTimerSyncModelData() {
    // The first run comes 10 s after the call, then every 30 × 60 = 1800 s.
    mTimerDisposable.add(Observable.interval(10, 30 * 60, TimeUnit.SECONDS)
        .filter(new Predicate<Long>() {
          @Override
          public boolean test(Long aLong) throws Exception {
            LogUtils.d(getModelTag() + "同步模型数据","同步模型数据开始:" + KernelHelper.getTagId());
            // Ticks pass only while the tag id is positive. A tick dropped here is skipped, not
            // retried early.
            return KernelHelper.getTagId() > 0 ;
          }
        })
        .flatMapSingle(new Function<Long, SingleSource<Boolean>>() {
          @Override
          public SingleSource<Boolean> apply(Long aLong) throws Exception {
            // An error from the subclass Single reaches retryWhen below, not this observer.
            return syncModelTask();
          }
        })
        .compose(RxUtils.observableSchedulers())
        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
          @Override
          public ObservableSource<?> apply(
              Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap(
                new Function<Throwable, ObservableSource<?>>() {
                  @Override
                  public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    LogUtils.d(getModelTag() + "同步模型数据", "失败,30分钟后重试" +throwable.getMessage());
                    // After an error the chain waits 1800 s, then resubscribes. Because the
                    // interval starts again with its 10 s delay, the next attempt comes about 1810
                    // s after the failure.
                    return Observable.timer(30 * 60, TimeUnit.SECONDS);
                  }
                });
          }
        })
        .subscribeWith(new DisposableObserver<Boolean>() {
          // Sync results are ignored. Only the side effects of syncModelTask matter.
          @Override
          public void onNext(Boolean o) {
            
          }
          
          @Override
          public void onError(Throwable e) {
            
          }
          
          @Override
          public void onComplete() {
            
          }
        })
    );
  }
  
  /**
   * Called on each passing tick of the sync timer. A failing Single triggers the 30-minute
   * back-off.
   */
  protected abstract Single<Boolean> syncModelTask();
  
  /**
   * Default gate for the device polling timer: it polls only while the tag id is positive.
   * Subclasses may override it.
   */
  protected boolean filterReqDeviceData(){
    LogUtils.d("定时请求" + getModelTag() + "数据开始:" + KernelHelper.getTagId());
    return KernelHelper.getTagId() > 0 ;
  }
}
