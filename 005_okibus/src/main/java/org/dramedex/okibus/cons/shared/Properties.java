/*
 * Converts a schema PropertiesType into an OSID Properties. The constructor maps the type through
 * CastHelper and loads every name/value pair into a java.util.Properties, which getKeys and
 * getProperty then read.
 */
package org.dramedex.okibus.cons.shared;

import java.io.Serializable;

import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.PropertyType;
import org.dramedex.okibus.shared.CastHelper;

public class Properties 
    implements org.osid.shared.Properties
{
     public org.osid.shared.ObjectIterator getKeys()
        throws org.osid.shared.SharedException 
    {
      return new ObjectIterator(props.keys());
    }
    public java.io.Serializable getProperty(java.io.Serializable key)
    throws org.osid.shared.SharedException 
    {
      // An absent key comes back as null and is reported as SharedException; a null key makes the
      // Hashtable get throw NullPointerException.
      Serializable resp = (Serializable)props.get(key);

      if (resp == null) 
        throw new org.osid.shared.SharedException("Unknown key ");

      return resp;
    }
    public org.osid.shared.Type getType()
        throws org.osid.shared.SharedException 
    {
      return this.type;
    }

    public Properties(PropertiesType p) 
    {
      // autoconvert from SOAP type to OSID type using generic conversion routine
      org.osid.shared.Type t = CastHelper.schemaToOsid(p.getType());
      this.type = t;

      // convert property array
      this.props = new java.util.Properties();     
      for ( PropertyType prop : p.getPropertyArray()) 
      {
        String key = prop.getName();
        String value = prop.getValue();
        // A repeated name overwrites the earlier value; a null name or value makes the Hashtable
        // put throw NullPointerException.
        props.put(key, value);
      }
    }

    private static final long serialVersionUID = 1L; 

   private org.osid.shared.Type type = null;
   private java.util.Properties props = null;
}
