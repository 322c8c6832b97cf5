package com.soltario.sm.framework.condition;

import com.soltario.sm.framework.process.ProcessObject;

/**
 * Default implementation of a TriggeredCondition that will always
 * return true for evaluation.
 *
 */
public class TrueCondition extends AbstractTriggeredCondition {

    /**
     * A transition with this condition is chosen unless an earlier transition in the list matches.
     */
    @Override
    public boolean evaluate(ProcessObject processObject, Object incomingData) {
        return true;
    }

}
