/*
 * Contract for a named state machine definition: its states, lookups by name and for the initial
 * state, outgoing transitions per state, and a termination test for a process.
 */
package com.soltario.sm.framework.state.model;

import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.transition.Transition;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.BeanNameAware;

public interface StateModel extends BeanNameAware{
	public String getBeanName();
	public Set<State> getStates();
	public State getInitialState();
	public State getState(String stateName);
	public Collection<List<Transition>> getTransitions();
	public void setTriggeredTransitionsPerState(State state,List<Transition> transitions);
	public List<Transition> getTriggeredTransitionsFromState(State state);
	public boolean isProcessComplete(ProcessObject processObject);
}
