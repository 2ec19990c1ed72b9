/*
 * Parses command-line arguments against a fixed set of Option records and returns their values as
 * typed results. The constructor indexes every option under each of its names and gives each
 * option a value slot set to null. parse walks the arguments, storing "true" for boolean options
 * and the following argument for the others, then checks mandatory options. The typed getters read
 * those stored strings, so they give results only after parse has run. Every error path goes
 * through printError to printHelp, which prints the usage and ends the process with exit status 1.
 */
package com.garlavio;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ArgParser {

    /**
     * One entry per option, null until parse stores a value, so its keys also serve as the full
     * option list for the mandatory check and the help output.
     */
    private final Map<Option, String> values;
    /**
     * Maps each lowercased name, single-dash or double-dash, to its option.
     */
    private final Map<String, Option> optionsByNames;
    private final Option helpOption;
    private final String usage;

    /**
     * Throws if helpNames is empty or if two names repeat; the help names become a separate
     * non-boolean option that is kept out of both maps.
     */
    public ArgParser(String usage, Option[] options, String... helpNames) {
        if (helpNames.length < 1) {
            throw new IllegalArgumentException("Must at least have 1 option to print help");
        }
        this.usage = usage;
        this.optionsByNames = new HashMap<>(options.length);
        this.values = new HashMap<>(options.length);
        Set<String> optionNames = new HashSet<>(options.length);

        this.helpOption = new Option("prints help message", helpNames);
        for (Option option : options) {
            for (String name : option.names()) {
                // Set.add returns false for a name already seen, so a repeat within one option or
                // across options is rejected here.
                if (!optionNames.add(name)) {
                    throw new IllegalArgumentException("Multiple options with the same name: '" + name + "'");
                }
                optionsByNames.put(name, option);
            }
            // Seeding null here lets the final mandatory check see options that never appeared in
            // the arguments.
            values.put(option, null);
        }
    }

    public ArgParser(String usage, Collection<Option> options, String... helpNames) {
        this(usage, options.toArray(new Option[0]), helpNames);
    }

    public void parse(String... args) {
        for (int i = 0; i < args.length; i++) {
            // Lowercasing makes lookups case-insensitive, while the original args[i] is kept for
            // stored values and error text.
            String currentString = args[i].toLowerCase(Locale.ROOT);

            if (!args[i].startsWith("-")) {
                printError("expected option, but got : '" + args[i] + "'");
            }
            if (args[i].length() < 2) {
                printError("unknown option '-'");
            }

            // printError never returns, so by here the argument starts with a dash and has at
            // least 2 characters, which makes charAt(1) safe.
            if (args[i].charAt(1) != '-') {
                //short hand with single dash --> get individual chars;
                char[] chars = currentString.toCharArray();
                // Each letter after the single dash is its own option, e.g. "-vq" is looked up as
                // "-v" and then "-q".
                for (int j = 1; j < chars.length; j++) {
                    String current = "-" + chars[j];
                    // A help name stops all processing, because printHelp exits before any later
                    // argument is read.
                    for (String helpName : helpOption.names()) {
                        if (helpName.equals(current)) {
                            printHelp();
                        }
                    }

                    if (!optionsByNames.containsKey(current)) {
                        printError("uknown option '" + current + "'");
                    }
                    if (!optionsByNames.containsKey(current)) {
                        printError("unknown option: '" + current + "'");
                    }
                    Option currentOption = optionsByNames.get(current);
                    if (currentOption.isBoolean()) {
                        values.put(currentOption, "true");
                    } else {
                        // Advancing the shared index i takes the next argument as the value, and
                        // the outer loop then skips it; with "-ab x" where only -b takes a value,
                        // -a gets "true" and -b gets "x".
                        i++;
                        if (i == args.length) {
                            printError("value expected for option '" + current + "'");
                        }
                        values.put(currentOption, args[i]);
                    }
                }
            } else {
                for (String helpName : helpOption.names()) {
                    if (helpName.equals(currentString)) {
                        printHelp();
                    }
                }
                // Long and short names match case-insensitively because Option stores its names lowercased.
                if (!optionsByNames.containsKey(currentString)) {
                    printError("unknown option: '" + args[i] + "'");
                }
                Option currentOption = optionsByNames.get(currentString);
                if (currentOption.isBoolean()) {
                    values.put(currentOption, "true");
                } else {
                    i++;
                    if (i == args.length) {
                        // After the increment, args[i - 1] is the option itself, shown as the user
                        // typed it.
                        printError("value expected for option '" + args[i - 1] + "'");
                    }
                    values.put(currentOption, args[i]);
                }

            }
        }
        //check missing mandatory
        for (var entry : values.entrySet()) {
            // Only slots still null fail, so a boolean option counts as present once it has been
            // given.
            if (entry.getKey().isMandatory() && (entry.getValue() == null)) {
                printError("missing value for mandatory option '" + entry.getKey().namesCombined() + "'");
            }
        }
    }

    /**
     * True once parse has stored a value for the option.
     */
    public boolean hasValue(Option option) {
        return values.get(option) != null;
    }

    /**
     * An unset option reaches Byte.parseByte as null, which throws NumberFormatException and so
     * gets the same error as malformed text; the -1 is only there for the compiler, since
     * printError never returns.
     */
    public byte getByte(Option option) {
        try {
            return Byte.parseByte(values.get(option));
        } catch (NumberFormatException e) {
            printError("Error, expected type byte for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    public short getShort(Option option) {
        try {
            return Short.parseShort(values.get(option));
        } catch (NumberFormatException e) {
            printError("Error, expected type short for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    public int getInt(Option option) {
        try {
            return Integer.parseInt(values.get(option));
        } catch (NumberFormatException e) {
            printError("Error, expected type int for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    public long getLong(Option option) {
        try {
            return Long.parseLong(values.get(option));
        } catch (NumberFormatException e) {
            printError("Error, expected type long for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    /**
     * Float.parseFloat throws NullPointerException for null rather than NumberFormatException, so
     * both are caught here.
     */
    public float getFloat(Option option) {
        try {
            return Float.parseFloat(values.get(option));
        } catch (NumberFormatException | NullPointerException e) {
            printError("Error, expected type float for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    public double getDouble(Option option) {
        try {
            return Double.parseDouble(values.get(option));
        } catch (NumberFormatException | NullPointerException e) {
            printError("Error, expected type double for option '" + option.namesCombined() + "'");
            return -1; //impossible
        }
    }

    /**
     * Boolean.parseBoolean gives false for null or any text other than "true" in any case, so an
     * unset boolean option reads as false.
     */
    public boolean getBoolean(Option option) {
        return Boolean.parseBoolean(values.get(option));
    }

    /**
     * Null when the option was not given.
     */
    public String getString(Option option) {
        return values.get(option);
    }

    /**
     * Never returns, because printHelp ends the process.
     */
    public void printError(String error) {
        System.err.println("Error: " + error);
        printHelp();
    }

    public void printHelp() {
        System.err.println(usage);
        int maxWidth = Integer.MIN_VALUE;
        // Adding the help option for a moment lets the same loops measure, sort and list it with
        // the others.
        values.put(helpOption, ""); //needed to print helpOptions description
        for (var entry : values.entrySet()) {
            Option option = entry.getKey();
            int len = option.namesCombined().length();
            maxWidth = Math.max(maxWidth, len);
        }
        int finalMaxWidth = maxWidth;
        // Options print in Option.compareTo order; padding puts each description four spaces past
        // the longest combined name, e.g. with names 10 and 12 characters long the first gets 6
        // spaces and the second 4.
        values.keySet().stream().sorted().forEach(option -> {
            String namesCombined = option.namesCombined();
            System.err.println("  " + namesCombined + " ".repeat(finalMaxWidth - namesCombined.length() + 4) + option.description());
        });
        values.remove(helpOption);
        // The same status 1 is used whether help was requested or an error occurred.
        System.exit(1);
    }
}
