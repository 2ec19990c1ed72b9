/*
 * stderrOfFailedRun starts ChildProgram with the given arguments, collects its stderr, asserts
 * exit status 1 and returns the text; each test compares that text with an optional error line
 * followed by HELP. HELP lists options sorted by name, including the help option's own line.
 */
package com.garlavio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Help and every error end the process, so these run ChildProgram in a child JVM and check its
 * exit status and what it prints on stderr.
 */
class ExitTest {

    /**
     * Names sit two spaces in, descriptions start in one column, and the help option gets the
     * fixed text prints help message; the text block ends in a newline, matching the last printed
     * line.
     */
    private static final String HELP = """
            usage: child [options]
              -c, --count      a whole number
              -f, --frac       a float
              -h, --help       prints help message
              -n, --name       who to greet
              -r, --ratio      a double
              -v, --verbose    more output
            """;

    private static String stderrOfFailedRun(String... args) throws Exception {
        // The child runs the same java binary as this JVM, with compiled main and test classes on
        // the class path; the relative paths need the working directory to be the one holding
        // target.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes" + File.pathSeparator + "target/test-classes", ChildProgram.class.getName()));
        command.addAll(List.of(args));
        // stdout is discarded so only stderr is read, and reading it fully before waitFor keeps
        // the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        String stderr = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // stderr is passed as the failure message, so a wrong status shows what the child printed.
        assertEquals(1, process.waitFor(), stderr);
        return stderr;
    }

    @Test
    void helpNamePrintsSortedPaddedHelp() throws Exception {
        // Help wins even after valid options, matches case-insensitively, and is found inside a
        // group as -vH.
        assertEquals(HELP, stderrOfFailedRun("-n", "x", "--HELP"));
        assertEquals(HELP, stderrOfFailedRun("-vH"));
    }

    @Test
    void missingMandatoryOptionIsReported() throws Exception {
        assertEquals("Error: missing value for mandatory option '-n, --name'\n" + HELP, stderrOfFailedRun("-c", "1"));
    }

    @Test
    void badInputIsReported() throws Exception {
        assertEquals("Error: expected option, but got : 'stray'\n" + HELP, stderrOfFailedRun("-n", "x", "stray"));
        assertEquals("Error: unknown option: '--nope'\n" + HELP, stderrOfFailedRun("--nope"));
        assertEquals("Error: uknown option '-x'\n" + HELP, stderrOfFailedRun("-vx"));
        assertEquals("Error: unknown option '-'\n" + HELP, stderrOfFailedRun("-"));
        assertEquals("Error: value expected for option '--name'\n" + HELP, stderrOfFailedRun("--name"));
        // A value-taking letter at the end of a group with nothing after it fails the same way as
        // --name alone.
        assertEquals("Error: value expected for option '-n'\n" + HELP, stderrOfFailedRun("-vn"));
    }

    @Test
    void valueOfWrongTypeIsReported() throws Exception {
        // Supplying count, then count and frac, moves the failure one getter further each time; an
        // absent value reports the same type error as a bad one.
        assertEquals("Error: Error, expected type int for option '-c, --count'\n" + HELP, stderrOfFailedRun("-n", "x", "-c", "many"));
        assertEquals("Error: Error, expected type float for option '-f, --frac'\n" + HELP, stderrOfFailedRun("-n", "x", "-c", "1"));
        assertEquals("Error: Error, expected type double for option '-r, --ratio'\n" + HELP,
                stderrOfFailedRun("-n", "x", "-c", "1", "-f", "0.5"));
    }
}
