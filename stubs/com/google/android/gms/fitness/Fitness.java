// Stand-in for play-services-fitness (Google Fit, a sign-in cloud service; not served by the registry): a plain stand-in that keeps what the app sends in memory.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The entry points of the fitness service. The account's data lives in memory for the process:
 * updates replace the points of their type and interval, sessions are kept with their data,
 * reads sum the stored points into buckets.
 */
public final class Fitness {

    static final Store STORE = new Store();

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = api("Fitness.SESSIONS_API");
    public static final Api<Api.ApiOptions.NoOptions> RECORDING_API = api("Fitness.RECORDING_API");
    public static final Api<Api.ApiOptions.NoOptions> GOALS_API = api("Fitness.GOALS_API");
    /**
     * Stores the session and reports success at once, whatever state the client is in; the
     * library's call is carried by the connected client to the service.
     */
    public static final SessionsApi SessionsApi = (client, request) -> {
        STORE.insert(request);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    };

    private Fitness() {
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                          Api.ApiOptions.NoOptions options,
                                          GoogleApiClient.ConnectionCallbacks callbacks,
                                          GoogleApiClient.OnConnectionFailedListener listener) {
                // Building a client for these Api objects always throws here, where the library's
                // builder connects to Google Play services.
                throw new UnsupportedOperationException("no Google Play services here");
            }
        }, new Api.ClientKey<>());
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(account);
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient(account);
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient(account);
    }

    static <T> Task<T> signedIn(GoogleSignInAccount account, T result) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("No signed-in account"));
        }
        return Tasks.forResult(result);
    }

    /** The legacy client-based sessions entry. */
    public interface SessionsApi {
        PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request);
    }

    /** The account's fitness data, in memory. */
    static final class Store {
        final List<DataPoint> points = new ArrayList<>();
        final List<Session> sessions = new ArrayList<>();
        final List<DataType> subscriptions = new ArrayList<>();

        synchronized void update(DataUpdateRequest request) {
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            DataType type = request.getDataSet().getDataType();
            for (Iterator<DataPoint> it = points.iterator(); it.hasNext(); ) {
                DataPoint p = it.next();
                if (p.getDataType().getName().equals(type.getName())
                        && p.getStartTime(TimeUnit.MILLISECONDS) >= start && p.getEndTime(TimeUnit.MILLISECONDS) <= end) {
                    it.remove();
                }
            }
            points.addAll(request.getDataSet().getDataPoints());
        }

        synchronized void insert(SessionInsertRequest request) {
            sessions.add(request.getSession());
            for (DataSet set : request.getDataSets()) {
                points.addAll(set.getDataPoints());
            }
        }

        synchronized DataReadResponse read(DataReadRequest request) {
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            // Without a bucket size, the whole range becomes one bucket, so the response always
            // holds buckets and never plain data sets; the library answers a read with no
            // bucketing in data sets instead.
            long step = request.getBucketMillis() > 0 ? request.getBucketMillis() : Math.max(1, end - start);
            List<Bucket> buckets = new ArrayList<>();
            for (long b = start; b < end; b += step) {
                long bEnd = Math.min(b + step, end);
                List<DataPoint> in = new ArrayList<>();
                for (DataPoint p : points) {
                    long t = p.getStartTime(TimeUnit.MILLISECONDS);
                    // Points are matched on the request type's own name. A read of the heart rate
                    // summary type therefore finds no bpm points, where the library would
                    // aggregate them into the summary.
                    if (p.getDataType().getName().equals(request.getDataType().getName()) && t >= b && t < bEnd) {
                        in.add(p);
                    }
                }
                List<DataSet> sets = new ArrayList<>();
                if (!in.isEmpty()) {
                    DataSet set = DataSet.create(in.get(0).getDataSource());
                    DataPoint sum = set.createDataPoint().setTimeInterval(b, bEnd, TimeUnit.MILLISECONDS);
                    int total = 0;
                    for (DataPoint p : in) {
                        // Sums the first field as an int for every type, so values that the
                        // library averages or reports as max and min are added up here.
                        total += p.getValue(p.getDataType().getFields().get(0)).asInt();
                    }
                    sum.getValue(sum.getDataType().getFields().get(0)).setInt(total);
                    set.add(sum);
                    sets.add(set);
                }
                buckets.add(new Bucket(b, bEnd, sets));
            }
            return new DataReadResponse(buckets, new ArrayList<>());
        }
    }
}
