package com.soltario.sm.engine.component;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;

/**
 * Wraps one State. Entering it replaces the process's active state, so a process holds one state
 * at a time.
 */
public class DefaultStateWrapper implements StateWrapper {

    private State state;

    @Override
    public State getState() {
        return state;
    }

    public DefaultStateWrapper(State state) {
        this.state = state;
    }

    /**
     * Sets this state as the active state of the provided process.
     *
     * @param processObject
     */
    @Override
    public void enterState(ProcessObject processObject) {
        processObject.setActiveState(state);
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
