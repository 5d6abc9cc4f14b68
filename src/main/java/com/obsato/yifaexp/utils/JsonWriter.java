/*
 * Stores and reads JSON text as UTF-8 files named with a .json suffix in the app's files
 * directory. Writing replaces the whole file. Both directions log an IOException instead of
 * throwing it.
 */
package com.obsato.yifaexp.utils;

import android.content.Context;

import com.obsato.yifaexp.CrashApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * JSON text kept as files/<fileName>.json.
 */
public class JsonWriter {

    /**
     * Resolves the file through the application instance, so callers need no context; readers pass
     * their own context, which gives the same files directory.
     */
    public static void writeJsonToFile(String json, String fileName) {
        try {
            Files.write(file(CrashApplication.getInstance(), fileName).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("writeJsonToFile " + fileName + " " + e);
        }
    }

    /**
     * Null when the file is missing or unreadable.
     */
    public static String readJsonFromFile(Context context, String fileName) {
        try {
            return new String(Files.readAllBytes(file(context, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("readJsonFromFile " + fileName + " " + e);
            return null;
        }
    }

    private static File file(Context context, String fileName) {
        // Reading and writing both name the file here, so callers pass the bare name and the .json
        // suffix is added once.
        return new File(context.getFilesDir(), fileName + ".json");
    }
}
