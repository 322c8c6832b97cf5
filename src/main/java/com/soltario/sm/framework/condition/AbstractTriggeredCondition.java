/*
 * Keeps the Spring-set bean name so TriggeredCondition subclasses only implement evaluate.
 */
package com.soltario.sm.framework.condition;

public abstract class AbstractTriggeredCondition implements TriggeredCondition {
    private String id;


    @Override
    public String getBeanName() {
        return id;
    }

    public void setBeanName(String name) {
        this.id = name;
    }
}
