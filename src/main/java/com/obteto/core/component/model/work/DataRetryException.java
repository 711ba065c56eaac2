/*
 * BaseDataWorker retries the device request whenever this exception is thrown during saving.
 */
package com.obteto.core.component.model.work;

public class DataRetryException extends Exception {
    public DataRetryException() {
        super("have more data,try again");
    }
}
