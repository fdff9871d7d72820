package com.arthenica.mobileffmpeg;

import android.util.Log;

/** Stand-in for the FFmpeg library's Config: keeps the output of the last FFmpeg.execute. */
public class Config {

    static String lastCommandOutput = "";

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }
}
