// Stand-in for Bmob SDK v3's Bmob entry point: instead of a cloud backend, each table is kept as
// JSON (objectId -> row) in files/bmob/<table>.json of the context given to initialize.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Bmob {
    private static Context context;
    private static Map<String, JsonObject> tables;
    private static long lastStamp;

    public static void initialize(Context ctx, String appKey) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        tables = new HashMap<>();
    }

    public static Context getApplicationContext() {
        return context;
    }

    static File file(String name) {
        File dir = new File(context.getFilesDir(), "bmob");
        dir.mkdirs();
        return new File(dir, name);
    }

    static String read(String name) {
        File f = file(name);
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void write(String name, String text) {
        try {
            Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject table(String name) {
        JsonObject t = tables.get(name);
        if (t == null) {
            String text = read(name + ".json");
            if (text == null) {
                text = seed(name);
            }
            t = text == null ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            tables.put(name, t);
        }
        return t;
    }

    // rows the cloud holds before the app's first write (stubs/data/bmob), e.g. accounts the code names by objectId
    private static String seed(String name) {
        try (java.io.InputStream in = Bmob.class.getResourceAsStream("/bmob/" + name + ".json")) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void save(String name) {
        write(name + ".json", table(name).toString());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // strictly increasing time stamp kept in each row, so that order("-createdAt") separates rows of the same second
    static long stamp() {
        return lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
