/*
 * Empty type with no methods; components receive one through Component.setMediator.
 */
package com.talnonix.components;

public interface Mediator {
}
