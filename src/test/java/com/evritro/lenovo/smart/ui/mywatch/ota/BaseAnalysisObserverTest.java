/*
 * Feeds three JSON strings through a BaseAnalysisObserver and records in a list what each callback
 * receives. The first two parse into models and reach onComplete(value) in order. The third is cut
 * off mid-object and must reach onError. Observable.just emits on the calling thread, so every
 * callback has run before the asserts.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The firmware update of the W3 family reports its steps as JSON strings; the observer hands each
 * on as an UpdateProcessModel, and a broken report ends the update as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAnalysisObserverTest {

    /**
     * The class runs under a plain Application, as its Config sets, so the watch application's
     * startup is not involved in this test.
     */
    @Test
    public void reportsArriveAsModelsAndABrokenOneIsAnError() {
        final List<String> seen = new ArrayList<>();
        // "{status:" stops mid-object, so parsing it fails and the observer reports it as an
        // error.
        Observable.just("{\"status\":105,\"process\":40}", "{\"status\":103,\"process\":75}", "{status:")
                .subscribeWith(new BaseAnalysisObserver<UpdateProcessModel>() {
                    @Override
                    public void onComplete(UpdateProcessModel value) {
                        // Each model is recorded as status:process, so the first report becomes
                        // "105:40".
                        seen.add(value.getStatus() + ":" + value.getProcess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        seen.add("error");
                    }

                    @Override
                    public void onComplete() {
                        seen.add("done");
                    }
                });
        assertEquals("105:40", seen.get(0));
        assertEquals("103:75", seen.get(1));
        // Only the presence of "error" is checked, not its position or whether a "done" entry
        // follows.
        assertTrue(seen.contains("error"));
    }
}
