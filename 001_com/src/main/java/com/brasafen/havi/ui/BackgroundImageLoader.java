package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.MediaTracker;

import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

/**
 * This class is in charge of loading the 
 * image into memory in a separate thread
 * and notifying the listener once the
 * image has been loaded.
 */
class BackgroundImageLoader extends Thread  {

   /** The HAVi image listener */
   HBackgroundImageListener listener;

   /** The associated AwtBackgroundImage */
   private final AwtBackgroundImage abi;

   /**
    * Create the BackgroundImageLoader to retrieve the image
    * and notify the listener when the image is loaded
    */
   public BackgroundImageLoader(AwtBackgroundImage abi, HBackgroundImageListener listener) {
   
       super("BackgroundImageLoader");
       this.abi = abi;
       this.listener = listener;

   }

   
   /**
    * Load the image 
    */
   public void run() {
       try {
           // MediaTracker needs a Component, and an empty anonymous one is enough to track the
           // image.
           MediaTracker tracker = new MediaTracker(
               // Define an anonymous component
               new Component(){
               });

           // Declare the image loading tracker
           tracker.addImage(abi.image, 1);

           // Blocks until the image has loaded, failed or been aborted.
           tracker.waitForID(1);
            
           if (tracker.isErrorID(1)) {
              throw new RuntimeException("Cannot load background image");
           }
        } catch (Exception e) {
           // Any failure, including interruption, ends this thread with an exception, so the
           // listener is not notified.
           throw new RuntimeException("Cannot load background image");
        }
        // Inform the listener that the image has been loaded
        HBackgroundImageEvent evt = new HBackgroundImageEvent(abi.parent, 1);
        // The listener is called on this loader thread.
        listener.imageLoaded(evt);
    }
}
