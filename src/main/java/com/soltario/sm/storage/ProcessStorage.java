/*
 * Keeps live processes and their state models by id: store them together or apart, find a process
 * by primary or secondary id, attach a secondary id, and remove one or all.
 */
package com.soltario.sm.storage;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.model.StateModel;

public interface ProcessStorage{
	public ProcessObject storeProcess(String id, ProcessObject processObject, StateModel stateModel);
	public ProcessObject storeProcessObject(String id, ProcessObject processObject);
	public StateModel storeStateModel(String id, StateModel stateModel);
	public ProcessObject getProcessObject(String id);
    public boolean setProcessObjectSecondaryId(String id, String secondaryId);
	public StateModel getStateModel(String id);
	public ProcessObject removeProcess(String id);
	public void removeAllProcess();
}
