/*
 * Shell helpers for the admin jobs: runs a command line through /bin/sh (so that pipes and
 * redirections work) and waits for it, reads a file's lines and copies a file.
 */
package com.lorririo.admin.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import com.lorririo.core.util.CommandRunner;
import com.lorririo.core.util.FileUtility;

public class Shell {

    public static void runCommand(String command) throws Exception {
        new CommandRunner().runCommand(new String[] { "/bin/sh", "-c", command }, null, true);
    }

    public static String[] readFileAsArray(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath());
        return lines.toArray(new String[lines.size()]);
    }

    public static void copyFile(File src, File dest) throws Exception {
        FileUtility.copyFile(src.getPath(), dest.getPath(), true, false);
    }
}
