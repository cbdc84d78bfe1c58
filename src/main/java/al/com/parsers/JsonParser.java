/*
 * Converts between JSON text and string-keyed maps with Jackson. A parse failure is logged and
 * rethrown as UnknownFormatConversionException, which UDPSocketListener catches as a
 * RuntimeException before dropping the message. A compose failure is logged and returns an empty
 * string.
 */
package al.com.parsers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UnknownFormatConversionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonParser implements MessageParser {

    private ObjectMapper objectMapper = new ObjectMapper();
    private static final Logger logger = LoggerFactory.getLogger(JsonParser.class);

    @Override
    public Map<String, ? extends Object> parse(String message) {
        try {
            // The TypeReference carries the generic Map type to Jackson, so JSON whose top level
            // isn't an object, such as an array, fails here.
            return objectMapper.readValue(message, new TypeReference<Map<String, ? extends Object>>() {});
        } catch (Exception e) {
            logger.error("JsonParser could not parse the following message: {}", message);
            throw new UnknownFormatConversionException("Given message could not be parsed");
        }
    }

    @Override
    public String compose(Map<String, ? extends Object> map) {
        try {
            return objectMapper.writeValueAsString(map);
        } catch (Exception e) {
            logger.error("JsonParser could not compose a message from the given map: {}", map.toString());
            // On failure an empty string is returned, which send reports as a failure.
            return "";
        }
    }
}
