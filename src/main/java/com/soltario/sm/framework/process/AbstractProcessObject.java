package com.soltario.sm.framework.process;

import com.soltario.sm.framework.state.State;

import lombok.Getter;
import lombok.Setter;

/**
 * Identity rests on the id alone. equals and hashCode ignore secondaryId and activeState, so two
 * objects of the same concrete class with the same id are equal.
 */
public abstract class AbstractProcessObject implements ProcessObject {
   
	private final String id;
	@Getter
	private String secondaryId;
	@Getter
	@Setter
	private State activeState;
	
	public AbstractProcessObject(String id) {
		this.id = id;
	}
	
	public AbstractProcessObject(String id, String secondaryId) {
		this.id = id;
		this.secondaryId = secondaryId;
	}
	
	public final String getId() {
		return id;
	}

    /** 
     * This method allows for the given secondId value to be stored.<br> 
     * * If a secondaryId exists, then it returns false and does not update the existing secondaryId
     * * If a secondaryId doesn't exist, then it sets the given Id and returns true.
     * 
     * @param secondaryId 
     */ 

	public boolean setSecondaryId(String secondaryId) {
		// The secondary id can be set only once. A null or empty value is rejected, so once set it
		// can never be cleared.
		if (this.secondaryId != null) {
			return false;
		}
		if ((secondaryId == null) || secondaryId.isEmpty()) {
			return false; 
		}
		this.secondaryId = secondaryId;
		return true;
	}

    @Override
    public String toString() {
        return "ProcessObject [id=" + id + ", secondaryId=" + secondaryId
               + ", activeState=" + activeState + "]";
    }

    @Override
    public int hashCode() {
        // The hash depends only on id. For a null id the result is 56 * 48 = 2688.
        final int multiplier = 56;
        int result = 48;
        result = multiplier * result
                 + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes rather than using instanceof means objects of different subclasses are
        // never equal, even when their ids match.
        if (getClass() != obj.getClass())
            return false;
        AbstractProcessObject other = (AbstractProcessObject) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    @Override
	public void destroyed() {
		// Do nothing for now
	}

}
