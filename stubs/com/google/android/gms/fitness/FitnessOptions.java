// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The fitness data an app asks the signed-in account to reach. */
public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> mScopes;

    private FitnessOptions(Set<String> scopes) {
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
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("scopes", new ArrayList<>(mScopes));
        return bundle;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (String scope : mScopes) {
            scopes.add(new Scope(scope));
        }
        return scopes;
    }

    public static final class Builder {
        private final Set<String> mScopes = new LinkedHashSet<>();

        private Builder add(String what, int access) {
            mScopes.add("https://www.googleapis.com/auth/fitness." + what + (access == ACCESS_WRITE ? ".write" : ".read"));
            return this;
        }

        public Builder addDataType(DataType dataType, int access) {
            String name = dataType.getName();
            // Any type whose name holds neither "heart" nor "sleep" gets the activity scope in
            // this stub, unlike Google Fit, which takes the scope from the type's own group, such
            // as body or location.
            return add(name.contains("heart") ? "heart_rate" : name.contains("sleep") ? "sleep" : "activity", access);
        }

        public Builder accessActivitySessions(int access) {
            return add("activity", access);
        }

        public Builder accessSleepSessions(int access) {
            return add("sleep", access);
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashSet<>(mScopes));
        }
    }
}
