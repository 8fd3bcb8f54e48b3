package javax.tv.graphics;

import java.awt.Container;

import javax.tv.xlet.XletContext;

import org.havi.ui.HSceneFactory;

/**
 * The TVContainer class provides the capability for JavaTV Application authors to equate a Java Container
 * to a TVContainer which is defined as a virtual screen to make graphics translations easier.
 * Direct interaction to this class should not be necessary for the application author.
 */

public class TVContainer {


  /**
  Get the root Container for the JavaTV xlet.  Methods on this container will affect
  the location, size and cropping of this xlet's output in relation to the entire
  broadcaster output, as well as how it is blended with other xlet apps on this
  consumer's device.

    @param xlet the xlet context
    @return the main tv container for this app
   */
  public static Container getRootContainer(XletContext xlet) {
    // Nothing is cached per xlet context here: every xlet gets the default scene.
    return HSceneFactory.getInstance().getDefaultHScene();
  }

}
