/*
 * Checks the JSON parser's contract: compose then parse gives back an equal map, nested maps
 * included; malformed text or a top-level array throws UnknownFormatConversionException; and a
 * value that cannot be written yields an empty string instead of an exception.
 */
package al.com.parsers;

import java.util.Map;
import java.util.UnknownFormatConversionException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JsonParserTest {

    private final JsonParser parser = new JsonParser();

    @Test
    void composedMapParsesBack() {
        Map<String, Object> map = Map.of("id", 7, "name", "x", "nested", Map.of("ok", true));
        assertEquals(map, parser.parse(parser.compose(map)));
    }

    @Test
    void parseRejectsMalformedTextAndNonObjects() {
        assertThrows(UnknownFormatConversionException.class, () -> parser.parse("{\"a\":"));
        assertThrows(UnknownFormatConversionException.class, () -> parser.parse("[1, 2]"));
    }

    @Test
    void composeOfUnwritableValueReturnsEmptyString() {
        assertEquals("", parser.compose(Map.of("value", new Object())));
    }
}
