// Stand-in for the servers' runtime library CORBA set-up: the shared persistent POA "CxPOA".
package CxCommon.CorbaServices;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.AdapterNonExistent;

public class CxCorbaConfig {
    /** The child POA "CxPOA" of root with PERSISTENT lifespan and USER_ID policies, found or created. */
    public static POA getNamedPOA(POA root, ORB orb) throws Exception {
        try {
            return root.find_POA("CxPOA", true);
        } catch (AdapterNonExistent e) {
            return root.create_POA("CxPOA", root.the_POAManager(), new Policy[] {
                    root.create_lifespan_policy(LifespanPolicyValue.PERSISTENT),
                    root.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID)});
        }
    }
}
