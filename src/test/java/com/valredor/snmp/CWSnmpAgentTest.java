/*
 * Starts the whole agent in this JVM through CWSnmpAgent.main with generated settings. The tests
 * drive it over UDP as an SNMP manager with SNMP4J, and test7 also reaches it over CORBA.
 * startAgent picks free ports and a fresh runtime file, then keeps one Snmp session for every
 * request. The tests share the agent's state and run in name order: connector values and trap rows
 * left by one test are what later ones read. test7 stops the agent, so it must stay last.
 */
package com.valredor.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import IdlStubs.ISnmpAgent;
import IdlStubs.ISnmpAgentHelper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.omg.CORBA.ORB;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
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

/**
 * The agent started once through CWSnmpAgent.main with its own ports and runtime file; the tests run
 * in name order, the CORBA shutdown last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CWSnmpAgentTest
{
	/**
	 * CONN is the connector entry OID and TRAP the trap forwarding entry OID, as in CWSnmpMIB. A
	 * column number and an instance are appended to them to name one object.
	 */
	static final String CONN = ".1.3.6.1.4.1.6000.4.1";
	static final String TRAP = ".1.3.6.1.4.1.6000.6.1";
	/**
	 * Instance of the OrderConnector row on ServerA: the connector name first, then the server
	 * name, each encoded by index.
	 */
	static final String ORDERS = index("OrderConnector", "ServerA");
	static int port, corbaPort;
	static File runtimeFile;
	static Snmp manager;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		// Binding port 0 lets the system choose a free port, which is then released so the agent
		// can bind the same number. The same is done for the TCP CORBA port.
		DatagramSocket udp = new DatagramSocket(0);
		port = udp.getLocalPort();
		udp.close();
		ServerSocket tcp = new ServerSocket(0);
		corbaPort = tcp.getLocalPort();
		tcp.close();
		// Deleting the new temp file makes the runtime store start empty, since CWSnmpRuntimeDb
		// reads the file only when it exists.
		runtimeFile = File.createTempFile("CWSnmpAgent", ".sts");
		runtimeFile.delete();
		File settings = File.createTempFile("CWSnmpAgent", ".properties");
		FileWriter out = new FileWriter(settings);
		// Community public may see both servers and ops only ServerA. traceLevel=3 is set for the
		// trace lines test6 looks for, and mngrVersions=0 (all versions) is why test5 gets every
		// trap in both versions.
		out.write("port=" + port + "\ntraceLevel=3\nmngrVersions=0\nservers=ServerA,ServerB\naccess.public=ServerA,ServerB\n"
				+ "access.ops=ServerA\nruntimeFile=" + runtimeFile.getPath() + "\nserviceName=SnmpAgent\ncorbaPort=" + corbaPort + "\n");
		out.close();
		// main returns with the agent already serving on its own threads, so requests can be sent
		// at once.
		CWSnmpAgent.main(new String[] {settings.getPath()});
		manager = new Snmp(new DefaultUdpTransportMapping());
		manager.listen();
	}

	/** The SNMP index of string values: length, then one sub-id per character. */
	static String index(String... values)
	{
		// For example, index("ab") gives ".2.97.98", and index("a", "bc") gives ".1.97.2.98.99".
		StringBuffer index = new StringBuffer();
		for (String value : values) {
			index.append('.').append(value.length());
			for (char c : value.toCharArray()) index.append('.').append((int) c);
		}
		return index.toString();
	}

	static PDU request(String community, int version, int type, Object... oidsAndValues) throws Exception
	{
		// SNMPv1 needs a PDUv1; every other version uses a plain PDU.
		PDU pdu = (version == SnmpConstants.version1) ? new PDUv1() : new PDU();
		pdu.setType(type);
		// The arguments alternate an OID string and its value.
		for (int i = 0; i < oidsAndValues.length; i += 2)
			pdu.add(new VariableBinding(new OID((String) oidsAndValues[i]), (Variable) oidsAndValues[i + 1]));
		CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString(community));
		target.setVersion(version);
		// There is one try of 1500 ms and no retry. When the agent stays silent, as for an unknown
		// community, getResponse is null and the caller asserts that.
		target.setTimeout(1500);
		target.setRetries(0);
		ResponseEvent event = manager.send(pdu, target);
		return event.getResponse();
	}

	static PDU get(String... oids) throws Exception
	{
		Object[] vbs = new Object[oids.length * 2];
		for (int i = 0; i < oids.length; i++) {
			vbs[2 * i] = oids[i];
			vbs[2 * i + 1] = new Null();
		}
		// Uses SNMPv2c, so a missing object comes back as a per-varbind exception rather than an
		// error status.
		return request("public", SnmpConstants.version2c, PDU.GET, vbs);
	}

	static PDU set(Object... oidsAndValues) throws Exception
	{
		return request("public", SnmpConstants.version2c, PDU.SET, oidsAndValues);
	}

	/** Every varbind of a GETNEXT walk from the OID while it stays under the OID. */
	static Vector walk(String community, int version, String from) throws Exception
	{
		Vector rows = new Vector();
		OID next = new OID(from);
		while (true) {
			PDU response = request(community, version, PDU.GETNEXT, next.toString(), new Null());
			// A non-zero error status is added as its Integer code and ends the walk, so callers
			// can compare the last element with noSuchName or genErr.
			if (response.getErrorStatus() != 0) {
				rows.add(response.getErrorStatus());
				return rows;
			}
			VariableBinding vb = response.get(0);
			// Stops without adding at the first OID outside the start subtree, or at an exception
			// value such as endOfMibView.
			if (!vb.getOid().startsWith(new OID(from)) || vb.getVariable().isException()) return rows;
			rows.add(vb);
			next = vb.getOid();
		}
	}

	@Test
	public void test1StartAnswersConnectorGet() throws Exception
	{
		// Asks for three columns of the OrderConnector row plus a row whose connector ServerA
		// lacks. The error status stays 0 and only that varbind carries noSuchInstance.
		PDU response = get(CONN + ".5" + ORDERS, CONN + ".3" + ORDERS, CONN + ".8" + ORDERS, CONN + ".5" + index("NoConnector", "ServerA"));
		assertEquals(0, response.getErrorStatus());
		assertEquals(new Integer32(5), response.get(0).getVariable());
		assertEquals(new OctetString("Orders"), response.get(1).getVariable());
		assertEquals(new TimeTicks(123456), response.get(2).getVariable());
		assertEquals(Null.noSuchInstance, response.get(3).getVariable());
		// SNMPv1 has no exceptions: the unknown connector is noSuchName
		response = request("public", SnmpConstants.version1, PDU.GET, CONN + ".5" + index("NoConnector", "ServerA"), new Null());
		assertEquals(PDU.noSuchName, response.getErrorStatus());
	}

	@Test
	public void test2WalkGoesColumnByColumnWithinAccess() throws Exception
	{
		for (int version : new int[] {SnmpConstants.version2c, SnmpConstants.version1}) {
			Vector rows = walk("public", version, ".1.3.6.1.4.1.6000.4");
			// SNMPv1 ends the walk with noSuchName, SNMPv2c with endOfMibView
			assertEquals(version == SnmpConstants.version1 ? 25 : 24, rows.size());
			String[] names = {"MailConnector", "OrderConnector", "WebServiceConnector"};
			for (int i = 0; i < 24; i++) {
				VariableBinding vb = (VariableBinding) rows.get(i);
				// Rows go column by column, and within a column by encoded OID, where the length
				// prefix sorts first: MailConnector (13), then OrderConnector (14), then
				// WebServiceConnector (19). For example, i=5 gives column 2 on WebServiceConnector
				// of ServerB.
				assertEquals(CONN + "." + (i / 3 + 1) + index(names[i % 3], i % 3 < 2 ? "ServerA" : "ServerB"), "." + vb.getOid());
			}
			assertEquals(new OctetString("ServerB"), ((VariableBinding) rows.get(5)).getVariable());
			// Element 23 is column 8 of the WebServiceConnector row.
			assertEquals(new TimeTicks(7000), ((VariableBinding) rows.get(23)).getVariable());
			if (version == SnmpConstants.version1) assertEquals(PDU.noSuchName, rows.get(24));
		}
		// a server not in the table goes on with the server after it, or with the next column
		PDU response = request("public", SnmpConstants.version2c, PDU.GETNEXT, CONN + ".5" + index("OrderConnector", "Server0"), new Null(),
				CONN + ".5" + index("OrderConnector", "ServerZZ"), new Null());
		// Server0 is not a watched server, so the answer is the first row of the next server,
		// ServerA, in the same column 5. ServerZZ has no server after it, so the answer moves to
		// the first row of column 6.
		assertEquals(CONN + ".5" + index("MailConnector", "ServerA"), "." + response.get(0).getOid());
		assertEquals(CONN + ".6" + index("MailConnector", "ServerA"), "." + response.get(1).getOid());
		// community ops sees ServerA only: its rows, then genErr at the first ServerB row
		Vector rows = walk("ops", SnmpConstants.version2c, ".1.3.6.1.4.1.6000.4");
		// Under ops, the two ServerA rows of column 1 come first, then the genErr code that the
		// first ServerB row gives.
		assertEquals(3, rows.size());
		assertEquals(PDU.genErr, rows.get(2));
		// a community that the settings don't name gets no answer
		assertNull(request("nobody", SnmpConstants.version2c, PDU.GET, CONN + ".5" + ORDERS, new Null()));
	}

	@Test
	public void test3SetConnectorStatusReadsBack() throws Exception
	{
		// The status of MailConnector goes to 9 and back to 5, so the loop ends with the value it
		// had before.
		String status = CONN + ".5" + index("MailConnector", "ServerA");
		for (int value : new int[] {9, 5}) {
			PDU response = set(status, new Integer32(value));
			assertEquals(0, response.getErrorStatus());
			assertEquals(new Integer32(value), response.get(0).getVariable());
			assertEquals(new Integer32(value), get(status).get(0).getVariable());
		}
		// Both 6 and a string give badValue and leave 5 in place, as the next GET checks.
		assertEquals(PDU.badValue, set(status, new Integer32(6)).getErrorStatus());
		assertEquals(PDU.badValue, set(status, new OctetString("start")).getErrorStatus());
		assertEquals(new Integer32(5), get(status).get(0).getVariable());
		// Column 3 and a connector the server lacks both answer noSuchName to a SET.
		assertEquals(PDU.noSuchName, set(CONN + ".3" + index("MailConnector", "ServerA"), new OctetString("x")).getErrorStatus());
		assertEquals(PDU.noSuchName, set(CONN + ".5" + index("NoConnector", "ServerA"), new Integer32(7)).getErrorStatus());
	}

	@Test
	public void test4TrapTableRowsAreSavedAndDestroyed() throws Exception
	{
		// createAndGo (4) with host and port in one SET on instance 9. The status varbind in the
		// response then reads active (1).
		PDU response = set(TRAP + ".4.9", new Integer32(4), TRAP + ".2.9", new OctetString("127.0.0.1"), TRAP + ".3.9", new Integer32(1162));
		assertEquals(new Integer32(1), response.get(0).getVariable());
		response = get(TRAP + ".1.9", TRAP + ".2.9", TRAP + ".3.9", TRAP + ".4.9");
		assertEquals(new Integer32(9), response.get(0).getVariable());
		assertEquals(new OctetString("127.0.0.1"), response.get(1).getVariable());
		assertEquals(new Integer32(1162), response.get(2).getVariable());
		assertEquals(new Integer32(1), response.get(3).getVariable());
		// A fresh CWSnmpRuntimeDb reads the file, so this proves the row was written during the
		// SET and not only held in memory.
		CWSnmpTrapData saved = (CWSnmpTrapData) new CWSnmpRuntimeDb(runtimeFile.getPath()).getStsSaveTable("trap").get(0);
		assertEquals("127.0.0.1", saved.getManagerHost().toString());
		// createAndWait leaves the row notReady, host and port make it notInService, then active
		set(TRAP + ".4.8", new Integer32(5));
		set(TRAP + ".2.8", new OctetString("127.0.0.1"), TRAP + ".3.8", new Integer32(1163));
		// Row 8 was made with createAndWait (5); once host and port are set it reads notInService
		// (2) until status 1 is set.
		assertEquals(new Integer32(2), get(TRAP + ".4.8").get(0).getVariable());
		set(TRAP + ".4.8", new Integer32(1));
		assertEquals(new Integer32(1), get(TRAP + ".4.8").get(0).getVariable());
		assertEquals(2, walk("public", SnmpConstants.version2c, ".1.3.6.1.4.1.6000.6").size());
		// a new row must start with its status column
		assertEquals(PDU.inconsistentValue, set(TRAP + ".2.7", new OctetString("127.0.0.1")).getErrorStatus());
		set(TRAP + ".4.9", new Integer32(6));
		set(TRAP + ".4.8", new Integer32(6));
		// Destroying (6) both rows is saved as well, leaving an empty trap table in the file.
		assertEquals(0, new CWSnmpRuntimeDb(runtimeFile.getPath()).getStsSaveTable("trap").size());
		assertEquals(Null.noSuchObject, get(TRAP + ".4.9").get(0).getVariable());
	}

	@Test
	public void test5TrapsReachActiveRows() throws Exception
	{
		final LinkedBlockingQueue<PDU> traps = new LinkedBlockingQueue<PDU>();
		Snmp receiver = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0")));
		receiver.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event)
			{
				traps.add(event.getPDU());
			}
		});
		receiver.listen();
		// The receiver was bound to port 0, so its real port is read back from the transport
		// mapping to put into trap row 1.
		int trapPort = ((UdpAddress) receiver.getMessageDispatcher().getTransportMappings().iterator().next().getListenAddress()).getPort();
		set(TRAP + ".4.1", new Integer32(4), TRAP + ".2.1", new OctetString("127.0.0.1"), TRAP + ".3.1", new Integer32(trapPort));
		set(CONN + ".5" + ORDERS, new Integer32(7));
		// Setting ORDERS from 5 to 7 changes the value, so setConnectorInfo reports a status
		// event. The mapper's listener then calls sendStatusTrap, and a v1 trap followed by a v2c
		// trap is expected.
		PDUv1 v1 = (PDUv1) traps.poll(5, TimeUnit.SECONDS);
		assertEquals(new OID("1.3.6.1.4.1.6000.5"), v1.getEnterprise());
		assertEquals(6, v1.getSpecificTrap());
		PDU v2 = traps.poll(5, TimeUnit.SECONDS);
		assertEquals(new OID("1.3.6.1.4.1.6000.5.6"), v2.getVariable(SnmpConstants.snmpTrapOID));
		// Varbind 4 of the v2c trap carries the new status 7.
		assertEquals(new Integer32(7), v2.get(4).getVariable());
		// An unknown community gets no answer but causes an authentication failure trap in both
		// versions.
		assertNull(request("nobody", SnmpConstants.version2c, PDU.GET, CONN + ".5" + ORDERS, new Null()));
		assertEquals(PDUv1.AUTHENTICATIONFAILURE, ((PDUv1) traps.poll(5, TimeUnit.SECONDS)).getGenericTrap());
		assertEquals(SnmpConstants.authenticationFailure, traps.poll(5, TimeUnit.SECONDS).getVariable(SnmpConstants.snmpTrapOID));
		// a row that is not active gets nothing
		set(TRAP + ".4.1", new Integer32(2));
		// Row 1 is now notInService (2), so this direct collaboration event (kind 1) must bring no
		// trap within one second.
		CxCommon.CxServerStandIn.setStatus("ServerA", "Billing", 1, 1003);
		assertNull(traps.poll(1, TimeUnit.SECONDS));
		set(TRAP + ".4.1", new Integer32(6));
		receiver.close();
	}

	@Test
	public void test6TraceLogsRequestsAndTraps() throws Exception
	{
		PrintStream stdout = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// CxLogging prints to System.out, so swapping the stream captures the trace lines.
		System.setOut(new PrintStream(log, true));
		try {
			get(CONN + ".5" + ORDERS);
			set(CONN + ".5" + ORDERS, new Integer32(9));
		} finally {
			// Restored in finally so a failing request does not leave later output captured.
			System.setOut(stdout);
		}
		String text = log.toString();
		// Each text starts with "[number]", as CxMessage.generateMsg formats it.
		assertTrue(text, text.contains("[50023] Get " + CONN + ".5" + ORDERS + " (connStatus)"));
		assertTrue(text, text.contains("[50025] Set " + CONN + ".5" + ORDERS + " (connStatus): connStatus:9"));
		// Test5 left ORDERS at 7, so setting 9 is a change that brings a status event and its trap
		// trace; setting the same value would bring none.
		assertTrue(text, text.contains("[50027] Trap .1.3.6.1.4.1.6000.5.6 (connStatusTrap) sent: connName:OrderConnector connServerName:ServerA connStatus:9"));
	}

	@Test
	public void test7CorbaIsAliveThenShutdown() throws Exception
	{
		// Waits at most 100 × 100 ms = 10 s for the CORBA thread to report the ORB ready.
		for (int i = 0; i < 100 && !CWSnmpCorbaService.bOrbReady; i++) Thread.sleep(100);
		ORB orb = ORB.init(new String[0], null);
		// The corbaloc key is built from the implname CWSnmpAgent set in main, the POA CxPOA and
		// the serviceName SnmpAgent from the settings.
		ISnmpAgent agent = ISnmpAgentHelper.narrow(orb.string_to_object("corbaloc::localhost:" + corbaPort + "/CWSnmpAgent/CxPOA/SnmpAgent"));
		assertTrue(agent.IisAlive());
		agent.testAlive();
		agent.IshutdownImmediate();
		// After IshutdownImmediate the agent no longer answers, so the GET times out and returns
		// null.
		assertNull(get(CONN + ".5" + ORDERS));
		orb.shutdown(false);
	}
}
