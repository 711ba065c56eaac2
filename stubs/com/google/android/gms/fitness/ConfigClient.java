// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/** The account's fitness settings. */
public class ConfigClient {
    private final GoogleSignInAccount mAccount;

    ConfigClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    /** Unlinks the app: its recordings stop. */
    public Task<Void> disableFit() {
        if (mAccount != null) {
            synchronized (Fitness.STORE) {
                Fitness.STORE.subscriptions.clear();
            }
        }
        return Fitness.signedIn(mAccount, null);
    }
}
