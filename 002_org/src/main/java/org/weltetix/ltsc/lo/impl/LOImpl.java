/*
 * A fixed LO made from an identifier array, a content length and a javax.activation DataSource.
 * The URL and File constructors wrap their target in a nested DataSource and then delegate to the
 * three-argument constructor. Name, type and streams come from the data source, and each returns
 * null when none was given. The content length is stored as passed and is not checked against the
 * data.
 */
package org.weltetix.ltsc.lo.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.activation.DataSource;

import org.weltetix.ltsc.lo.LO;

public class LOImpl implements LO {
    /**
     * Held as passed, without a copy, so changes to the caller's array show through getIdentifier.
     */
    protected final Identifier[] identifiers;
    protected final long contentLength;
    protected final DataSource dataSource;

    public LOImpl(Identifier[] identifiers, long contentLength, String name, String contentType, URL url) {
        this(identifiers, contentLength, new URLDataSource(name,contentType,url));
    }
    
    public LOImpl(Identifier[] identifiers, long contentLength, String name, String contentType, File file) {
        this(identifiers, contentLength, new FileDataSource(name,contentType,file));
    }

    public LOImpl(Identifier[] identifiers, long contentLength, DataSource dataSource) {
        this.identifiers = identifiers;
        this.contentLength = contentLength;
        this.dataSource = dataSource;
    }

    public Identifier getIdentifier(int index) {
        // Returns null for a negative or too-large index, or when there is no array. LOUtil's
        // scans treat that null as the end of the list.
        return (identifiers != null && index >= 0 && index < identifiers.length) ? identifiers[index] : null;
    }

    public long getContentLength() { return contentLength; }

    public String getContentType() {
        return dataSource != null ? dataSource.getContentType() : null;
    }

    public InputStream getInputStream()
        throws IOException
    {
        return dataSource != null ? dataSource.getInputStream() : null;
    }

    public String getName() {
        return dataSource != null ? dataSource.getName() : null;
    }

    public OutputStream getOutputStream()
        throws IOException
    {
        return dataSource != null ? dataSource.getOutputStream() : null;
    }

    /**
     * Read-only source; name and content type are fixed at construction and not taken from the
     * URL.
     */
    protected static class URLDataSource implements DataSource {
        protected final String name, contentType;
        protected final URL url;

        public URLDataSource(String name, String contentType, URL url) {
            this.name = name;
            this.contentType = contentType;
            this.url = url;
        }
        
        public String getName() { return name; }
        
        public String getContentType() { return contentType; }

        public InputStream getInputStream()
            throws IOException
        {
            // Opens a new connection stream on each call; the caller must close it.
            return url != null ? url.openStream() : null;
        }

        public OutputStream getOutputStream()
            throws IOException
        {
            // Writing is not supported, so LOImpl.getOutputStream returns null for URL-backed
            // objects.
            return null;
        }
    }

    protected static class FileDataSource implements DataSource {
        protected final String name, contentType;
        protected final File file;

        public FileDataSource(String name, String contentType, File file) {
            this.name = name;
            this.contentType = contentType;
            this.file = file;
        }
        
        public String getName() { return name; }
        
        public String getContentType() { return contentType; }

        public InputStream getInputStream()
            throws IOException
        {
            // A new stream per call; a missing file raises FileNotFoundException, an IOException.
            return file != null ? new FileInputStream(file) : null;
        }

        public OutputStream getOutputStream()
            throws IOException
        {
            // As with URLs, file-backed objects give no output stream.
            return null;
        }
    }
}
