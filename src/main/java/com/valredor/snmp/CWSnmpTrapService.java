/*
 * Keeps an SNMP trap forwarding table of manager host and port rows, and sends enterprise status
 * traps plus the generic cold-start and authentication-failure traps. Get, get-next and set
 * requests on the table's four columns go through getTrapInfo, getNextTrapInfo and setTrapInfo.
 * These read and write rows in one AgentTableModel via processGetReq and processSetReq, and every
 * set saves the whole table to the agent's runtime store. Row creation and status follow the SNMP
 * RowStatus convention. Sending sets the enterprise OID, trap index and version on this shared
 * service object before each send, so the request, accessor and send methods are synchronized on
 * it.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNoNextObject;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.TrapForwardingTableInterface;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;
import com.adventnet.utils.agent.AgentTableModel;
import com.adventnet.utils.agent.utils;

import java.io.Serializable;
import java.util.Vector;

public class CWSnmpTrapService extends SnmpTrapService implements TrapForwardingTableInterface, Serializable {
 
    public static final String copyrights = "Licensed Material - Property of Acme "
         + "Acme(R) ValreDor(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or"
         + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Column numbers of the trap entry, taken from the sub-identifier after the entry OID;
	 * processGetReq and processSetReq switch on them.
	 */
	private static final int TRAP_ID				= 1;
	private static final int HOST					= 2;
	private static final int PORT					= 3;
	private static final int ROW_STATUS				= 4;

	/**
	 * Base OIDs for generic traps: the SNMPv2 form appends a trap number, the SNMPv1 form is the
	 * v1 enterprise.
	 */
	private static final String SNMPV2_TRAP_OID = ".1.3.6.1.6.3.1.1.5";
	private static final String SNMPV1_TRAP_OID = ".1.3.6.1.2.1.11";
	/**
	 * SNMPv1 generic trap codes; sendGenericTrap adds one for the SNMPv2 trap numbering.
	 */
	private static final int COLD_START_TRAP = 0;
	private static final int AUTH_FAILURE_TRAP = 4;



	/**
	 * Holds every forwarding row as a CWSnmpTrapData, keyed and ordered by its instance OID.
	 */
	private AgentTableModel model = new AgentTableModel();

	private static final String OK = "Ok" ;

	/**
	 *	Get the value of one cell of the trap forwarding table
	 *  @param oid OID of the requested cell
	 *  @return the cell value as a string
	 */
	public synchronized String getTrapInfo(int[] oid) throws AgentSnmpException {

		CWSnmpMIB.getIndex( CWSnmpMIB.TRAP_ENTRY_OID, oid );

		// The instance OID (the row index after the column) is the model key, so a missing row is
		// reported as no such object.
		int[] instanceOID = CWSnmpMIB.getInstanceOID( CWSnmpMIB.TRAP_ENTRY_OID, oid );

		CWSnmpTrapData trapData = (CWSnmpTrapData) model.get( instanceOID ) ;
		if( trapData == null ) {
			AgentUtil.throwNoSuchObject();
		}

		// The column is the node ID just below the entry OID; processGetReq returns SnmpNull for
		// an unset cell, so the string is never taken from null.
		return processGetReq(trapData, CWSnmpMIB.getNodeID( CWSnmpMIB.TRAP_ENTRY_OID, oid  )).toString();
	}


	public synchronized SnmpVar getNextTrapInfo( int[] rowOID, SnmpVarBind snmpVarBind ) throws AgentNoNextObject, AgentSnmpException {

		int[] varbindOID = (int[])snmpVarBind.getObjectID().toValue();
		SnmpVar snmpVar = null;
		CWSnmpTrapData trapData = null;
		int col = -1;

		// An OID that stops at the entry or just one level below it starts the walk at column 1 of
		// the first row.
		if( varbindOID.length < CWSnmpMIB.TRAP_ENTRY_OID.length + 1 ) {
			col = 1;
			trapData = (CWSnmpTrapData) model.getFirstEntry();
		} else {
			// Example: for entry.2.5 the column is 2 (host) and the row after instance {5} is
			// fetched.
			col = varbindOID[ CWSnmpMIB.TRAP_ENTRY_OID.length];

			int[] rowEntryOID = AgentUtil.getInstance( varbindOID, CWSnmpMIB.TRAP_ENTRY_OID.length + 1  );

			trapData  = (CWSnmpTrapData) model.getNext (rowEntryOID);
		}

		// No row to return ends the walk: the varbind OID is moved past the table before no next
		// object is raised.
		if( trapData == null ) {			
			snmpVarBind.setObjectID( new SnmpOID( utils.arrayToString( CWSnmpMIB.SERVER_ACCESS_ENTRY_OID ) ) );
			AgentUtil.throwNoNextObject();
		}

		 // processGetReq replaces null with SnmpNull, so the first row that accepts the column
		 // returns; a column it rejects skips that row. The walk stays in one column and reports
		 // no next object when the rows run out.
		 while( trapData != null ) {
		 	snmpVar = null;
			try {
				snmpVar =  processGetReq( trapData, col );

				snmpVarBind.setObjectID( AgentUtil.getColumnarOid(CWSnmpMIB.TRAP_ENTRY_OID, col, trapData.getInstanceOID()) );
			} catch ( AgentSnmpException aoe ) {
				trapData  = (CWSnmpTrapData) model.getNextEntry( trapData );
				continue;
			}
		 	if( snmpVar != null ) return snmpVar;
			trapData  = (CWSnmpTrapData) model.getNextEntry( trapData );
		 }

		snmpVarBind.setObjectID( new SnmpOID( utils.arrayToString( CWSnmpMIB.SERVER_ACCESS_ENTRY_OID ) ) );
		AgentUtil.throwNoNextObject();
		return null;
	}

	/**
	 * Load the columnar trap forwarding entries obtained from repository
	 * @param vecStsTrapInfo The vector object containing the trap forwarding entries.
	 */
	public void loadTrapForwardingTable(Vector vecStsTrapInfo) {
        
        if (vecStsTrapInfo != null && vecStsTrapInfo.size() > 0) {
            model.setTableElements(vecStsTrapInfo);
        }
	}

	/**
	 * Set a row of trap forwarding entries.
	 * @param oid New instance oid of the columnar entry
	 * @param rowObj Vector containing a row of trap forwarding entries.
	 * @throws AgentSnmpException Invalid data to be validated
	 * @return the status string "Ok"
	 */
	public synchronized String setTrapInfo(int[] oid, Vector rowObj) throws AgentSnmpException {

		// The index becomes the new row's ID when the row has to be created.
		int index = CWSnmpMIB.getIndex(CWSnmpMIB.TRAP_ENTRY_OID, oid);

		int[] instanceOID = CWSnmpMIB.getInstanceOID(CWSnmpMIB.TRAP_ENTRY_OID, oid );

		SnmpVar snmpVar = null;

		CWSnmpTrapData trapData = (CWSnmpTrapData) model.get(instanceOID);

		boolean newTraps = false ;
        boolean makeActive = false;
        SnmpVarBind snmpVarBind = null;

		// A new row can only be made when the first varbind is the status column with
		// createAndWait (5), createAndGo (4), or active (1) sent together with all four columns,
		// which is handled as createAndGo; anything else is inconsistent.
		if( trapData == null ) {

			snmpVarBind = (SnmpVarBind) rowObj.get(0);

			snmpVar = snmpVarBind.getVariable();

			int col = CWSnmpMIB.getNodeID(CWSnmpMIB.SERVER_ACCESS_ENTRY_OID, (int[])snmpVarBind.getObjectID().toValue() );
            int statusValue = 0;
            if( col == ROW_STATUS ){
                try{
                    statusValue = Integer.parseInt(snmpVar.getVarObject().toString());
                }catch(Exception e){
                    AgentUtil.throwInconsistentValue();
                }
                // an "active" request carrying all four columns is treated as createAndGo
                if((statusValue == 1) && (rowObj.size() == 4)){
                    statusValue = 4;
                }
                if(statusValue == 4){
                    makeActive = true;
                }
                if(statusValue != 5 && statusValue != 4 ) {
                    AgentUtil.throwInconsistentValue();
                } else {

                    // A new row starts as notReady (3) with its ID set, and the first varbind is
                    // rewritten to 3 so the response shows that state.
                    trapData = new CWSnmpTrapData();
                    trapData.setId(new SnmpInt(index));
                    trapData.setRowStatus(new SnmpInt(3));
                    trapData.setInstanceOID(instanceOID);

                    model.addRow( trapData );

                    snmpVarBind.setVariable(new SnmpInt(3));

                    newTraps = true;
                }
			} else {
				AgentUtil.throwInconsistentValue();
			}
		}

		// When the row was just created, the first varbind has already been used, so the loop
		// skips it.
		int k = 0;
		if( newTraps ) k++;

		for(  ; k < rowObj.size(); k++ ) {
			snmpVarBind = (SnmpVarBind) rowObj.elementAt(k);

			int[] snmpvarOID = (int[])snmpVarBind.getObjectID().toValue();

			int col = CWSnmpMIB.getNodeID( CWSnmpMIB.TRAP_ENTRY_OID, snmpvarOID );

			SnmpVar var = snmpVarBind.getVariable();

			// Destroy (6) removes the row and ignores any later varbinds in the request.
			if( col == ROW_STATUS && var.getVarObject().toString().equals("6") ) {
				model.deleteRow( trapData );
				break;
			}

			try {
				processSetReq(trapData, var, col);
			} catch ( Exception aoe ) {
				model.deleteRow( trapData );
				AgentUtil.throwInconsistentValue();
			}
		}

        // Status is derived again after the writes. Example: createAndGo with host and port gives
        // notReady 3, then notInService 2 once host and port are set, then active 1 if isComplete
        // holds. The first varbind is updated to match.
        if(trapData != null){
            if( Integer.parseInt(trapData.getRowStatus().getVarObject().toString()) == 3 && trapData.getManagerHost() != null && trapData.getManagerPort() != null ){
                snmpVarBind = (SnmpVarBind) rowObj.get(0);
                int idx = CWSnmpMIB.getNodeID( CWSnmpMIB.SERVER_ACCESS_ENTRY_OID,
                                          (int[])snmpVarBind.getObjectID().toValue() );
                if(idx == ROW_STATUS){
                    snmpVarBind.setVariable(new SnmpInt(2));
                }
                trapData.setRowStatus( new SnmpInt( 2 ) );
            }
            if(!trapData.isComplete()){
                trapData.setRowStatus(new SnmpInt(3));
            }
            if( Integer.parseInt(trapData.getRowStatus().getVarObject().toString()) == 3 && trapData.isComplete() ) {
                trapData.setRowStatus(new SnmpInt(2));
            }
            if( makeActive && trapData.isComplete() ) {
                trapData.setRowStatus( new SnmpInt( 1 ) );
                ((SnmpVarBind)rowObj.get(0)).setVariable( new SnmpInt(1) );
            }
        }

		// The whole table is saved after every successful set, including destroys.
		saveForwardingTable();

		return OK;
	}

	/**
	 * Maps a column to its cell; an unknown column raises no such object, which getNextTrapInfo
	 * uses to skip rows.
	 */
	private SnmpVar processGetReq( CWSnmpTrapData rowData, int col ) throws AgentSnmpException {
		SnmpVar snmpVar = null;

		switch ( col ) {
			case	TRAP_ID:	snmpVar = rowData.getId();						break;
			case	HOST:		snmpVar = rowData.getManagerHost();				break;
			case	PORT:		snmpVar = rowData.getManagerPort(); 			break;
			case	ROW_STATUS:	snmpVar = rowData.getRowStatus(); 				break;
			default:			AgentUtil.throwNoSuchObject();
		}

		if( snmpVar == null ) snmpVar = new SnmpNull();

		return snmpVar;
	}

	private void processSetReq( CWSnmpTrapData rowData, SnmpVar snmpVar, int col ) throws AgentSnmpException {
		// A null value or value object is a bad value before the column is checked.
		if( snmpVar == null || snmpVar.getVarObject() == null ) AgentUtil.throwBadValue();

		switch ( col ) {
			case	TRAP_ID:
                // The ID must equal the row's first instance sub-identifier: for instance {7}, 7
                // is accepted and 8 is inconsistent; a value that does not parse is inconsistent
                // as well.
                int actualInstOID = rowData.getInstanceOID()[0];
                try {
                    int intVal = Integer.parseInt(snmpVar.toString());
                    if (actualInstOID == intVal) {
                        rowData.setId(snmpVar);
                    } else {
                        AgentUtil.throwInconsistentValue();
                    }
                } catch (Exception ex) {
                    AgentUtil.throwInconsistentValue();
                }
            break;
			case	HOST:		rowData.setManagerHost(snmpVar);				break;
			case	PORT:		rowData.setManagerPort(snmpVar); 				break;
			case	ROW_STATUS:

				int rowStatus = 0;
				int curStatus = 0;

				try {
					rowStatus = Integer.parseInt( snmpVar.getVarObject().toString() );
                    curStatus = Integer.parseInt(rowData.getRowStatus().getVarObject().toString());
                } catch ( Exception e) {
					AgentUtil.throwInconsistentValue();
				}

                // Allowed transitions: active only from notInService or active, notInService from
                // any state but notReady. Destroy passes here because setTrapInfo removes the row
                // itself, and every other request is inconsistent.
                if( rowStatus == 1 && ( curStatus == 2 || curStatus == 1) ) {
                    rowData.setRowStatus(snmpVar);
                } else if( rowStatus == 2 && curStatus != 3 ) {
                    rowData.setRowStatus(snmpVar);
                } else if ( rowStatus == 6 ) {
                    // destroy is handled by the caller
                } else  {
                    AgentUtil.throwInconsistentValue();
                }
				break;
			default: 			AgentUtil.throwNoSuchObject();
		}
	}

	/**
	 * Send a status TRAP for the server, a collaboration or a connector.
	 *
	 * @param servername Name of the server
	 * @param collabOrConnname Collaboration or connector name
	 * @param status Kind of component whose status is reported
	 * @param type Status value sent in the trap; collaboration values above 1000 report failed flows
	 */
	public synchronized void sendStatusTrap(String servername, String collabOrConnname, int status, int type) {
		Vector vb = new Vector();
		SnmpOID  oid = null;
		int trapIndex;

		// status picks the component kind: 0 server, 1 collaboration, 2 and 4 connector status, 3
		// connector agent, 5 connector application. Each kind adds name varbinds and its own trap
		// index; an unknown kind returns without sending.
		if(status == 0){
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("serverName").getOID()), new SnmpString(servername) ));
			oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("serverStatus").getOID());
			trapIndex = 1;
		}
		else if(status == 1){

			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("collabName").getOID()), new SnmpString(collabOrConnname) ));
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("collabServerName").getOID()), new SnmpString(servername) ));

			// Collaboration values above 1000 report failed flows: 1003 sends the flow-failed trap
			// with index 3 and value 3.
			if (type > 1000) {
				type -= 1000;
				oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("collabEventsTrgdFlwFailed").getOID());
				trapIndex = 3;
			}
            else{
				oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("collabStatus").getOID());
				trapIndex = 2;
			}
		}
		else if(status == 4){
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connName").getOID()), new SnmpString(collabOrConnname) ));
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connServerName").getOID()), new SnmpString(servername) ));
			oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connStatus").getOID());
			trapIndex = 6;

		}

		else if(status == 3){
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connName").getOID()), new SnmpString(collabOrConnname) ));
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connServerName").getOID()), new SnmpString(servername) ));
			oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connAgentStatus").getOID());
			trapIndex = 5;
		}
		else if(status == 2)
		{
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connName").getOID()), new SnmpString(collabOrConnname) ));
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connServerName").getOID()), new SnmpString(servername) ));
			oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connStatus").getOID());
			trapIndex = 6;
		}
		else if(status == 5){
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connName").getOID()), new SnmpString(collabOrConnname) ));
			vb.add(new SnmpVarBind(new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connServerName").getOID()), new SnmpString(servername) ));
			oid = new SnmpOID(CWSnmpAgent.interpreter.getMibNode("connAppStatus").getOID());
			trapIndex = 7;
		}
		else{
			return;
		}

		// The status value always goes in the last varbind, after the name varbinds.
		vb.add(new SnmpVarBind(oid, new SnmpInt(type) ));
		sendTrap(trapIndex, vb);
	}


	/**
	 * Send an enterprise specific trap with the given variable bindings
	 * to the enabled SNMP versions and log it.
	 */
	public synchronized void sendTrap(int trapIndex, Vector vec) {

		SnmpVarBind snmpVB = null;
		SnmpOID inst = null;
		// Enterprise traps use the enterprise OID plus ".5"; the trap index chooses the specific
		// trap.
		SnmpOID enterPriseOID = new SnmpOID( CWSnmpMIB.ENTERPRISE_OID_STRING + ".5");

		if(enterPriseOID.toValue() != null){
            this.setEnterpriseOID(enterPriseOID.toString());
		}

        this.setTrapIndex(trapIndex);

        // One event carries the varbinds and the agent's up time and is reused for each enabled
        // version.
        TrapRequestEvent eventInfo = new TrapRequestEvent(this, vec,
                                                          1, CWSnmpAgent.snmpAgent.getUpTime());

		// Builds "label:value " pairs for the log line by looking up each varbind OID in the MIB.
		StringBuffer tagsForLogging = new StringBuffer("");
		if(vec != null && vec.size() > 0){
			int numVBs = vec.size();

			for(int i = 0; i < numVBs; i++){
					snmpVB = (SnmpVarBind) vec.get(i);
					tagsForLogging.append(CWSnmpAgent.interpreter.getMibNode (snmpVB.getObjectID()).getLabel());
					tagsForLogging.append(":");
					tagsForLogging.append(snmpVB.getVariable().getVarObject());
					tagsForLogging.append(" ");

			}
		}

		inst = new SnmpOID( CWSnmpMIB.ENTERPRISE_OID_STRING + ".5." + trapIndex );

		// Version code 0 is sent for SNMPv1 and 1 for SNMPv2c, and only to versions the managers
		// enable.
		if( isSnmpVersion(1) ) {
			this.setVersion(0);
			this.sendTrap(eventInfo);
		}

		if( isSnmpVersion(2) ) {
			this.setVersion(1);
			this.sendTrap(eventInfo);
		}

		// Logging happens only at trace level 3 or above; the full trap OID is
		// enterprise.5.trapIndex so its MIB label can be logged.
		if(3 <= CWSnmpAgent.traceLevel){
			CWSnmpAgent.cx_logging.logMsg(CWSnmpAgent.SUBSYS_TYPE, CWSnmpAgent.CMP_NAME, CWSnmpAgent.cx_message.generateMsg(
                                                                                       50027, 4,
                                                                                       inst.toTagString(),
                                                                                       CWSnmpAgent.interpreter.getMibNode (inst).getLabel(),
                                                                                       tagsForLogging.toString()));
        }
	}

	/**
	 * Send the generic "cold start" trap for both SNMP versions.
	 */
	public synchronized void sendTrapColdStart() {

		// Cold start goes out for both versions whatever mngrVersions holds, unlike the
		// authentication failure trap.
		sendGenericTrap( SNMPV1_TRAP_OID, COLD_START_TRAP, 0 );
		sendGenericTrap( SNMPV2_TRAP_OID, COLD_START_TRAP, 1 );
	}

	/**
	 * Send the generic "authentication failure" trap to the enabled SNMP versions.
	 */
	public synchronized void sendTrapAuthenticationFailure() {

		if( isSnmpVersion(1) ) {
			sendGenericTrap( SNMPV1_TRAP_OID, AUTH_FAILURE_TRAP, 0 );
		}

		if( isSnmpVersion(2) ) {
			sendGenericTrap( SNMPV2_TRAP_OID, AUTH_FAILURE_TRAP, 1 );
		}
	}

	private synchronized void sendGenericTrap( String enterPriseOIDStr, int generic, int version ) {

		SnmpOID enterPriseOID = new SnmpOID( enterPriseOIDStr );

		if(enterPriseOID.toValue() != null){
			this.setEnterpriseOID(enterPriseOID.toString());
		}

		// SNMPv2 numbers generic traps one higher than the SNMPv1 codes, so cold start 0 becomes 1
		// and authentication failure 4 becomes 5.
		if( version == 1 ) generic++;

		this.setTrapIndex( generic );

		// Any send failure is dropped, so a failed generic trap never reaches the caller.
		try {
            TrapRequestEvent eventInfo =
                new TrapRequestEvent(this, 1, CWSnmpAgent.snmpAgent.getUpTime());


			this.setVersion(version);

			super.sendTrap(eventInfo);

		} catch (Exception e) {}
	}

	private boolean isSnmpVersion( int version ) {
		boolean versionFound = false;
		// mngrVersions is a bitmask where 0 enables every version. Example: 2 enables only version
		// 2, while 3 enables versions 1 and 2.
		if( CWSnmpAgent.mngrVersions == 0 || ( CWSnmpAgent.mngrVersions & version ) == version ) {
			versionFound = true;
		}
		return versionFound;
	}

	private void saveForwardingTable() {
		// The whole table is stored under the "trap" key, then written out by saveRuntimeSts.
		CWSnmpAgent.runtimeDb.setStsSaveTable("trap", model.getTableElements());
		CWSnmpAgent.runtimeDb.saveRuntimeSts();
	}

	public synchronized int getNumRows() {
		return model.size();
	}

	/**
	 * The accessors below read rows by position, not by instance OID, and return null or -1 for a
	 * missing row or cell.
	 */
	public synchronized String getManagerHost( int index ) {

		CWSnmpTrapData rowData = (CWSnmpTrapData)model.getEntryAt( index );

		String managerHost = null;

		try {

			if(rowData != null ) {
			SnmpVar var = rowData.getManagerHost();

			if(var != null){
				managerHost = var.toString();
				}
			}
		} catch ( AgentSnmpException ase ) {}

		return managerHost;
	}

	public synchronized int getManagerPort(int index) {

		CWSnmpTrapData rowData = (CWSnmpTrapData)model.getEntryAt( index );

		if( rowData == null ) return -1;

		SnmpInt port = null;

		try {
			port = (SnmpInt) rowData.getManagerPort();
		} catch ( AgentSnmpException ase ) {
			return -1;
		}
		if( port == null ) return -1;

		return port.intValue();
	}

	public synchronized int getRowStatus( int index ) {

		CWSnmpTrapData rowData = (CWSnmpTrapData)model.getEntryAt( index );

		if( rowData == null ) return -1;

		String obj = null;

		try {
			obj = rowData.getRowStatus().toString().trim();
		} catch ( AgentSnmpException ase ) {
			return -1;
		}

		// The status is read as text and parsed, so it returns the RowStatus number of the row at
		// that position.
		return Integer.parseInt(obj);
	}
}
