/*
 * Drives the core utilities' main methods and small APIs the way a command-line user would. It
 * captures printed text through stdout and builds input files under temporary directories with
 * write. The tests cover file and directory copying, an external command, zip add and extract with
 * a prefix filter, splitting output between the terminal and a log file, dictionary growth,
 * property saving and script running. stdout swaps System.out only for the length of one call, so
 * any text printed outside that call is not captured.
 */
package com.lorririo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Runs each core utility's main as a user would.
 */
public class UtilityMainTest {

    /**
     * Callback that lets the anonymous classes below throw checked exceptions out of a main.
     */
    public interface Main {
        void run() throws Exception;
    }

    public static String stdout(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer before it is read back.
        System.setOut(new PrintStream(out, true));
        try {
            main.run();
        } finally {
            // Restored in finally so that a failing main does not leave later tests printing into
            // this buffer.
            System.setOut(old);
        }
        return out.toString();
    }

    static File write(File file, String text) throws Exception {
        // Creates the parent directories first, so nested paths like src/sub/a.txt can be written
        // in one step.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void fileUtilityCopiesFilesAndDirectoriesAndPrintsItsUsage() throws Exception {
        final File dir = Files.createTempDirectory("fu").toFile();
        write(new File(dir, "src/sub/a.txt"), "a");
        FileUtility.main(new String[] { "COPYFILE", new File(dir, "src/sub/a.txt").getPath(), new File(dir, "b.txt").getPath() });
        FileUtility.main(new String[] { "COPYDIR", new File(dir, "src").getPath(), new File(dir, "copy").getPath() });
        assertEquals("a", FileUtility.loadAsciiFile(new File(dir, "b.txt")));
        assertEquals("a", FileUtility.loadAsciiFile(new File(dir, "copy/sub/a.txt")));
        // Passing two arguments instead of three makes main print its usage line rather than copy;
        // the expected text includes the trailing newline.
        assertEquals("Usage: FileUtility COPYFILE|COPYDIR f1 f2\n", stdout(new Main() {
            public void run() throws Exception { FileUtility.main(new String[] { "COPYFILE", "x" }); }
        }));
    }

    @Test
    public void commandRunnerRunsTheCommand() throws Exception {
        File made = new File(Files.createTempDirectory("cr").toFile(), "made");
        // touch has to be on the PATH; the test only checks that the file now exists.
        CommandRunner.main(new String[] { "touch", made.getPath() });
        assertTrue(made.exists());
    }

    @Test
    public void zipArchiveAddsAndExtractsEntries() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        String zip = new File(dir, "z.zip").getPath();
        File file = write(new File(dir, "a.txt"), "a");
        write(new File(dir, "d/x.txt"), "x");
        ZipArchive.main(new String[] { "ADDFILE", zip, file.getPath() });
        // The directory's files are stored under the pre/ prefix, and extracting with pre/ writes
        // x.txt straight into out with the prefix stripped.
        ZipArchive.main(new String[] { "ADDDIR", zip, new File(dir, "d").getPath(), "pre/" });
        ZipArchive.main(new String[] { "EXTRACT", zip, new File(dir, "out").getPath(), "pre/" });
        assertEquals("x", FileUtility.loadAsciiFile(new File(dir, "out/x.txt")));
        // An empty prefix matches every entry, so a.txt, which was added with no prefix, appears
        // at the root of all.
        ZipArchive.main(new String[] { "EXTRACT", zip, new File(dir, "all").getPath(), "" });
        assertEquals("a", FileUtility.loadAsciiFile(new File(dir, "all/a.txt")));
        // the prefix may be left out
        ZipArchive.main(new String[] { "EXTRACT", zip, new File(dir, "three").getPath() });
        assertEquals("a", FileUtility.loadAsciiFile(new File(dir, "three/a.txt")));
    }

    @Test
    public void systemOutRedirectorSendsOnlyTheFileLinesToItsLog() throws Exception {
        String terminal = stdout(new Main() {
            public void run() throws Exception { SystemOutRedirector.main(new String[0]); }
        });
        // main writes test.log into the working directory; the file is deleted right after reading
        // so that later runs start from nothing.
        String log = new String(Files.readAllBytes(new File("test.log").toPath()));
        new File("test.log").delete();
        assertTrue(log.contains("This output goes to the file."));
        assertTrue(!log.contains("This output goes to the terminal.\n"));
        assertTrue(!terminal.contains("This output goes to the file."));

        // switching to TERMFILE again, and writing to the error stream, logs each line once
        final File again = File.createTempFile("redirect", ".log");
        terminal = stdout(new Main() {
            public void run() throws Exception {
                // openLogFile already selects TERMFILE, so the extra setOutput call checks that
                // repeating it does not write each line twice to the file.
                SystemOutRedirector.openLogFile(again.getPath(), SystemOutRedirector.TERMFILE);
                SystemOutRedirector.setOutput(SystemOutRedirector.TERMFILE);
                System.out.println("out");
                System.err.println("err");
                SystemOutRedirector.closeLogFile();
            }
        });
        // Both streams reach the log, but the capture only sees System.out, so err does not appear
        // in terminal.
        assertEquals("out\nerr\n", new String(Files.readAllBytes(again.toPath())));
        assertEquals("out\n", terminal);
    }

    @Test
    public void dictionariesGrowAndKeepTheirEntries() throws Exception {
        // The expected text comes from each main's own demo: the dictionary grows from 855 to 1111
        // slots when its 856th entry arrives, and the collection grows from 33 to 46 on its 34th.
        assertTrue(stdout(new Main() {
            public void run() throws Exception { StringShortDictionary.main(new String[0]); }
        }).contains("Resize from 855 to 1111 Used: 856\nKey=Value for size: testkey854=855"));
        assertTrue(stdout(new Main() {
            public void run() throws Exception { ShortStringCollection.main(new String[0]); }
        }).contains("Does value exist? false\nIndex for value is = -1\nResize from 33 to 46 Used: 34\nKey=Value for size: 33=Extra Item"));
    }

    @Test
    public void emptyDictionariesGrowAndZeroValuesKeepTheirSlot() throws Exception {
        // A capacity of zero must still accept an add and hand out index 0 for the first value.
        ShortStringCollection collection = new ShortStringCollection(0);
        assertEquals(0, collection.add("a"));
        new SimpleFixedDictionary(0).put("a", "b");
        new StringShortDictionary(0).put("a", (short) 1);
        StringShortDictionary d = new StringShortDictionary(4);
        // A short value of 0 is stored as a real entry, so it counts toward the size of 2 together
        // with key 5.
        d.put("zero", (short) 0);
        // A key that was never stored gives null rather than an exception.
        assertNull(d.get((short) 7));
        d.put((short) 5, "five");
        assertEquals(2, d.size());
    }

    @Test
    public void propertiesSaveUnderTheRootAndScriptsKeepLineBreaks() throws Exception {
        File dir = Files.createTempDirectory("props").toFile();
        PropertiesUtility p = new PropertiesUtility(write(new File(dir, "in/a.properties"), "k=v"));
        p.setProperty("k", "w");
        // Saving under a root directory writes a.properties directly in dir, not in in/, as the
        // reload from dir shows.
        p.savePropertiesFile(dir.getPath());
        assertEquals("w", new PropertiesUtility(new File(dir, "a.properties")).getProperty("k"));

        // Needs the local shard1 database; the script splits one statement over a line break, and
        // that statement must still run.
        SQLUtil.runScript(DriverManager.getConnection("jdbc:mysql://localhost:3306/shard1?useSSL=false", "lorririo", "lorririo"),
                new ByteArrayInputStream("select\n1".getBytes()), null);
        try {
            // Opening a log in a directory that does not exist must raise IllegalStateException.
            SystemOutRedirector.openLogFile(new File(dir, "missing/x.log").getPath(), SystemOutRedirector.FILE);
            throw new AssertionError("no log file, yet no error");
        } catch (IllegalStateException expected) {
        }
    }
}
