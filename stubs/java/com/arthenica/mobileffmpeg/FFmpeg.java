package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the FFmpeg library's native binding, which can't load on the JVM: runs Debian's
 * ffmpeg program with the same arguments and returns its exit code.
 */
public class FFmpeg {

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            Config.lastCommandOutput = output.toString();
            return process.waitFor();
        } catch (IOException e) {
            Config.lastCommandOutput = String.valueOf(e.getMessage());
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Config.lastCommandOutput = "interrupted";
            return 255;
        }
    }
}
