package al.com.example;

import al.com.communicators.UDPCommunicator;
import al.com.parsers.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.UnknownFormatConversionException;

/**
 * Example: sends each JSON object typed on standard input to the remote side and prints each
 * message received. Arguments: local port, remote host, remote port.
 */
public class UDPChat {

    public static void main(String[] args) throws Exception {
        JsonParser parser = new JsonParser();
        // The constructor takes host, local port, remote port, so the arguments are reordered
        // here.
        UDPCommunicator communicator = new UDPCommunicator(args[1], Integer.parseInt(args[0]), Integer.parseInt(args[2]));
        communicator.setParser(parser);
        communicator.addListener(message -> System.out.println("received: " + message), Map.of());

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            try {
                // Malformed lines and JSON that is not an object both throw, and the loop moves on
                // to the next line.
                communicator.send(parser.parse(line));
            } catch (UnknownFormatConversionException e) {
                System.out.println("skipped, not a JSON object: " + line);
            }
        }
        // Reached only when readLine returns null at end of input.
        communicator.close();
    }
}
