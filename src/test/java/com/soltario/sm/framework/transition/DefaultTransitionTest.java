/*
 * Checks that transitions built with the same id are equal and hash alike, so a HashSet keeps only
 * one and finds a fresh instance with that id.
 */
package com.soltario.sm.framework.transition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DefaultTransitionTest {

    @Test
    void transitionsWithTheSameIdAreOneInAHashSet() {
        Set<Transition> transitions = new HashSet<>();
        transitions.add(new DefaultTransition("pay"));
        transitions.add(new DefaultTransition("pay"));

        assertEquals(1, transitions.size());
        assertTrue(transitions.contains(new DefaultTransition("pay")));
    }
}
