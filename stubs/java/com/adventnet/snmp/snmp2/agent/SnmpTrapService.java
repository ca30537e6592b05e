// Stand-in for the outside SNMP agent library's trap sender: sends through SNMP4J to every active row
// (status 1) of the event's trap forwarding table, community public.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.io.IOException;
import java.net.InetAddress;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapService {
    private static final OID GENERIC_TRAPS = new OID("1.3.6.1.2.1.11");
    private OID enterprise;
    private int trapIndex;
    private int version;

    public void setEnterpriseOID(String oid) {
        enterprise = new OID((int[]) new SnmpOID(oid).toValue());
    }

    public void setTrapIndex(int trapIndex) {
        this.trapIndex = trapIndex;
    }

    /** 0 sends SNMPv1 trap PDUs, 1 SNMPv2c notifications. */
    public void setVersion(int version) {
        this.version = version;
    }

    public void sendTrap(TrapRequestEvent event) {
        PDU pdu;
        if (version == 0) {
            PDUv1 v1 = new PDUv1();
            boolean generic = enterprise.equals(GENERIC_TRAPS);
            v1.setEnterprise(enterprise);
            v1.setGenericTrap(generic ? trapIndex : PDUv1.ENTERPRISE_SPECIFIC);
            v1.setSpecificTrap(generic ? 0 : trapIndex);
            v1.setTimestamp(event.getUpTime());
            pdu = v1;
        } else {
            pdu = new PDU();
            pdu.setType(PDU.TRAP);
            pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(event.getUpTime())));
            pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(enterprise).append(trapIndex)));
        }
        for (Object o : event.getVarbinds()) {
            SnmpVarBind vb = (SnmpVarBind) o;
            pdu.add(new VariableBinding(new OID((int[]) vb.getObjectID().toValue()), vb.getVariable().toVariable()));
        }
        TrapForwardingTableInterface table = (TrapForwardingTableInterface) event.getSource();
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
            for (int i = 0; i < table.getNumRows(); i++) {
                if (table.getRowStatus(i) != 1) continue;
                CommunityTarget target = new CommunityTarget(new UdpAddress(InetAddress.getByName(table.getManagerHost(i)),
                        table.getManagerPort(i)), new OctetString("public"));
                target.setVersion(version == 0 ? SnmpConstants.version1 : SnmpConstants.version2c);
                snmp.send(pdu, target);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
