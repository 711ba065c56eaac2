// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

/** Writes and reads the account's fitness history. */
public class HistoryClient {
    private final GoogleSignInAccount mAccount;

    HistoryClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    public Task<Void> updateData(DataUpdateRequest request) {
        if (mAccount != null) {
            Fitness.STORE.update(request);
        }
        return Fitness.signedIn(mAccount, null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Fitness.signedIn(mAccount, mAccount == null ? null : Fitness.STORE.read(request));
    }
}
