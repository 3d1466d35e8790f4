/*
 * Squares each command-line argument on a two-thread pool, printing either the square or that
 * argument's failure, then shuts the pool down.
 */
import uk.co.obvotro.libraries.asyncthreader.AsyncThreader;
import uk.co.obvotro.libraries.asyncthreader.Request;

public class Example {

    public static void main(String[] args) {
        AsyncThreader threader = new AsyncThreader.Builder().setThreadPoolSize(2).build();
        for (String arg : args) {
            threader.execute(new Request<Long>(
                    () -> {
                        // A non-numeric argument makes parseLong throw NumberFormatException,
                        // which goes to the failure callback below.
                        long number = Long.parseLong(arg);
                        return number * number;
                    },
                    square -> System.out.println(arg + " squared is " + square),
                    failure -> System.out.println(arg + " failed: " + failure)
            ));
        }
        threader.shutdown();
    }

}
