/*
 * Base for elements that are both an aggregate and a simple data element: one dual type answers
 * for both roles, and aggregate copying and tree building are routed to shared code.
 */
package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.AggregateDataElementType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;

public abstract class DualDataElementImpl
  extends
    AggregateDataElementImpl
  implements
    DualDataElementEdit
{

// Data type operations

    protected DualDataElementImpl ()
    {
        super ();
    }


// Aggregate Data Element operations

    public AggregateDataElementType getAggregateDataElementType ()
    {
        // Both the aggregate and the simple type resolve to the dual type, so a subclass only
        // implements getDualDataElementType.
        return getDualDataElementType ();
    }


// Simple Data Element operations

    public SimpleDataElementType getSimpleDataElementType ()
    {
        return getDualDataElementType ();
    }


// Oper operations

    public void copyAggregateDataElement (AggregateDataElement source)
        throws
            IllegalArgumentException,
            DataElementType.UnknownException
    {
        if(source == null)
            throw new IllegalArgumentException ("attempt to "
                + "copyAggregateDataElement from null source");
        // Copying requires equal element types; a mismatch raises IllegalArgumentException naming
        // both qualified type names.
        if(!source.getDataElementType ().equals (getDataElementType ()))
            throw new IllegalArgumentException ("attempt to "
                + "copyAggregateDataElement from "
                + source.getDataElementTypeQualifiedName () + " to "
                + getDataElementTypeQualifiedName ());
        // Once the types match, the source is cast to SimpleDataElement and copySimpleDataElement
        // does the work, so a source of equal type must also be a SimpleDataElement.
        copySimpleDataElement ((SimpleDataElement)source);
    }


// Autobuild operations

    public DataElementImpl buildChildTree (DataElementType tree)
        throws
            IllegalArgumentException,
            DataElementType.UnknownException
    {
        // Delegates to the two-argument buildChildTree with this element as the root.
        return buildChildTree (this, tree);
    }
}
