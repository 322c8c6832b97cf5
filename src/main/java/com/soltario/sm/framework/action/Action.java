/*
 * Work run against a process and incoming data, named by its Spring bean name.
 */
package com.soltario.sm.framework.action;

import com.soltario.sm.framework.process.ProcessObject;

import org.springframework.beans.factory.BeanNameAware;

public interface Action extends BeanNameAware {

    String getBeanName();

    void execute(ProcessObject processObject, Object incomingData);
}
