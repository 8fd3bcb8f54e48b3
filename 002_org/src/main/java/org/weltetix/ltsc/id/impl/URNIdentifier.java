/*
 * Resolves "urn" URIs into identifiers and checks that each has the form urn:NID:NSS, with a
 * non-empty NID and NSS. Loading the class registers a prototype instance for the "urn" URI scheme
 * and the "URN" catalog. When createURIIdentifier is called, it reads the NID and looks it up in a
 * static table. If an instance is registered for that NID, its createURNIdentifier builds the
 * result. Otherwise a plain URNIdentifier is built, and its constructor validates the URI.
 */
package org.weltetix.ltsc.id.impl;

import java.net.URI;
import java.util.Hashtable;

import org.weltetix.ltsc.id.Identifier;

public class URNIdentifier extends URIIdentifier {
    public static final String CATALOG_URN = "URN";
    public static final String URI_SCHEME_URN = "urn";

    /**
     * Maps each NID string to the instance whose createURNIdentifier builds identifiers for that
     * namespace; a later registerNID for the same NID replaces the earlier one.
     */
    private static final Hashtable NID_TABLE = new Hashtable(); // String:NID->URNIdentifier

    static { register(); }

    protected URNIdentifier(String catalog, URI uri)
        throws Identifier.MalformedException
    {
        super(catalog, uri);
        // Runs after super so the scheme and scheme-specific part it reads come from the URI just
        // stored; a bad URI fails here with MalformedException.
        validateURNIdentifier();
    }

    /**
     * Skips validation; register uses it for a handler instance that carries no URI.
     */
    protected URNIdentifier() {}
    
    private static final void register() {
        URNIdentifier registerID = new URNIdentifier();
        URIIdentifier.registerURIScheme(URI_SCHEME_URN, registerID);
        IdentifierImpl.registerCatalog(CATALOG_URN, registerID);
    }

    protected static final void registerNID(String nid, URNIdentifier listener) {
        NID_TABLE.put(nid, listener);
    }

    protected static final URNIdentifier getRegisteredNID(String nid) {
        return (URNIdentifier)NID_TABLE.get(nid);
    }

    protected URNIdentifier createURNIdentifier(String cat, String ent, String scheme, String nid, URI uri)
        throws Identifier.MalformedException
    {
        return new URNIdentifier(cat, uri);
    }

    protected URIIdentifier createURIIdentifier(String cat, String ent, String scheme, URI uri)
        throws Identifier.MalformedException
    {
        String nid = getNID(uri);
        if(nid == null)
            throw new Identifier.MalformedException(cat, ent, "URNIdentifier: null nid: '"+uri.toString()+"'");
        URNIdentifier id = (URNIdentifier)NID_TABLE.get(nid);
        if (id == null) {
            // No handler for this NID, so this instance acts as the default factory.
            return createURNIdentifier(cat, ent, scheme, nid, uri);
        }
        return id.createURNIdentifier(cat, ent, scheme, nid, uri);
    }

    /**
     * For "urn:example:abc" the scheme-specific part is "example:abc", the colon is at 7 and the
     * NID is "example". It returns null when there is no colon or the colon is first.
     */
    protected static String getNID(URI uri) {
        String ssp = uri.getSchemeSpecificPart();
        int i = ssp.indexOf(':');
        if (i < 0 || i == 0) return null;
        return ssp.substring(0, i);
    }

    protected static String getNSS(URI uri) {
        String ssp = uri.getSchemeSpecificPart();
        int i = ssp.indexOf(':');
        // Also null when the colon is last, as in "example:", so an empty NSS is never returned;
        // for "example:abc" it gives "abc".
        if (i < 0 || i == 0 || i == (ssp.length()-1)) return null;
        return ssp.substring(i+1);
    }

    private void validateURNIdentifier() 
        throws Identifier.MalformedException
    {
        // The scheme comparison is case-sensitive against "urn".
        if(!getURIScheme().equals(URI_SCHEME_URN))
            throw new Identifier.MalformedException(getCatalog(),getEntry(),"URNIdentifier: non '"+URI_SCHEME_URN+"' uri scheme: '"+getURIScheme()+"'");
        String ssp = getURISchemeSpecificPart();
        int i = ssp.indexOf(':');
        if (i < 0)
            throw new Identifier.MalformedException(getCatalog(),getEntry(),"URNIdentifier: scheme specific part has no colon delimiting the end of the NID: '"+ssp+"'");
        if (i == 0)
            throw new Identifier.MalformedException(getCatalog(),getEntry(),"URNIdentifier: scheme specific part has null NID: '"+ssp+"'");
        if (i == (ssp.length()-1))
            throw new Identifier.MalformedException(getCatalog(),getEntry(),"URNIdentifier: scheme specific part has null NSS: '"+ssp+"'");
    }
    
    public String getNID() { return getNID(getURI()); }
    public String getNSS() { return getNSS(getURI()); }
}
