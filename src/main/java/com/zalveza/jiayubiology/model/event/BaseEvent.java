/*
 * Empty abstract supertype that LoginStatusChangedEvent extends.
 */
package com.zalveza.jiayubiology.model.event;

public abstract class BaseEvent {
}
