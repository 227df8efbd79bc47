/*
 * Builds a temporary directory of config and sponsor files, serves it with a StandInServer and
 * points ActionHelper.serverUrl at it, so app code under test fetches from that server; idleUntil
 * then drives the main looper while replies arrive.
 */
package app.ads.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.ActionHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support: the stand-in server on a free port with the given files, and the app pointed at it. */
public final class StandInFixture {
    public static final String PKG = "com.galsato.localvideo.hdmaxplayernew";

    public static StandInServer serve(String config, String sponsors) throws IOException {
        File dir = Files.createTempDirectory("standin").toFile();
        // Created even when config is null, so the server can run with no config file present.
        new File(dir, "config").mkdirs();
        if (config != null) {
            Files.writeString(new File(dir, "config/" + PKG + ".json").toPath(), config);
        }
        // A null sponsors list is served as an empty JSON array.
        Files.writeString(new File(dir, "sponsor.json").toPath(), sponsors == null ? "[]" : sponsors);
        StandInServer server = new StandInServer(0, dir);
        // A static field: the latest serve call decides where the app connects.
        ActionHelper.serverUrl = server.url();
        return server;
    }

    /** Lets the main looper's time pass (HTTP replies arrive on other threads) until done() or 10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            // Real time for the server's threads to answer; the 10 s deadline counts wall-clock
            // time, not looper time.
            Thread.sleep(20);
        }
        return false;
    }

    public static String config(String banner, String displayAd) {
        // Only banner and displayAd vary; they are inserted without escaping, so they must not
        // hold quotes or backslashes.
        return "[{\"fbBanner\":\"fb-b\",\"fbPopUp\":\"fb-i\",\"fbnative\":\"fb-n\",\"fbvideoad\":\"fb-v\","
                + "\"banner\":\"" + banner + "\",\"popUp\":\"am-i\",\"native\":\"am-n\",\"videoad\":\"am-v\","
                + "\"displayAd\":\"" + displayAd + "\",\"privacypolicy_url\":\"p\",\"video\":\"v\"}]";
    }

    private StandInFixture() {
    }
}
