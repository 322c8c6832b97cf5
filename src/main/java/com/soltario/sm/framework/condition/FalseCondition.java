package com.soltario.sm.framework.condition;

import com.soltario.sm.framework.process.ProcessObject;

/**
 * Implementation of a TriggeredCondition that will always
 * return false for evaluation.
 */
public class FalseCondition extends AbstractTriggeredCondition {

    /**
     * A transition with this condition is never chosen by a trigger event.
     */
    @Override
    public boolean evaluate(ProcessObject processObject, Object incomingData) {
        return false;
    }

}
