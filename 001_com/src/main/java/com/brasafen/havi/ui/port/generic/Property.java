/*
 * Collects the configuration key names read by the port's classes, grouped into screen, graphics,
 * background, capability and sound settings. As interface fields they are implicitly public static
 * final constants, and the package-private interface keeps them within this package. The javadoc
 * tags mark which keys are read as colours or booleans.
 */
package com.brasafen.havi.ui.port.generic;

interface Property {

  /**
   * Every key starts with this prefix, so BG_COLOR resolves to
   * snap2.havi.port.generic.Background.color.
   */
  String PREFIX           = "snap2.havi.port.generic.";

  /////////////////////////////////////////////////////////////////////////////
  // Screen properties
  /////////////////////////////////////////////////////////////////////////////

  String SCREEN_SIZE      = PREFIX + "Screen.size";
  String DOUBLE_BUFFERED  = PREFIX + "Screen.db";

  /////////////////////////////////////////////////////////////////////////////
  // Graphics properties
  /////////////////////////////////////////////////////////////////////////////

  String FONT             = PREFIX + "Graphics.font";
  /** color property */
  String BACKGROUND       = PREFIX + "Graphics.background";
  /** color property */
  String FOREGROUND       = PREFIX + "Graphics.foreground";
  /** boolean */
  String DVB_EMULATION    = PREFIX + "Graphics.dvbemul";

  /////////////////////////////////////////////////////////////////////////////
  // Background properties
  /////////////////////////////////////////////////////////////////////////////

  /** color property */
  String BG_COLOR         = PREFIX + "Background.color";
  String BG_DRAWMETHOD    = PREFIX + "Background.drawMethod";

  /////////////////////////////////////////////////////////////////////////////
  // Capabilities properties
  /////////////////////////////////////////////////////////////////////////////

  /** boolean */
  String MOUSE            = PREFIX + "Capabilities.mouse";
  /** boolean */
  String REMOTE           = PREFIX + "Capabilities.remote";
  /** boolean */
  String KEYBOARD         = PREFIX + "Capabilities.keyboard";
  /**
   * Listed with the capability keys but named under the VirtualKeyboard group rather than
   * Capabilities.
   */
  String VIRTUAL_KEYBOARD = PREFIX + "VirtualKeyboard.use";
  
  /////////////////////////////////////////////////////////////////////////////
  // Sound properties
  /////////////////////////////////////////////////////////////////////////////
  
  String SOUND_IMPL       = PREFIX + "Sound.impl";
}
