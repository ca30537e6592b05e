/*
 * Serves SNMP get, get-next and set requests for the connector table, calling the base handler
 * first so each request is logged. Get and set decode a connector name and a server name from the
 * instance OID and check with CWSnmpAgent.icsMapper that the pair exists. Reads then go through
 * performConnGet, and writes go through icsMapper.setConnInfo. Get-next walks the servers from
 * icsMapper.getICS() and their connectors in table order, column by column, and builds each next
 * instance OID from the column, the connector index and the server index. numberConnObject is read
 * once from the MIB and bounds the columns that can be read or walked.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNoNextObject;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.util.Vector;

public class CWSnmpConnectorHandler extends CWSnmpHandler
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/* constants */
	private static final int NAME			 = 1;
	/**
	 * Column numbers under the connector entry OID; performConnGet reads any other column up to
	 * numberConnObject (for example CONNECTOR_STATUS) as an integer.
	 */
	private static final int SERVER_NAME	= 2;
	private static final int APP_NAME 		= 3;
	private static final int CONNECTOR_STATUS  = 5;
	private static final int START_TIME		   = 7;
	private static final int UP_TIME			   = 8;

	/**
	 * Replaces the first character of a column's MIB label to form the attribute key passed to
	 * icsMapper.getConnInfo and setConnInfo.
	 */
	static final char CONN_PREFIX_CHAR   		   = 'C';
	static final String OK						   = "Ok";
	/**
	 * An instance OID must decode to exactly this many index strings: the connector name, then the
	 * server name.
	 */
	static final int INDEX_NUM                    = 2;
	/**
	 * Column count of connectorTable, taken from the MIB; it is the upper bound for readable
	 * columns and for the column walk.
	 */
	private int numberConnObject					=0;
	
	/**
	 * CWSnmpAgent.interpreter must already be loaded, because it is dereferenced here; if the
	 * table has no items, the count stays 0 and only columns 1 and 2 can be read.
	 */
	public CWSnmpConnectorHandler()
	{
		numberConnObject=0;
		Vector tableItems = CWSnmpAgent.interpreter.getMibNode("connectorTable").getTableItems();
		if (tableItems != null ){
		    numberConnObject = tableItems.size();
		}
	}

	public String getReqMesg(int[] oid) throws AgentSnmpException
	{
		String retVal = null;
		super.getReqMesg(oid);
		// Only node ID 1 under the connector group is served; every other position answers
		// noSuchInstance.
		int treePosition = CWSnmpMIB.getNodeID(CWSnmpMIB.CONNECTOR_GROUP_OID, oid) ;
		if ( treePosition == 1 ) {
		   	retVal = getConnRequest(oid);
		} else {
			AgentUtil.throwNoSuchInstance();
		}
		return retVal;
	}

	public SnmpVar  getNextReqMesg(int[] oid, SnmpVarBind var)throws AgentNoNextObject, AgentSnmpException
	{
		SnmpVar retVal = null;
		super.getNextReqMesg(oid, var);
		// performConnGet never returns null, so null here only means the current manager has no
		// access to that server, which is reported as genErr.
		retVal = getNextConnRequest(oid, var);
		if( retVal == null ) {
		    AgentUtil.throwGenErr();
		}
		return retVal;
	}

	public String setReqMesg(int[] oid, Vector vbs) throws AgentSnmpException
	{
		String retVal = null;
		super.setReqMesg(oid, vbs);
		int treePosition = CWSnmpMIB.getNodeID(CWSnmpMIB.CONNECTOR_GROUP_OID, oid) ;
		if ( treePosition == 1 ) {
			retVal = setConnRequest(oid, vbs);
		} else {
			AgentUtil.throwNoSuchInstance();
		}
		return retVal;
	}

	private String getConnRequest(int[] oid) throws AgentSnmpException
	{
		String retVal = null;
		String[] valIndexField = new String[] {"connName", "connServerName"};
		// Decodes the trailing sub-identifiers of the OID into the connName and connServerName
		// string indexes.
		String[] valIndex = CWSnmpMIB.getInstanceIndexList(CWSnmpMIB.CONNECTOR_ENTRY_OID, oid , valIndexField);
		if (valIndex.length != INDEX_NUM)
			AgentUtil.throwInconsistentValue();
		String connName = valIndex[0];
		String serverName = valIndex[1];
		
		//if contains empty or error strings, means wrong input
		if( !(CWSnmpAgent.icsMapper.isConnExist(connName, serverName)) )
			AgentUtil.throwNoSuchInstance();
		// The column number is the first sub-identifier after the entry OID.
		int nodeIndex = CWSnmpMIB.getNodeID(CWSnmpMIB.CONNECTOR_ENTRY_OID, oid);
		if ( (serverName == null) || (connName == null) )
			AgentUtil.throwInconsistentValue();
		else {
			// The reply is the string form of the SnmpVar, so an SnmpNull result is also turned
			// into text.
			SnmpVar result = performConnGet(connName, serverName, nodeIndex);
			if (result != null)
				retVal = result.getVarObject().toString();
		}
		return retVal;

	}

	/**
	 * Every varbind applies to the connector named by the request OID; only the status column of
	 * each varbind may be written. If status is 0, the varbind is overwritten with the freshly
	 * read status so the response shows the state after the write.
	 */
	private String setConnRequest(int[] oid, Vector vbs) throws AgentSnmpException
	{
		String retVal = null;
		String[] valIndexField = new String[] {"connName", "connServerName"};
		String[] valIndex = CWSnmpMIB.getInstanceIndexList (CWSnmpMIB.CONNECTOR_ENTRY_OID, oid, valIndexField);
		if (valIndex.length != INDEX_NUM)
			AgentUtil.throwInconsistentValue();
		String connName = valIndex[0];
		String serverName = valIndex[1];

		//if contains empty or error strings, means wrong input
		if( !(CWSnmpAgent.icsMapper.isConnExist(connName, serverName)) )
			AgentUtil.throwNoSuchInstance();

		// A null name ends the call with a null result and nothing written.
		if ( (serverName == null) || (connName == null))
			return retVal;
		else { // fill result from vbs
			int vbsSize = vbs.size();
			for (int index = 0; index < vbsSize; index++) {
				SnmpVarBind vb = (SnmpVarBind) vbs.elementAt(index);
				int nodeIndex = CWSnmpMIB.getNodeID(CWSnmpMIB.CONNECTOR_ENTRY_OID, (int[]) vb.getObjectID().toValue());
				String attrValue = vb.getVariable().getVarObject().toString();
				if (attrValue == null)
					AgentUtil.throwBadValue();
				int status = 0;
				if (nodeIndex == CONNECTOR_STATUS) {
					try {

						// A non-numeric value throws here, and the catch below turns it into
						// badValue; so does the badValue thrown for a state other than 5, 7 or 9.
						// For example, "7" is accepted and "6" is rejected.
						int iConState = Integer.parseInt(attrValue);
						// only these connector states may be set
						if (iConState == 5 || iConState == 7 || iConState == 9) {

							// Builds the attribute key from the MIB label of this column, with its
							// first character replaced by 'C'.
							StringBuffer tempStr = new StringBuffer(CWSnmpAgent.interpreter.getMibNode(new SnmpOID(CWSnmpMIB.CONNECTOR_ENTRY_OID_STRING + '.' + nodeIndex)).getLabel());
							tempStr.setCharAt(0, CONN_PREFIX_CHAR);
							status = CWSnmpAgent.icsMapper.setConnInfo(tempStr.toString(), serverName, connName, attrValue);

							if (status == 0)
							{
								SnmpVar newVar = performConnGet(connName, serverName, CONNECTOR_STATUS); //get new status
								vb.setVariable(newVar);
							}
						} else
							AgentUtil.throwBadValue();
					} catch (Exception e) {
						AgentUtil.throwBadValue();
					}
				} else
					AgentUtil.throwNoSuchObject();
				// A status of -1 from setConnInfo becomes genErr for the whole set.
				if (status == -1) AgentUtil.throwGenErr();
			}
			// Returns this class's "Ok", not the base class's "OK".
			retVal = OK;
		}
		return retVal;
	}


	/**
	 * Finds the instance that follows oid. If the OID carries a full index, the next connector of
	 * the same server comes first, then the first connector of the next server in the same column,
	 * then the first server's first connector in the next column. For example, if column 3 holds
	 * connectors A and B of server S1, then A goes to B, and B goes to S2's first connector; if S1
	 * is the last server, B goes to column 4. The walk ends with noNextObject after the last
	 * column.
	 */
	private SnmpVar getNextConnRequest(int[] oid, SnmpVarBind var) throws AgentNoNextObject, AgentSnmpException
	{
		SnmpVar retVal = null;
		String serverName, serverOID;
		int index = 1;
		CWSnmpICSData parentICS = null;
		CWSnmpConnectorData connAttr = null;

		AgentTableModel tbmdConn = null;
		int[] nextNodeIndex;
		String[] valIndexField = new String[] {"connName", "connServerName"};

		String[] valIndex = CWSnmpMIB.getInstanceIndexList(CWSnmpMIB.CONNECTOR_ENTRY_OID, oid, valIndexField);

		AgentTableModel tbmdICS = new AgentTableModel();
		tbmdICS.setTableElements(CWSnmpAgent.icsMapper.getICS());
		if (tbmdICS == null)
			return null;

		// Takes the column from the first sub-identifier after the entry OID; if the OID stops at
		// the entry, index stays 1.
		nextNodeIndex = utils.diffOfIntArrays(oid, CWSnmpMIB.CONNECTOR_ENTRY_OID);
		if (nextNodeIndex.length > 0)
			index = nextNodeIndex[0];
		if ((valIndex != null) && (valIndex.length == INDEX_NUM)) {
			Vector indexValues = new Vector();
			indexValues.add(new SnmpString(valIndex[1]));
			// The server's index OID is built from its name alone and used as the key into the
			// server table.
			int[] serverIndex = CWSnmpMIB.getInstanceIndexOID(indexValues, new String[] {"connServerName"});
			parentICS = (CWSnmpICSData) tbmdICS.get(serverIndex);

			tbmdConn = new AgentTableModel();
			// A server not in the table has no connectors: go on with the server after it.
			tbmdConn.setTableElements(parentICS == null ? new Vector() : parentICS.getAllConnectorData());

			indexValues.set(0, new SnmpString(valIndex[0]));
			// Looks up the given connector in its server and takes the entry after it; null means
			// no further connector in this server for this column.
			connAttr = (CWSnmpConnectorData) tbmdConn.getNextEntry(tbmdConn.get(CWSnmpMIB.getInstanceIndexOID(indexValues, new String[] {"connName"})));
			if (connAttr == null) { //connector out of range
				// index-- here is undone by index++ below, so the column stays the same while the
				// search moves to the next server.
				parentICS = (CWSnmpICSData) tbmdICS.getNext(serverIndex);
				if (parentICS != null) // there is next ICS
					index--; //will start with 1st connector for this ICS
			}
		}
		else //all nodes in this table get value in order to make a walk, need check getNext validation
			index--;

		// Taken when no full index was given, or when the servers ran out while more columns
		// remain. In that case parentICS is null, so index++ moves to the next column, starting
		// again from the first server.
		if ((valIndex == null) || ((valIndex != null) && (valIndex.length != INDEX_NUM))
				|| ((valIndex != null) && (connAttr == null) && (index<numberConnObject))) {
			index++;
			if (parentICS == null)
				parentICS = (CWSnmpICSData) tbmdICS.getFirstEntry();
			// Skips servers with no connectors until one with connectors is found.
			while (true) {
				if (parentICS != null) {
					Vector connectors = parentICS.getAllConnectorData(); //get all Conn from this ICS
					if (connectors != null && connectors.size() > 0) { //if it has connectors
						tbmdConn = new AgentTableModel();
						tbmdConn.setTableElements(connectors);
						connAttr = (CWSnmpConnectorData) tbmdConn.getFirstEntry();
						break;
					}
				} else { //no ICS left: no connector found, no ICS found
					// Before ending the walk, the varbind OID is set to the enterprise OID
					// followed by 5.
					var.setObjectID(new SnmpOID(CWSnmpMIB.ENTERPRISE_OID_STRING + ".5"));
					AgentUtil.throwNoNextObject();
				}
				//get next ICS will become parent ICS of a connector
				parentICS = (CWSnmpICSData) tbmdICS.getNextEntry(parentICS);
			}
		} else if ((valIndex != null) && (connAttr == null) && (index>=numberConnObject) )
	    {
	      var.setObjectID(new SnmpOID(CWSnmpMIB.ENTERPRISE_OID_STRING + ".5"));
	      AgentUtil.throwNoNextObject();	     
	    }

		serverName = parentICS.getName();
		serverOID = utils.arrayToString(parentICS.getInstanceOID());
		String connName = connAttr.getConnName();
		String connOID = utils.arrayToString(connAttr.getInstanceOID());
		// Next instance OID: entry OID, then the column, then the connector index, then the server
		// index.
		var.setObjectID(new SnmpOID(CWSnmpMIB.CONNECTOR_ENTRY_OID_STRING + '.' + (index) + connOID + serverOID));
		// Without access to the server, retVal stays null, and getNextReqMesg turns that into
		// genErr.
		if (CWSnmpAgent.serverAccess.isManagerHasAccess(CWSnmpAgent.currentManager, serverName))
			retVal = performConnGet(connName, serverName, index);
		return retVal;
	}

	/**
	 * Columns 1 and 2 come straight from the arguments. Columns 3 up to numberConnObject are
	 * fetched from icsMapper with the label-derived key. Columns 3 and 7 are returned as strings
	 * and column 8 as timeticks, so a reply of "120" becomes SnmpTimeticks(120). The remaining
	 * columns are parsed as int, and a non-numeric reply throws NumberFormatException. A null
	 * reply gives SnmpNull, and a column above numberConnObject gives noSuchObject.
	 */
	private SnmpVar performConnGet(final String connName,
				final String serverName,
				int nodeIndex) throws AgentSnmpException
	{
		SnmpVar retVal = null;

		if (nodeIndex == NAME)
			retVal = new SnmpString(connName);
		else if (nodeIndex == SERVER_NAME)
			retVal = new SnmpString(serverName);
		else if ( nodeIndex <= numberConnObject ) {
			StringBuffer tempStr = new StringBuffer(CWSnmpAgent.interpreter.getMibNode(new SnmpOID(CWSnmpMIB.CONNECTOR_ENTRY_OID_STRING + '.' + nodeIndex)).getLabel());
			tempStr.setCharAt(0, CONN_PREFIX_CHAR);
			String result = CWSnmpAgent.icsMapper.getConnInfo(tempStr.toString(), connName, serverName);
			if (result != null) {
				if ((nodeIndex == APP_NAME) || (nodeIndex == START_TIME))
				    retVal = new SnmpString (result);
				else if (nodeIndex == UP_TIME)
					retVal = new SnmpTimeticks(Long.parseLong(result));
				else
					retVal = new SnmpInt(Integer.parseInt(result));
			} else
				retVal = new SnmpNull();
		} else
			AgentUtil.throwNoSuchObject();
		// Ensures the method never returns null.
		if (retVal == null) retVal = new SnmpNull();
		return retVal;
	}
}
