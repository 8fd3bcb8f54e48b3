package org.dramedex.okibus.cons.authorization;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.osid.AuthorizationGetFunctionResponseDocument;
import org.dramedex.okibus.osid.AuthorizationGetModifiedByResponseDocument;
import org.dramedex.okibus.osid.AuthorizationGetQualifierResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIsActiveNowResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIsExplicitResponseDocument;
import org.dramedex.okibus.osid.AuthorizationSharedRequestDocument;
import org.dramedex.okibus.osid.FunctionType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.QualifierType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.Qualifier;
import org.osid.shared.Id;

public class AuthorizationImpl extends OkiBusOsid implements Authorization {
  private static final long serialVersionUID = 1L;

  @Override
  public
      boolean
      equals(Object other)
  {
    // instanceof is false for null, so equals(null) returns false; an instance of a subclass can
    // still match.
    if( other instanceof AuthorizationImpl )
    {
      AuthorizationImpl another = (AuthorizationImpl) other;
      // Only the three Ids are compared with their own equals. The manager is not part of the
      // comparison.
      return this.agentId.equals( another.agentId
      ) && this.functionId.equals(
      another.functionId
      )  && this.qualifierId.equals( another.qualifierId );
    }
    else
    {
      return false;
    }
  }

  /**
   * Hashes the same three Ids that equals compares.
   */
  @Override
  public int hashCode()
  {
    // A null Id adds 0, so hashCode itself never fails on a missing field. For example, Id hashes
    // 1, 2 and 3 give 1, then 1*31+2 = 33, then 33*31+3 = 1026.
    int h = ( agentId == null ) ? 0 : agentId.hashCode();
    h = 31 * h + ( ( functionId == null ) ? 0 : functionId.hashCode() );
    h = 31 * h + ( ( qualifierId == null ) ? 0 : qualifierId.hashCode() );
    return h;
  }

  /**
   * These three fields are assigned only in the constructor within this class, so an instance's
   * identity for equals and hashCode stays the same once it is built.
   */
  private Id agentId = null;
  private Id functionId = null;
  private Id qualifierId = null;
  public AuthorizationImpl( AuthorizationManager manager, Id agentId, Id functionId, Id qualifierId ) {
    // The manager goes to the base class. Later, getFunction and getQualifier cast the inherited
    // manager field to AuthorizationManager to build their results, so the manager passed here
    // must be of that type.
    super(manager);
    this.agentId = agentId;
    this.functionId = functionId;
    this.qualifierId = qualifierId;
  }

  /**
   * Get the id of the authorized agent
   *
   * @return Id
   * @throws AuthorizationException
   */
  public Id getAgentId() throws AuthorizationException {
    // Answered from the local field; no request reaches the server.
    return this.agentId;
  }

  /**
   * Not part of the OSID interface: CastHelper reads the Ids held here without a round trip.
   */
  public Id getFunctionId()     {
     return this.functionId;
   }

  public Id getQualifierId()     {
     // Local like getFunctionId; no request is sent.
     return this.qualifierId;
   }

  /**
   * Asks the server for the Id of the agent that modified this Authorization.
   *
   * @return Id
   * @throws AuthorizationException
   */
  public Id getModifiedBy() throws AuthorizationException {
     Logger myLog = getLogger();
     String opClass = null;
     String opId = null;
     String opData = null;
     String expectedDocClassName = null;
     try {

       final String OPERATION_CLASS = "AUTHORIZATION_OPERATION";
       opClass = OPERATION_CLASS;
       final String OPERATION_ID = "GET_MODIFIED_BY";
       opId = OPERATION_ID;

       // The same request document type serves every remote getter in this class. Only
       // OPERATION_ID differs, and the payload is this whole object as converted by
       // CastHelper.osidToSchema.
       AuthorizationSharedRequestDocument reqDoc =
           AuthorizationSharedRequestDocument.Factory.newInstance();
       reqDoc.setAuthorizationSharedRequest( CastHelper.osidToSchema(this));

       opData = reqDoc.xmlText();

       // The class name tells executeRequest which response document to produce so the cast below
       // holds. A ClassCastException there would not be caught by the OsidException handler.
       expectedDocClassName = AuthorizationGetModifiedByResponseDocument.class.getName();
       AuthorizationGetModifiedByResponseDocument doc =
           (AuthorizationGetModifiedByResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);

       IdType resp = doc.getAuthorizationGetModifiedByResponse();
       // Unlike getFunction and getQualifier, the Id is taken out of the response with getId()
       // before conversion, and no manager is passed.
       return
         CastHelper.schemaToOsid(resp.getId());
     }
     catch (OsidException e) {
       // The message is copied into the new exception and initCause links the original, so the
       // full server-side trace stays reachable by callers catching AuthorizationException.
       myLog.error("ERROR!!", e);
       AuthorizationException e2 = new
           AuthorizationException(e.getMessage());
       e2.initCause(e);
       throw e2;
     }
   }

  public Function getFunction() throws AuthorizationException {
    Logger myLog = getLogger();
    String opClass = null;
    String opId = null;
    String opData = null;
    String expectedDocClassName = null;
    try {

      final String OPERATION_CLASS = "AUTHORIZATION_OPERATION";
      opClass = OPERATION_CLASS;
      final String OPERATION_ID = "GET_FUNCTION";
      opId = OPERATION_ID;

      AuthorizationSharedRequestDocument reqDoc =
          AuthorizationSharedRequestDocument.Factory.newInstance();
      reqDoc.setAuthorizationSharedRequest( CastHelper.osidToSchema(this));

      opData = reqDoc.xmlText();

      expectedDocClassName = AuthorizationGetFunctionResponseDocument.class.getName();
      AuthorizationGetFunctionResponseDocument doc =
          (AuthorizationGetFunctionResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);

      FunctionType resp = doc.getAuthorizationGetFunctionResponse();
      // The converted Function is bound to this object's manager, which must be an
      // AuthorizationManager, or the cast throws ClassCastException.
      return
          CastHelper.schemaToOsid(resp, (AuthorizationManager) this.manager);
    }
    catch (OsidException e) {
      myLog.error("ERROR!!", e);
      AuthorizationException e2 = new
          AuthorizationException(e.getMessage());
      e2.initCause(e);
      throw e2;
    }
  }

  public Qualifier getQualifier() throws AuthorizationException {
    Logger myLog = getLogger();
    String opClass = null;
    String opId = null;
    String opData = null;
    String expectedDocClassName = null;
    try {

      final String OPERATION_CLASS = "AUTHORIZATION_OPERATION";
      opClass = OPERATION_CLASS;
      final String OPERATION_ID = "GET_QUALIFIER";
      opId = OPERATION_ID;

      AuthorizationSharedRequestDocument reqDoc =
          AuthorizationSharedRequestDocument.Factory.newInstance();
      reqDoc.setAuthorizationSharedRequest( CastHelper.osidToSchema(this));

      opData = reqDoc.xmlText();

      expectedDocClassName = AuthorizationGetQualifierResponseDocument.class.getName();
      AuthorizationGetQualifierResponseDocument doc =
          (AuthorizationGetQualifierResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);

      QualifierType resp = doc.getAuthorizationGetQualifierResponse();
      // The Qualifier is built the same way as in getFunction, using this object's manager, so its
      // own later requests go through that manager.
      return
          CastHelper.schemaToOsid(resp, (AuthorizationManager) this.manager);
    }
    catch (OsidException e) {
      myLog.error("ERROR!!", e);
      AuthorizationException e2 = new
          AuthorizationException(e.getMessage());
      e2.initCause(e);
      throw e2;
    }
  }

  public boolean isActiveNow() throws AuthorizationException {
    Logger myLog = getLogger();
    String opClass = null;
    String opId = null;
    String opData = null;
    String expectedDocClassName = null;
    try {

      final String OPERATION_CLASS = "AUTHORIZATION_OPERATION";
      opClass = OPERATION_CLASS;
      final String OPERATION_ID = "IS_ACTIVE_NOW";
      opId = OPERATION_ID;

      AuthorizationSharedRequestDocument reqDoc =
          AuthorizationSharedRequestDocument.Factory.newInstance();
      reqDoc.setAuthorizationSharedRequest( CastHelper.osidToSchema(this));

      opData = reqDoc.xmlText();

      expectedDocClassName = AuthorizationIsActiveNowResponseDocument.class.getName();
      AuthorizationIsActiveNowResponseDocument doc =
          (AuthorizationIsActiveNowResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);

      // The flag is taken as the server reports it on each call; nothing is cached here, so two
      // calls can return different values.
      boolean resp = doc.getAuthorizationIsActiveNowResponse();
      return
          resp;
    }
    catch (OsidException e) {
      myLog.error("ERROR!!", e);
      AuthorizationException e2 = new
          AuthorizationException(e.getMessage());
      e2.initCause(e);
      throw e2;
    }
  }

  public boolean isExplicit() throws AuthorizationException {
    Logger myLog = getLogger();
    String opClass = null;
    String opId = null;
    String opData = null;
    String expectedDocClassName = null;
    try {

      final String OPERATION_CLASS = "AUTHORIZATION_OPERATION";
      opClass = OPERATION_CLASS;
      final String OPERATION_ID = "IS_EXPLICIT";
      opId = OPERATION_ID;

      AuthorizationSharedRequestDocument reqDoc =
          AuthorizationSharedRequestDocument.Factory.newInstance();
      reqDoc.setAuthorizationSharedRequest( CastHelper.osidToSchema(this));

      opData = reqDoc.xmlText();

      expectedDocClassName = AuthorizationIsExplicitResponseDocument.class.getName();
      AuthorizationIsExplicitResponseDocument doc =
          (AuthorizationIsExplicitResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);

      // Like isActiveNow, each call asks the server again rather than reading a stored value.
      boolean resp = doc.getAuthorizationIsExplicitResponse();
      return
          resp;
    }
    catch (OsidException e) {
      myLog.error("ERROR!!", e);
      AuthorizationException e2 = new
          AuthorizationException(e.getMessage());
      e2.initCause(e);
      throw e2;
    }
  }

    public void updateEffectiveDate( long effectiveDate ) throws  AuthorizationException
    {
        throw new AuthorizationException("Unimplemented method ");
    }

    public void updateExpirationDate( long expirationDate ) throws  AuthorizationException
    {
        throw new AuthorizationException("Unimplemented method ");
    }

    public long getEffectiveDate() throws  AuthorizationException
    {
      return 0;
    }

    public long getExpirationDate() throws  AuthorizationException
    {
      return 0;
    }

    public long getModifiedDate() throws  AuthorizationException
    {
      return 0;
    }

}
