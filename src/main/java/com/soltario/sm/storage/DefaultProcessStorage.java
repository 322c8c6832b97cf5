/*
 * Registry of running processes and the state model each one follows, backed by concurrent maps.
 * Stores keep the secondary-id map in step with the primary map: when a process at a primary id is
 * replaced, its old secondary entry is dropped and the newcomer's secondary id is indexed. Lookups
 * try the primary id first and fall back to the secondary id, and removal deletes the entries of
 * all three maps for an id. removeAllProcess calls destroyed on each stored process before
 * clearing.
 */
package com.soltario.sm.storage;

import com.soltario.jad.logging.LogWrapper;
import com.soltario.sm.framework.process.ProcessObject;
import com.soltario.sm.framework.state.model.StateModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;

/**
 * Three maps: primary id to process, secondary id to the same process, and primary id to state
 * model. Primary and secondary ids are lowercased on store, get and remove.
 */
public class DefaultProcessStorage implements ProcessStorage {

    private Map<String, ProcessObject> processObjectStore = new ConcurrentHashMap<String, ProcessObject>();
    private Map<String, ProcessObject> secondaryProcessObjectStore = new ConcurrentHashMap<String, ProcessObject>();
    private Map<String, StateModel> stateModelStore = new ConcurrentHashMap<String, StateModel>();

    @Override
    public ProcessObject storeProcess(String id, ProcessObject processObject,
            StateModel stateModel) {
        if (processObject == null || stateModel == null) {
            LogWrapper.error(3,
                    "Unable to store either process object or state model since at least one of them is null");
            return null;
        }

        if (isEmpty(id)) {
            LogWrapper.error(3,
                    "Unable to store either process object or state model since id is null");
            return null;
        } else if (LogWrapper.isEnabledFor(3,
                Level.DEBUG)) {
            LogWrapper.debug(3, "Storing process with id ("
                    + id + ")");
        }

        // Lowercasing here matches the lowercasing done in every lookup and removal, so "P1" and
        // "p1" address the same process.
        id = id.toLowerCase();
        stateModelStore.put(id, stateModel);
        // Example: process A with secondary id "X" sits at "p1"; storing B without a secondary id
        // at "p1" drops the "x" entry, so "x" no longer resolves to A.
        removeSecondaryEntry(processObjectStore.get(id), processObject);
        String secondaryId = processObject.getSecondaryId();
        // A process without a secondary id gets no secondary entry; an existing entry under the
        // same key is overwritten.
        if (!isEmpty(secondaryId)) {
            secondaryProcessObjectStore.put(secondaryId.toLowerCase(), processObject);
        }

        // Returns the process previously stored under this id, or null if there was none.
        return processObjectStore.put(id, processObject);
    }

    @Override
    public ProcessObject storeProcessObject(String id, ProcessObject processObject) {
        if (isEmpty(id)) {
            LogWrapper.error(3,
                    "Unable to store Process Object since id is empty or null");
            return null;
        } else {
            id = id.toLowerCase();
        }

        if (processObject == null) {
            LogWrapper.error(3,
                    "Unable to Store Process Object with id (" + id + ") since it is null");
            return null;
        }

        if (LogWrapper.isEnabledFor(3, Level.DEBUG)) {
            LogWrapper.debug(3,
                    "Storing Process Object with id (" + id + ")");
        }
        // Same replacement bookkeeping as storeProcess, but the state model map is left untouched.
        removeSecondaryEntry(processObjectStore.get(id), processObject);
        String secondaryId = processObject.getSecondaryId();
        if (!isEmpty(secondaryId)) {
            secondaryProcessObjectStore.put(secondaryId.toLowerCase(), processObject);
        }

        return processObjectStore.put(id, processObject);
    }

    @Override
    public StateModel storeStateModel(String id, StateModel stateModel) {
        if (isEmpty(id)) {
            LogWrapper.error(3,
                    "Unable to store State Model since id is empty null");
            return null;
        } else {
            id = id.toLowerCase();
        }

        if (stateModel == null) {
            LogWrapper.error(3,
                    "Unable to store State Model for id (" + id + ") since it is null");
            return null;
        } else if (LogWrapper.isEnabledFor(3,
                Level.DEBUG)) {
            LogWrapper.debug(3, "Storing State Model for id ("
                    + id + ")");
        }

        // Replaces any state model for the id without checking that a process exists for it.
        return stateModelStore.put(id, stateModel);
    }

    @Override
    public ProcessObject getProcessObject(String id) {
        if (isEmpty(id)) {
            LogWrapper.debug(3,
                    "Unable to get requested Process Object since id is empty or null");
            return null;
        } else {
            id = id.toLowerCase();
        }

        // Primary ids win: if "a" is one process's primary id and another's secondary id, the
        // primary one is returned.
        ProcessObject po = processObjectStore.get(id);
        if (po == null) {
            po = secondaryProcessObjectStore.get(id);
        }

        return po;
    }

    /**
     * Sets the new secondaryId only if it is not already taken.
     * 
     * @param id
     * @param secondaryId
     * @return boolean if the id was set in ProcessObject
     */
    @Override
    public boolean setProcessObjectSecondaryId(String id, String secondaryId) {
        // Lowercased before it is handed to the process, so "Ref9" is kept by the process and the
        // index as "ref9".
        secondaryId = secondaryId.toLowerCase();
        if (isEmpty(id)) {
            LogWrapper.debug(3,
                    "Unable to get requested Process Object since id is empty or null");
            return false;
        } else {
            id = id.toLowerCase();
        }

        // Only primary ids are accepted here; a secondary id passed as id is not resolved.
        ProcessObject po = processObjectStore.get(id);
        if (po == null) {
            LogWrapper
                    .error(3,
                            "No ProcessObject with id ("
                                    + id
                                    + ") was found to set secondary id ("
                                    + secondaryId + ")");
            return false;
        }

        // The index entry is added only when the process accepts the value; an
        // AbstractProcessObject that already has a secondary id, or is given an empty one, refuses
        // and the call returns false.
        if (po.setSecondaryId(secondaryId)) {
            secondaryProcessObjectStore.put(secondaryId, po);
            return true;
        }
        return false;
    }

    @Override
    public StateModel getStateModel(String id) {
        if (isEmpty(id)) {
            LogWrapper.error(3,
                    "Unable to get requested State Model since id is empty or null");
            return null;
        } else {
            id = id.toLowerCase();
        }

        return stateModelStore.get(id);
    }

    @Override
    public ProcessObject removeProcess(String id) {
        if (isEmpty(id)) {
            LogWrapper.error(3,
                    "Unable to remove since id is empty or null");
            return null;
        } else {
            id = id.toLowerCase();
        }

        LogWrapper.info(3, "Removing process id (" + id
                + ")");

        // Each of the three maps is cleared independently, so a partly stored id is still cleaned
        // up, with an error logged for each missing part.
        StateModel removedStateModel = stateModelStore.remove(id);
        if (removedStateModel == null) {
            LogWrapper.error(3,
                    "No StateModel to remove was found with id (" + id + ")");
        }

        ProcessObject removedProcessObject = processObjectStore.remove(id);

        if (removedProcessObject == null) {
            LogWrapper.error(3,
                    "No ProcessObject to remove was found with id (" + id + ")");
        } else {
            String secondaryId = removedProcessObject.getSecondaryId();
            if (!isEmpty(secondaryId)) {
                // The key is rebuilt from the process's own secondary id, lowercased as on store.
                secondaryProcessObjectStore.remove(secondaryId.toLowerCase());
            }
        }
        return removedProcessObject;
    }

    @Override
    public void removeAllProcess() {
        // Only the primary map is iterated, so a secondary entry does not cause an extra destroyed
        // call.
        for (ProcessObject processObject : processObjectStore.values()) {
            processObject.destroyed();
        }
        processObjectStore.clear();
        secondaryProcessObjectStore.clear();
        stateModelStore.clear();
    }

    private void removeSecondaryEntry(ProcessObject replaced, ProcessObject replacement) {
        // A process replaced by another loses its secondary entry, unless a third process holds it.
        if (replaced != null && replaced != replacement && !isEmpty(replaced.getSecondaryId())) {
            // The two-argument remove deletes the key only while it still maps to the replaced
            // process; if process C has since taken secondary id "x", C's entry stays.
            secondaryProcessObjectStore.remove(replaced.getSecondaryId().toLowerCase(), replaced);
        }
    }

    private boolean isEmpty(String input) {
        // Treats null and "" alike; whitespace-only ids count as non-empty.
        return input == null || input.isEmpty();
    }

}
