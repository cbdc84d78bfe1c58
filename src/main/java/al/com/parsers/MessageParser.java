package al.com.parsers;

import java.util.Map;

/**
 * Interface for communications message parsers<br>
 */
public interface MessageParser {

	/**
	 * Takes a message string and parses it into a Map<String, ? extends Object><br>
	 * 
	 * @param message The message String to parse<br>
	 * 
	 * @return A Map<String, ? extends Object> describing the message<br>
	 */
	Map<String, ? extends Object> parse(String message);
	
	/**
	 * Takes a Map that describes a message and tries to compose a proper message string<br>
	 *
	 * @param map The Map<String, ? extends Object> representing a message to be composed into a string<br>
	 * 
	 * @return A String representing the message described by the passed Map<br>
	 */
	String compose(Map<String, ? extends Object> map);

}
