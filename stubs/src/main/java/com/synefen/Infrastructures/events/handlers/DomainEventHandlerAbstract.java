// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.events.handlers;

import org.springframework.context.ApplicationListener;
import org.springframework.context.PayloadApplicationEvent;

/**
 * Handles the domain events of type E that EventDispatcher dispatches.
 */
public abstract class DomainEventHandlerAbstract<E> implements ApplicationListener<PayloadApplicationEvent<E>> {
    @Override
    public void onApplicationEvent(PayloadApplicationEvent<E> event) {
        execute(event.getPayload());
    }

    protected abstract void execute(E event);
}
