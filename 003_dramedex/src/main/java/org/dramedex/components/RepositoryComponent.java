/*
 * Holds per-user XML profile documents and tracks SCORM course content through two stages.
 * registerCourse hands out FTP upload coordinates and marks the content pending, and endUpload
 * moves it to uploaded. Only uploaded content yields URLs or can be unregistered. FTP settings and
 * the URL template come from OkiBusComponentsConfigurationProperties, with @COURSEID@ and
 * @SCORMID@ replaced by the ids. All of this state lives in the instance's own collections.
 */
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

public class RepositoryComponent extends BaseComponent
{

      public static final String PROP_COURSE_FTPSERVERADDRESS = "repository.course.ftp.serveraddress";

      public static final String PROP_COURSE_FTPPATH = "repository.course.ftp.containerpath";

      public static final String PROP_COURSE_FTPLOGIN = "repository.course.ftp.login";

      public static final String PROP_COURSE_FTPPASSWORD = "repository.course.ftp.password";

      protected static final String FTP_PATHDETACHER = "/";

      public static final String PROP_COURSE_URLTEMPLATE = "repository.course.url";

      public static final String TOKEN_COURSEID = "@COURSEID@";

      public static final String TOKEN_SCORMID = "@SCORMID@";

      static final String[] EMPTYARRAY_STRING = new String[0];

      static final String[][] EMPTYARRAYARRAY_STRING = new String[0][0];

      /**
       * Maps a user id to that user's profile document; at most one document per user.
       */
      Map<String, Document> profiles = new HashMap<String, Document>();

      /**
       * Content registered but not yet confirmed by endUpload. Duplicate detection relies on
       * ScormContentId's equals and hashCode.
       */
      Collection<ScormContentId> coursesToUpload = new HashSet<ScormContentId>();

      /**
       * Confirmed content in the order endUpload was called. getCoursesURL and getCoursesId return
       * entries in this order.
       */
      List<ScormContentId> coursesUploaded = new ArrayList<ScormContentId>();

      IdManager idManager;

      /**
       * Positions in the array returned by registerCourse.
       */
      public static final int COURSE_REGISTRATION_INDEX_SERVER = 0;

      public static final int COURSE_REGISTRATION_INDEX_PATH = 1;

      public static final int COURSE_REGISTRATION_INDEX_LOGIN = 2;

      public static final int COURSE_REGISTRATION_INDEX_PASSWORD = 3;

      public static final String SCORM_ID_VOID = "NoScorm";

      public RepositoryComponent(HttpServletRequest request) throws Exception, OsidException
      {
            this(ServletUtils.getOsidContext(request));
      }

      public RepositoryComponent(OsidContext osidContext)
      {
            super(osidContext);
      }

      public boolean registerProfile(String idUser, Document profileDoc)
      {
            // A null document removes the user's profile instead of storing null. Both branches
            // return true.
            if (profileDoc == null)
            {
                  profiles.remove(idUser);
            }
            else
            {
                  profiles.put(idUser, profileDoc);
            }
            return true;
      }

      public void clearProfiles()
      {
            this.profiles.clear();
      }

      public boolean setParameter(String idUser, String parameterName, String parameterValue)
		throws Exception
      {
            Document doc = profiles.get(idUser);
            if (doc == null)
            {
                  throw new Exception("User " + idUser + " has no profile");
            }
            // getElementsByTagName searches the whole document, so the tag must occur exactly
            // once. Zero or two matches throw.
            NodeList nl = doc.getElementsByTagName(parameterName);
            if (nl.getLength() != 1)
            {
                  throw new Exception("Number of selected nodes: " + nl.getLength() + " differs from 1");
            }
            Node n = nl.item(0);
            // setTextContent replaces all of the node's children with a single text node.
            n.setTextContent(parameterValue);
            return true;
      }

      public String getParameter(String idUser, String parameterName)
		throws Exception
      {
            Document doc = profiles.get(idUser);
            if (doc == null)
            {
                  throw new Exception("User " + idUser + " has no profile");
            }
            NodeList nl = doc.getElementsByTagName(parameterName);
            if (nl.getLength() != 1)
            {
                  throw new Exception("Number of selected nodes: " + nl.getLength() + " differs from 1");
            }
            Node n = nl.item(0);
            // Returns the text of all descendants of the one matching element, joined together.
            return n.getTextContent();
      }

      public Document getProfile(String idUser)
      {
            // Returns null for an unknown user. Otherwise it returns the stored document itself,
            // so edits to it change the profile.
            return profiles.get(idUser);
      }

      /**
       * 
       * @param courseId
       * @param scormId
       * @return server address, upload path, login and password, indexed by the
       *         COURSE_REGISTRATION_INDEX_* constants
       * @throws Exception
       */
      public String[] registerCourse(String courseId, String scormId)
		throws Exception
      {
            ScormContentId contentId = new ScormContentId(courseId, scormId);

            // Get server address
            String serverAddress = OkiBusComponentsConfigurationProperties.getInstance()
			.getPropertyValue(PROP_COURSE_FTPSERVERADDRESS);
            // path
            String containerDirectoryPath = OkiBusComponentsConfigurationProperties.getInstance()
			.getPropertyValue(PROP_COURSE_FTPPATH);
            // replace inserts the ids literally, so a '$' or '\' inside an id is kept as it is.
            containerDirectoryPath = containerDirectoryPath.replace(TOKEN_COURSEID, contentId.getCourseId());
            // With a path setting of "/courses/@COURSEID@" and course id "c1", the path becomes
            // "/courses/c1".
            containerDirectoryPath = containerDirectoryPath.replace(TOKEN_SCORMID, contentId.getScormId());
            // Get login & password
            String login = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(PROP_COURSE_FTPLOGIN);
            String password = OkiBusComponentsConfigurationProperties.getInstance()
			.getPropertyValue(PROP_COURSE_FTPPASSWORD);

            String[] result = new String[4];
            result[0] = serverAddress;
            // Both ids are appended again after the template. A path of "/base" with ids "c1" and
            // "s1" gives "/base/c1/s1".
            result[1] = containerDirectoryPath + FTP_PATHDETACHER + courseId + FTP_PATHDETACHER + scormId;
            result[2] = login;
            result[3] = password;

            // The result is built before this check, so configuration errors throw even for
            // duplicates. A duplicate leaves both collections unchanged.
            if (coursesToUpload.contains(contentId))
            {
                  throw new Exception("Id to create: " + contentId + " is already pending to be uploaded");
            }
            else if (coursesUploaded.contains(contentId))
            {
                  throw new Exception("Id to create: " + contentId + " is already uploaded");
            }

            // Content becomes pending only here, and only if it is neither pending nor uploaded.
            coursesToUpload.add(contentId);
            return result;
      }

      public void unregisterCourse(String courseId, String scormId)
		throws Exception
      {
            ScormContentId contentId = new ScormContentId(courseId, scormId);
            // Pending content cannot be unregistered here. registerCourse and endUpload keep this
            // list free of duplicates, so one remove clears the entry.
            if (!coursesUploaded.remove(contentId))
            {
                  throw new Exception("Content " + contentId + " is not registered");
            }
      }

      protected String getUrlFromId(ScormContentId contentId)
		throws Exception
      {
            String url = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(PROP_COURSE_URLTEMPLATE);
            // Uses the same literal token replacement as the upload path.
            url = url.replace(TOKEN_COURSEID, contentId.getCourseId());
            url = url.replace(TOKEN_SCORMID, contentId.getScormId());
            return url;
      }

      public String getCourseURL(String courseId, String scormId)
		throws Exception
      {
            ScormContentId contentId = new ScormContentId(courseId, scormId);
            // Pending content throws the same "not registered" message as unknown content.
            if (coursesUploaded.contains(contentId))
            {
                  return getUrlFromId(contentId);
            }
            throw new Exception("Content " + contentId + " is not registered");
      }

      public String[] getCoursesURL()
		throws Exception
      {
            List<String> urls = new LinkedList<String>();
            Iterator<ScormContentId> itIds = coursesUploaded.iterator();
            while (itIds.hasNext())
            {
                  ScormContentId id = itIds.next();
                  String url = getUrlFromId(id);
                  urls.add(url);
            }
            // Returns an empty array when nothing has been uploaded. Otherwise toArray allocates a
            // new array of the right size.
            return urls.toArray(EMPTYARRAY_STRING);
      }

      public String[][] getCoursesId()
      {
            Collection<String[]> result = new ArrayList<String[]>();
            Iterator<ScormContentId> itIds = coursesUploaded.iterator();
            while (itIds.hasNext())
            {
                  ScormContentId id = itIds.next();
                  // Each row is {courseId, scormId}.
                  result.add(new String[] { id.getCourseId(), id.getScormId() });
            }
            return result.toArray(EMPTYARRAYARRAY_STRING);
      }

      public void endUpload(String courseId, String scormId)
		throws Exception
      {
            ScormContentId contentId = new ScormContentId(courseId, scormId);
            // Only pending content can be confirmed. A second endUpload for the same content
            // throws, because it is no longer pending.
            if (coursesToUpload.remove(contentId))
            {
                  coursesUploaded.add(contentId);
            }
            else
            {
                  throw new Exception("Content " + contentId + " is not pending to be uploaded");
            }
      }

      public void clearCourses()
      {
            // Clears both stages but leaves profiles untouched.
            this.coursesToUpload.clear();
            this.coursesUploaded.clear();
      }

}
