/*
 * Checks, through an in-memory subclass, that removing id and type edits the caller's own map and
 * that listeners receive the stripped result. EchoCommunicator calls cleanMessage before compose,
 * so listeners see only what is left of the message.
 */
package al.com.communicators;

import al.com.parsers.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AbstractCommunicatorTest {

    /**
     * An in-memory transport: each message sent, without its id and type, comes back to its own
     * listeners.
     */
    static class EchoCommunicator extends AbstractCommunicator {
        @Override
        public boolean send(Map<String, ? extends Object> message) {
            cleanMessage(message);
            notifyListeners(compose(message));
            return true;
        }

        @Override
        public void close() {
        }
    }

    @Test
    void cleanMessageRemovesIdAndTypeInPlace() {
        EchoCommunicator communicator = new EchoCommunicator();
        communicator.setParser(new JsonParser());
        List<Map<String, ? extends Object>> received = new ArrayList<>();
        communicator.addListener(received::add, Map.of());

        // A mutable HashMap is required because the removal happens in place; an immutable Map.of
        // would reject it.
        Map<String, Object> message = new HashMap<>(Map.of("id", 1, "type", "chat", "body", "hi"));
        communicator.send(message);
        // The caller's own map has changed, not a copy.
        assertEquals(Map.of("body", "hi"), message);
        assertEquals(List.of(Map.of("body", "hi")), received);
    }
}
