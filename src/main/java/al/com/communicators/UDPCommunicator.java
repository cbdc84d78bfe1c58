/*
 * Sends and receives messages as UDP datagrams through one socket bound to the local port, and
 * every send goes to a fixed remote address and port. The constructor starts a background
 * UDPSocketListener on that socket, which hands each received string to notifyListeners. close
 * stops that thread by closing the shared socket, since interrupting alone does not unblock a
 * pending receive.
 */
package al.com.communicators;

import al.com.utils.UDPSocketListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

public class UDPCommunicator extends AbstractCommunicator {

    private final DatagramSocket socket;
    private final UDPSocketListener receivingServer;
    private final InetAddress remoteAddress;
    private final int remotePort;

    public UDPCommunicator(String address, int localPort, int remotePort) throws SocketException, UnknownHostException {
        // Resolved first, so an UnknownHostException leaves no socket bound and no listener running.
        remoteAddress = InetAddress.getByName(address);
        socket = new DatagramSocket(localPort);
        receivingServer = new UDPSocketListener(socket, message -> {
            notifyListeners(message);
            return null;
        });
        receivingServer.start();

        this.remotePort=remotePort;
    }

    @Override
    public boolean send(Map<String, ? extends Object> message) {
        try {
            String composed = compose(message);
            // An empty composition is treated as a failure, so nothing is sent.
            if (composed.isEmpty()) {
                return false;
            }
            // Encoded with the platform default charset, which matches how UDPSocketListener
            // decodes incoming packets.
            byte[] data = composed.getBytes();
            socket.send(new DatagramPacket(data, data.length, remoteAddress, remotePort));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() throws IOException {
        receivingServer.interrupt();
        socket.close();
    }
}
