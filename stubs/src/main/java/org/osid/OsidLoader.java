/*
 * Stand-in for the OSID 2.0 API (org.osid.OsidLoader), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid;

import java.util.Properties;

/**
 * Creates OSID managers by name.
 */
public class OsidLoader {

    /**
     * Loads the class implementationPackage + "." + the simple name of interfaceName, for example
     * "a.b.AgentManager" for "org.osid.agent.AgentManager" and "a.b", creates it with its public
     * no-argument constructor, and hands it the context and the configuration.
     */
    public static OsidManager getManager(String interfaceName, String implementationPackage,
            OsidContext context, Properties configuration) throws OsidException {
        String className = implementationPackage + "." + interfaceName.substring(interfaceName.lastIndexOf('.') + 1);
        Object instance;
        try {
            Class<?> osidInterface = Class.forName(interfaceName);
            instance = Class.forName(className).getConstructor().newInstance();
            if (!osidInterface.isInstance(instance) || !(instance instanceof OsidManager)) {
                throw new OsidException("Operation failed . " + className + " does not implement " + interfaceName);
            }
        } catch (OsidException e) {
            throw e;
        } catch (Exception e) {
            OsidException failure = new OsidException("Operation failed . Cannot create " + className);
            failure.initCause(e);
            throw failure;
        }
        OsidManager manager = (OsidManager) instance;
        manager.assignOsidContext(context);
        manager.assignConfiguration(configuration);
        return manager;
    }
}
