/*
 * Options are read back through the same Option objects that were handed to ArgParser; on help or
 * bad input, parse ends the process with status 1 before anything is printed.
 */
import com.garlavio.ArgParser;
import com.garlavio.Option;

/**
 * Declares a few options, parses this program's arguments and prints the values read.
 */
public class Example {

    public static void main(String[] args) {
        Option name = new Option("who to greet", true, "-n", "--name");
        Option count = new Option("how many greetings", "-c", "--count");
        Option loud = new Option("greet in capitals", false, true, "-l", "--loud");
        ArgParser parser = new ArgParser("Usage: java -cp target/classes example/Example.java -n NAME [-c COUNT] [-l]",
                new Option[] {name, count, loud}, "-h", "--help");
        parser.parse(args);

        System.out.println("name: " + parser.getString(name));
        // count is not mandatory, so hasValue guards getInt and 1 is printed when -c is absent.
        System.out.println("count: " + (parser.hasValue(count) ? parser.getInt(count) : 1));
        System.out.println("loud: " + parser.getBoolean(loud));
    }
}
