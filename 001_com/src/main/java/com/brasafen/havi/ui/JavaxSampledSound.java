package com.brasafen.havi.ui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.havi.ui.HSound;

public class JavaxSampledSound extends HSound
{
    private Clip clip;

    public JavaxSampledSound()
    {
        this.clip = null;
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
    public void load(URL location)
        throws IOException, SecurityException
    {
        Clip newClip = null;
        try {
            AudioFileFormat audioinfo =
                AudioSystem.getAudioFileFormat(location);
            // A Clip line in the file's own format; if none is supported, the clip becomes null
            // and the sound is silent.
            DataLine.Info info = new DataLine.Info(Clip.class, audioinfo.getFormat());
            if ( AudioSystem.isLineSupported(info) ) {
                newClip = (Clip)AudioSystem.getLine(info);
                AudioInputStream audiodata = AudioSystem.getAudioInputStream(location);
                try {
                    newClip.open(audiodata);
                } finally {
                    audiodata.close();
                }
            }
            // Set only after open succeeds; on the two caught exceptions the current clip is kept,
            // while an IOException propagates.
            Clip oldClip = clip;
            clip = newClip;
            closeClip(oldClip);
        } catch ( UnsupportedAudioFileException e ) {
            // unsupported format; the current clip is kept
        } catch ( LineUnavailableException e ) {
            // no line available; the current clip is kept
        }
    }

    /**
     * Sets the sound data directly.
     * @param data The raw sound data in a supported format.
     */
    public void set(byte[] data)
    {
        Clip newClip = null;
        try {
            AudioFileFormat audioinfo =
                AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
            DataLine.Info info = new DataLine.Info(Clip.class, audioinfo.getFormat());
            if ( AudioSystem.isLineSupported(info) ) {
                newClip = (Clip)AudioSystem.getLine(info);
                newClip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
            }
            Clip oldClip = clip;
            clip = newClip;
            closeClip(oldClip);
        } catch ( Exception e ) {
            // Any failure, null data included, becomes an IllegalArgumentException and the current
            // clip is kept.
            throw new IllegalArgumentException("Invalid sound data");
        }
    }

    /**
     * Plays the sound; simple replay.
     */
    public void play()
    {
        // A local copy, so a dispose clearing the field between the check and the calls cannot
        // cause a NullPointerException.
        Clip newClip = clip;
        if ( newClip != null ) {
            newClip.setFramePosition(0);
            newClip.start();
        }
    }

    /**
     * Stops the sound from playing.
     */
    public void stop()
    {
        stopClip(clip);
    }

    private void stopClip(Clip oldClip)
    {
        if ( oldClip != null ) {
            oldClip.stop();
        }
    }

    private void closeClip(Clip oldClip)
    {
        if ( oldClip != null ) {
            oldClip.close();
        }
    }

    /**
     * Plays the sound continuously; repeat indefinitely.
     */
    public void loop()
    {
        Clip newClip = clip;
        if ( newClip != null ) {
            newClip.setFramePosition(0);
            // Keeps looping until stop or dispose.
            newClip.loop(Clip.LOOP_CONTINUOUSLY);
        }
    }

    /**
     * Disposes this sound; resources should be released.
     */
    public void dispose()
    {
        // The field is cleared before stopping, so later play or loop calls find no clip.
        Clip oldClip = clip;
        clip = null;
        stopClip(oldClip);
        closeClip(oldClip);
    }
}
