/*
 * Describes one command-line option through a description, mandatory and boolean flags, and one or
 * more names. The compact constructor checks and normalizes the names in place: each is
 * lowercased, at most one single-dash name of exactly two characters is moved to index 0, and the
 * names after index 0 are sorted. namesCombined joins the names for help output, and compareTo
 * orders options by the name at index 0, which is the single-dash name whenever one exists.
 */
package com.garlavio;

import java.util.Arrays;
import java.util.Locale;

public record Option(String description, boolean isMandatory, boolean isBoolean, String... names) implements Comparable<Option> {

    public Option {
        if (names.length < 1) {
            throw new IllegalArgumentException("Option must at least have 1 name");
        }
        boolean hasSingleDash = false;
        // Names are written back into the same array, so an array passed in by the caller is
        // changed as well.
        for (int i = 0; i < names.length; i++) {
            if (names[i].length() < 2) {
                throw new IllegalArgumentException("Each option name must at least have 2 characters including leading dashes");
            }
            if (names[i].contains(" ")) {
                throw new IllegalArgumentException("Option name cannot contain space");
            }
            //names are case-insensitive --> make all lowercase
            names[i] = names[i].toLowerCase(Locale.ROOT);
            // A second character other than a dash marks the single-dash form, e.g. "-v".
            if (names[i].charAt(1) != '-') {
                //single dash
                if (hasSingleDash) {
                    throw new IllegalArgumentException("Each option can only have 1 name with 1 leading dash");
                }
                if (names[i].length() > 2) {
                    throw new IllegalArgumentException("Option name with 1 dash must only be 2 characters, including leading dash");
                } else {
                    hasSingleDash = true;
                }
                // Swapping puts the single-dash name first; for {"--verbose", "-V"} the result is
                // {"-v", "--verbose"}.
                String temp = names[0];
                names[0] = names[i];
                names[i] = temp;
            } else {
                // Rejects a bare "--", so a double-dash name needs at least one character after
                // the dashes.
                if (names[i].length() == 2) {
                    throw new IllegalArgumentException("Option name with two dashes must be at least 3 characters, including leading dashes");
                }
            }
        }
        // Sorting starts at index 1, which leaves the name at index 0 in place.
        Arrays.sort(names, 1, names.length);
    }

    /**
     * Leaves isBoolean false, so the option expects a value after it.
     */
    public Option(String description, boolean isMandatory, String... names) {
        this(description, isMandatory, false, names);
    }

    public Option(String description, String... names) {
        this(description, false, names);
    }

    public String namesCombined() {
        return namesCombined(", ");
    }

    public String namesCombined(String delimit) {
        StringBuilder builder = new StringBuilder();
        int iMax = names.length - 1;
        if (iMax == 0) {
            return names[0];
        }
        // The delimiter is appended only between names, so {"-v", "--verbose"} gives "-v,
        // --verbose".
        for (int i = 0; ; i++) {
            builder.append(names[i]);
            if (i == iMax)
                return builder.toString();
            builder.append(delimit);
        }
    }

    @Override
    public int compareTo(Option o) {
        // Only the first names are compared, so two options with the same first name compare as
        // equal.
        return this.names[0].compareTo(o.names()[0]);
    }
}
