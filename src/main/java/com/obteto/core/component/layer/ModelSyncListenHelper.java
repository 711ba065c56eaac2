package com.obteto.core.component.layer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModelSyncListenHelper {
  
  private static ModelSyncListenHelper mInstance;
  
  /**
   * The copy-on-write list lets listeners add or remove themselves from inside onSyncOver without
   * breaking iteration.
   */
  private List<ModelSyncListener> mModelSyncListeners = new CopyOnWriteArrayList<>();
  
  public void addListener(ModelSyncListener modelSyncListener) {
    mModelSyncListeners.add(modelSyncListener);
  }
  
  public void removeListener(ModelSyncListener modelSyncListener) {
    mModelSyncListeners.remove(modelSyncListener);
  }
  
  /**
   * Listeners run on the caller's thread, in the order they were added.
   */
  public void sendSyncOver(int type) {
    for (ModelSyncListener listener : mModelSyncListeners) {
      listener.onSyncOver(type);
    }
  }
  
  /**
   * Every call takes the class lock, so the instance is created at most once.
   */
  public static ModelSyncListenHelper getInstance() {
    synchronized (ModelSyncListenHelper.class) {
      if (mInstance == null) {
        mInstance = new ModelSyncListenHelper();
      }
    }
    return mInstance;
  }
  
  public interface ModelSyncListener{
    void onSyncOver(int modelType);
  }
}
