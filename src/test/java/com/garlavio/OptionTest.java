/*
 * Tests the name rules Option enforces on construction: names are lowercased, the single-dash name
 * comes first and the rest are sorted, and each malformed name list throws
 * IllegalArgumentException with a specific message, checked through assertRejected.
 */
package com.garlavio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class OptionTest {

    @Test
    void lowercasesNamesPutsSingleDashFirstAndSortsTheRest() {
        Option option = new Option("d", "-Z", "--zeta", "--Alpha");
        assertArrayEquals(new String[] {"-z", "--alpha", "--zeta"}, option.names());
        assertEquals("-z, --alpha, --zeta", option.namesCombined());
        // Argument order does not matter: --Name given first still ends up after -n.
        assertArrayEquals(new String[] {"-n", "--name"}, new Option("who", true, "--Name", "-N").names());
        // With only one name, namesCombined has no separator.
        assertEquals("--solo", new Option("d", "--solo").namesCombined());
    }

    @Test
    void rejectsEachMalformedName() {
        // An empty name list is rejected outright; in the last case, --zeta comes first to show
        // that a valid name does not hide a later bad one.
        assertRejected("Option must at least have 1 name");
        assertRejected("Each option name must at least have 2 characters including leading dashes", "-");
        assertRejected("Each option can only have 1 name with 1 leading dash", "-a", "--all", "-b");
        assertRejected("Option name with 1 dash must only be 2 characters, including leading dash", "-ab");
        assertRejected("Option name with two dashes must be at least 3 characters, including leading dashes", "--");
        assertRejected("Option name cannot contain space", "--zeta", "- ");
    }

    private static void assertRejected(String message, String... names) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new Option("d", names));
        assertEquals(message, e.getMessage());
    }
}
