// Stand-in for the outside SNMP agent library's end-of-table signal of a GETNEXT handler.
package com.adventnet.snmp.snmp2.agent;

import org.snmp4j.smi.SMIConstants;

public class AgentNoNextObject extends AgentSnmpException {
    public AgentNoNextObject() {
        super(SMIConstants.EXCEPTION_END_OF_MIB_VIEW);
    }
}
