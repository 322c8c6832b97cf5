package com.soltario.sm.engine.process;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.model.StateModel;

/**
 * Container of processes managed by the state machine.
 *
 */
public interface ProcessContainer {

    /**
     * Start a new process with the supplied {@link com.soltario.sm.framework.process.ProcessObject}
     * and {@link com.soltario.sm.framework.state.model.StateModel}.
     *
     * @param processObject process object containing all bookkeeping and/or process data variables
     * @param stateModel model to be followed by the processObject
     *
     * @see com.soltario.sm.framework.process.ProcessObject
     * @see com.soltario.sm.framework.state.model.StateModel
     */
    void startProcess(ProcessObject processObject, StateModel stateModel);


    /**
     * Send a trigger (non-timer) event to the process.
     * 
     * @param processID
     * @param triggerEvent
     *
     * @return updated process object
     */
    ProcessObject sendTriggerEventToProcess(String processID, Object triggerEvent);


    /**
     * Return an instance of the {@link com.soltario.sm.framework.process.ProcessObject} with the processId
     * provided; return null if no process instance can be found.
     *
     * @param processId
     * @return process with the given ID or null
     */
    ProcessObject getProcess(String processId);


    /** Terminates and removes the process with the given processId.
     *
     * @param processId
     * @return the removed process, or null if none was found
     */
    ProcessObject terminateProcess(String processId);

    /**
     * Terminates and removes all processes from the container.
     */
    void terminateAllProcesses();

    /**
     * Sets the secondary process id of this Process Object
     * @param id the identifier of the process object
     * @param secondaryId the secondary process id
     * @return true if the secondary id was set, false otherwise
     */
    boolean setProcessObjectSecondaryId(String id, String secondaryId);

}
