/*
 * Exercises the authorization components against the running bus in one scenario. An admin
 * component builds a qualifier under the instance root and defines functions. A signed-in user is
 * then granted a function on the root, and a read-only component checks that grant against the
 * child qualifier. The admin, authentication and read-only components share one OsidContext, so
 * the credentials assigned midway are what the later checks see, and the steps must stay in this
 * order.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.dramedex.components.shared.AuthorizationTypeImpl;
import org.dramedex.okibus.bus.BusServer;
import org.dramedex.utils.ExtendedAuthorizationException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.shared.Id;

public class AuthorizationComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        // The components reach their managers over the bus, so it is started once before any test
        // builds one.
        BusServer.start();
    }

    @Test
    public void anAuthorizationOnTheInstanceCoversItsQualifiers() throws Exception {
        OsidContext context = new OsidContext();
        AuthorizationAdminComponent admin = new AuthorizationAdminComponent(context);
        // the installation's instance qualifier, root of the configured hierarchy (function.hierarchyId)
        Id instanceId = admin.idComponent.getInstanceId();
        admin.getManager().createRootQualifier(instanceId, "instance", "the instance",
                new AuthorizationTypeImpl("instance", "the instance"), admin.idComponent.getSystemId("hierarchy"));
        Qualifier forum = admin.createQualifier("forum", "the forum", instanceId);
        // Qualifier ids are the name with an "instance_" prefix; function ids take an
        // "application_" prefix.
        assertEquals("instance_forum", forum.getId().getIdString());
        Function read = admin.createFunction("read", "read the forum", AuthorizationAdminComponent.FUNCTION_TYPE_VIEWING);
        Function post = admin.createFunction("post", "post to the forum");
        assertEquals("application_read", read.getId().getIdString());
        FunctionIterator instanceFunctions = admin.getFunctions();
        // Only post is expected from getFunctions, so the function created with
        // FUNCTION_TYPE_VIEWING is left out of this listing.
        assertEquals(post.getId().getIdString(), instanceFunctions.nextFunction().getId().getIdString());
        assertFalse(instanceFunctions.hasNextFunction());
        try {
            // Reusing a name yields the same derived id, which is refused with the message checked
            // below.
            admin.createFunction("read", "again", AuthorizationAdminComponent.FUNCTION_TYPE_VIEWING);
            fail();
        } catch (AuthorizationException e) {
            assertEquals("Id already in use application_read", e.getMessage());
        }

        // without a signed-in user there is no agent to ask about
        try {
            admin.isAuthorized(null, read.getId(), forum.getId());
            fail();
        } catch (ExtendedAuthorizationException e) {
            // carries the authentication failure
        }
        context.assignContext("username", "student");
        context.assignContext("password", "student");
        AuthenticationAdminComponent authentication = new AuthenticationAdminComponent(context);
        authentication.authenticateUser();
        // The grant is made on the root qualifier, not on the forum.
        admin.createAuthorization(authentication.getUserId(), read.getId(), instanceId);

        AuthorizationComponent authorization = new AuthorizationComponent(context);
        // The grant is on the root but the question is about the forum, so the check is expected
        // to follow the qualifier hierarchy upwards.
        assertTrue(authorization.isAuthorized(null, read.getId(), forum.getId()));
        // isUserAuthorized gives the same answer as isAuthorized with a null agent, which stands
        // for the signed-in user.
        assertTrue(authorization.isUserAuthorized(read.getId(), forum.getId()));
        // post was never granted, so the answer is false even for the same user and qualifier.
        assertFalse(authorization.isAuthorized(null, post.getId(), forum.getId()));
        assertEquals("instance", authorization.getInstanceQualifier().getId().getIdString());
        try {
            // An id that names no qualifier makes the grant fail with a bare "Operation failed "
            // message.
            admin.createAuthorization(authentication.getUserId(), read.getId(), admin.getIdByReference("nowhere"));
            fail();
        } catch (AuthorizationException e) {
            assertEquals("Operation failed ", e.getMessage());
        }
    }
}
