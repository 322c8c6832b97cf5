package com.soltario.sm.engine.component;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;

/**
 * Engine-side handle on a State that can make itself a process's active state.
 */
public interface StateWrapper {

    State getState();


    /**
     * Implementation of the entry action for the State.  This method will set itself as
     * the active state of the provided ProcessObject.
     *
     * @param processObject
     */
    void enterState(ProcessObject processObject);

}
