/*
 * Calls the Retrofit Api directly against a VendorServer started before each test from the shipped
 * data with its public key removed, so the fixed sign in form is accepted. An interceptor copies
 * the token field into the Authorization header of every request, so a test switches sessions by
 * assigning token between calls. Replies are read with blockingFirst, so each call completes
 * before the next line runs.
 */
package com.evritro.lenovo.smart.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.bean.SleepBean;
import com.evritro.lenovo.smart.data.bean.StepDayBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.VendorServer;

/**
 * The Api and its reply beans against the vendor-server stand-in: accounts and tokens, and an
 * upload read back page by page with its update mark.
 */
public class ApiWithServerStandInTest {

    private VendorServer server;
    private Api api;
    /**
     * Empty until a test assigns it, so the first requests carry an empty Authorization header.
     */
    private String token = "";

    @Before
    public void setUp() throws Exception {
        JsonObject data = VendorServer.readData("stubs/server/vendor-data.json");
        // no signature check: these requests are made here, unsigned
        data.remove("publicKey");
        server = new VendorServer(data);
        String url = server.start(0);
        // the header CookieReadInterceptor adds from the stored user
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", token).build()))
                .build();
        // Gson turns the replies into the beans, and the RxJava2 adapter returns them as
        // observables.
        api = new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a form with the current time in seconds and a fixed salt and sign, then adds the
     * given arguments as alternating keys and values. A later key replaces an earlier one, and an
     * odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        m.put("timestamp", System.currentTimeMillis() / 1000);
        m.put("salt", "0123456789abcdef");
        m.put("sign", "s");
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void accountsTokensAndTheNotLoggedInCode() {
        BaseEntry<NewLoginBean> reg = api.register(form("account", "a@b.c", "password", "pw")).blockingFirst();
        assertEquals(0, reg.getCode());
        // Registering the same account again is refused with a non-zero code.
        assertNotEquals(0, api.register(form("account", "a@b.c", "password", "x")).blockingFirst().getCode());
        // A wrong password is refused as well.
        assertNotEquals(0, api.userLoginNew(form("account", "a@b.c", "password", "bad")).blockingFirst().getCode());

        BaseEntry<NewLoginBean> login = api.userLoginNew(form("account", "a@b.c", "password", "pw")).blockingFirst();
        assertEquals(0, login.getCode());
        // the new login ends the register session
        token = reg.getData().getToken();
        // The register token now gets code 20, the not-logged-in code, because the login replaced
        // its session.
        assertEquals(20, api.userEdit(form("sync", 8)).blockingFirst().getCode());
        token = login.getData().getToken();
        assertEquals(0, api.userEdit(form("sync", 8)).blockingFirst().getCode());
        // The edit was kept, since the next login reports sync 8.
        assertEquals(8, api.userLoginNew(form("account", "a@b.c", "password", "pw")).blockingFirst().getData().getUser().getSync());
    }

    @Test
    public void uploadsComeBackPageByPageAndOnlyOnceAfterTheMark() {
        token = api.register(form("account", "u", "password", "p")).blockingFirst().getData().getToken();
        // Two step days for SN1, 86400 apart, are sent as one JSON array string.
        String days = "[{\"sn\":\"SN1\",\"userId\":1,\"time\":86400,\"count\":500,\"detail\":\"d\",\"calorie\":20.5,\"distance\":0.4},"
                + "{\"sn\":\"SN1\",\"userId\":1,\"time\":172800,\"count\":900,\"detail\":\"d\",\"calorie\":30,\"distance\":0.7}]";
        assertEquals(0, api.postStepDay(form("data", days)).blockingFirst().getCode());

        StepDayBean page1 = api.getStepDay(form("time", 0, "pageSize", 1, "page", 1)).blockingFirst().getData();
        // With pageSize 1 the two days make two pages, and the earlier day comes first.
        assertEquals(2, page1.getPageInfo().getPageCount());
        assertEquals(86400, page1.getList().get(0).getTime());
        assertEquals(20.5f, page1.getList().get(0).getCalorie(), 0.001f);
        StepDayBean page2 = api.getStepDay(form("time", 0, "pageSize", 1, "page", 2)).blockingFirst().getData();
        assertEquals(900, page2.getList().get(0).getCount());

        // Asking from the mark of the last page returns nothing, because both days were uploaded
        // before that mark.
        int mark = page2.getUpdateTime();
        assertEquals(0, api.getStepDay(form("time", mark, "pageSize", 500, "page", 1)).blockingFirst().getData().getList().size());

        // the old sleep records come back under their column names, with the page count as text
        api.postSleep(form("data", "[{\"sn\":\"SN1\",\"time\":100,\"device_type\":1,\"totalMinutes\":420,"
                + "\"deepMinutes\":100,\"shallowMinutes\":300,\"awakeMinutes\":20,\"sleepType\":0}]")).blockingFirst();
        SleepBean sleep = api.getSleep(form("time", 0, "pageSize", 500, "page", 1)).blockingFirst().getData();
        assertEquals("1", sleep.getPageInfo().getLast_page());
        // The 420 sent as totalMinutes comes back as the text of total_minutes.
        assertEquals("420", sleep.getList().get(0).getTotal_minutes());
    }
}
