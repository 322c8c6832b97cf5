/*
 * Contract for an edge of the state machine: its from and to states, the condition that triggers
 * it and an attached action, identified by its Spring bean name.
 */
package com.soltario.sm.framework.transition;

import com.soltario.sm.framework.action.Action;
import com.soltario.sm.framework.condition.TriggeredCondition;
import com.soltario.sm.framework.state.State;

import org.springframework.beans.factory.BeanNameAware;

public interface Transition extends BeanNameAware {
	String getBeanName();

	public State getFromState();

	public void setFromState(State fromState);

	public State getToState();

	public void setToState(State toState);

	public TriggeredCondition getCondition();

	public void setCondition(TriggeredCondition condition);

	public Action getAction();

	public void setAction(Action action);
}
