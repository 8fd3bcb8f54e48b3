package com.brasafen.havi.ui;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.Time;

import org.havi.ui.HSound;

public class JMFSound extends HSound
{
    private Player mediaPlayer = null;
    private EndOfMediaRestarter restarter = new EndOfMediaRestarter();
    private volatile boolean loadFailed = false;
    private final ControllerListener errorWatcher = new ControllerListener() {
        public void controllerUpdate(ControllerEvent event) {
            if (event instanceof ControllerErrorEvent)
                loadFailed = true;
        }
    };

    /**
     * With this false, every method returns without touching a player.
     */
    private static final boolean ENABLED = true;

    public JMFSound()
    {
    }

    /**
     * Loads sound from a local file.
     */
    public void load(String name)
        throws IOException, SecurityException
    {
        load(new URL("file:" + new File(name).getCanonicalPath()));
    }

    /**
     * Implementation-specific loader that usually accepts sound from http
     * and file URL protocols.
     * @exception java.lang.SecurityException If loading is forbidden by a
     * JDK security manager.
     */
    public void load(URL location )
        throws IOException, SecurityException
    {
        if ( !ENABLED )
            return;
        // The old player is released first, so after any failure below no sound is loaded.
        dispose();
        // Make an attempt to open the the media to probe for some problems
        location.openStream().close();
        try {
            Player newMediaPlayer = Manager.createPlayer(location);
            loadFailed = false;
            newMediaPlayer.addControllerListener(errorWatcher);
            // realize and prefetch return at once; waiting for each state means play can start
            // without a delay.
            newMediaPlayer.realize();
            waitForState(newMediaPlayer, Player.Realized);
            newMediaPlayer.prefetch();
            waitForState(newMediaPlayer, Player.Prefetched);
            newMediaPlayer.removeControllerListener(errorWatcher);
            if (newMediaPlayer.getState() < Player.Prefetched) {
                newMediaPlayer.close();
                throw new IOException("Media could not be prepared: " + location);
            }
            // Stored only once prefetched, so the field never holds a half-prepared player.
            mediaPlayer = newMediaPlayer;
        } catch (NoPlayerException ex) {
            ex.printStackTrace();
            mediaPlayer = null;
        }
    }

    /**
     * Sets the sound data directly.
     * @param data The raw sound data in a supported format.
     */
    public void set(byte[] data)
    {
        if ( !ENABLED )
            return;
        dispose();
        throw new IllegalArgumentException("Sorry, unimplemented");
    }

    /**
     * Plays the sound; simple replay.
     */
    public void play()
    {
        play(false);
    }

    /**
     * Stops the sound from playing.
     */
    public void stop()
    {
        if ( ENABLED )
            if (mediaPlayer != null) {
                mediaPlayer.removeControllerListener(restarter);
                mediaPlayer.stop();
            }
    }

    /**
     * Plays the sound continuously; repeat indefinitely.
     */
    public void loop()
    {
        play(true);
    }

    public void play(boolean loop)
    {
        if ( ENABLED ){
        if (mediaPlayer != null)
        {
            stop();
            // Only a looping sound starts again at its end.
            if (loop)
                mediaPlayer.addControllerListener(restarter);
            // Rewinds so every play starts from the beginning.
            mediaPlayer.setMediaTime(new Time(0));
            mediaPlayer.start();
        }
        }
    }

    /**
     * Disposes this sound; resources should be released.
     */
    public void dispose()
    {
        if ( ENABLED && mediaPlayer != null ) {
            // Stopped first, because a JMF player cannot be deallocated while started.
            stop();
            mediaPlayer.deallocate();
            mediaPlayer.close();
            mediaPlayer = null;
        }
    }

    private void waitForState(Player player, int state)
    {
        // JMF states rise along the lifecycle, so this polls every 100 ms until the player reaches
        // at least the target state, an error is reported, or the thread is interrupted.
        while (state > player.getState() && !loadFailed) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
