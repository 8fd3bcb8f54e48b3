/*
 * Restarts the player that sent an end-of-media event from time zero, so a player carrying this
 * listener replays its media until the listener is removed.
 */
package com.brasafen.havi.ui;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.Time;

class EndOfMediaRestarter implements ControllerListener
{
    EndOfMediaRestarter()
    {
    }

    public void controllerUpdate(ControllerEvent event)
    {
        if (event instanceof EndOfMediaEvent)
        {
            Player mediaPlayer = (Player)event.getSource();
            mediaPlayer.stop();
            // Rewinding before start makes playback resume at the beginning rather than at the
            // end.
            mediaPlayer.setMediaTime(new Time(0));
            mediaPlayer.start();
        }
    }
}
