/*
 * Checks that a state engine with no process storage set throws StateMachineException when an
 * event arrives, instead of moving the process. The process's current state has a single
 * transition whose condition is always true, so without this check the event would move the
 * process.
 */
package com.soltario.sm.engine;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.soltario.sm.framework.condition.TrueCondition;
import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.AbstractProcessObject;
import com.soltario.sm.framework.state.DefaultState;
import com.soltario.sm.framework.state.model.DefaultStateModel;
import com.soltario.sm.framework.transition.DefaultTransition;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class DefaultStateEngineTest {

    @Test
    void transitionWithoutStorageThrows() {
        DefaultState from = new DefaultState("from");
        DefaultTransition go = new DefaultTransition("go", from, new DefaultState("to"));
        go.setCondition(new TrueCondition());
        DefaultStateModel model = new DefaultStateModel(new ConcurrentHashMap<>());
        model.setTriggeredTransitionsPerState(from, List.of(go));
        AbstractProcessObject process = new AbstractProcessObject("p-1") {
        };
        // The active state is set by hand, so no container starts or holds this process.
        process.setActiveState(from);

        DefaultStateEngine engine = new DefaultStateEngine();
        // Any event text works here, since the TrueCondition ignores it.
        assertThrows(StateMachineException.class, () -> engine.processTriggerEvent(model, process, "event"));
    }
}
