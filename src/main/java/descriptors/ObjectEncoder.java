/*
 * Writes one value into an encoding context; may throw IOException.
 */
package descriptors;

import java.io.IOException;

public interface ObjectEncoder<T> {
  void encode(Object value, Object objectEncoderContext) throws IOException;
}
