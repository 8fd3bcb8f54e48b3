/*
 * A HAVi sound whose data is loaded from its locator's URL whenever the locator is set.
 */
package com.brasafen.gear.data;

import java.io.IOException;

import org.havi.ui.HSound;

public class SoundData extends HSound implements DataWrapper {

  private Locator locator;
  
  public SoundData() {
  }
  
  public SoundData(Locator _locator) {
    try {
      setLocator(_locator); 
    } catch (IOException e) {
      // Load failures in the constructor are only printed.
      e.printStackTrace();
    }
  }

  public Locator getLocator() { 
    return locator; 
  }

  public void setLocator(Locator _locator) throws IOException {
    // The locator is kept even if loading then throws.
    locator = _locator;
    load(locator.getLocation()); 
  }  

  public String toString() {
    return super.toString();
  }
  
}
