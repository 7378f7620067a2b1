/*
 * Base of the screen tests: runs the app under Robolectric against the stub server, which records
 * each request as a printed line in StubServer.REQUESTS. Before each test it resets the tap time,
 * waits for the dictionaries the app loads on start, and then clears the request log. After each
 * test it stops any second server that serve started and tears down every activity started through
 * start. Helpers log in by storing the user and permissions directly, run the main looper until a
 * condition holds, find and click views by id or by text across all shown windows, and send
 * Flutter method calls.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.APSService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norrera.coalunited.bean.UserBean;
import com.norrera.coalunited.bean.UserPermissionBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.HttpTool;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.beta.Beta;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import io.flutter.plugin.common.MethodChannel;
import stubserver.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend
 * (stubs/server) on 127.0.0.1:18080, the address the manifest's meta-data gives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** 18080 as the manifest says: the start (MyApp) sends its first request there. */
    static final String PORT = "18080";

    /**
     * Runs once per test class; the server outlives the class, so later classes meet a bound port.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Bugly names the process from /proc/<pid>/cmdline, which Robolectric's process lacks: it
        // reads the pid instead, and Beta sets itself up only in the process of initProcessName.
        // A user taps 当前版本 long after the start; here Beta finishes its setup at once, not 3 s later.
        Beta.initProcessName = String.valueOf(Process.myPid());
        // With no delay, Beta completes its setup during the app's start inside the test.
        Beta.initDelay = 0;
        try {
            // The server answers from the JSON files under stubs/server/data and logs each request
            // it sees.
            StubServer.start(Integer.parseInt(PORT), new File("stubs/server/data"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** A new process has no earlier tap: CommonUtils keeps the last tap's time in a static field. */
    protected static void forgetLastTap() {
        try {
            // The field is private and static, so it is set through reflection with a null target.
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero makes each test begin as a fresh process would, with no earlier tap on record.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the controllers of every activity started through start, so that destroyStarted can
     * take each one down after the test; it is cleared each time.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void clearRequests() {
        // Without this, a test's first tap would be timed against the last tap of the test before.
        forgetLastTap();
        // the start (MyApp) loads the dictionaries; its answer comes before the test's requests
        waitFor(() -> GlobalDictionaryHelper.read2List(GlobalDictionaryHelper.DC) != null);
        // Clearing after the wait keeps the start's own requests out of the log, so that
        // waitForRequest and count see only the test's requests.
        StubServer.REQUESTS.clear();
    }

    /**
     * Logs in as the purchaser of the shipped data (company/login.json), storing its answer the way
     * LoginPopup does.
     */
    protected static void login() {
        // The data object of the shipped login answer supplies the company type, the token and the
        // menu list, so the stored user matches what the server data expects.
        JsonObject data = new JsonParser().parse(shipped("company/login")).getAsJsonObject().getAsJsonObject("data");
        AccountMgr.putUser(new UserBean("13800000001", data.get("companyType").getAsString(),
                data.get("token").getAsString()));
        // The menu list is parsed into permission beans, as the login flow stores it.
        PermissionMgr.putPermissions(new Gson().fromJson(data.get("menuList"),
                new TypeToken<List<UserPermissionBean>>() { }.getType()));
    }

    /** Logs in as a supplier holding the given permissions (";"-joined), stored the way login stores them. */
    protected static void loginSupplier(String permissions) {
        // The user is built directly with the SUPPLIER type, so no login request is sent.
        AccountMgr.putUser(new UserBean("13900002001", "SUPPLIER", "5ad36c24"));
        UserPermissionBean p = new UserPermissionBean();
        // One bean carries the whole ";"-joined string.
        p.setPermission(permissions);
        PermissionMgr.putPermissions(Collections.singletonList(p));
    }

    /** The shipped answer at path ("company/login"). */
    protected static String shipped(String path) {
        try {
            // For example, "company/login" reads stubs/server/data/company/login.json as UTF-8.
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The second server from serve, or null when none runs; it is stopped after each test.
     */
    private static HttpServer other;

    /** Points the app at a second stand-in server: the shipped data with the given answers ("company/login", json, ...) replaced. */
    protected static void serve(String... pathsAndAnswers) throws IOException {
        // The whole shipped tree is copied to a temp directory so that the replacements never
        // touch the shipped files.
        Path data = Paths.get("stubs/server/data");
        File dir = Files.createTempDirectory("data").toFile();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Each path is made relative to the data root and resolved under the copy, so the
                // folders keep their layout.
                Path to = dir.toPath().resolve(data.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
            }
        }
        // Arguments come in pairs of path and answer; an odd count throws when the last answer is
        // read.
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            File f = new File(dir, pathsAndAnswers[i] + ".json");
            Files.write(f.toPath(), pathsAndAnswers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system choose a free port; the real one is read back from the server's
        // address.
        other = StubServer.start(0, dir);
        // Only the app's base URL changes, so later requests go to the second server.
        HttpTool.TOOL_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/gyl-mall-web/";
    }

    @After
    public void stopOther() {
        if (other != null) other.stop(0);
        other = null;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition has 10 s of wall time; past that the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each round runs the looper's pending tasks and then sleeps 10 ms, so that answers
            // from network threads can reach the looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** As waitFor, letting frames pass so that lists lay out what arrived. */
    protected static void waitForLayout(BooleanSupplier condition) {
        // Each check first lets 20 ms of looper time pass, so views lay out what arrived.
        waitFor(() -> {
            idle(20);
            return condition.getAsBoolean();
        });
    }

    /** Waits until the server saw a request whose printed line contains every part. */
    protected static String waitForRequest(String... parts) {
        // A one-element array lets the lambda hand the matched line back out.
        String[] found = new String[1];
        try {
            waitFor(() -> {
                for (String line : StubServer.REQUESTS) {
                    boolean all = true;
                    // Every part must appear in the same line, in any order.
                    for (String part : parts) all &= line.contains(part);
                    if (all) {
                        found[0] = line;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            // The timeout is replaced by a message listing the parts and all requests seen.
            throw new AssertionError("no request with " + Arrays.asList(parts) + " among " + StubServer.REQUESTS);
        }
        return found[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, as a launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Screens of a test leave the app's buses, as they would when the process ends. */
    @After
    public void destroyStarted() {
        // answers still on their way belong to this test's screens
        long end = System.currentTimeMillis() + 200;
        // For 200 ms the looper keeps running, so late answers reach this test's screens before
        // they go.
        waitFor(() -> System.currentTimeMillis() > end);
        for (ActivityController<?> controller : STARTED) {
            try {
                // An activity the test already finished may throw here; that is caught and
                // skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test itself
            }
        }
        STARTED.clear();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // A plain explicit intent with no extras.
        return start(type, new Intent(app(), type));
    }

    /** The activity the given one started last. */
    protected static Intent nextStarted(Activity activity) {
        // Robolectric takes the intent off the recorded starts, so a second call returns a
        // different one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }

    protected static String lastToast() {
        // Pending tasks run first, so a toast that is posted but not yet shown counts.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View v) {
        // performClick returns false when the view has no click listener, so a click on a dead
        // view fails the test.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run, so that timers fire and views lay out. */
    protected static void idle(long ms) {
        // The looper's clock moves forward by ms, running the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** How many requests the server saw whose line contains part. */
    protected static int count(String part) {
        int n = 0;
        // Counts lines, not parts: one request holding part twice counts once.
        for (String line : StubServer.REQUESTS) if (line.contains(part)) n++;
        return n;
    }

    /** Starts the activity that the given one started last, its intent passed through a parcel as the system passes it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Parcel parcel = Parcel.obtain();
        nextStarted(from).writeToParcel(parcel, 0);
        // The read position is rewound so the intent is read back from the start of what was
        // written.
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The app's class loader lets the copied intent unpack the app's parcelable extras.
        next.setExtrasClassLoader(AppTest.class.getClassLoader());
        try {
            // The activity class is taken from the intent's component, so the caller needs no
            // class name.
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The app from its start, location allowed (the home tab asks no permission). The host binds
     * AMap's location service (the manifest's APSService) as a device would; AMap's cloud can't be
     * reached, so no fix comes.
     */
    protected static MainNewActivity main() {
        // Location is granted up front, so no permission prompt appears.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Intent bind = new Intent(app(), APSService.class);
        // A bind to APSService gets the binder of a created service instance, as a device would
        // give.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), APSService.class),
                Robolectric.buildService(APSService.class, bind).create().get().onBind(bind));
        return start(MainNewActivity.class, MainNewActivity.intentBuilder(app()));
    }

    /** The main screen's tab button i (0 home, 1 mall, 2 contracts, 3 me). */
    protected static View tab(MainNewActivity main, int i) {
        // The tab buttons sit in the navigation bar's last child, in order.
        return ((ViewGroup) main.navigationBar.getChildAt(main.navigationBar.getChildCount() - 1)).getChildAt(i);
    }

    protected static Fragment fragment(MainNewActivity main, int i) {
        // The tab's fragment is looked up by the tag "EasyNavigationBar:" plus its index.
        return main.getSupportFragmentManager().findFragmentByTag("EasyNavigationBar:" + i);
    }

    /** Opens the me tab of the main screen and clicks its entry with the given text. */
    protected static MainNewActivity openMe(String entry) {
        MainNewActivity main = main();
        click(tab(main, 3));
        clickText(fragment(main, 3).getView(), entry);
        return main;
    }

    /** Logs in, opens the me tab and clicks its entry with the given text. */
    protected static MainNewActivity meEntry(String entry) {
        login();
        return openMe(entry);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The roots of the windows shown, oldest first: activities, dialogs and popups. */
    protected static List<View> windows() {
        // Robolectric's window manager lists every root view added to it, oldest first.
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The newest window's root. */
    protected static View top() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    /** The newest shown view with the id, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T shown(int id) {
        List<View> views = windows();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            // The newest window is searched first, and only a view that is shown counts.
            if (v != null && v.isShown()) return (T) v;
        }
        return null;
    }

    protected static void type(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    /** Taps the digits on the newest number pad. */
    protected static void keys(String digits) {
        int[] ids = {R.id.tvZero, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour,
                R.id.tvFive, R.id.tvSix, R.id.tvSeven, R.id.tvEight, R.id.tvNine};
        // c - '0' turns each digit into its index in ids; the digits must be 0–9.
        for (char c : digits.toCharArray()) click(shown(ids[c - '0']));
    }

    /** Sets the date in the date dialog last shown and confirms it. */
    protected static void pickDate(Calendar day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's months count from 0, the same as updateDate.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The first shown text view under root whose text is exactly text, or null. */
    protected static TextView findText(View root, String text) {
        // A hidden view and all its children are skipped.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest holder with a click listener of the text under root. */
    protected static void clickText(View root, String text) {
        // From the matched text view, the climb goes up through parents until one has a click
        // listener.
        View v = findText(root, text);
        // The text must be showing under root, or the test fails with the text named.
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Clicks the text in the newest window that shows it. */
    protected static void tap(String text) {
        List<View> views = windows();
        for (int i = views.size() - 1; i >= 0; i--) {
            // Windows are tried newest first, so a dialog or popup wins over the activity beneath
            // it.
            if (findText(views.get(i), text) != null) {
                clickText(views.get(i), text);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The value beside the given key in an entry row. */
    protected static String entryValue(View root, String key) {
        View k = findText(root, key);
        assertNotNull("no entry " + key, k);
        // The value is the key's sibling in the same parent row.
        return text((View) k.getParent(), R.id.tv_entry_value);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** The field of o (declared by its class or a superclass). */
    protected static Object field(Object o, String name) {
        // The search walks up from the object's class through its superclasses and stops at the
        // first class that declares the name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // No class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }

    /** Sends the Flutter host a method call as the Dart side would; args are name, value pairs. */
    protected static Reply call(MainActivity host, String method, Object... args) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate name and value and become the call's argument map.
        for (int i = 0; i < args.length; i += 2) map.put((String) args[i], args[i + 1]);
        Reply reply = new Reply();
        // The call goes through the channel "MethodChannel_Mls", and reply receives whatever the
        // host answers. Idling lets an answer posted to the looper arrive.
        host.getFlutterEngine().getDartExecutor().invokeMethod("MethodChannel_Mls", method, map, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** What the Dart side receives for one call. */
    protected static class Reply implements MethodChannel.Result {
        Object value;
        /**
         * Set only by success.
         */
        boolean answered;
        String errorCode, errorMessage;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }
}
