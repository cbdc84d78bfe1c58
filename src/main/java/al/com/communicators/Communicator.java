/*
 * Two-way message channel: listeners get parsed maps, send returns whether the message went out,
 * and close releases its resources.
 */
package al.com.communicators;

import al.com.parsers.MessageParser;

import java.util.Map;

public interface Communicator extends AutoCloseable {

    void addListener(CommunicatorListener listener, Map<String, ? extends Object> properties);

    boolean send(Map<String, ? extends Object> message);

    void setParser(MessageParser parser);
}
