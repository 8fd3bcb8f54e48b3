package javax.tv.carousel;

import java.io.File;
import java.io.IOException;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

/**
 * The <code>CarouselFile</code> class provides access to a file or directory
 * within a
 * <a href="javax.tv.carousel/DSMCCService.html">DSM-CC Object Carousel</a>.
 * Files accessed via <code>CarouselFile</code> objects can reside locally in one
 * or more carousels. Thus the existence of a file can change dynamically over time
 * and is not guaranteed across multiple methods calls such as
 * {@link #mkdir} and {@link #exists}.
 * The file may not exist when <code>mkdir</code> is invoked but may exist
 * when <code>exists</code> is called. Likewise it may exist when
 * <code>mkdir</code> is called but not when <code>exists</code> is called.
 * <p>
 * A <code>CarouselFile</code>
 * does not contain the file contents. Access to the file contents is obtained by providing
 * a <a href="javax.tv.locator/Locator.html">Locator</a>
 * to an {@link javax.tv.net.http.HttpConnection HttpConnection}. That is, this
 * class provides access to the file metadata while
 * <a href="javax.tv.net.http/HttpConnection.html">HttpConnection</a>
 * is used to access the file contents.
 * <p>
 * In general, there is no way to determine if a file is
 * located in the local file system or a DSMCC Object Carousel using
 * the standard <code>File</code> class. Therefore, the <code>getLocator</code>
 * method has been provided to obtain the <a
 * href="javax.tv.locator/Locator.html">Locator</a> used to identify the file
 * contents. If this file is not in Object Carousel the method
 * <code>getLocator</code> will return <code>null</code>.
 * <p>
 * An application wishing to be notified when a carousel file changes can register
 * a <a href="javax.tv.carousel/CarouselFileListener.html">CarouselFileListener</a>.
 * The <code>addListener</code> and <code>removeListener</code> methods
 * are used to register and unregister carousel file listeners.
 * <p>
 * The <code>refreshCache</code> method is used to refresh the local cached copy of a
 * carousel based file or directory to insure the latest version of the file is available
 * for processing.
 *
 *
 * @see javax.tv.carousel.CarouselFileListener
 * @see javax.tv.carousel.CarouselFileChangeEvent
 */
public class CarouselFile extends File
{
  /**
   * Construct a <code>CarouselFile</code> given a starting directory and
   * name relative to that directory
   *
   * @param dir the directory relative to which this carousel file object
   *            is created
   * @param name the name of the carousel file relative to the dir parameter
   *
   * @exception IOException if the file resides in an object carousel but
   *            the object carousel is not available at this time
   */
  public CarouselFile(CarouselFile dir, java.lang.String name) throws IOException
  {
    // A null dir makes java.io.File resolve name on its own, and a null name throws
    // NullPointerException. The File constructor never throws the declared IOException, but
    // callers still have to handle it.
    super(dir, name);
  }

  /**
   * Construct a <code>CarouselFile</code> given any string that can
   * be used to denote a carousel file. The given file can be located
   * on the local file system, or in an object carousel accessible
   * via one or more DSM-CC transport streams as described in the
   * javax.tv.carousel package summary.
   *
   * @param path the path which can be used to access this carousel object.
   *             It can be a <a href="javax.tv.locator/Locator.html">Locator</a>,
   *             the contents of anywhere a standard file specification is
   *             required.
   *
   * @exception IOException if the file resides in an object carousel but
   *            the object carousel is not available at this time
   */
  public CarouselFile(java.lang.String path) throws IOException
  {
    // A null path throws NullPointerException from File. A locator string passed here is stored as
    // an ordinary path, so File's usual path handling applies to it.
    super(path);
  }

  /**
   * Construct a <code>CarouselFile</code> whose path is the
   * <a href="javax.tv.locator/Locator.html">External Format</a> of the
   * given <a href="javax.tv.locator/Locator.html">Locator</a>.
   *
   * @param locator the <a href="javax.tv.locator/Locator.html">Locator</a>
   *                which specifies this file.
   *
   * @exception InvalidLocatorException if the locator does not refer to a remote
   *            file containing a locator.
   * @exception IOException if the file contents refers to a carousel file
   *            but the file is not available at this time.
   */
  public CarouselFile(Locator locator) throws InvalidLocatorException, IOException
  {
    // The locator is dereferenced before super runs, so a null locator throws NullPointerException
    // before any File state exists. Its external form then becomes the path, just as if it were
    // passed to the string constructor.
    super(locator.toExternalForm());
  }

  /**
   * Construct a <code>CarouselFile</code> given parent directory string
   * and child name relative to the parent.
   *
   * @param pathName the path of the parent directory
   * @param name     the name of the carousel file relative to the
   *                 pathName parameter
   *
   * @exception IOException if the file resides in an object carousel but
   *            the object carousel is not available at this time.
   */
  public CarouselFile(java.lang.String pathName, java.lang.String name) throws IOException
  {
    // A null pathName makes File use name alone, and a null name throws NullPointerException.
    super(pathName, name);
  }

  /**
   * This method returns the list of files and directories in a carousel directory.
   * If the directory itself is in the Object Carousel, the directory must be cached
   * before calling this method otherwise a null will be returned.
   *
   * @return A string array of files and directories in the carousel directory.
   *
   * @exception IOException
   * @exception SecurityException
   *
   */
  public java.lang.String[] listDirectoryContents() throws IOException, SecurityException
  {
    // Null is the documented result for a carousel directory that is not yet cached, so callers
    // must check for it before iterating. An empty array means only that there are no entries.
    return null;
  }

  /**
   * Add a CarouselFileListener to the list of registered listeners. The
   * listener is notified when this Object Carousel resource or any Object
   * Carousel resource contained within it changes its availability status,
   * or when an Object Carousel resource contained within it changes.
   * Note that modifications of files on the local file system are not
   * reported.
   *
   * @param listener the CarouselFileListener to be added
   */
  public void addListener(CarouselFileListener listener) throws IOException, SecurityException
  {
  }

  /**
   * Removes a CarouselFileListener from a registered list of listeners.
   *
   * @param listener the Carousel file listener to be removed.
   */
  public void removeListener(CarouselFileListener listener)
  {
  }

  /**
   * Get the <a href="javax.tv.locator/Locator.html">Locator</a> for this file
   * contents or null if the <a href="javax.tv.carousel/CarouselFile.html">
   * CarouselFile</a> is not located in an object carousel.
   *
   * @return The <a href="javax.tv.locator/Locator.html">Locator</a> for this file
   *         contents or null if the file is not located in an object carousel.
   */
  public Locator getLocator()
  {
    // Null means the file is not in an object carousel. This is the only way to tell a carousel
    // file from a local one, because the inherited File methods give no such answer.
    return null;
  }

  /**
   * This method ensures that the local cached copy of this Carousel file and
   * its contents, if required, is the same as the last dated version of that
   * Carousel file. It also updates the status of this Carousel file for
   * future calls on this CarouselFile instance. If necessary, the
   * application's CarouselFileListeners are notified of changes to either
   * the status of the Carousel file or the contents of the Carousel file.
   * A SecurityException is thrown if the application is not authorized
   * to access the file.
   *
   * @see javax.tv.carousel.CarouselFile
   */
  public void refreshCache() throws SecurityException
  {
  }
}
