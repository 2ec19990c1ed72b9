/*
 * Options are passed out of order so the sorted help output shows, and the three getters run in a
 * fixed order, so the first failing one ends the run. A getter on an option that got no value
 * fails with the type error too.
 */
package com.garlavio;

/**
 * Run in a child JVM by ExitTest: parses its arguments, then reads count, frac and ratio, so that
 * every path that ends the process can be seen from outside.
 */
public class ChildProgram {

    public static void main(String[] args) {
        Option name = new Option("who to greet", true, "-n", "--name");
        Option count = new Option("a whole number", "-c", "--count");
        Option frac = new Option("a float", "-f", "--frac");
        Option ratio = new Option("a double", "-r", "--ratio");
        Option verbose = new Option("more output", false, true, "-v", "--verbose");
        ArgParser parser = new ArgParser("usage: child [options]", new Option[] {verbose, ratio, name, frac, count}, "-h", "--help");
        parser.parse(args);
        parser.getInt(count);
        parser.getFloat(frac);
        parser.getDouble(ratio);
    }
}
