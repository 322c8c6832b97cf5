/*
 * Checks how the default state model finds its initial state, looks up states by name and decides
 * whether a process is complete. In every test, states enter the model only by being registered
 * with a transition list. Both an empty model and a model without exactly one initial state are
 * expected to throw.
 */
package com.soltario.sm.framework.state.model;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.AbstractProcessObject;
import com.soltario.sm.framework.state.DefaultState;
import com.soltario.sm.framework.state.State;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class DefaultStateModelTest {

    private final DefaultStateModel model = new DefaultStateModel(new ConcurrentHashMap<>());

    /**
     * Registers the state with an empty transition list, which is how these tests put each state
     * into the model.
     */
    private State add(String name, boolean initial, boolean termination) {
        State state = new DefaultState(name);
        state.setInitialState(initial);
        state.setTerminationState(termination);
        model.setTriggeredTransitionsPerState(state, List.of());
        return state;
    }

    @Test
    void builtModelFindsInitialStateStatesByNameAndCompletion() {
        State draft = add("Draft", true, false);
        State done = add("Done", false, true);

        assertSame(draft, model.getInitialState());
        // "dONE" finds "Done", so names match regardless of case; an unknown name gives null, not
        // an exception.
        assertSame(done, model.getState("dONE"));
        assertNull(model.getState("Missing"));
        assertTrue(model.getStates().contains(draft));

        AbstractProcessObject process = new AbstractProcessObject("p-1") {
        };
        process.setActiveState(draft);
        // A process is complete only while its active state is a termination state, as Draft
        // versus Done shows.
        assertFalse(model.isProcessComplete(process));
        process.setActiveState(done);
        assertTrue(model.isProcessComplete(process));
    }

    @Test
    void initialStateMustBeExactlyOne() {
        add("Draft", false, false);
        // No initial state throws. After two more are added, Draft is still there and two states
        // are initial, which throws as well.
        assertThrows(StateMachineException.class, model::getInitialState);

        add("First", true, false);
        add("Second", true, false);
        assertThrows(StateMachineException.class, model::getInitialState);
    }

    @Test
    void emptyModelHasNoStates() {
        // With no states registered, both calls throw rather than return empty results.
        assertThrows(StateMachineException.class, model::getStates);
        assertThrows(StateMachineException.class, model::getInitialState);
    }
}
