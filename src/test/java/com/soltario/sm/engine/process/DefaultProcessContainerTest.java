/*
 * Drives a process container wired to a state engine and a storage, all built afresh before each
 * test, and checks what it does when starting, triggering, finding and ending processes. Actions
 * append "name@state" to a shared log, so the tests can check which actions ran, in what order,
 * and which state was active at each one. Lookups by primary or secondary id in another letter
 * case are expected to find the same process, and reaching a termination state is expected to
 * remove and destroy it.
 */
package com.soltario.sm.engine.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltario.sm.engine.DefaultStateEngine;
import com.soltario.sm.framework.action.AbstractAction;
import com.soltario.sm.framework.condition.AbstractTriggeredCondition;
import com.soltario.sm.framework.condition.FalseCondition;
import com.soltario.sm.framework.condition.TrueCondition;
import com.soltario.sm.framework.exception.StateMachineException;
import com.soltario.sm.framework.process.AbstractProcessObject;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.DefaultState;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.state.model.DefaultStateModel;
import com.soltario.sm.framework.state.model.StateModel;
import com.soltario.sm.framework.transition.DefaultTransition;
import com.soltario.sm.framework.transition.Transition;
import com.soltario.sm.storage.DefaultProcessStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultProcessContainerTest {

    /**
     * The destroyed flag records whether the container called destroyed(), which the termination
     * tests check.
     */
    static class Order extends AbstractProcessObject {
        boolean destroyed;

        Order(String id) {
            super(id);
        }

        Order(String id, String secondaryId) {
            super(id, secondaryId);
        }

        @Override
        public void destroyed() {
            destroyed = true;
        }
    }

    static class EventIs extends AbstractTriggeredCondition {
        private final String expected;

        EventIs(String expected) {
            this.expected = expected;
        }

        @Override
        public boolean evaluate(ProcessObject processObject, Object incomingData) {
            return expected.equals(incomingData);
        }
    }

    /** Writes down its name and the state the process is in when it runs. */
    class Record extends AbstractAction {
        Record(String name) {
            setBeanName(name);
        }

        @Override
        public void execute(ProcessObject processObject, Object incomingData) {
            log.add(getBeanName() + "@" + processObject.getActiveState().getStateName());
        }
    }

    /**
     * Rebuilt with each test instance, so entries from one test never reach another.
     */
    private final List<String> log = new ArrayList<>();
    private DefaultProcessContainer container;
    private DefaultProcessStorage storage;
    private StateModel model;
    private State open;
    private State paid;

    @BeforeEach
    void joinContainer() {
        open = new DefaultState("Open");
        open.setInitialState(true);
        open.setExitAction(new Record("exitOpen"));
        paid = new DefaultState("Paid");
        paid.setEntryAction(new Record("enterPaid"));
        State closed = new DefaultState("Closed");
        closed.setTerminationState(true);

        model = new DefaultStateModel(new ConcurrentHashMap<>());
        model.setBeanName("orders");
        // Open's list order matters: "never" is always false, and both "pay" and "payToo" match
        // the event "pay". Reaching Paid rather than Closed shows that the first transition in the
        // list whose condition holds is the one taken.
        Transition never = transition("never", open, closed, new FalseCondition());
        Transition pay = transition("pay", open, paid, new EventIs("pay"));
        pay.setAction(new Record("pay"));
        Transition payToo = transition("payToo", open, closed, new EventIs("pay"));
        model.setTriggeredTransitionsPerState(open, List.of(never, pay, payToo));
        // TrueCondition makes any event move a Paid process to Closed.
        model.setTriggeredTransitionsPerState(paid, List.of(transition("close", paid, closed, new TrueCondition())));
        model.setTriggeredTransitionsPerState(closed, List.of());

        storage = new DefaultProcessStorage();
        DefaultStateEngine engine = new DefaultStateEngine();
        engine.setProcessStorage(storage);
        container = new DefaultProcessContainer();
        container.setProcessStorage(storage);
        container.setProcessStateEngine(engine);
    }

    /**
     * Each condition gets a bean name derived from the transition id, e.g. "payCondition".
     */
    private static Transition transition(String id, State from, State to, AbstractTriggeredCondition condition) {
        Transition transition = new DefaultTransition(id, from, to);
        condition.setBeanName(id + "Condition");
        transition.setCondition(condition);
        return transition;
    }

    @Test
    void startProcessEntersInitialStateAndStoresItWithItsModel() {
        Order order = new Order("Order-1");
        container.startProcess(order, model);

        // Lookups use "order-1" and "ORDER-1" for an id started as "Order-1", so ids are matched
        // regardless of case. The empty log shows that starting a process runs none of the Record
        // actions.
        assertSame(open, order.getActiveState());
        assertSame(order, container.getProcess("order-1"));
        assertSame(model, storage.getStateModel("ORDER-1"));
        assertTrue(log.isEmpty());
    }

    @Test
    void startingATakenIdThrows() {
        container.startProcess(new Order("o-1"), model);
        // "o-1" and "O-1" count as the same id, so the second start is rejected.
        assertThrows(StateMachineException.class, () -> container.startProcess(new Order("O-1"), model));
    }

    @Test
    void triggerEventTakesFirstTrueTransitionRunningExitTransitionThenEntryAction() {
        container.startProcess(new Order("o-1"), model);

        ProcessObject order = container.sendTriggerEventToProcess("o-1", "pay");

        assertSame(paid, order.getActiveState());
        // The exit action and the transition action both see Open still active, and the entry
        // action sees Paid, so the state changes between the transition action and the entry
        // action.
        assertEquals(List.of("exitOpen@Open", "pay@Open", "enterPaid@Paid"), log);
        assertSame(order, container.getProcess("o-1"));
    }

    @Test
    void changesMadeByEntryActionAreStored() {
        paid.setEntryAction(new AbstractAction() {
            @Override
            public void execute(ProcessObject processObject, Object incomingData) {
                // Setting a secondary id inside an entry action must still reach storage, which
                // the "receipt-1" lookup below checks.
                processObject.setSecondaryId("Receipt-1");
            }
        });
        container.startProcess(new Order("o-1"), model);

        ProcessObject order = container.sendTriggerEventToProcess("o-1", "pay");

        assertSame(order, container.getProcess("receipt-1"));
    }

    @Test
    void eventMatchingNoTransitionLeavesProcessWhereItIs() {
        container.startProcess(new Order("o-1"), model);

        // No transition from Open matches "ship", so neither the state nor the log changes.
        ProcessObject order = container.sendTriggerEventToProcess("o-1", "ship");

        assertSame(open, order.getActiveState());
        assertTrue(log.isEmpty());
    }

    @Test
    void reachingTerminationStateRemovesAndDestroysProcess() {
        Order order = new Order("o-1");
        container.startProcess(order, model);
        // The first event moves the order to Paid, and the TrueCondition transition then fires on
        // any event.
        container.sendTriggerEventToProcess("o-1", "pay");

        container.sendTriggerEventToProcess("o-1", "anything");

        assertEquals("Closed", order.getActiveState().getStateName());
        assertTrue(order.destroyed);
        assertNull(container.getProcess("o-1"));
        assertNull(storage.getStateModel("o-1"));
    }

    @Test
    void eventToUnknownProcessThrows() {
        // An id that was never started throws instead of returning null.
        assertThrows(StateMachineException.class, () -> container.sendTriggerEventToProcess("nobody", "pay"));
    }

    @Test
    void secondaryIdIsSetOnceAndFindsTheProcess() {
        Order order = new Order("o-1");
        container.startProcess(order, model);

        // The first call succeeds even though "O-1" differs in case from the stored id. The second
        // call returns false and leaves "Invoice-9" in place, so a secondary id is set only once.
        assertTrue(container.setProcessObjectSecondaryId("O-1", "Invoice-9"));
        assertFalse(container.setProcessObjectSecondaryId("o-1", "Invoice-10"));

        assertSame(order, container.getProcess("invoice-9"));
        assertNull(container.getProcess("invoice-10"));
        // An unknown process also gives false, not an exception.
        assertFalse(container.setProcessObjectSecondaryId("nobody", "x"));
    }

    @Test
    void mixedCaseSecondaryIdGivenAtStartFindsProcessUntilTerminated() {
        Order order = new Order("p-1", "Order-7");
        container.startProcess(order, model);

        assertSame(order, container.getProcess("Order-7"));
        assertSame(order, container.getProcess("order-7"));

        // Ending the process by its primary id also drops the mixed-case secondary id from lookup.
        container.terminateProcess("p-1");
        assertNull(container.getProcess("Order-7"));
    }

    @Test
    void terminateProcessRemovesAndDestroysIt() {
        Order order = new Order("o-1");
        container.startProcess(order, model);

        assertSame(order, container.terminateProcess("O-1"));
        assertTrue(order.destroyed);
        assertNull(container.getProcess("o-1"));
        // A second terminate finds nothing and returns null.
        assertNull(container.terminateProcess("o-1"));
    }

    @Test
    void terminateAllProcessesEmptiesContainer() {
        container.startProcess(new Order("o-1"), model);
        container.startProcess(new Order("o-2", "second"), model);

        container.terminateAllProcesses();

        assertNull(container.getProcess("o-1"));
        assertNull(container.getProcess("o-2"));
        // The secondary id "second" is gone too, and the storage no longer holds a model for
        // "o-1".
        assertNull(container.getProcess("second"));
        assertNull(storage.getStateModel("o-1"));
    }
}
