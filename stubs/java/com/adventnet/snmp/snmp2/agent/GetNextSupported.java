// Stand-in for the outside SNMP agent library's GETNEXT handler interface.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

public interface GetNextSupported {
    SnmpVar getNextReqMesg(int[] oid, SnmpVarBind var) throws AgentNoNextObject, AgentSnmpException;
}
