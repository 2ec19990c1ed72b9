/**
 * Exports only com.garlavio, the package holding ArgParser and Option.
 */
module ArgParser {
    exports com.garlavio;
}
