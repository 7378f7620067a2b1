package com.norrera.coalunited;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norrera.coalunited.bean.UserBean;
import com.norrera.coalunited.bean.UserPermissionBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.HttpTool;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend
 * (stubs/server) on 127.0.0.1:18080, the address the manifest's meta-data gives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** 18080 as the manifest says; -Dstub.port=<n> lets two test runs share a machine. */
    static final String PORT = System.getProperty("stub.port", "18080");

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            StubServer.start(Integer.parseInt(PORT), new File("stubs/server/data"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void clearRequests() throws ReflectiveOperationException {
        // a new process has no earlier tap: CommonUtils keeps the last tap's time in a static field
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        StubServer.REQUESTS.clear();
        if (!PORT.equals("18080")) {
            HttpTool.TOOL_URL = HttpTool.TOOL_URL.replace(":18080/", ":" + PORT + "/");
            HttpTool.UPLOAD_URL = HttpTool.UPLOAD_URL.replace(":18080/", ":" + PORT + "/");
        }
    }

    /**
     * Logs in as the purchaser of the shipped data (company/login.json), storing its answer the way
     * LoginPopup does.
     */
    protected static void login() {
        try {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get("stubs/server/data/company/login.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            AccountMgr.putUser(new UserBean("13800000001", data.get("companyType").getAsString(),
                    data.get("token").getAsString()));
            PermissionMgr.putPermissions(new Gson().fromJson(data.get("menuList"),
                    new TypeToken<List<UserPermissionBean>>() { }.getType()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private HttpServer other;

    /** Points the app at a second stand-in server: the shipped data with the given answers ("company/login", json, ...) replaced. */
    protected void serve(String... pathsAndAnswers) throws IOException {
        Path data = Paths.get("stubs/server/data");
        File dir = Files.createTempDirectory("account").toFile();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(data.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
            }
        }
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            File f = new File(dir, pathsAndAnswers[i] + ".json");
            Files.write(f.toPath(), pathsAndAnswers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        other = StubServer.start(0, dir);
        HttpTool.TOOL_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/gyl-mall-web/";
    }

    @After
    public void stopOther() {
        if (other != null) other.stop(0);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the server saw a request whose printed line contains every part. */
    protected static String waitForRequest(String... parts) {
        String[] found = new String[1];
        waitFor(() -> {
            for (String line : StubServer.REQUESTS) {
                boolean all = true;
                for (String part : parts) all &= line.contains(part);
                if (all) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Screens of a test leave the app's buses, as they would when the process ends. */
    @After
    public void destroyStarted() {
        // answers still on their way belong to this test's screens
        long end = System.currentTimeMillis() + 200;
        waitFor(() -> System.currentTimeMillis() > end);
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test itself
            }
        }
        STARTED.clear();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last. */
    protected static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }

    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
