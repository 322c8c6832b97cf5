/*
 * One state of a state model: a name matched on lookup, flags marking it initial or termination,
 * and entry and exit actions, with Spring supplying its bean name.
 */
package com.soltario.sm.framework.state;

import com.soltario.sm.framework.action.Action;

import org.springframework.beans.factory.BeanNameAware;

public interface State extends BeanNameAware {

	public String getStateName();
	
	public boolean isInitialState();
	public void setInitialState(boolean initialState);
	
	public boolean isTerminationState();
	public void setTerminationState(boolean terminationState);
	
	public void setEntryAction(Action action);
	public Action getEntryAction();
	
	public void setExitAction(Action action);
	public Action getExitAction();
}
