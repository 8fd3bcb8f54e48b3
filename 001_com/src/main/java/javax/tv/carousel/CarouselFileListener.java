package javax.tv.carousel;

import java.util.EventListener;

/**
 * The CarouselFileListener interface is used for receiving notification
 * associated with changes to Carousel files specified from
 * {@link javax.tv.carousel.CarouselFile CarouselFile} objects.<p>
 * 
 * Listeners of this type are registered via the {@link
 * javax.tv.carousel.CarouselFile#addListener 
 * addListener} method of the CarouselFile class.
 * 
 * 
 * @see javax.tv.carousel.CarouselFileChangeEvent
 * @see javax.tv.carousel.CarouselFileListener
 */
public interface CarouselFileListener extends EventListener
{
  /**
   * Invoked when an Carousel file contents or a directory of the Carousel file has
   * changed. Carousel file contents changes are those due to
   * Carousel file updates.
   *
   * @param e the CarouselFileChangeEvent.
   */
  public void carouselFileChanged(CarouselFileChangeEvent e);
}
