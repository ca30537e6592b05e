// Stand-in for the outside SNMP agent library's agent: an SNMP4J command responder (v1 and v2c) on UDP
// that hands GET, GETNEXT and SET to the handlers registered for table entry OIDs.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.mibs.MibInterpreter;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAgent implements CommandResponder {
    private final long started = System.currentTimeMillis();
    private final TreeMap<OID, Object> handlers = new TreeMap<>();
    private final MibInterpreter mib;
    private final Snmp snmp;

    public SnmpAgent(int port, MibInterpreter mib) throws IOException {
        this.mib = mib;
        snmp = new Snmp(new MessageDispatcherImpl(), new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port)));
        // Only v1 and v2c processing models are added, so SNMPv3 messages get no answer here,
        // although the library's agent supports SNMPv3.
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
        snmp.addCommandResponder(this);
        snmp.listen();
    }

    public void register(int[] entry, SnmpAgentData handler) {
        handlers.put(new OID(entry), handler);
    }

    public void register(int[] entry, TrapForwardingTableInterface table) {
        handlers.put(new OID(entry), table);
    }

    /** Whether a request with this community is answered; false drops it unanswered. */
    protected boolean authenticate(String community) {
        // Every community is accepted here, while an SNMP agent such as the library's checks the
        // request's community against its configured ones before answering.
        return true;
    }

    /** Hundredths of a second since the agent started. */
    public long getUpTime() {
        return (System.currentTimeMillis() - started) / 10;
    }

    public void close() {
        try {
            snmp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU request = event.getPDU();
        if (request == null || !authenticate(new String(event.getSecurityName()))) return;
        boolean v1 = event.getMessageProcessingModel() == MessageProcessingModel.MPv1;
        PDU response = (PDU) request.clone();
        int i = 0, status = 0;
        try {
            if (request.getType() == PDU.GET) {
                for (; i < response.size(); i++) get(response.get(i), v1);
            } else if (request.getType() == PDU.GETNEXT) {
                for (; i < response.size(); i++) getNext(response.get(i), v1);
            } else if (request.getType() == PDU.SET) {
                Vector all = new Vector();
                Map<String, Object[]> groups = new LinkedHashMap<>();
                for (; i < response.size(); i++) {
                    int[] oid = response.get(i).getOid().getValue();
                    Map.Entry<OID, Object> h = handlerOf(response.get(i).getOid());
                    if (h == null) AgentUtil.throwNoSuchObject();
                    String row = h.getKey() + "/" + new OID(AgentUtil.getInstance(oid, h.getKey().size() + 1));
                    Object[] group = groups.get(row);
                    if (group == null) groups.put(row, group = new Object[] {h.getValue(), oid, new Vector(), i});
                    SnmpVarBind vb = new SnmpVarBind(new SnmpOID(oid), toSnmpVar(response.get(i).getVariable()));
                    ((Vector) group[2]).add(vb);
                    all.add(vb);
                }
                // Row groups are set one after another with no undo, so a group that throws leaves
                // the earlier groups set; this is unlike the all-or-nothing SET of the SNMP
                // standard.
                for (Object[] group : groups.values()) {
                    i = (Integer) group[3];
                    if (group[0] instanceof SnmpAgentData) ((SnmpAgentData) group[0]).setReqMesg((int[]) group[1], (Vector) group[2]);
                    else ((TrapForwardingTableInterface) group[0]).setTrapInfo((int[]) group[1], (Vector) group[2]);
                }
                for (i = 0; i < all.size(); i++) {
                    SnmpVarBind vb = (SnmpVarBind) all.get(i);
                    response.set(i, new VariableBinding(new OID((int[]) vb.getObjectID().toValue()), vb.getVariable().toVariable()));
                }
            } else {
                // GETBULK and any other request type get genErr here, while the library's v2c
                // agent answers GETBULK.
                status = PDU.genErr;
            }
        } catch (AgentSnmpException e) {
            status = e.getErrorStatus();
        } catch (Exception e) {
            status = PDU.genErr;
        }
        if (status != 0) {
            response = request;
            response.setErrorStatus(status >= 128 ? PDU.noSuchName : (v1 && status > PDU.genErr) ? PDU.badValue : status);
            response.setErrorIndex(i + 1);
        }
        response.setType(PDU.RESPONSE);
        event.setProcessed(true);
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                    event.getStateReference(), new StatusInformation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map.Entry<OID, Object> handlerOf(OID oid) {
        for (Map.Entry<OID, Object> h : handlers.entrySet()) {
            if (oid.startsWith(h.getKey())) return h;
        }
        return null;
    }

    private void get(VariableBinding vb, boolean v1) throws AgentSnmpException {
        int[] oid = vb.getOid().getValue();
        Map.Entry<OID, Object> h = handlerOf(vb.getOid());
        try {
            if (h == null) AgentUtil.throwNoSuchObject();
            String value = h.getValue() instanceof SnmpAgentData ? ((SnmpAgentData) h.getValue()).getReqMesg(oid)
                    : ((TrapForwardingTableInterface) h.getValue()).getTrapInfo(oid);
            vb.setVariable(typed(value, oid));
        } catch (AgentSnmpException e) {
            if (v1 || e.getErrorStatus() < 128) throw e;
            vb.setVariable(new Null(e.getErrorStatus()));
        }
    }

    private void getNext(VariableBinding vb, boolean v1) throws AgentSnmpException {
        for (Map.Entry<OID, Object> h : handlers.entrySet()) {
            OID from = vb.getOid().startsWith(h.getKey()) ? vb.getOid() : h.getKey().compareTo(vb.getOid()) > 0 ? h.getKey() : null;
            if (from == null) continue;
            SnmpVarBind next = new SnmpVarBind(new SnmpOID(from.getValue()), null);
            try {
                SnmpVar value = h.getValue() instanceof GetNextSupported
                        ? ((GetNextSupported) h.getValue()).getNextReqMesg(from.getValue(), next)
                        : ((TrapForwardingTableInterface) h.getValue()).getNextTrapInfo(from.getValue(), next);
                vb.setOid(new OID((int[]) next.getObjectID().toValue()));
                vb.setVariable(value.toVariable());
                return;
            } catch (AgentNoNextObject e) {
                // this table has no more rows; the next registered entry goes on
            }
        }
        if (v1) throw new AgentSnmpException(PDU.noSuchName);
        vb.setVariable(Null.endOfMibView);
    }

    /** The handler's text as the MIB syntax of the OID's node; text that does not convert is Null. */
    private Variable typed(String value, int[] oid) {
        MibNode node = mib.getMibNode(new SnmpOID(oid));
        String syntax = node == null ? "" : String.valueOf(node.getSyntax());
        try {
            if (value == null || value.equals("NULL")) return new Null();
            if (syntax.equals("TimeTicks")) return new TimeTicks(Long.parseLong(value));
            // Only TimeTicks, Integer32, INTEGER and RowStatus nodes get typed values; any other
            // syntax, such as Counter32, Gauge32 or IpAddress, is sent as an octet string here,
            // while the library encodes each value by its MIB syntax.
            if (syntax.equals("Integer32") || syntax.equals("INTEGER") || syntax.equals("RowStatus")) return new Integer32(Integer.parseInt(value));
            return new OctetString(value);
        } catch (NumberFormatException e) {
            return new Null();
        }
    }

    private static SnmpVar toSnmpVar(Variable v) {
        return v instanceof Integer32 ? new SnmpInt(v.toInt()) : new SnmpString(v.toString());
    }
}
