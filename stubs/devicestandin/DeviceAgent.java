/*
 * Stand-in for a managed broadcast device, not a device. It lets the program's device jobs run here:
 * an SNMP v1 agent (snmp4j) answering from a text file, v1 traps on command, and for type 6200 the HTTP
 * side (/goform/...) answering from the same file. Nothing of a real device's firmware is rebuilt.
 *
 * START (the program always talks SNMP to UDP 161 and HTTP to port 80 of the device's address; the stand-in
 * needs only its own classes and snmp4j):
 *   java -cp target/classes:$HOME/.m2/repository/org/snmp4j/snmp4j/2.8.18/snmp4j-2.8.18.jar \
 *        devicestandin.DeviceAgent <deviceFile> <bindAddress> [port=161] [httpPort]
 *   e.g. in the test net of ../shared/netns-run.sh (device address $DEVICE_IP = 192.0.2.2), next to the program:
 *        ../shared/netns-run.sh sh -c 'java -cp target/classes:<snmp4j jar> devicestandin.DeviceAgent \
 *            stubs/devices/mx3000.txt $DEVICE_IP & exec xvfb-run -a java -cp ... com.cysavo.main.MainClass'
 *   or alone on loopback in a private namespace (port 161 needs root or a namespace of its own):
 *        unshare -n sh -c 'ip link set lo up; java -cp ... devicestandin.DeviceAgent stubs/devices/mx3000.txt 127.0.0.1'
 *   Device files: stubs/devices/<family>.txt (mx3000.txt type 2222, p2200.txt type 20, p6200.txt type 6200 + HTTP).
 *   The HTTP side starts on httpPort when it is given (0: none), otherwise on port 80 when the file holds "http" lines.
 *   Bind a concrete address (not 0.0.0.0): it is also the agent address of the traps sent.
 *   In tests: DeviceAgent a = DeviceAgent.start(file, "127.0.0.1", 161); a.get("1.3.6.1...."); a.stop();
 *
 * STANDARD INPUT, one command a line (also "#" comments; end of input leaves the agent running):
 *   trap <host> <port> <enterpriseOid> <generic> <specific> [<oid> <type> <value>]...
 *        sends an SNMP v1 trap (community public, agent address = bind address, time stamp = sysUpTime);
 *        types as in the device file; a value with blanks is written in double quotes ("00 1a ff" or 001aff).
 *        The program's TrapReceiver (alarm.md) reads, for enterprise 1.3.6.1.4.1.1070.3.1.1 (old agents, found by
 *        agent address): vb0 name (OctetString; alarm OID = vb0's OID less its last two arcs), vb2 channel,
 *        vb5 description, at least 6 bindings; the alarm OID must be one conf/trap_setting.xml holds for the
 *        device's type (else the trap is dropped), e.g. for mx3000.txt (type 2222) "Input Signal Lost" (.40):
 *        trap 192.0.2.1 162 1.3.6.1.4.1.1070.3.1.1 6 40 1.3.6.1.4.1.1070.3.1.1.40.1.0 s "MX3000 Remux"
 *          1.3.6.1.4.1.1070.3.1.1.40.2.0 a 192.0.2.2 1.3.6.1.4.1.1070.3.1.1.40.3.0 i 1 1.3.6.1.4.1.1070.3.1.1.40.4.0 i 3
 *          1.3.6.1.4.1.1070.3.1.1.40.5.0 i 1 1.3.6.1.4.1.1070.3.1.1.40.6.0 s "ASI 2 unlock"        (one line)
 *        and the same line with 40 -> 41 everywhere ("Input Signal Recovered", same channel vb2) clears it;
 *        for 1.3.6.1.4.1.38295.2... (new agents, found by MAC): vb0 name, vb1 IP, vb2 MAC, vb4 severity
 *        1-4 (5 = clear), vb5 description; alarm OID = enterprise.specific, e.g. for p2200.txt (type 20)
 *        trap 192.0.2.1 162 1.3.6.1.4.1.38295.2.3.1 6 1 1.3.6.1.4.1.38295.2.3.1.1.0 s "P2200 Remux"
 *          1.3.6.1.4.1.38295.2.3.1.2.0 a 192.0.2.2 1.3.6.1.4.1.38295.2.3.1.3.0 x 001a2b3c4d20
 *          1.3.6.1.4.1.38295.2.3.1.4.0 i 1 1.3.6.1.4.1.38295.2.3.1.5.0 i 3 1.3.6.1.4.1.38295.2.3.1.6.0 s "ASI 1 unlock"
 *        and the same line with severity (vb4) 5 clears it.
 *   set <oid> <type> <value>     stores a value (same syntax as a file line)
 *   get <oid>                    prints the value held
 *   http <path> <key> <answer>   replaces an HTTP answer (same syntax as a file line)
 *   quit                         stops the agent and exits
 *
 * DEVICE FILE (UTF-8, one device per file, stubs/devices/<family>.txt), one entry a line:
 *   # comment
 *   <oid> <type> <value>
 *     types: i INTEGER (Integer32), u Gauge32, c Counter32, t TimeTicks, a IpAddress (dotted), o OID,
 *            s OctetString from text (rest of the line, may contain spaces),
 *            x OctetString from hex bytes ("00 1a ff" or "001aff", "-" = empty)
 *     sysUpTime (1.3.6.1.2.1.1.3.0, type t) counts on from the file's value while the agent runs.
 *   http <path> <key> <answer>
 *     HTTP answer (rest of the line, sent as is, UTF-8) for a request to <path>:
 *     POST form "json=<json>" (HttpCommandTools.httpJsonCommand): <key> = the first key of the posted
 *     JSON object ("13", "132", "122", "161", "17", "141", "142" ...);
 *     GET (e.g. /goform/saveparams?save_parameter_name=...) and the multipart upload to /goform/upgrade
 *     (field "upgardeFile"): <key> = "*". "*" is also the fallback for any key of that path. An answer to a
 *     request with save_parameter_name names that file (Content-Disposition: attachment; filename="...").
 *     A request with no answer in the file gets 404 (the program sees an IO error), except an upload:
 *     the file is stored (java.io.tmpdir/devicestandin-uploads/<bindAddress>/<filename>) and answered
 *     200 with the "*" answer, or an empty body.
 *
 * SNMP behaviour: v1 (and v2c) GET / GETNEXT (lexicographic order of the table) / SET; v2c GETBULK.
 * Reads take community public or private, SET only private (any other community: no answer, as an agent
 * that drops an authentication failure). A v1 GET of an OID not held, or a GETNEXT past the end, answers
 * noSuchName with its errorIndex (the whole PDU fails); v2c answers noSuchObject / endOfMibView.
 * A SET stores every value sent, also for OIDs the file does not hold, with the type sent; a SET of the
 * multiplex command 1.3.6.1.4.1.38295.1.5.1.0 then reads back as zero bytes of its length (the device is done).
 */
package devicestandin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DeviceAgent implements CommandResponder {

	static final Charset UTF8 = Charset.forName("UTF-8");
	private static final OID SYS_UPTIME = new OID("1.3.6.1.2.1.1.3.0");
	/** The multiplex command (2200P, 2400TM, 5000TM): a device clears it when the multiplexing is done. */
	private static final OID MUX_COMMAND = new OID("1.3.6.1.4.1.38295.1.5.1.0");
	private static final String READ_COMMUNITY = "public";
	private static final String WRITE_COMMUNITY = "private";

	private final File deviceFile;
	private final String address;
	private final int port;
	/** OID -> value, in lexicographic OID order (OID.compareTo) for GETNEXT. */
	private final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
	/** "path key" -> answer text. */
	private final Map<String, String> httpAnswers = new TreeMap<String, String>();
	/** time (ms) at which the sysUpTime value held was loaded or set. */
	private long uptimeSetAt;
	/** main() prints each SET, HTTP request and upload. */
	boolean verbose;

	private DefaultUdpTransportMapping transport;
	private Snmp snmp;
	private DeviceHttpServer httpServer;

	private DeviceAgent(File deviceFile, String address, int port) {
		this.deviceFile = deviceFile;
		this.address = address;
		this.port = port;
	}

	/** Loads the device file and starts the SNMP agent on address:port; the HTTP side on port 80 when the file has http lines. */
	public static DeviceAgent start(File deviceFile, String address, int port) throws IOException {
		return start(deviceFile, address, port, -1);
	}

	/** As start(File, String, int), with the HTTP side on httpPort (-1: port 80 if the file has http lines, 0: none). */
	public static DeviceAgent start(File deviceFile, String address, int port, int httpPort) throws IOException {
		DeviceAgent agent = new DeviceAgent(deviceFile, address, port);
		agent.load();
		agent.startSnmp();
		if (httpPort < 0 && !agent.httpAnswers.isEmpty()) {
			httpPort = 80;
		}
		if (httpPort > 0) {
			try {
				agent.httpServer = new DeviceHttpServer(agent, address, httpPort);
			} catch (IOException e) {
				agent.stop();
				throw e;
			}
		}
		return agent;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: DeviceAgent <deviceFile> <bindAddress> [port=161] [httpPort]");
			System.exit(2);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 161;
		int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : -1;
		DeviceAgent agent = start(new File(args[0]), args[1], port, httpPort);
		agent.verbose = true;
		System.out.println("DeviceAgent " + args[0] + " on udp:" + args[1] + "/" + port
				+ (agent.httpServer != null ? " http:" + args[1] + ":" + agent.httpServer.getPort() : "")
				+ ", " + agent.table.size() + " OIDs");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF8));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			if (line.equals("quit")) {
				agent.stop();
				System.exit(0);
			}
			try {
				System.out.println(agent.command(line));
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		// standard input closed (started in the background): keep answering until killed
		Thread.currentThread().join();
	}

	/** The value a GET of this OID answers now, or null when the OID is not held. */
	public Variable get(String oid) {
		return lookup(new OID(oid));
	}

	/** Stores a value, as a SET does. */
	public void set(String oid, Variable value) {
		store(new OID(oid), value);
	}

	/** The last file taken by the HTTP upload, or null. */
	public File getLastUpload() {
		return httpServer == null ? null : httpServer.getLastUpload();
	}

	public String getAddress() {
		return address;
	}

	public void stop() {
		if (httpServer != null) {
			httpServer.stop();
			httpServer = null;
		}
		try {
			if (snmp != null) {
				snmp.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		snmp = null;
	}

	// ---------------------------------------------------------------- device file

	private void load() throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(deviceFile), UTF8);
		BufferedReader in = new BufferedReader(reader);
		try {
			String line;
			int n = 0;
			while ((line = in.readLine()) != null) {
				n++;
				if (line.trim().length() == 0 || line.trim().startsWith("#")) {
					continue;
				}
				try {
					entry(line);
				} catch (RuntimeException e) {
					throw new IOException(deviceFile + ":" + n + ": " + e.getMessage(), e);
				}
			}
		} finally {
			in.close();
		}
	}

	/** One file line: an OID entry or an http entry. */
	private void entry(String line) {
		String[] head = splitHead(line, 3);
		if (head[0].equals("http")) {
			String[] h = splitHead(line, 4);
			if (h[3] == null) {
				throw new IllegalArgumentException("http <path> <key> <answer> expected: " + line);
			}
			synchronized (httpAnswers) {
				httpAnswers.put(h[1] + " " + h[2], h[3]);
			}
			return;
		}
		if (head[1] == null) {
			throw new IllegalArgumentException("<oid> <type> <value> expected: " + line);
		}
		store(new OID(head[0]), parseValue(head[1], head[2] == null ? "" : head[2]));
	}

	/**
	 * Splits off count-1 words separated by single spaces or tabs; the last element is the rest of the line
	 * after the separator (null when absent).
	 */
	private static String[] splitHead(String line, int count) {
		String[] parts = new String[count];
		String rest = line;
		while (rest.startsWith(" ") || rest.startsWith("\t")) {
			rest = rest.substring(1);
		}
		for (int i = 0; i < count - 1; i++) {
			if (rest == null) {
				break;
			}
			int sp = indexOfBlank(rest);
			if (sp < 0) {
				parts[i] = rest;
				rest = null;
			} else {
				parts[i] = rest.substring(0, sp);
				rest = rest.substring(sp + 1);
				if (i < count - 2) {
					while (rest.startsWith(" ") || rest.startsWith("\t")) {
						rest = rest.substring(1);
					}
				}
			}
		}
		parts[count - 1] = rest;
		return parts;
	}

	private static int indexOfBlank(String s) {
		int sp = s.indexOf(' ');
		int tab = s.indexOf('\t');
		if (sp < 0) {
			return tab;
		}
		return tab < 0 ? sp : Math.min(sp, tab);
	}

	/** A typed SNMP value from its file form. */
	static Variable parseValue(String type, String value) {
		if (type.equals("s")) {
			return new OctetString(value.getBytes(UTF8));
		}
		String v = value.trim();
		if (type.equals("i")) {
			return new Integer32(Integer.parseInt(v));
		} else if (type.equals("u")) {
			return new Gauge32(Long.parseLong(v));
		} else if (type.equals("c")) {
			return new Counter32(Long.parseLong(v));
		} else if (type.equals("t")) {
			return new TimeTicks(Long.parseLong(v));
		} else if (type.equals("a")) {
			return new IpAddress(v);
		} else if (type.equals("o")) {
			return new OID(v);
		} else if (type.equals("x")) {
			return new OctetString(hexBytes(v));
		}
		throw new IllegalArgumentException("unknown type " + type);
	}

	static byte[] hexBytes(String v) {
		if (v.equals("-") || v.length() == 0) {
			return new byte[0];
		}
		String hex = v.replaceAll("[\\s:]", "");
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits: " + v);
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	// ---------------------------------------------------------------- table

	private void store(OID oid, Variable value) {
		synchronized (table) {
			table.put(oid, value);
			if (oid.equals(SYS_UPTIME)) {
				uptimeSetAt = System.currentTimeMillis();
			}
		}
	}

	private Variable lookup(OID oid) {
		synchronized (table) {
			Variable v = table.get(oid);
			if (v instanceof TimeTicks && oid.equals(SYS_UPTIME)) {
				long ticks = ((TimeTicks) v).getValue() + (System.currentTimeMillis() - uptimeSetAt) / 10;
				return new TimeTicks(ticks & 0xFFFFFFFFL);
			}
			return v;
		}
	}

	/** The first OID held after oid, or null at the end. */
	private OID next(OID oid) {
		synchronized (table) {
			SortedMap<OID, Variable> tail = table.tailMap(oid);
			for (OID o : tail.keySet()) {
				if (o.compareTo(oid) > 0) {
					return o;
				}
			}
			return null;
		}
	}

	String httpAnswer(String path, String key) {
		synchronized (httpAnswers) {
			String answer = httpAnswers.get(path + " " + key);
			if (answer == null) {
				answer = httpAnswers.get(path + " *");
			}
			return answer;
		}
	}

	// ---------------------------------------------------------------- SNMP

	private void startSnmp() throws IOException {
		transport = new DefaultUdpTransportMapping(new UdpAddress(address + "/" + port));
		snmp = new Snmp(transport);
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	@Override
	public void processPdu(CommandResponderEvent event) {
		PDU request = event.getPDU();
		if (request == null) {
			return;
		}
		int type = request.getType();
		if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.GETBULK && type != PDU.SET) {
			return;
		}
		String community = event.getSecurityName() == null ? "" : new String(event.getSecurityName(), UTF8);
		boolean allowed = type == PDU.SET ? community.equals(WRITE_COMMUNITY)
				: community.equals(READ_COMMUNITY) || community.equals(WRITE_COMMUNITY);
		if (!allowed) {
			event.setProcessed(true);
			return;
		}
		boolean v1 = event.getMessageProcessingModel() == MessageProcessingModel.MPv1;
		if (v1 && type == PDU.GETBULK) {
			return;
		}
		PDU response = answer(request, type, v1);
		response.setType(PDU.RESPONSE);
		response.setRequestID(request.getRequestID());
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
					event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
					event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			System.err.println("DeviceAgent: response not sent: " + e);
		}
		event.setProcessed(true);
	}

	private PDU answer(PDU request, int type, boolean v1) {
		PDU response = v1 ? new PDUv1() : new PDU();
		List<? extends VariableBinding> vbs = request.getVariableBindings();
		if (type == PDU.GETBULK) {
			return bulk(request, response);
		}
		if (type == PDU.SET) {
			for (VariableBinding vb : vbs) {
				store(vb.getOid(), vb.getVariable());
				if (verbose) {
					System.out.println("set " + vb.getOid() + " = " + vb.getVariable());
				}
				if (vb.getOid().equals(MUX_COMMAND)) {
					store(MUX_COMMAND, new OctetString(new byte[((OctetString) vb.getVariable()).length()]));
				}
			}
			response.addAll(vbs.toArray(new VariableBinding[vbs.size()]));
			return response;
		}
		for (int i = 0; i < vbs.size(); i++) {
			OID oid = vbs.get(i).getOid();
			OID found = type == PDU.GET ? oid : next(oid);
			Variable value = found == null ? null : lookup(found);
			if (value == null) {
				if (v1) {
					// v1: the whole PDU fails, the request's bindings go back unchanged
					PDU error = new PDUv1();
					error.addAll(vbs.toArray(new VariableBinding[vbs.size()]));
					error.setErrorStatus(PDU.noSuchName);
					error.setErrorIndex(i + 1);
					return error;
				}
				// A GET always answers noSuchObject here, even where a standard agent would answer
				// noSuchInstance because the object exists but not this instance.
				response.add(new VariableBinding(oid, type == PDU.GET ? Null.noSuchObject : Null.endOfMibView));
			} else {
				response.add(new VariableBinding(found, value));
			}
		}
		return response;
	}

	private PDU bulk(PDU request, PDU response) {
		List<? extends VariableBinding> vbs = request.getVariableBindings();
		int nonRepeaters = Math.max(0, Math.min(request.getNonRepeaters(), vbs.size()));
		int maxRepetitions = Math.max(0, Math.min(request.getMaxRepetitions(), 100));
		for (int i = 0; i < nonRepeaters; i++) {
			response.add(nextBinding(vbs.get(i).getOid()));
		}
		List<OID> cursors = new ArrayList<OID>();
		for (int i = nonRepeaters; i < vbs.size(); i++) {
			cursors.add(vbs.get(i).getOid());
		}
		for (int r = 0; r < maxRepetitions && !cursors.isEmpty(); r++) {
			boolean any = false;
			for (int c = 0; c < cursors.size(); c++) {
				VariableBinding vb = nextBinding(cursors.get(c));
				response.add(vb);
				if (vb.getVariable() != Null.endOfMibView) {
					cursors.set(c, vb.getOid());
					any = true;
				}
			}
			if (!any) {
				break;
			}
		}
		return response;
	}

	private VariableBinding nextBinding(OID oid) {
		OID found = next(oid);
		Variable value = found == null ? null : lookup(found);
		return value == null ? new VariableBinding(oid, Null.endOfMibView) : new VariableBinding(found, value);
	}

	/** Sends a v1 trap from this agent (its socket, agent address = bind address, community public). */
	public void sendTrap(String host, int trapPort, String enterprise, int generic, int specific,
			List<VariableBinding> bindings) throws IOException {
		PDUv1 trap = new PDUv1();
		trap.setType(PDU.V1TRAP);
		trap.setEnterprise(new OID(enterprise));
		trap.setGenericTrap(generic);
		trap.setSpecificTrap(specific);
		trap.setAgentAddress(new IpAddress(address));
		Variable uptime = lookup(SYS_UPTIME);
		trap.setTimestamp(uptime instanceof TimeTicks ? ((TimeTicks) uptime).getValue() : 0);
		trap.addAll(bindings.toArray(new VariableBinding[bindings.size()]));
		CommunityTarget target = new CommunityTarget(new UdpAddress(host + "/" + trapPort), new OctetString(READ_COMMUNITY));
		target.setVersion(SnmpConstants.version1);
		snmp.send(trap, target);
	}

	// ---------------------------------------------------------------- commands

	/** Runs one command line (see the top of this file) and returns what to print. */
	public String command(String line) throws IOException {
		List<String> words = words(line);
		String verb = words.get(0);
		if (verb.equals("trap")) {
			if (words.size() < 6 || (words.size() - 6) % 3 != 0) {
				throw new IllegalArgumentException(
						"trap <host> <port> <enterpriseOid> <generic> <specific> [<oid> <type> <value>]...");
			}
			List<VariableBinding> bindings = new ArrayList<VariableBinding>();
			for (int i = 6; i < words.size(); i += 3) {
				bindings.add(new VariableBinding(new OID(words.get(i)), parseValue(words.get(i + 1), words.get(i + 2))));
			}
			sendTrap(words.get(1), Integer.parseInt(words.get(2)), words.get(3), Integer.parseInt(words.get(4)),
					Integer.parseInt(words.get(5)), bindings);
			return "trap sent to " + words.get(1) + "/" + words.get(2) + " " + words.get(3) + " " + words.get(4) + "/"
					+ words.get(5) + " " + bindings;
		} else if (verb.equals("set")) {
			String[] p = splitHead(line, 4);
			if (p[2] == null) {
				throw new IllegalArgumentException("set <oid> <type> <value>");
			}
			store(new OID(p[1]), parseValue(p[2], p[3] == null ? "" : p[3]));
			return p[1] + " = " + get(p[1]);
		} else if (verb.equals("get")) {
			return words.get(1) + " = " + get(words.get(1));
		} else if (verb.equals("http")) {
			entry(line);
			return "ok";
		}
		throw new IllegalArgumentException("unknown command: " + verb);
	}

	/** Words separated by blanks; a word may be written in double quotes to hold blanks. */
	private static List<String> words(String line) {
		List<String> words = new Vector<String>();
		int i = 0;
		int n = line.length();
		while (i < n) {
			char ch = line.charAt(i);
			if (ch == ' ' || ch == '\t') {
				i++;
			} else if (ch == '"') {
				int end = line.indexOf('"', i + 1);
				if (end < 0) {
					end = n;
				}
				words.add(line.substring(i + 1, end));
				i = end + 1;
			} else {
				int end = i;
				while (end < n && line.charAt(end) != ' ' && line.charAt(end) != '\t') {
					end++;
				}
				words.add(line.substring(i, end));
				i = end;
			}
		}
		return words;
	}
}
