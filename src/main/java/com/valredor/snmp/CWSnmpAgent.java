package com.valredor.snmp;

import com.adventnet.snmp.mibs.MibInterpreter;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;

import CxCommon.CxContext;
import CxCommon.CxLogging;
import CxCommon.CxMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SNMP agent of the servers: answers the connector and trap forwarding tables, sends traps and
 * serves the CORBA admin object. Its settings and shared parts are the static fields below.
 */
public class CWSnmpAgent extends SnmpAgent
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public static CWSnmpAgent snmpAgent = null;
	public static int traceLevel = 0;
	public static CxLogging cx_logging = null;
	public static CxMessage cx_message = null;
	public static String SUBSYS_TYPE = "SNMP";
	public static final String CMP_NAME = "CWSnmpAgent";
	public static MibInterpreter interpreter = null;
	public static CWSnmpICSMapper icsMapper = null;
	public static CWSnmpServerAccess serverAccess = null;
	/** The community of the request being served. */
	public static String currentManager = null;
	/** Trap versions: 0 all, 1 SNMPv1, 2 SNMPv2c, 3 both. */
	public static int mngrVersions = 0;
	public static CWSnmpRuntimeDb runtimeDb = null;
	public static CWSnmpTrapService trapService = null;
	private static CWSnmpCorbaService corbaService = null;

	public CWSnmpAgent(int port) throws IOException
	{
		super(port, interpreter);
	}

	/**
	 * Starts the agent with the settings file args[0], else the classpath resource
	 * CWSnmpAgent.properties. The agent lives on in its threads after this returns.
	 */
	public static void main(String[] args) throws Exception
	{
		Properties settings = new Properties();
		InputStream in = (args.length > 0) ? new FileInputStream(args[0])
				: CWSnmpAgent.class.getClassLoader().getResourceAsStream("CWSnmpAgent.properties");
		settings.load(in);
		in.close();
		traceLevel = Integer.parseInt(settings.getProperty("traceLevel", "0"));
		mngrVersions = Integer.parseInt(settings.getProperty("mngrVersions", "0"));
		cx_logging = CxContext.log;
		cx_message = new CxMessage("CWSnmpMessages.properties");
		interpreter = new MibInterpreter();
		interpreter.loadMibModule("CWSNMP-MIB.txt");
		serverAccess = new CWSnmpServerAccess(settings);
		runtimeDb = new CWSnmpRuntimeDb(settings.getProperty("runtimeFile"));
		icsMapper = new CWSnmpICSMapper(settings.getProperty("servers").split(","));
		trapService = new CWSnmpTrapService();
		trapService.loadTrapForwardingTable(runtimeDb.getStsSaveTable("trap"));
		snmpAgent = new CWSnmpAgent(Integer.parseInt(settings.getProperty("port")));
		snmpAgent.register(CWSnmpMIB.CONNECTOR_ENTRY_OID, new CWSnmpConnectorHandler());
		snmpAgent.register(CWSnmpMIB.TRAP_ENTRY_OID, trapService);
		System.setProperty("jacorb.implname", CMP_NAME);
		System.setProperty("OAPort", settings.getProperty("corbaPort"));
		corbaService = new CWSnmpCorbaService(settings.getProperty("serviceName"));
		new Thread(corbaService).start();
		trapService.sendTrapColdStart();
		cx_logging.logMsg(SUBSYS_TYPE, CMP_NAME, cx_message.generateMsg(50050, 5, settings.getProperty("port")));
	}

	/**
	 * Stops answering SNMP, deactivates the CORBA object and shuts the ORB down.
	 */
	public void shutdownSnmpAgent()
	{
		close();
		corbaService.cleanupService();
		CWSnmpCorbaService.orb.shutdown(false);
	}

	/**
	 * Remembers the community as the current manager; an unknown one gets no answer and sends the
	 * authentication failure trap.
	 */
	protected boolean authenticate(String community)
	{
		currentManager = community;
		if (serverAccess.isManagerKnown(community))
			return true;
		trapService.sendTrapAuthenticationFailure();
		return false;
	}
}
