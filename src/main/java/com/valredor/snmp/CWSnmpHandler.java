/*
 * Implements the SNMP agent data and get-next callbacks by logging each request and answering with
 * "OK", with no data lookup. The connector handler calls these methods first for the logging. At
 * trace level 3 or above, each request logs its OID tag string and the MIB label of that OID,
 * using a separate message ID for get, get-next and set. Set also logs each varbind's label and
 * value.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNoNextObject;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.GetNextSupported;
import com.adventnet.snmp.snmp2.agent.SnmpAgentData;

import java.util.Vector;

public class CWSnmpHandler
     implements SnmpAgentData, GetNextSupported
{
     public static final String copyrights= "Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

     /**
      * Plain reply for each callback here; subclasses may define their own OK.
      */
     public static final String OK = "OK";

     public String getReqMesg(int[] oid) throws AgentSnmpException
     {
          SnmpOID snmpOIDInst = new SnmpOID(oid);
          if (CWSnmpAgent.traceLevel >= 3)
        	  CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
        			  CWSnmpAgent.CMP_NAME,
        			  CWSnmpAgent.cx_message.generateMsg(50023, 4, snmpOIDInst.toTagString(), CWSnmpAgent.interpreter.getMibNode(snmpOIDInst).getLabel()));
          return OK;
     }

     public SnmpVar  getNextReqMesg(int[] oid, SnmpVarBind var)throws AgentNoNextObject, AgentSnmpException
     {
          SnmpOID snmpOIDInst = new SnmpOID(oid);
          if (CWSnmpAgent.traceLevel >= 3)
        	  CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
        			  CWSnmpAgent.CMP_NAME,
    	    		     CWSnmpAgent.cx_message.generateMsg(50024, 4, snmpOIDInst.toTagString(), CWSnmpAgent.interpreter.getMibNode(snmpOIDInst).getLabel()));
          // Get-next answers with the text OK, not the value of a following object.
          return new SnmpString(OK);
     }

     public String setReqMesg(int[] oid, Vector vbs) throws AgentSnmpException
     {
          SnmpOID snmpOIDInst = new SnmpOID(oid);
          SnmpVarBind vb;
          StringBuffer vbInfo = new StringBuffer();
          int vbsSize =  vbs.size();
          // Builds a "label:value " entry for each varbind; the loop runs even when the trace
          // level is below 3.
          for (int i=0; i<vbsSize; i++) {
               vb = (SnmpVarBind) vbs.elementAt(i) ;
               vbInfo.append(CWSnmpAgent.interpreter.getMibNode(vb.getObjectID()).getLabel() + ":"+vb.getVariable().getVarObject()+" ");
          }
          // The set log includes the varbind summary built above.
          if (CWSnmpAgent.traceLevel >= 3)
        	  CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE,
        			  CWSnmpAgent.CMP_NAME,
     	    		     CWSnmpAgent.cx_message.generateMsg(50025, 4, snmpOIDInst.toTagString(), CWSnmpAgent.interpreter.getMibNode(snmpOIDInst).getLabel(),vbInfo.toString() ));
          return OK;
     }
}
