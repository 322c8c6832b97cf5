/*
 * Keeps the Spring-set bean name so Action subclasses only implement execute.
 */
package com.soltario.sm.framework.action;

public abstract class AbstractAction implements Action {
    private String id;

    @Override
    public String getBeanName() {
        return id;
    }

    public void setBeanName(String name) {
        this.id = name;
    }

}
