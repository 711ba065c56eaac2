/*
 * Marker that makes reqData's retryWhen rerun an unfinished transfer.
 */
package com.obteto.protocol.ble.watch;

public class PackageDataException extends Exception {
}
