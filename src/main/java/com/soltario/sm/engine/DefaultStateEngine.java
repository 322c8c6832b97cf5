package com.soltario.sm.engine;

import com.soltario.jad.logging.LogWrapper;
import com.soltario.sm.engine.component.StateWrapper;
import com.soltario.sm.engine.component.StateWrapperFactory;
import com.soltario.sm.framework.action.Action;
import com.soltario.sm.framework.condition.TriggeredCondition;
import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.state.model.StateModel;
import com.soltario.sm.framework.transition.Transition;
import com.soltario.sm.storage.ProcessStorage;

import java.util.List;

import org.apache.log4j.Level;

/**
 * Engine with one active state per process. A trigger event moves a process along at most one
 * transition, taken from the model's triggered transitions out of its current state.
 */
public class DefaultStateEngine implements StateEngine {
    /**
     * Must be set before a transition runs. executeTriggeredTransition throws if it is null, and
     * createProcess uses it without a check.
     */
    private ProcessStorage processStorage;

    /**
     * Create a new Process/instance based on the parameters provides and persist the newly created instance.
     * When a process is created, it will enter the initial state as the initial transition.
     *
     * @param stateModel    used to determine the initial state
     * @param processObject object to hold process-specific data
     */
    @Override
    public void createProcess(StateModel stateModel, ProcessObject processObject) {
        // Only sets the active state to the initial state. Unlike executeTriggeredTransition, no
        // entry action of that state is run here.
        StateWrapper currentState = StateWrapperFactory.getEngineState(stateModel.getInitialState());
        currentState.enterState(processObject);
        // The model is stored together with the process only here. Later transitions store just
        // the process object.
        getProcessStorage().storeProcess(processObject.getId(), processObject, stateModel);
    }


    /**
     * Send an incoming TRIGGER event to the processStateEngine; the engine is responsible for updating the
     * active state(s) of the provided process based on the content of the event.  The engine is responsible
     * for persisting all updates to the process.
     *
     * @param stateModel
     * @param processObject
     * @param triggerEvent
     */
    @Override
    public void processTriggerEvent(StateModel stateModel, ProcessObject processObject, Object triggerEvent) {
        // Only the one active state is consulted; its transitions are the only candidates.
        State currentState = processObject.getActiveState();
        if (currentState == null) {
            throw new StateMachineException("processTriggerEvent(), ProcessObject (" + processObject
                    + ") has no active states!");
        }
        if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
            LogWrapper.debug(3,
                    "Checking transitions from state (" + currentState.getStateName() + ")");
        }

        // A null list is treated as a model error and logged. An empty list simply finds no
        // transition and the process stays where it is.
        List<Transition> applicableTransitions = stateModel.getTriggeredTransitionsFromState(currentState);
        if (applicableTransitions == null) {
            LogWrapper.error(3, "No Trasition was provided for State (" + currentState.getStateName() + "). "
                    + "Process (" + processObject.getId() + ")");
            // Nothing is stored on this path, so the process is left exactly as it was.
            return;
        }
        // Null means no condition matched, and the process keeps its state.
        Transition identifiedTransition = identifyValidTriggerTransition(applicableTransitions,
                processObject, triggerEvent);
        if (identifiedTransition != null) {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3,
                        "Executing Transition (" + identifiedTransition.getBeanName() + ") from state ("
                                + identifiedTransition.getFromState().getStateName() + ") to state ("
                                + identifiedTransition.getToState().getStateName() + ")");
            }
            executeTriggeredTransition(identifiedTransition, processObject, triggerEvent);
        } else {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3,
                        "No Trasition identified as applicable, staying in State (" + currentState.getStateName() + ") "
                                + "for process (" + processObject.getId() + ")");
            }
        }
    }


    /**
     * Identify, using the list of transitions that are available from the given state,
     * which Transition has a Condition that returns true; if more than one transition is applies,
     * the one that is highest in the list provided.
     *
     * @param possibleTransitions list of transitions that might be executed
     * @param processObject       object holding all process-specific data
     * @param triggerEvent        object that can be examined to determine which transition to execute
     * @return the chosen transition.  If none are identified, this method returns null
     */
    protected Transition identifyValidTriggerTransition(List<Transition> possibleTransitions,
                                                       ProcessObject processObject, Object triggerEvent) {
        // The first transition whose condition is true wins, so list order sets priority.
        // Conditions after the match are never evaluated.
        for (Transition transition : possibleTransitions) {
            TriggeredCondition condition = transition.getCondition();
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3,
                        "Evaluating Condition of Transition (" + condition.getBeanName() + ")");
            }
            if (condition.evaluate(processObject, triggerEvent)) {
                if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                    LogWrapper.debug(3, "Condition (" + condition.getBeanName() + ") evaluated to true.");
                }
                return transition;
            } else {
                if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                    LogWrapper.debug(3, "Condition (" + condition.getBeanName() + ") evaluated to false.");
                }
            }
        }
        return null;
    }


    /**
     * Carries out the execution of a transition, executing any action, updating the
     * active state, as well as sending exit and entry invocations to the appropriate
     * states.
     *
     * @param transition
     * @param processObject
     * @param triggerEvent
     */
    protected void executeTriggeredTransition(Transition transition, ProcessObject processObject, Object triggerEvent) {
        // The factory makes new wrappers on every call, so nothing is shared between transitions.
        // The order below is: exit action, transition action, active state change, entry action,
        // store.
        StateWrapper fromState = StateWrapperFactory.getEngineState(transition.getFromState());
        StateWrapper toState = StateWrapperFactory.getEngineState(transition.getToState());

        // execute the exit action of the from state
        Action exitAction = fromState.getState().getExitAction();
        if (exitAction != null) {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3, "Executing exit Action (" + exitAction.getBeanName()
                        + ") for State (" + fromState.getState().getStateName() + ")");
            }
            // Runs while the process is still in the from state.
            exitAction.execute(processObject, triggerEvent);
        } else {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3, "No exit Action for State (" + fromState.getState().getStateName() + ")");
            }
        }

        // execute the action associated with the transition, before the new state is entered
        Action action = transition.getAction();
        if (action != null) {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3, "Executing Action (" + action.getBeanName() + ")");
            }
            // Still runs before the active state changes, so it sees the from state too.
            action.execute(processObject, triggerEvent);

        } else {
            if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                LogWrapper.debug(3, "No Action to execute for transition (" + transition.getBeanName() + ")");
            }
        }

        // enter the new state and persist the changes to the process object
        toState.enterState(processObject);

        // Checked only after the active state has changed. If it throws, the exit and transition
        // actions have already run.
        if (getProcessStorage() != null) {

            Action entryAction = toState.getState().getEntryAction();
            if (entryAction != null) {
                if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                    LogWrapper.debug(3, "Executing entry Action (" + entryAction.getBeanName()
                            + ") for State (" + toState.getState().getStateName() + ")");
                }
                // Sees the process already in the to state.
                entryAction.execute(processObject, triggerEvent);

            } else {
                if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
                    LogWrapper.debug(3, "No entry Action for State (" + toState.getState().getStateName() + ")");
                }
            }

            // Stored after the entry action runs, so the changes it makes are persisted too.
            getProcessStorage().storeProcessObject(processObject.getId(), processObject);
        } else {
            throw new StateMachineException("Process Storage is null! unable to store process with id ("
                    + processObject.getId() + ")");
        }
    }


    public ProcessStorage getProcessStorage() {
        return processStorage;
    }

    public void setProcessStorage(ProcessStorage processStorage) {
        this.processStorage = processStorage;
    }
}
