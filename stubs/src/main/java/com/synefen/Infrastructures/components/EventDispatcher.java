// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.components;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Hands an event to the handlers registered for its type, on the calling thread, through Spring's events.
 */
@Component
public class EventDispatcher {
    private final ApplicationEventPublisher publisher;

    public EventDispatcher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    public void dispatch(Object event) {
        publisher.publishEvent(event);
    }
}
