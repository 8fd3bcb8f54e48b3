package org.dramedex.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.id.IdManager;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The component catch all requests to a SCORM repository.
 */
public class RepositoryComponent extends BaseComponent {

   public static final String PROP_COURSE_FTPSERVERADDRESS = "repository.course.ftp.serveraddress";
   public static final String PROP_COURSE_FTPPATH = "repository.course.ftp.containerpath";
   public static final String PROP_COURSE_FTPLOGIN = "repository.course.ftp.login";
   public static final String PROP_COURSE_FTPPASSWORD = "repository.course.ftp.password";
   public static final String FTP_PATHDETACHER = "/";
   
	/** URL where resources are accessed by end-users */
	public static final String PROP_COURSE_URLTEMPLATE = "repository.course.url";
	
	/** Substitution tokens for courseId in the template */
	public static final String TOKEN_COURSEID = "@COURSEID@";
	/** substitution token for scormId in the template */
	public static final String TOKEN_SCORMID = "@SCORMID@";

	static final String[] EMPTYARRAY_STRING = new String[] {};
	static final String[][] EMPTYARRAYARRAY_STRING = new String[][] {};

	/** map of profiles loaded: userId->SCORM profile parsed as a DOM XML */
	Map<String, Document> profiles = new HashMap<String, Document>();
	/**
	 * Contents registered with registerCourse but not yet confirmed by endUpload.
	 */
	Collection<ScormContentId> coursesToUpload = new HashSet<ScormContentId>();
	/**
	 * Confirmed contents, kept in the order endUpload was called. Only these have URLs or can be
	 * unregistered.
	 */
	List<ScormContentId> coursesUploaded = new ArrayList<ScormContentId>();

	IdManager idManager;

	/**
	 * Slot positions in the array returned by registerCourse.
	 */
	public static final int COURSE_REGISTRATION_INDEX_SERVER = 0;
	public static final int COURSE_REGISTRATION_INDEX_PATH = 1;
	public static final int COURSE_REGISTRATION_INDEX_LOGIN = 2;
	public static final int COURSE_REGISTRATION_INDEX_PASSWORD = 3;
	
	public static final String SCORM_ID_VOID = "NoScorm";
	
	/**
	 * Creates a Component instance using the OSID context of the request.
	 */
	public RepositoryComponent( HttpServletRequest request) throws Exception, OsidException {
		this( ServletUtils.getOsidContext( request ) );
	}

	protected RepositoryComponent(OsidContext osidContext) {
		super( osidContext );
	}

	/**
	 * Load or reload the raw user profile; a null document removes it.
	 * 
	 * @param idUser
	 * @param profileDoc
	 * @return true if the operation has succeeded
	 */
	public boolean registerProfile(String idUser, Document profileDoc) {
		// A null document removes the user's profile instead of storing null.
		if ( profileDoc == null ) {
			profiles.remove( idUser );
		} else {
			profiles.put( idUser, profileDoc );
		}
		return true;
	}

	/**
	 * Clear the profiles table.
	 */
	public void clearProfiles() {
		profiles.clear();
	}

	/**
	 * Sets the property value (if no exception occurs)
	 * 
	 * @param idUser
	 * @param parameterName :
	 *           tag name of the single element to set
	 * @param parameterValue
	 */
	public boolean setParameter(String idUser, String parameterName, String parameterValue ) throws Exception {
		boolean result;

		Document document = profiles.get( idUser );
		if ( document == null ) {
			throw new Exception( "User " + idUser + " has no profile" );
		}
		// Searches the whole document at any depth. Exactly one element with this tag must exist,
		// and zero or several matches throw.
		NodeList nodeList = document.getElementsByTagName( parameterName );
		if ( nodeList.getLength() != 1 ) {
			throw new Exception( "Number of selected nodes: " + nodeList.getLength() + " differs from 1" );
		}
		Node rootNode = nodeList.item( 0 );
		// Replaces all child nodes of the element with a single text node.
		rootNode.setTextContent( parameterValue );

		result = true;
		return result;
	}

	/**
	 * Gets a parameter value
	 * @param idUser 
	 * @param parameterName 
	 * @return the value of the parameter if only one is returned (exception otherwise)
	 * @throws Exception
	 */
	public String getParameter(String idUser, String parameterName) throws Exception {
		String result;

		Document document = profiles.get( idUser );
		if ( document == null ) {
			throw new Exception( "User " + idUser + " has no profile" );
		}
		NodeList nodeList = document.getElementsByTagName( parameterName );
		if ( nodeList.getLength() != 1 ) {
			throw new Exception( "Number of selected nodes: " + nodeList.getLength() + " differs from 1" );
		}
		Node rootNode = nodeList.item( 0 );
		result = rootNode.getTextContent();

		return result;
	}

	/**
	 * To load a user profile.
	 */
	public Document getProfile(String idUser ) {
		return profiles.get( idUser );
	}

	/**
	 * Registers an SCORM content that is being uploaded.
	 * <p>
	 * WARNING : do not register an already registered content !!!
	 * 
	 * @param courseId
	 * @param scormId
	 * @return a vector made with the address of the root directory where the
	 *         course should be located and the login/password to login in ftp.
	 */
	public String[] registerCourse(String courseId, String scormId) throws Exception {
		String[] result;

		ScormContentId contentId = new ScormContentId( courseId, scormId );

		// formulate values to be returned
		String serverAddress = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(
				PROP_COURSE_FTPSERVERADDRESS);
		String containerDirectoryPath = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(
				PROP_COURSE_FTPPATH );
		// The tokens contain no regex metacharacters, so they match literally.
		containerDirectoryPath = containerDirectoryPath.replace( TOKEN_COURSEID, contentId.getCourseId() );
		containerDirectoryPath = containerDirectoryPath.replace( TOKEN_SCORMID, contentId.getScormId() );
		String login = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(
				PROP_COURSE_FTPLOGIN );
		String password = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(
				PROP_COURSE_FTPPASSWORD );

		result = new String[ 4 ];
		result[ COURSE_REGISTRATION_INDEX_SERVER ] = serverAddress;
		// courseId and scormId are appended even after token substitution. For example, template
		// "/srv/@COURSEID@" with "c1" and "s2" gives "/srv/c1/c1/s2".
		result[ COURSE_REGISTRATION_INDEX_PATH ] = containerDirectoryPath + FTP_PATHDETACHER + courseId
				+ "/" + scormId;
		result[ COURSE_REGISTRATION_INDEX_LOGIN ] = login;
		result[ COURSE_REGISTRATION_INDEX_PASSWORD ] = password;

		// check if the course with the same courseId & scormId is already present
		if ( coursesToUpload.contains( contentId ) ) {
			throw new Exception( "Id to create: " + contentId + " is already pending to be uploaded" );
		}
		if ( coursesUploaded.contains( contentId ) ) {
			throw new Exception( "Id to create: " + contentId + " is already uploaded" );
		}
		// add added course in pending courses
		coursesToUpload.add( contentId );

		return result;
	}

	/**
	 * Unregisters a SCORM content (a once uploaded course).
	 * @param courseId 
	 * @param scormId 
	 * @throws Exception
	 */
	public void unregisterCourse(String courseId, String scormId ) throws Exception {
		ScormContentId contentId = new ScormContentId( courseId, scormId );
		// A content that is pending but not yet uploaded is not found here and throws.
		if ( !coursesUploaded.remove( contentId ) ) {
			throw new Exception( "Content " + contentId + " is not registered" );
		}
	}

	/**
	 * Computes the URL of an id
	 * @param contentId 
	 * @return the URL corresponding the id
	 * @throws Exception
	 */
	protected String getUrlFromId(ScormContentId contentId) throws Exception {
		String url;

		url = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(
				PROP_COURSE_URLTEMPLATE );
		url = url.replace( TOKEN_COURSEID, contentId.getCourseId() );
		url = url.replace( TOKEN_SCORMID, contentId.getScormId() );
		return url;
	}

	/**
	 * Computes the URL(WWW) of a SCORM content.
	 * @param courseId 
	 * @param scormId 
	 * @return the URL allowing access to the resource
	 * @throws Exception
	 */
	public String getCourseURL(String courseId, String scormId ) throws Exception {
		String url;

		ScormContentId contentId = new ScormContentId( courseId, scormId );

		// Pending contents have no URL yet.
		if ( !coursesUploaded.contains( contentId ) ) {
			throw new Exception( "Content " + contentId + " is not registered" );
		}
		url = getUrlFromId( contentId );

		return url;
	}

	/**
	 * Gets the list of courses
	 * @return the array of strings containing the URL of each course
	 * @throws Exception
	 */
	public String[] getCoursesURL() throws Exception {
		String[] result;

		List<String> urls = new LinkedList<String>();

		Iterator<ScormContentId> itIds = coursesUploaded.iterator();
		while ( itIds.hasNext() ) {
			ScormContentId id = itIds.next();
			String url = getUrlFromId( id );
			urls.add( url );
		}
		// Returns an empty array when nothing has been uploaded.
		result = urls.toArray( EMPTYARRAY_STRING );

		return result;
	}

	public String[][] getCoursesId() {
		String[][] result;

		Collection<String[]> buffer = new ArrayList<String[]>();
		Iterator<ScormContentId> itIds = coursesUploaded.iterator();
		while ( itIds.hasNext() ) {
			ScormContentId id = itIds.next();
			buffer.add( new String[] { id.getCourseId(), id.getScormId() } );
		}
		result = buffer.toArray( EMPTYARRAYARRAY_STRING );
		return result;
	}

	/**
	 * To be called by component client after ftp upload of a content.
	 * 
	 * @throws Exception
	 */
	public void endUpload(String courseId, String scormId ) throws Exception {
		ScormContentId contentId = new ScormContentId( courseId, scormId );
		// This is the only way from pending to uploaded. Calling it twice for one content throws
		// the second time.
		if ( !coursesToUpload.remove( contentId ) ) {
			throw new Exception( "Content " + contentId + " is not pending to be uploaded" );
		}
		coursesUploaded.add( contentId );
	}

	/**
	 * Clear the registered courses cache.
	 */
	public void clearCourses() {
		// Profiles are left untouched.
		coursesToUpload.clear();
		coursesUploaded.clear();
	}

}
