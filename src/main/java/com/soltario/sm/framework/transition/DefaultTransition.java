/*
 * A transition bean linking a from-state to a to-state, carrying a condition and an action. Its id
 * is the Spring bean name, and equality and hashing use only that id.
 */
package com.soltario.sm.framework.transition;

import com.soltario.sm.framework.action.Action;
import com.soltario.sm.framework.condition.TriggeredCondition;
import com.soltario.sm.framework.state.State;

import java.util.Objects;

public class DefaultTransition implements Transition {
	
	private String id;
	private State fromState;
	private State toState;
	private TriggeredCondition condition;
	private Action action;

	public DefaultTransition() {
	}
	
	/**
	 * Delegates to setBeanName so an id given here and one injected by Spring land in the same
	 * field.
	 */
	public DefaultTransition(String id) {
		this();
		this.setBeanName(id);
	}

	public DefaultTransition(String id, State fromState, State toState) {
		this(id);
		this.setFromState(fromState);
		this.setToState(toState);
	}
	
	@Override
	public String toString() {
		return "ConcreteTransition [id=" + id + ", fromState=" + fromState + ", toState=" + toState
				+ ", condition=" + condition + ", action=" + action + "]";
	}
	

	public void setBeanName(String name){
		this.id = name;
	}

	public String getBeanName(){
		return id;
	}	

	public State getFromState() {
		return fromState;
	}

	public void setFromState(State fromState) {
		this.fromState = fromState;
	}

	public State getToState() {
		return toState;
	}

	public void setToState(State toState) {
		this.toState = toState;
	}

	public TriggeredCondition getCondition() {
		return condition;
	}

	public void setCondition(TriggeredCondition condition) {
		this.condition = condition;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	@Override
	public boolean equals(Object o) {
        // Two transitions with the same id are equal even if their states, condition or action
        // differ; two with null ids are equal as well.
        if ((o instanceof DefaultTransition)
                && Objects.equals(((DefaultTransition) o).getBeanName(), this.id)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Like equals, the hash depends only on the id.
		return Objects.hashCode(id);
	}

}
