package com.soltario.sm.engine.process;

import com.soltario.jad.logging.LogWrapper;
import com.soltario.sm.engine.StateEngine;
import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.state.model.StateModel;
import com.soltario.sm.storage.ProcessStorage;

/**
 * The implementation of the <code>ProcessContainer</code> interface that manages all processes.  It will spawn
 * new processes, update process via the <code>StateEngine</code>, and provide ways to generate events to
 * processes.
 */
public class DefaultProcessContainer implements ProcessContainer {
    /**
     * Must be set before use; every method reads it without a null check.
     */
    private ProcessStorage processStorage;
    private StateEngine processStateEngine;


    /**
     * Start a new process with the supplied {@link com.soltario.sm.framework.process.ProcessObject}
     * and {@link com.soltario.sm.framework.state.model.StateModel}.
     *
     * @param processObject process object containing all bookkeeping and/or process data variables
     * @param stateModel    model to be followed by the processObject
     * @throws StateMachineException if the process already exists in the container
     * @see com.soltario.sm.framework.process.ProcessObject
     * @see com.soltario.sm.framework.state.model.StateModel
     */
    @Override
    public void startProcess(ProcessObject processObject, StateModel stateModel) {
        // A non-null lookup means the id is taken, and the engine is not called.
        if (getProcessStorage().getProcessObject(processObject.getId()) != null) {
            throw new StateMachineException("Process (" + processObject.getId() + ") "
                    + "already exists in the container; another process with that "
                    + "id cannot be started.");
        }
        processStateEngine.createProcess(stateModel, processObject);
    }


    /**
     * Send a trigger (non-timer) event to the process.
     *
     * @param processID    process ID
     * @param triggerEvent object holding data related to the trigger
     * @return updated process object
     */
    @Override
    public ProcessObject sendTriggerEventToProcess(String processID, Object triggerEvent) {
        LogWrapper.debug(3, "Received event (" + triggerEvent + ")");

        ProcessObject processObject = getProcessStorage().getProcessObject(processID);
        if (processObject == null) {
            throw new StateMachineException("sendTriggerEventToProcess() -- Process with ID (" + processID
                    + ") does not exist.");
        }
        // A missing model is logged and yields null, unlike a missing process, which throws.
        // Callers must handle a null result.
        StateModel stateModel = getProcessStorage().getStateModel(processObject.getId());
        if (stateModel == null) {
            String msg = "ProcessModel for process (" + processID + ") could not be located "
                    + "in the ContainerPersistence!  Cannot send event to process.";
            LogWrapper.error(msg);
            return null;
        }
        // The engine stores any state change itself; nothing is stored here.
        getProcessStateEngine().processTriggerEvent(stateModel, processObject, triggerEvent);

        // check and see if process is at a termination state...if so, destroy process
        checkAndHandleCompletedProcess(processObject, stateModel);
        // If the process just terminated, this object is no longer in storage.
        return processObject;
    }


    /**
     * Return an instance of the {@link com.soltario.sm.framework.process.ProcessObject} with the processId
     * provided; return null if no process instance can be found.
     *
     * @param processId
     * @return process with the given ID or null
     */
    @Override
    public ProcessObject getProcess(String processId) {
        return getProcessStorage().getProcessObject(processId);
    }


    /**
     * Sets the secondary process id of this Process Object
     *
     * @param id          the identifier of the process object
     * @param secondaryId the secondary process id
     * @return true if the secondary id was set, false otherwise
     */
    @Override
    public boolean setProcessObjectSecondaryId(String id, String secondaryId) {
        return getProcessStorage().setProcessObjectSecondaryId(id, secondaryId);
    }


    /**
     * The model is passed in but not used. Completion depends only on the active state's
     * termination flag.
     */
    private void checkAndHandleCompletedProcess(ProcessObject processObject, StateModel model) {
        State activeState = processObject.getActiveState();
        if (activeState.isTerminationState()) {
            LogWrapper.debug(3, "Process (" + processObject.getId() + ") is complete.");
            terminateProcess(processObject.getId());
        }
    }


    @Override
    public ProcessObject terminateProcess(String processId) {
        // remove the process from storage and notify it that it was destroyed
        ProcessObject processObject = getProcessStorage().removeProcess(processId);
        // Null when no process has this id, and then nothing is notified.
        if (processObject != null) {
            processObject.destroyed();
        }
        return processObject;
    }


    @Override
    public void terminateAllProcesses() {
        // Like terminateProcess, each removed process is told it was destroyed, here by the storage.
        processStorage.removeAllProcess();
    }

    public StateEngine getProcessStateEngine() {
        return processStateEngine;
    }

    public void setProcessStateEngine(StateEngine processStateEngine) {
        this.processStateEngine = processStateEngine;
    }

    public ProcessStorage getProcessStorage() {
        return processStorage;
    }

    public void setProcessStorage(ProcessStorage processStorage) {
        this.processStorage = processStorage;
    }
}
