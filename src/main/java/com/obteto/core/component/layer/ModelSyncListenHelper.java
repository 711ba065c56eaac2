/*
 * Relays the model layer's "SyncOver" local broadcasts to registered listeners through a lazily
 * created, lock-guarded singleton. Creating the instance registers the receiver, so no broadcast
 * is relayed before the first getInstance call. Listeners sit in a copy-on-write list, so one may
 * add or remove listeners, itself included, inside onSyncOver without breaking the loop.
 */
package com.obteto.core.component.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obteto.core.KernelManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModelSyncListenHelper {
  
  private static ModelSyncListenHelper mInstance;
  
  /**
   * Adding the same listener twice makes it called twice per broadcast. Removing it takes out only
   * one entry.
   */
  private List<ModelSyncListener> mModelSyncListeners = new CopyOnWriteArrayList<>();
  
  /**
   * Each "com.obteto.model.SyncOver" broadcast of the model layer is handed on, with its type, to
   * the listeners on the main thread.
   */
  private ModelSyncListenHelper() {
    LocalBroadcastManager.getInstance(KernelManager.getContext()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // A broadcast without a "type" extra is relayed as -1.
        sendSyncOver(intent.getIntExtra("type", -1));
      }
    }, new IntentFilter("com.obteto.model.SyncOver"));
  }
  
  public void addListener(ModelSyncListener modelSyncListener) {
    mModelSyncListeners.add(modelSyncListener);
  }
  
  public void removeListener(ModelSyncListener modelSyncListener) {
    mModelSyncListeners.remove(modelSyncListener);
  }
  
  /**
   * Public, so callers can also notify listeners directly without a broadcast. The loop runs over
   * a snapshot of the list taken when it starts.
   */
  public void sendSyncOver(int type) {
    for (ModelSyncListener listener : mModelSyncListeners) {
      listener.onSyncOver(type);
    }
  }
  
  /**
   * The check and creation happen under the class lock, so concurrent first calls build only one
   * instance and register only one receiver.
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
