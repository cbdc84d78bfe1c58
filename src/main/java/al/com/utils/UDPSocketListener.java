/*
 * Background thread that blocks on a datagram socket, decodes each packet as text and passes it to
 * a handler. Any IOException ends the loop, including the one receive throws once another thread
 * closes the socket. A handler exception only drops that one message.
 */
package al.com.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UDPSocketListener extends Thread {
    private static final Logger logger = LoggerFactory.getLogger(UDPSocketListener.class);

    private static final int BUFFER_LENGTH = 1024;
    private final Function<String, Void> messageHandler;
    private final DatagramSocket socket;
    private boolean running;
    /**
     * One buffer is reused for every packet, and a datagram longer than 1024 bytes is truncated to
     * fit.
     */
    private byte[] buf = new byte[BUFFER_LENGTH];

    public UDPSocketListener(DatagramSocket socket, Function<String, Void> messageHandler) {
        this.socket = socket;
        this.messageHandler = messageHandler;
    }

    @Override
    public void run() {
        running = true;

        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                // Only the received length is decoded, so bytes left over from a longer earlier
                // packet are ignored.
                String received = new String(packet.getData(), 0, packet.getLength());
                messageHandler.apply(received);
            } catch (IOException e) {
                logger.warn("Error while waiting to receive message: {}", e.getMessage());
                running = false;
            } catch (RuntimeException e) {
                // A message the handler rejects is dropped; the listener keeps receiving.
                logger.warn("Error while handling received message: {}", e.getMessage());
            }
        }
        socket.close();
    }

}
