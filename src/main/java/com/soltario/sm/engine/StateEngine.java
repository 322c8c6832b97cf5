package com.soltario.sm.engine;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.model.StateModel;

/**
 * Drives processes through a StateModel. It puts a new process into the model's initial state and
 * moves it on trigger events, persisting the result.
 */
public interface StateEngine {

    /**
     * Create a new Process/instance based on the parameters provides and persist the newly created instance.
     * When a process is created, it will enter the initial state as the initial transition.
     *
     * @param stateModel    used to determine the initial state
     * @param processObject object to hold process-specific data
     */
    void createProcess(StateModel stateModel, ProcessObject processObject);


    /**
     * Send an incoming TRIGGER event to the processStateEngine; the engine is responsible for updating the
     * active state(s) of the provided process based on the content of the event.  The engine is responsible
     * for persisting all updates to the process.
     * @param stateModel
     * @param processObject
     * @param triggerEvent
     */
    void processTriggerEvent(StateModel stateModel, ProcessObject processObject, Object triggerEvent);


}
