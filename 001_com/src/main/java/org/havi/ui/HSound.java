package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.io.IOException;
import java.net.URL;

/**
 * Class for playing sound resources.

 *
 */
public class HSound{

  // Implementation object
  private HSound impl = null;

  /**
   * Construct a new <code>HSound</code> object.
   *
   */
  public HSound() {
    // NOOP.
  };

  /**
   * Load this sound with data from a file. Reading the file may not return and will read in a
   * platform specific format. After this method returns, this object can be
   * used to play the sound.
   * @param filename a representation suitable for use in the platform
   * implementation's file I/O subsystem
   * @exception IOException if the named resource cannot be loaded
   * @exception SecurityException security violation.
   * @see #dispose
   */
  public void load(String filename) throws IOException, SecurityException{
    // Any previous implementation is released before a new one is created, so at most one is held
    // at a time.
    dispose();
    this.impl = HaviToolkit.getToolkit().createSoundImpl(filename);
    // When the toolkit returns no implementation, this sound stays empty and play, stop and loop
    // do nothing.
    if ( this.impl != null ) {
      this.impl.load(filename);
    }
  }

  /**
  * Load this sound with data from a URL. Reading the file may not return and will read in a
  * platform specific format. After this method returns, this object can be
  * used to play the sound.
  * @param url URL from which to read this sound
  * @exception IOException if the named resource cannot be loaded
  * @exception SecurityException security violation.
  * @see #dispose
  */
  public void load(URL url) throws IOException, SecurityException{
    dispose();
    this.impl = HaviToolkit.getToolkit().createSoundImpl(url);
    if ( this.impl != null) {
      this.impl.load(url);
    }
  }

  /**
  * Set a block of sounds from an array With this method the calling method
  * must handle loading the resource. After this method returns, this object
  * can be used to play the sound.
  * @param soundData array of bytes to play as a sound
  */
  public void set(byte[] soundData) {
    dispose();
    this.impl = HaviToolkit.getToolkit().createSoundImpl(soundData);
    if ( this.impl != null) {
      this.impl.set(soundData);
    }
  }

  /**
   * Play the sound if it is not already playing with an appropriate audio
   * player.  If the sound is already playing this will have no effect. If
   * the sound has not been fully loaded, this method shall not return until
   * the sound has started playing.
   * @see #stop
   * @see #dispose
   */
  public void play(){
    // The field is read once into a local, so a dispose on another thread cannot null it between
    // the check and the call.
    HSound copy = this.impl;
    if ( copy != null ) {
      copy.play();
    }
  }

  /**
   * Stop the sound if it is playing. If the sound is not playing, this will
   * have no effect.
   * @see #play
   * @see #dispose
   */
  public void stop(){
    HSound copy = this.impl;
    if ( copy != null ) {
      copy.stop();
    }
  }

  /**
   * Play the sound continuously if it is not already playing with an
   * appropriate audio player.  If the sound is already playing this will
   * have no effect. If the sound has not been fully loaded, this method
   * shall not return until the sound has started playing.
   * <p>
   * This behavior will be reverted if the sound is <code>set</code> to a
   * new sound.
   *
   * @see #play
   * @see #stop
   * @see #dispose
   */
  public void loop(){
    HSound copy = this.impl;
    if ( copy != null ) {
      copy.loop();
    }
  }

  /**
   * Release any resources associated with this sound.
   *
   * @see #set
   * @see #play
   * @see #stop
   * @see #load
   */
  public void dispose() {
    HSound copy = this.impl;

    // The field is cleared before the old implementation is disposed, so other methods can no
    // longer reach the released object.
    this.impl = null;
    if ( copy != null) {
      copy.dispose();
    }
  }
}
