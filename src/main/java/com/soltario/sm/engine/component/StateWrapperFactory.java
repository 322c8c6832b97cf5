/*
 * Wraps a State in a new DefaultStateWrapper on every call.
 */
package com.soltario.sm.engine.component;

import com.soltario.sm.framework.state.State;

public class StateWrapperFactory {

    public static StateWrapper getEngineState(State state) {
        return new DefaultStateWrapper(state);
    }
}
