/*
 * Holds a state machine's graph as a concurrent map from each state to its outgoing transitions,
 * given at construction and extendable per state afterwards. Lookups scan the map's keys, either
 * by name ignoring case or for the single state flagged initial. A process counts as complete once
 * its active state is a termination state. Spring supplies the bean name, which appears in error
 * and log messages.
 */
package com.soltario.sm.framework.state.model;

import com.soltario.jad.logging.LogWrapper;
import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.transition.Transition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.BeanNameAware;

public class DefaultStateModel implements StateModel, BeanNameAware {
	
	/**
	 * Keys are the model's states; each value lists the transitions leaving that state, and every
	 * query method reads from here.
	 */
	private ConcurrentHashMap<State,List<Transition>> stateModel; 
	private String beanName;
	
	public DefaultStateModel(ConcurrentHashMap<State,List<Transition>> stateModel){
		this.stateModel = stateModel;
	}
	
	@Override
	public void setBeanName(String name) {
		this.beanName = name;

	}
	@Override
	public String getBeanName() {
		return beanName;
	}

	@Override
	public Set<State> getStates() {
		// A null or empty map is an error here rather than an empty result.
		if (stateModel == null || stateModel.keySet().size() < 1) {
			throw new StateMachineException("StateModel (" + getBeanName() + ") contains no states!");
		}
		return stateModel.keySet();
	}

	@Override
	public State getState(String stateName) {
        for (State currentState : stateModel.keySet()) {
            // Case-insensitive match, so "open" finds a state named "OPEN"; the first match in map
            // iteration order is returned.
            if (currentState.getStateName().equalsIgnoreCase(stateName)) {
                return currentState;
            }
        }

        LogWrapper.error(3, "State (" + stateName + ") not found in model (" + getBeanName() + ")");
		return null;
	}

	@Override
	public Collection<List<Transition>> getTransitions() {
		return stateModel.values();
	}

	@Override
	public void setTriggeredTransitionsPerState(State state,List<Transition> transitions) {
		// ConcurrentHashMap rejects null keys and values, so they are turned into a model
		// exception up front.
		if (state == null || transitions == null)
			throw new StateMachineException("state or/and transitions are null");
		stateModel.put(state, transitions);
	}


	@Override
	public State getInitialState() {
        if (stateModel == null || stateModel.keySet().size() < 1) {
            throw new StateMachineException("StateModel (" + getBeanName() + ") contains no states!");
        }
		// All initial-flagged states are gathered so zero and several can be reported separately;
		// exactly one is required.
		ArrayList<State> initialStates = new ArrayList<State>(1);
		for  (State state : stateModel.keySet()) {
			if (state.isInitialState()){
				initialStates.add(state);
			}
		}
		if (initialStates.size() == 1) {
			return initialStates.get(0);
		}else{
            if (initialStates.size() < 1) {
                throw new StateMachineException("Concrete State model does not contain an initial state!");
            } else {
                throw new StateMachineException("Concrete State model has multiple initial states: " + ArrayUtils.toString(initialStates.toArray()));
            }
        }
	}

	@Override
	public List<Transition> getTriggeredTransitionsFromState(State state) {
		// Yields null for a state that has no entry in the map.
		return stateModel.get(state);
	}


	
	@Override
	public boolean isProcessComplete(ProcessObject processObject) {
		State state = processObject.getActiveState();
		if(state.isTerminationState()){
			return true;
		}
		return false;
	}
	@Override
	public String toString() {
		return "StateModel [ " + beanName + "]";
	}
}
