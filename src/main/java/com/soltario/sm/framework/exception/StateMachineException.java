package com.soltario.sm.framework.exception;

/**
 * Unchecked error of the state machine: a bad model, an unknown or duplicate process, or an engine
 * that is not fully set up.
 */
public class StateMachineException extends RuntimeException {

    public StateMachineException(String message) {
        super(message);
    }
}
