/*
 * Unit tests of the ArgParser paths that return normally: building from an array or a collection,
 * rejecting clashing option names, and parsing long, short, grouped and flag names followed by
 * typed reads. The Option fields are shared, while each test takes its own parser from parser();
 * paths that end the process are covered in ExitTest.
 */
package com.garlavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class ArgParserTest {

    private final Option name = new Option("who", true, "-n", "--name");
    private final Option count = new Option("how many", "-c", "--count");
    /**
     * Built with false then true, verbose and quiet take no value after them, are read with
     * getBoolean, and report false and no value when absent.
     */
    private final Option verbose = new Option("more output", false, true, "-v", "--verbose");
    private final Option quiet = new Option("less output", false, true, "-q", "--quiet");

    /**
     * A new ArgParser per call, so no parsed value carries from one test into another.
     */
    private ArgParser parser() {
        return new ArgParser("usage", new Option[] {name, count, verbose, quiet}, "-h", "--help");
    }

    @Test
    void buildsFromCollectionAndRejectsRepeatedNameOrNoHelpName() {
        ArgParser fromCollection = new ArgParser("usage", List.of(name, count), "-h");
        fromCollection.parse("-n", "x");
        assertEquals("x", fromCollection.getString(name));

        // Name clashes ignore case: '--NAME' collides with name's '--name', and the message shows
        // the lowercase form.
        IllegalArgumentException repeated = assertThrows(IllegalArgumentException.class,
                () -> new ArgParser("usage", new Option[] {name, new Option("again", "--NAME")}, "-h"));
        assertEquals("Multiple options with the same name: '--name'", repeated.getMessage());
        // -A lowercases to -a, so two different options sharing a short name clash as well.
        IllegalArgumentException sameShort = assertThrows(IllegalArgumentException.class,
                () -> new ArgParser("usage", new Option[] {new Option("d", "-a"), new Option("e", "--x", "-A")}, "-h"));
        assertEquals("Multiple options with the same name: '-a'", sameShort.getMessage());
        // Leaving out the help names is rejected, since help needs at least one name.
        IllegalArgumentException noHelp = assertThrows(IllegalArgumentException.class,
                () -> new ArgParser("usage", new Option[] {name}));
        assertEquals("Must at least have 1 option to print help", noHelp.getMessage());
    }

    @Test
    void parsesLongShortGroupedAndFlagNames() {
        ArgParser parser = parser();
        // -vnc sets verbose, then n and c take the next arguments in order, first and -3; an
        // argument led by a dash is taken as a value when one is owed, and the later --Name
        // overwrites first with -second.
        parser.parse("-vnc", "first", "-3", "--Name", "-second");
        assertEquals("-second", parser.getString(name));
        assertEquals(-3, parser.getInt(count));
        assertTrue(parser.getBoolean(verbose));
        assertFalse(parser.getBoolean(quiet));
        assertFalse(parser.hasValue(quiet));

        // A second parse on the same parser also matches names case-insensitively; only the
        // options given this time are checked.
        parser.parse("--QUIET", "-N", "Bob");
        assertTrue(parser.getBoolean(quiet));
        assertEquals("Bob", parser.getString(name));
    }

    @Test
    void readsEachType() {
        ArgParser parser = parser();
        // The single value 42 fits every numeric getter, so count is read as byte through double.
        parser.parse("-n", "text", "-c", "42");
        assertTrue(parser.hasValue(count));
        assertEquals((byte) 42, parser.getByte(count));
        assertEquals((short) 42, parser.getShort(count));
        assertEquals(42, parser.getInt(count));
        assertEquals(42L, parser.getLong(count));
        assertEquals(42f, parser.getFloat(count));
        assertEquals(42d, parser.getDouble(count));
        assertEquals("text", parser.getString(name));
    }
}
