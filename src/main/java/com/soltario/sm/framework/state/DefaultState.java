package com.soltario.sm.framework.state;

import com.soltario.sm.framework.action.Action;

/**
 * The state's name is the bean name. When this is a Spring bean, the container's setBeanName call
 * replaces any name given to the constructor.
 */
public class DefaultState implements State {

	private String stateName;
	private boolean initialState;
	private boolean terminationState;
	private Action entryAction;
	private Action exitAction;

	/**
	 * Not initial, not a termination state, and without actions until a setter says otherwise.
	 */
	public DefaultState() {
	}

	public DefaultState(String stateName) {
		this();
		this.setBeanName(stateName);
	}

	@Override
	public String toString() {
		return "State [" + stateName + "]";
	}

	public void setBeanName(String name) {
		this.stateName = name;
	}

	public String getStateName() {
		return stateName;
	}

	public boolean isInitialState() {
		return initialState;
	}

	public void setInitialState(boolean initialState) {
		this.initialState = initialState;
	}

	public boolean isTerminationState() {
		return terminationState;
	}

	public void setTerminationState(boolean terminationState) {
		this.terminationState = terminationState;
	}

	public Action getEntryAction() {
		return entryAction;
	}

	public void setEntryAction(Action entryAction) {
		this.entryAction = entryAction;
	}

	public Action getExitAction() {
		return exitAction;
	}

	public void setExitAction(Action exitAction) {
		this.exitAction = exitAction;
	}
}
