/*
 * Account binding and firmware update calls, implemented by PmpdComponent.
 */
package com.obteto.sdk;

import io.reactivex.Single;

public interface PmpdAuthService {


    Single<Long> bindSdkUser(String id);


    Single<String> reqFirmwareUpdateInfo();


    void clearBindSdkUser();


}
