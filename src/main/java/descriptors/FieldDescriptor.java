/*
 * Immutable value that pairs a name with annotations keyed by their annotation type. Instances
 * come from of(), which has no annotations, or from a Builder that collects annotations and copies
 * them out in build(). Equality and hashing cover both the name and the annotations.
 */
package descriptors;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(final String name, final Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public static Builder builder(final String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(final String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getProperty(Class<T> annotationClass) {
    // Returns null when no annotation of that type was added.
    return (T) properties.get(annotationClass);
  }

  @Override 
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) obj;
    // The name must be non-null, since equals and hashCode call methods on it; of("a") equals
    // builder("a").build() because both hold an empty map.
    return (name.equals(other.name) && properties.equals(other.properties));
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override 
  public String toString() {
    // Prints only the annotation values, not their type keys.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }

  public final static class Builder {
    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(final String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<Class<?>, Object>(properties)));
    }

    public <T extends Annotation> Builder addProperty(T property) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      // Keyed by annotation type, so a second annotation of the same type replaces the first.
      properties.put(property.annotationType(), property);
      return this;
    }
  }
}
