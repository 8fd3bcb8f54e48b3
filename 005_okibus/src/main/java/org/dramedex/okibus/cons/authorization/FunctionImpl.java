package org.dramedex.okibus.cons.authorization;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.osid.FunctionUpdateDescriptionRequestDocument;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationException;

/**
 * A Function whose fields are all held locally. The getters never contact the server, and only
 * updateDescription does.
 */
public class FunctionImpl
    extends OkiBusOsid
    implements org.osid.authorization.Function
{
    private static final long serialVersionUID = 1L;

    /**
     * Equality covers all five fields, including the description, so a successful
     * updateDescription changes which instances compare equal.
     */
    @Override
    public
    boolean
    equals( Object other )
    {
        if( other instanceof FunctionImpl )
        {
            FunctionImpl another = (FunctionImpl)other;
            return this.functionId.equals( another.functionId
            ) && this.functionType.equals( another.functionType
            ) && this.description.equals( another.description
            ) && this.referenceName.equals( another.referenceName
            ) && this.qualifierHierarchyId.equals( another.qualifierHierarchyId );
        }
        else
        {
            return false;
        }
    }

    @Override
    public
    int
    hashCode()
    {
        // Built only from the String fields, whose hash codes agree with their equals.
        int result = ( description == null ) ? 0 : description.hashCode();
        return 31 * result + ( ( referenceName == null ) ? 0 : referenceName.hashCode() );
    }

    private org.osid.shared.Id functionId;
    private org.osid.shared.Type functionType;
    private String description;
    private String referenceName;
    private org.osid.shared.Id qualifierHierarchyId;

    /**
     * All values are stored as given, and the getters below return exactly these references.
     */
    public FunctionImpl( AuthorizationManager manager, org.osid.shared.Id functionId,
                         org.osid.shared.Type functionType, String description, String referenceName,
                         org.osid.shared.Id qualifierHierarchyId )
    {
        super( manager );
        this.functionId = functionId;
        this.functionType = functionType;
        this.description = description;
        this.referenceName = referenceName;
        this.qualifierHierarchyId = qualifierHierarchyId;

    }

    /**
     * Gets the unique Id of this Function.
     *
     * @return Id
     * @throws AuthorizationException
     */
    public org.osid.shared.Id getId() throws
        AuthorizationException
    {
        return this.functionId;
    }

    /**
     * Gets the function type of this Function.
     *
     * @return the function type of this Function
     * @throws AuthorizationException
     */
    public org.osid.shared.Type getFunctionType() throws
        AuthorizationException
    {
        return this.functionType;
    }

    /**
     * Gets the description of this Function.
     *
     * @return the description of this Function
     * @throws AuthorizationException
     */
    public String getDescription() throws
        AuthorizationException
    {
        return this.description;
    }

    /**
     * Gets the reference name for this Function.
     *
     * @return String
     * @throws AuthorizationException
     */
    public String getReferenceName() throws
        AuthorizationException
    {
        return this.referenceName;
    }

    /**
     * Gets the Id of the qualifier Hierarchy that applies to this Function.
     *
     * @return the Id of the qualifier Hierarchy that applies to this Function
     * @throws AuthorizationException
     */
    public org.osid.shared.Id getQualifierHierarchyId() throws
        AuthorizationException
    {
        return this.qualifierHierarchyId;
    }

    /**
     * Updates the description of this Function.
     *
     * @param description
     * @throws AuthorizationException - If new description cannot be accepted
     */
    public void updateDescription( String description ) throws
        AuthorizationException
    {
        Logger myLog = getLogger();
        String opClass = null;
        String opId = null;
        String opData = null;
        String expectedDocClassName = null;
        try
        {

            // Functions use their own operation class, separate from AUTHORIZATION_OPERATION.
            final String OPERATION_CLASS = "OKI_FUNCTION_OPERATION";
            opClass = OPERATION_CLASS;
            final String OPERATION_ID = "UPDATE_DESCRIPTION";
            opId = OPERATION_ID;

            FunctionUpdateDescriptionRequestDocument reqDoc =
                FunctionUpdateDescriptionRequestDocument.Factory.newInstance();
            FunctionUpdateDescriptionRequestDocument.FunctionUpdateDescriptionRequest req =
                reqDoc.addNewFunctionUpdateDescriptionRequest();

            // The server identifies the function by its Id string alone, and the other local
            // fields are not sent.
            req.setId( this.functionId.getIdString() );
            req.setDescription( description );
            opData = reqDoc.xmlText();
            // The update returns no document, so only success or an exception matters.
            expectedDocClassName = null;
            // If this call throws, the assignment below is skipped and the local description keeps
            // its old value.
            super.executeRequest( opClass, opId, opData, expectedDocClassName );
            // keep the local copy in sync once the server accepted the change
            this.description = description;
            return;
        }
        catch( OsidException e )
        {
            myLog.error( "ERROR!!", e );
            AuthorizationException e2 =
                new AuthorizationException( e.getMessage() );
            e2.initCause( e );
            throw e2;
        }
    }

}
