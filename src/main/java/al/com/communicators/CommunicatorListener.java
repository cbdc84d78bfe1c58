/*
 * Callback that receives each incoming message as an already-parsed map.
 */
package al.com.communicators;

import java.util.Map;

@FunctionalInterface
public interface CommunicatorListener {
    void onMessageReceived(Map<String, ? extends Object> message);
}
