/*
 * Encodes one value into a given context, possibly throwing IOException.
 */
package descriptors;

import java.io.IOException;

public interface ValueEncoder<T> {
  void encode(Object value, Object valueEncoderContext) throws IOException;
}
