package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.CustomerAppRoomDatabase;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * What every job test shares: one backend stand-in for the JVM, started before AppConfig loads and
 * pointed at by app.baseUrl; waiting on the main looper; following started activities; and
 * marketers made at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    protected static final BackendStandIn backend;
    private static final AtomicInteger phones = new AtomicInteger(100000);

    static {
        try {
            backend = BackendStandIn.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.baseUrl", backend.baseUrl());
    }

    /**
     * The database singleton outlives Robolectric's application, so each test opens its own.
     */
    @After
    public void closeDatabase() throws Exception {
        Field instance = CustomerAppRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        CustomerAppRoomDatabase db = (CustomerAppRoomDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed main-thread work (the cart's 1 s edit delay) come due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks that way). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts the expected one, then starts it from that very intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, waitForStarted(from, expected));
    }

    protected static Intent waitForStarted(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every TextView text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    protected static String newPhone() {
        return "0712" + phones.incrementAndGet();
    }

    /** A form POST to the stand-in, as test setup; answers the JSON body. */
    protected static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** A validated marketer account at the stand-in; answers the login's data (user and token). */
    protected static JSONObject newMarketer(String phone, String password) throws Exception {
        JSONObject data = post("/api/auth/register", "name", "Marketer " + phone, "phone", phone,
                "password", password, "password_confirmation", password).getJSONObject("data");
        post("/api/auth/validate", "token", data.getString("token"), "otp", backend.sentCodes.get(phone));
        return post("/api/auth/login", "phone", phone, "password", password).getJSONObject("data");
    }

    /** Signs a new marketer in the way a finished login leaves the app: stored user, session on. */
    protected static String signIn() throws Exception {
        return signInAs(newPhone());
    }

    protected static String signInAs(String phone) throws Exception {
        JSONObject data = newMarketer(phone, "secret1");
        storeUser(data.getJSONObject("user"), data.getString("token"));
        new SessionManager(app()).setLogin(true);
        return data.getString("token");
    }

    /** A customer of the token's marketer, made at the stand-in; answers its JSON (id, name, …). */
    protected static JSONObject newCustomer(String token, String name) throws Exception {
        return post("/api/marketer/create/user", "token", token, "name", name, "phone", newPhone())
                .getJSONObject("data").getJSONObject("user");
    }

    /** A business of that customer, made at the stand-in; answers its JSON (id, name, contact, …). */
    protected static JSONObject newBusiness(String token, String customerId, String name) throws Exception {
        return post("/api/marketer/create/business", "token", token, "name", name, "phone", newPhone(),
                "location", "-1.28,36.82", "location_name", "Nairobi", "user_id", customerId)
                .getJSONObject("data").getJSONObject("business");
    }

    /** The rows a RecyclerView shows, laid out on a tall screen so that every row is there. */
    protected static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The user stored in Room now, or null. */
    protected static User storedUser() {
        User[] stored = new User[1];
        boolean[] loaded = new boolean[1];
        new UserRepository(app()).loadUser().observeForever(u -> {
            stored[0] = u;
            loaded[0] = true;
        });
        waitFor(() -> loaded[0]);
        return stored[0];
    }

    /**
     * Writes the stored user again, as a token refresh does, so that every user observer hears it
     * once more; then waits until the screen logging under the tag has had its next server answer.
     */
    protected static void storeUserAgain(String tag) throws Exception {
        int answers = answers(tag);
        User user = storedUser();
        Thread write = new Thread(() -> CustomerAppRoomDatabase.getDatabase(app()).userDao().insert(user));
        write.start();
        write.join();
        waitFor(() -> answers(tag) > answers);
    }

    private static int answers(String tag) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains("Response")).count();
    }

    protected static void storeUser(JSONObject user, String token) throws Exception {
        UserRepository repository = new UserRepository(app());
        repository.insert(User.fromJson(user, token));
        User[] stored = new User[1];
        repository.loadUser().observeForever(u -> stored[0] = u);
        waitFor(() -> stored[0] != null && token.equals(stored[0].getToken()));
    }
}
