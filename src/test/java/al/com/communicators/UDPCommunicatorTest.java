/*
 * Runs the UDP communicator over loopback: one test sends a map between two instances and waits on
 * queues fed by two listeners, the other checks that close frees the port and makes send return
 * false. Constructors take host, local port and remote port.
 */
package al.com.communicators;

import al.com.parsers.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UDPCommunicatorTest {

    /**
     * Binds port 0 to get a free ephemeral port number, then releases it on leaving the try.
     */
    private static int freePort() throws SocketException {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    void sentMapReachesEachListenerOfTheOtherSide() throws Exception {
        int receiverPort = freePort();
        try (UDPCommunicator sender = new UDPCommunicator("localhost", 0, receiverPort);
             UDPCommunicator receiver = new UDPCommunicator("localhost", receiverPort, 0)) {
            sender.setParser(new JsonParser());
            receiver.setParser(new JsonParser());
            BlockingQueue<Map<String, ? extends Object>> first = new LinkedBlockingQueue<>();
            BlockingQueue<Map<String, ? extends Object>> second = new LinkedBlockingQueue<>();
            receiver.addListener(first::add, Map.of());
            receiver.addListener(second::add, Map.of());

            // A non-JSON datagram goes out first; both queues still receiving the map shows that
            // bad input is dropped without stopping the receiver.
            byte[] notJson = "not json".getBytes();
            try (DatagramSocket raw = new DatagramSocket()) {
                raw.send(new DatagramPacket(notJson, notJson.length, InetAddress.getLoopbackAddress(), receiverPort));
            }
            Map<String, Object> message = Map.of("type", "greeting", "count", 3, "tags", List.of("a", "b"));
            assertTrue(sender.send(message));
            // The bounded poll turns a lost datagram into a failure rather than a hang.
            assertEquals(message, first.poll(5, TimeUnit.SECONDS));
            assertEquals(message, second.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    void closeStopsSendingAndReleasesThePort() throws Exception {
        int port = freePort();
        UDPCommunicator communicator = new UDPCommunicator("localhost", port, port);
        communicator.setParser(new JsonParser());
        // While the first instance holds the port, a second bind to it must fail.
        assertThrows(SocketException.class, () -> new UDPCommunicator("localhost", port, port));

        communicator.close();
        assertFalse(communicator.send(Map.of("text", "late")));
        assertThrows(UnknownHostException.class, () -> new UDPCommunicator("no-such-host.invalid", port, port));
        // This bind succeeds only if close released the port.
        new DatagramSocket(port).close();
    }
}
