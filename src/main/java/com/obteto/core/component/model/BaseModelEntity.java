/*
 * Common fields of stored model records: keys, owner, timing, device serial, valid-data count and
 * where the data came from.
 */
package com.obteto.core.component.model;

import androidx.annotation.IntDef;

/**
 * 模型基类
 */
public class BaseModelEntity {
  
  /**
   * Allowed values of dataSource, checked by the DataSource IntDef.
   */
  public static final int SOURCE_PHONE = 1;
  public static final int SOURCE_DEVICE = 2;
  public static final int SOURCE_INPUT = 3;
  
  public long id;//id,主键
  
  public long userId;//用户id,对应用户ID
  
  public long updateTime;//更新时间(秒)
  
  public int duration;//间隔周期
  
  @DataSource
  public int dataSource;//来源信息
  
  public long time;//数据源更新的时间(时间戳)
  
  public String sn;//手环设备号
  
  public int dataNumber; //通过算法计算出来的可用数据个数，用于最近的数据是可用数据从最近的数据往前查询可用数据。
  
  /**
   * Source-level annotation that lets lint flag dataSource values other than the three SOURCE
   * constants.
   */
  @IntDef({SOURCE_PHONE, SOURCE_DEVICE, SOURCE_INPUT})
  @interface DataSource {
  
  }
  
}
