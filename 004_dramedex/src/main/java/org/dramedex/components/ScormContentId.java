package org.dramedex.components;

import java.io.Serializable;

/**
 * Id of a one content as returned from a SCORM repository.
 */
public class ScormContentId implements Serializable, Comparable<ScormContentId> {
	private String courseId;

	/**
	 * Either id may be null for equals and hashCode, but compareTo needs both to be non-null.
	 */
	public ScormContentId( String courseId, String scormId ) {
		this.courseId = courseId;
		this.scormId = scormId;
	}

	private String scormId;

	/**
	 * @return Returns the courseId.
	 */
	public String getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId
	 *           The courseId to set.
	 */
	public void setCourseId( String courseId ) {
		this.courseId = courseId;
	}

	/**
	 * @return Returns the scormId.
	 */
	public String getScormId() {
		return scormId;
	}

	/**
	 * @param scormId
	 *           The scormId to set.
	 */
	public void setScormId( String scormId ) {
		this.scormId = scormId;
	}

	/**
	 * Fields are compared one by one, and two nulls count as equal.
	 */
	@Override
	public boolean equals( Object obj ) {
		if ( !( obj instanceof ScormContentId ) )
			return false;

		ScormContentId otherInstance = (ScormContentId) obj;

		if ( this.courseId == null ) {
			if ( otherInstance.courseId != null )
				return false;
		} else if ( !this.courseId.equals( otherInstance.courseId ) ) {
			return false;
		}

		if ( this.scormId == null ) {
			if ( otherInstance.scormId != null )
				return false;
		} else if ( !this.scormId.equals( otherInstance.scormId ) ) {
			return false;
		}

		return true;
	}

	/**
	 * Orders by courseId, then by scormId. A null field on either side throws a
	 * NullPointerException.
	 */
	public int compareTo( ScormContentId o ) {
		int result = 0;

		// 1st try with courseId
		if ( result == 0 ) {
			result = this.courseId.compareTo( o.courseId );
		}

		// 2nd try with scormId
		if ( result == 0 ) {
			result = this.scormId.compareTo( o.scormId );
		}

		return result;
	}

	@Override
	public String toString() {
		return "courseId: " + this.courseId + ", scormId: " + this.scormId;
	}

	/**
	 * Equal ids give equal hashes. Swapped pairs such as (a, b) and (b, a) share a hash but are
	 * not equal.
	 */
	@Override
	public int hashCode() {
		// null ids are allowed, as in equals
		return ( courseId == null ? 0 : courseId.hashCode() ) + ( scormId == null ? 0 : scormId.hashCode() );
	}
}
