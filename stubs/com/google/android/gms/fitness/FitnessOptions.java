/*
 * Stand-in for play-services-fitness (Google Fit, a sign-in cloud service that no registry here
 * serves): only the members the app calls. There is no Google Fit in this host, so every call
 * that would reach it completes with a failure (ApiException, API_NOT_CONNECTED).
 */
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> mScopes;

    private FitnessOptions(List<Scope> scopes) {
        mScopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return mScopes;
    }

    public static class Builder {
        private final List<Scope> mScopes = new ArrayList<>();

        private Builder scope(String what, int access) {
            mScopes.add(new Scope("https://www.googleapis.com/auth/fitness." + what
                    + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        public Builder addDataType(DataType dataType, int access) {
            return scope(dataType.getName(), access);
        }

        public Builder accessActivitySessions(int access) {
            return scope("activity", access);
        }

        public Builder accessSleepSessions(int access) {
            return scope("sleep", access);
        }

        public FitnessOptions build() {
            return new FitnessOptions(mScopes);
        }
    }
}
