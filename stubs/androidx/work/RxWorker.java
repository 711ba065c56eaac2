/*
 * Stand-in for androidx.work.RxWorker (artifact androidx.work:work-rxjava2, not served at a
 * version that builds here). Written from its callers in this tree: a ListenableWorker whose work
 * is the Single that createWork returns, run on the worker's background executor.
 */
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    private Disposable mDisposable;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        // Unlike the library's RxWorker, this stub always subscribes on the background executor
        // rather than an overridable getBackgroundScheduler(), and it disposes only in onStopped,
        // not when the returned future is cancelled.
        mDisposable = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        future.set(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        future.setException(throwable);
                    }
                });
        return future;
    }

    @Override
    public void onStopped() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
