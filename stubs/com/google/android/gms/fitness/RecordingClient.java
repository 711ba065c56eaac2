// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

/** Which data types the service records for the app. */
public class RecordingClient {
    private final GoogleSignInAccount mAccount;

    RecordingClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    public Task<Void> subscribe(DataType dataType) {
        if (mAccount != null) {
            synchronized (Fitness.STORE) {
                if (!Fitness.STORE.subscriptions.contains(dataType)) {
                    Fitness.STORE.subscriptions.add(dataType);
                }
            }
        }
        return Fitness.signedIn(mAccount, null);
    }
}
