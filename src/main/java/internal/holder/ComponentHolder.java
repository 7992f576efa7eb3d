/*
 * Keeps the ComponentContainer.Builder it is given at construction as its Registrar state.
 */
package internal.holder;

import components.ComponentContainer;

public final class ComponentHolder implements Registrar {

  private final ComponentContainer.Builder component;

  public ComponentHolder(ComponentContainer.Builder builder) {
    component = builder;
  }
}
