/*
 * Builds a four-state order model in code, gives one storage instance to both a state engine and a
 * process container, then starts two orders and feeds them a fixed list of events, printing the
 * state each event leaves. The container passes each event to the engine, which tries the current
 * state's transitions and runs the entry and exit actions that print lines. An order that reaches
 * the termination state Delivered is destroyed.
 */
package com.soltario.sm.example;

import com.soltario.sm.engine.DefaultStateEngine;
import com.soltario.sm.engine.process.DefaultProcessContainer;
import com.soltario.sm.framework.action.AbstractAction;
import com.soltario.sm.framework.condition.AbstractTriggeredCondition;
import com.soltario.sm.framework.process.AbstractProcessObject;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.DefaultState;
import com.soltario.sm.framework.state.State;
import com.soltario.sm.framework.state.model.DefaultStateModel;
import com.soltario.sm.framework.transition.DefaultTransition;
import com.soltario.sm.framework.transition.Transition;
import com.soltario.sm.storage.DefaultProcessStorage;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.BasicConfigurator;

/**
 * Orders move New -> Paid -> Shipped -> Delivered on the events "pay", "ship" and "deliver".
 */
public class OrderExample {

    /**
     * When an order reaches Delivered its destroyed() hook runs, printing the final state, e.g.
     * "order-1 ended in Delivered".
     */
    static class Order extends AbstractProcessObject {
        Order(String id) {
            super(id);
        }

        @Override
        public void destroyed() {
            System.out.println(getId() + " ended in " + getActiveState().getStateName());
        }
    }

    /**
     * Holds only when the incoming event equals the string it was built with; the bean name
     * becomes e.g. "on-pay".
     */
    static class EventIs extends AbstractTriggeredCondition {
        private final String event;

        EventIs(String event) {
            this.event = event;
            setBeanName("on-" + event);
        }

        @Override
        public boolean evaluate(ProcessObject processObject, Object incomingData) {
            return event.equals(incomingData);
        }
    }

    /**
     * The bean name is the printed message, so the entry action of Paid prints "order-1: send
     * receipt".
     */
    static class Print extends AbstractAction {
        Print(String name) {
            setBeanName(name);
        }

        @Override
        public void execute(ProcessObject processObject, Object incomingData) {
            System.out.println(processObject.getId() + ": " + getBeanName());
        }
    }

    /**
     * The transition id and its condition both come from the event, so on("pay", created, paid)
     * fires only on "pay" while the order is in New.
     */
    private static Transition on(String event, State from, State to) {
        Transition transition = new DefaultTransition(event, from, to);
        transition.setCondition(new EventIs(event));
        return transition;
    }

    public static void main(String[] args) {
        BasicConfigurator.configure();

        State created = new DefaultState("New");
        created.setInitialState(true);
        State paid = new DefaultState("Paid");
        paid.setEntryAction(new Print("send receipt"));
        State shipped = new DefaultState("Shipped");
        shipped.setExitAction(new Print("close parcel tracking"));
        State delivered = new DefaultState("Delivered");
        delivered.setTerminationState(true);

        DefaultStateModel model = new DefaultStateModel(new ConcurrentHashMap<>());
        model.setBeanName("orders");
        model.setTriggeredTransitionsPerState(created, List.of(on("pay", created, paid)));
        model.setTriggeredTransitionsPerState(paid, List.of(on("ship", paid, shipped)));
        model.setTriggeredTransitionsPerState(shipped, List.of(on("deliver", shipped, delivered)));
        // Delivered is registered with an empty list because no event leads out of it.
        model.setTriggeredTransitionsPerState(delivered, List.of());

        DefaultProcessStorage storage = new DefaultProcessStorage();
        // Engine and container share the storage created above.
        DefaultStateEngine engine = new DefaultStateEngine();
        engine.setProcessStorage(storage);
        DefaultProcessContainer container = new DefaultProcessContainer();
        container.setProcessStorage(storage);
        container.setProcessStateEngine(engine);

        container.startProcess(new Order("order-1"), model);
        container.startProcess(new Order("order-2"), model);
        // Traced: both orders pay and enter Paid, each printing a receipt line. Order-1's first
        // "deliver" matches no transition from Paid, so it stays in Paid. Each order then ships,
        // and on deliver leaves Shipped, printing the parcel-tracking line, and ends in Delivered.
        String[][] events = { { "order-1", "pay" }, { "order-2", "pay" }, { "order-1", "deliver" },
                { "order-1", "ship" }, { "order-2", "ship" }, { "order-1", "deliver" }, { "order-2", "deliver" } };
        for (String[] event : events) {
            ProcessObject order = container.sendTriggerEventToProcess(event[0], event[1]);
            System.out.println(event[0] + " after " + event[1] + ": " + order.getActiveState().getStateName());
        }
    }
}
