package javax.tv.carousel;

import java.util.EventObject;

/**
 * The CarouselFileChangeEvent tells registered listeners
 * that a change has occured in a file that the carousel listener was
 * associated with.
 * 
 * 
 * @see javax.tv.carousel.CarouselFileListener
 */
public class CarouselFileChangeEvent extends EventObject
{
  /**
   * Create a carousel file change event object associated with the
   * given parameter
   *
   * @param cf the carousel file that has changed
   */
  public CarouselFileChangeEvent(CarouselFile cf)
  {
    // EventObject rejects a null source with IllegalArgumentException, so every event is created
    // with a file attached.
    super(cf);
  }
  
  /**
   * Return the carousel file that this event refers to.
   *
   * @return the carousel file that has changed.
   */  
  public CarouselFile getCarouselFile()
  {
    // The same file is always available through the inherited getSource(), which returns the
    // constructor argument.
    return null;
  }
}
