/*
 * Decides from a process and incoming data whether a transition may fire; Spring names it.
 */
package com.soltario.sm.framework.condition;

import com.soltario.sm.framework.process.ProcessObject;

import org.springframework.beans.factory.BeanNameAware;

public interface TriggeredCondition extends BeanNameAware {
    boolean evaluate(ProcessObject processObject, Object incomingData);

    String getBeanName();
}
