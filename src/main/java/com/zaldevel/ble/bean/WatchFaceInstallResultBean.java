/*
 * Turns a protobuf watch-face install result into an id string and a small int code.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.WatchFaceProtos;

public class WatchFaceInstallResultBean {
    /**
     * packaging ID
     */
    public String id;

    /**
     * （0.verify failure, 1.install failure, 2.install succeeded.）
     */
    public int code;

    public WatchFaceInstallResultBean(WatchFaceProtos.SEInstallResult seInstallResult) {
        // A null message sets nothing, so id stays null and code stays 0.
        if (seInstallResult != null) {
            id = seInstallResult.getId();
            // Because code starts at 0, both VERIFY_FAILED and any result not matched below read
            // as 0; INSTALL_FAILED gives 1 and INSTALL_SUCCESS gives 2.
            code = 0;
            if (seInstallResult.getCode() == WatchFaceProtos.SEInstallResult.SECode.VERIFY_FAILED) {
                code = 0;
            } else if (seInstallResult.getCode() == WatchFaceProtos.SEInstallResult.SECode.INSTALL_FAILED) {
                code = 1;
            } else if (seInstallResult.getCode() == WatchFaceProtos.SEInstallResult.SECode.INSTALL_SUCCESS) {
                code = 2;
            }
        }
    }

    @Override
    public String toString() {
        return "WatchFaceInstallResultBean{" +
                "id='" + id + '\'' +
                ", code=" + code +
                '}';
    }


}
