/*
 * Contract for a tracked process: primary id, a secondary id whose setter reports acceptance,
 * current active state, and a teardown hook.
 */
package com.soltario.sm.framework.process;

import com.soltario.sm.framework.state.State;

public interface ProcessObject {

	public String getId();
	public String getSecondaryId();
	public boolean setSecondaryId(String secondaryId);
	public void setActiveState(State activeState);
	public State getActiveState();
	
	public void destroyed();
}
