/*
 * Base for communicators that holds the listeners and a pluggable parser, turning incoming text
 * into maps for listeners and outgoing maps into text. setParser must be called before any message
 * is received or sent, because every parse and compose goes through the parser.
 */
package al.com.communicators;

import al.com.parsers.MessageParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractCommunicator implements Communicator {

    /**
     * Copy-on-write, so a listener added during a notification doesn't disturb the loop in
     * progress.
     */
    private final List<CommunicatorListener> listeners = new CopyOnWriteArrayList<>();

    private MessageParser parser;

    @Override
    public void addListener(CommunicatorListener listener, Map<String, ? extends Object> properties) {
        listeners.add(listener);
    }

    protected void notifyListeners(String message) {
        for (CommunicatorListener listener : listeners) {
            listener.onMessageReceived(parser.parse(message));
        }
    }

    protected Map<String, ? extends Object> parse(String message) {
        return parser.parse(message);
    }

    protected String compose(Map<String, ? extends Object> message) {
        return parser.compose(message);
    }

    @Override
    public void setParser(MessageParser parser) {
        this.parser = parser;
    }

    protected void cleanMessage(Map<String, ? extends Object> message ){
        message.remove("id");
        message.remove("type");
    }

}
