package com.obsato.yifaexp.utils;

import com.obsato.yifaexp.CrashApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends failures that the user is not shown to files/crash_log.txt, one dated line each.
 */
public class FailedlWrite {

    public static void writeCrashInfoToFile(String info) {
        File file = new File(CrashApplication.getInstance().getFilesDir(), "crash_log.txt");
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + info + "\n");
        } catch (IOException e) {
            LogUtils.e("writeCrashInfoToFile " + e);
        }
    }
}
