/*
 * SMAPI stand-in. This is NOT z/VM and not its systems management API server: no machine here has
 * one, so this plain stand-in lets LiVE's code run. It keeps a user directory and the running
 * system's state (active guests, locks, prototypes, name lists, VSwitches, guest LANs, saved
 * segments) in memory, and computes every reply from that state and the request, for the
 * functions LiVE's clients send. It answers on TCP in the wire format those clients use.
 *
 *   java stubs/SmapiStandIn.java PORT SEED_DIRECTORY [ACTIVATE_DELAY_MS]
 *
 * The seed is a user directory in the directory's own format (USER and PROFILE entries; lines
 * starting with * are comments, and a "* ACTIVE:" comment names the guests logged on at start).
 * ACTIVATE_DELAY_MS makes each guest activation take that long, to try the web application's
 * 10-second wait. Tests start it in their own JVM through the constructor, start and stop.
 */

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class SmapiStandIn {

    /** Pages of 4K in a MB, and the highest page a saved segment may use (below 2G). */
    private static final int PAGES_PER_MB = 256, LAST_SEGMENT_PAGE = 0x7FFFF;

    private final Map<String, List<String>> directory = new TreeMap<String, List<String>>();
    private final Set<String> active = new TreeSet<String>();
    private final Set<String> locked = new TreeSet<String>();
    private final Map<String, List<String>> prototypes = new TreeMap<String, List<String>>();
    private final Map<String, List<String>> nameLists = new TreeMap<String, List<String>>();
    private final Map<String, VSwitch> vswitches = new TreeMap<String, VSwitch>();
    private final Set<String> lans = new TreeSet<String>();
    private final Map<String, int[]> segments = new TreeMap<String, int[]>();
    private final long activateDelayMs;
    private ServerSocket server;
    private Thread acceptor;

    private static class VSwitch {
        List<String> ports = new ArrayList<String>();
        String rdev;
        Set<String> grants = new TreeSet<String>();
    }

    /** An error reply. */
    private static class Fail extends Exception {
        final int rc, rs;
        Fail(int rc, int rs) {
            this.rc = rc;
            this.rs = rs;
        }
    }

    public static void main(String[] args) throws Exception {
        SmapiStandIn standIn = new SmapiStandIn(args[1], args.length > 2 ? Long.parseLong(args[2]) : 0);
        int port = standIn.start(Integer.parseInt(args[0]));
        System.out.println("SMAPI stand-in listening on port " + port);
        Thread.currentThread().join();
    }

    public SmapiStandIn(String seedFile, long activateDelayMs) throws IOException {
        this.activateDelayMs = activateDelayMs;
        BufferedReader in = new BufferedReader(new FileReader(seedFile));
        List<String> entry = null;
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim().toUpperCase(Locale.ROOT);
            if (line.startsWith("* ACTIVE:")) {
                active.addAll(Arrays.asList(line.substring(9).trim().split("\\s+")));
            } else if (line.length() > 0 && !line.startsWith("*")) {
                String[] words = line.split("\\s+");
                if (words[0].equals("USER") || words[0].equals("PROFILE")) {
                    entry = new ArrayList<String>();
                    directory.put(words[1], entry);
                }
                entry.add(line);
            }
        }
        in.close();
    }

    /** Listens on port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port);
        acceptor = new Thread() {
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        Thread worker = new Thread() {
                            public void run() {
                                serve(socket);
                            }
                        };
                        worker.setDaemon(true);
                        worker.start();
                    }
                } catch (IOException closed) {
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    /** Closes the port; it is free again when this returns. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        acceptor.join();
    }

    private void serve(Socket socket) {
        try {
            byte[] request = readRequest(socket);
            List<String> header = new ArrayList<String>();
            int at = 0;
            while (header.size() < 3 && at < request.length) {
                int end = indexOf(request, (byte) 0, at);
                header.add(text(request, at, end).toUpperCase(Locale.ROOT));
                at = end + 1;
            }
            String function = header.get(0);
            if (function.equals("DMSCSIAC") && activateDelayMs > 0)
                Thread.sleep(activateDelayMs);
            List<String> values = new ArrayList<String>();
            int rc = 0, rs = 0;
            try {
                if (header.size() < 3)
                    throw new Fail(24, 19);
                rs = handle(function, header.get(1), header.get(2), request, at, values);
            } catch (Fail fail) {
                rc = fail.rc;
                rs = fail.rs;
                values.clear();
            } catch (RuntimeException badRequest) {
                // A parameter missing or not in the form the function needs.
                rc = 24;
                rs = 24;
                values.clear();
            }
            StringBuilder reply = new StringBuilder(rc + " " + rs + " ");
            for (String value : values)
                reply.append('\0').append("ARG").append(value);
            OutputStream out = socket.getOutputStream();
            out.write(reply.append('\n').toString().getBytes("ISO-8859-1"));
            out.flush();
            socket.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads up to the end mark 0x00 0x01 0x01. The older client sends no end mark: its request
     * ends when no further byte comes shortly after a field.
     */
    private static byte[] readRequest(Socket socket) throws IOException {
        socket.setSoTimeout(500);
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            byte[] b = buf.toByteArray();
            int n = b.length;
            if (n >= 3 && b[n - 3] == 0 && b[n - 2] == 1 && b[n - 1] == 1)
                return Arrays.copyOf(b, n - 2);
            try {
                int c = in.read();
                if (c < 0)
                    return b;
                buf.write(c);
            } catch (SocketTimeoutException quiet) {
                int fields = 0;
                for (int i = 0; i < n; i++)
                    if (b[i] == 0)
                        fields++;
                if ((fields >= 4 && b[n - 1] == 0) || System.currentTimeMillis() > deadline)
                    return b;
            }
        }
    }

    private static int indexOf(byte[] b, byte c, int from) {
        for (int i = from; i < b.length; i++)
            if (b[i] == c)
                return i;
        return b.length;
    }

    private static String text(byte[] b, int from, int to) throws IOException {
        return new String(b, from, Math.max(0, to - from), "ISO-8859-1");
    }

    /** Runs one function and returns its rs; the values go to values. */
    private synchronized int handle(String function, String user, String password, byte[] request,
            int at, List<String> values) throws Fail, IOException {
        List<String> entry = directory.get(user);
        if (entry == null || !entry.get(0).startsWith("USER ") || !entry.get(0).split("\\s+")[2].equals(password))
            throw new Fail(120, 0);
        if (function.equals("DVHCSPCR") || function.equals("DVHCSIRP")) {
            // One raw block: name 0x00, then lines each ended by 0x01, then 0x00.
            int end = indexOf(request, (byte) 0, at);
            String name = text(request, at, end).toUpperCase(Locale.ROOT);
            List<String> lines = new ArrayList<String>();
            for (String line : text(request, end + 1, indexOf(request, (byte) 0, end + 1)).split("\1"))
                if (line.trim().length() > 0)
                    lines.add(line.trim().toUpperCase(Locale.ROOT));
            if (function.equals("DVHCSPCR")) {
                if (prototypes.containsKey(name))
                    throw new Fail(416, 8);
                prototypes.put(name, lines);
            } else {
                guest(name);
                directory.put(name, lines);
                locked.remove(name);
            }
            return 0;
        }
        // Parameter fields, each ended by 0x00; a single space stands for an omitted value.
        List<String> f = new ArrayList<String>();
        while (at < request.length) {
            int end = indexOf(request, (byte) 0, at);
            String field = text(request, at, end).trim().toUpperCase(Locale.ROOT);
            f.add(field.length() == 0 ? null : field);
            at = end + 1;
        }
        return call(function, f, values);
    }

    private int call(String function, List<String> f, List<String> values) throws Fail {
        String g = field(f, 0);
        if (function.equals("SSSTRY")) {
            return 0;
        } else if (function.equals("DVHCSINQ")) {
            for (Map.Entry<String, List<String>> e : directory.entrySet())
                if (e.getValue().get(0).startsWith("USER "))
                    values.add(e.getKey());
        } else if (function.equals("SSSQACTV")) {
            values.addAll(active);
        } else if (function.equals("DMSCSIAC")) {
            guest(g);
            // Activation here only adds the name to active; no virtual machine is logged on as it
            // would be on z/VM, and activeGuest checks only this set.
            if (!active.add(g))
                throw new Fail(200, 8);
        } else if (function.equals("DMSCSIDA")) {
            activeGuest(g);
            active.remove(g);
        } else if (function.equals("DVHCSICR")) {
            if (directory.containsKey(g))
                throw new Fail(400, 8);
            List<String> proto = prototypes.get(field(f, 1));
            if (proto == null)
                throw new Fail(400, 20);
            List<String> lines = new ArrayList<String>(proto);
            String[] userLine = lines.get(0).split("\\s+");
            // The new user ID goes in as given with no length check, whereas a z/VM user ID has
            // one to eight characters.
            userLine[1] = g;
            userLine[2] = field(f, 2);
            lines.set(0, String.join(" ", userLine));
            directory.put(g, lines);
        } else if (function.equals("DVHCSIDE")) {
            guest(g);
            directory.remove(g);
            active.remove(g);
            locked.remove(g);
        } else if (function.equals("DVHCSIQR")) {
            List<String> lines = guest(g);
            for (int i = 0; i < lines.size(); i++)
                values.add(lines.get(i) + " " + String.format("%08d", (i + 1) * 10));
            values.add(" ");
        } else if (function.equals("DVHCSILK")) {
            guest(g);
            locked.add(g);
        } else if (function.equals("DVHCSIUL")) {
            guest(g);
            locked.remove(g);
        } else if (function.equals("DVHCSIPS")) {
            List<String> lines = guest(g);
            String[] userLine = lines.get(0).split("\\s+");
            // The password replaces the USER line's third word with no length check, whereas a
            // z/VM directory password has at most eight characters.
            userLine[2] = field(f, 1);
            lines.set(0, String.join(" ", userLine));
        } else if (function.equals("DVHCSPDE")) {
            prototype(g);
            prototypes.remove(g);
        } else if (function.equals("DVHCSPQR")) {
            values.addAll(prototype(g));
        } else if (function.equals("DVHCSPNQ")) {
            values.addAll(prototypes.keySet());
        } else if (function.startsWith("DMSCSNL") || function.equals("SSSNAMEL")) {
            return nameList(function, f, values);
        } else if (function.equals("DVHCSDCR") || function.equals("DVHCSDCO")) {
            List<String> lines = guest(g);
            int addr = hex(field(f, 2));
            String devtype, alloc, size, volume, mode, pws;
            if (function.equals("DVHCSDCR")) {
                devtype = field(f, 3);
                alloc = field(f, 4);
                volume = field(f, 5);
                size = field(f, 7);
                mode = field(f, 8);
                pws = words(f, 11, 14);
            } else {
                String[] source = disk(guest(field(f, 3)), hex(field(f, 4))).split("\\s+");
                devtype = source[2];
                alloc = (source[3].equals("T-DISK") || source[3].equals("V-DISK")) ? source[3] : "AUTOG";
                volume = field(f, 6);
                size = source[4];
                mode = field(f, 7);
                pws = words(f, 8, 11);
            }
            if (findDisk(lines, addr) != null)
                throw new Fail(408, 4);
            // T-DISK and V-DISK stand where the start and the volume are for AUTOG.
            String extent = (alloc.equals("T-DISK") || alloc.equals("V-DISK")) ? alloc + " " + size
                    : freeCylinder(volume) + " " + size + " " + volume;
            lines.add(("MDISK " + hex4(addr) + " " + devtype + " " + extent + " " + mode + " " + pws).trim());
        } else if (function.equals("DVHCSDDE")) {
            List<String> lines = guest(g);
            lines.remove(disk(lines, hex(field(f, 2))));
        } else if (function.equals("DVHCSDLC")) {
            List<String> lines = guest(g);
            disk(guest(field(f, 3)), hex(field(f, 4)));
            if (devices(g).containsKey(hex(field(f, 2))))
                throw new Fail(408, 4);
            String mode = field(f, 5) == null ? "RR" : field(f, 5);
            lines.add("LINK " + field(f, 3) + " " + hex4(hex(field(f, 4))) + " "
                    + hex4(hex(field(f, 2))) + " " + mode);
        } else if (function.equals("DVHCSDLD")) {
            List<String> lines = guest(g);
            String link = null;
            for (String line : lines) {
                String[] w = line.split("\\s+");
                if (w[0].equals("LINK") && w.length > 3 && w[1].equals(field(f, 3))
                        && hex(w[2]) == hex(field(f, 4)) && hex(w[3]) == hex(field(f, 2)))
                    link = line;
            }
            if (link == null)
                throw new Fail(408, 8);
            lines.remove(link);
        } else if (function.equals("DMSCSDCR") || function.equals("DMSCSDDE") || function.equals("DMSCSDCO")
                || function.equals("DMSCSDLC") || function.equals("DMSCSDLD") || function.equals("SSSVDET")
                || function.equals("DMSCSVSC") || function.equals("DMSCSVSD") || function.equals("DMSCSLCN")
                || function.equals("DMSCSLDC")) {
            // The running-system side of a directory change: here it only needs the guest active.
            activeGuest(g);
        } else if (function.equals("SSSQVIRT")) {
            guest(g);
            String[] sections = { "DASD", "NICS", "OTHER" };
            for (String section : sections) {
                values.add(section);
                for (Map.Entry<Integer, String> device : devices(g).entrySet())
                    if (device.getValue().startsWith(section + " "))
                        values.add(hex4(device.getKey()) + " " + device.getValue().substring(section.length() + 1));
            }
        } else if (function.equals("SSSFNDAD")) {
            Map<Integer, String> used = devices(g);
            int count = Integer.parseInt(field(f, 1)), addr = 0;
            for (int i = 0; i < count; i++)
                if (used.containsKey(addr + i)) {
                    addr = addr + i + 1;
                    i = -1;
                }
            values.add(hex4(addr));
        } else if (function.equals("SSSVMAKE")) {
            if (vswitches.containsKey(g) || lans.contains(g))
                throw new Fail(99, 0);
            VSwitch vswitch = new VSwitch();
            for (int i = 1; i < f.size() - 1; i++)
                if (f.get(i) != null)
                    vswitch.ports.add(f.get(i));
            vswitch.rdev = (f.size() > 1 && field(f, f.size() - 1) != null) ? field(f, f.size() - 1) : "NONE";
            vswitches.put(g, vswitch);
        } else if (function.equals("SSSVDEL")) {
            vswitch(g);
            vswitches.remove(g);
        } else if (function.equals("SSSLMAKE")) {
            if (vswitches.containsKey(g) || lans.contains(g))
                throw new Fail(99, 0);
            lans.add(g);
        } else if (function.equals("DVHCSVSC") || function.equals("DVHCSLCN")) {
            List<String> lines = guest(g);
            String net = field(f, 3);
            if (function.equals("DVHCSVSC"))
                vswitch(net);
            else
                lans.add(net);
            int addr = hex(field(f, 2));
            Map<Integer, String> used = devices(g);
            if (used.containsKey(addr) || used.containsKey(addr + 1) || used.containsKey(addr + 2))
                throw new Fail(404, 4);
            lines.add("NICDEF " + hex4(addr) + " TYPE QDIO DEVICES 3 LAN SYSTEM " + net);
        } else if (function.equals("DVHCSVSD") || function.equals("DVHCSLDC")) {
            List<String> lines = guest(g);
            String net = field(f, 3), nic = null;
            for (String line : lines)
                if (net.equals(nicNetwork(line)) && hex(line.split("\\s+")[1]) == hex(field(f, 2)))
                    nic = line;
            if (nic == null)
                throw new Fail(404, 8);
            lines.remove(nic);
            if (function.equals("DVHCSLDC") && members(net).isEmpty())
                lans.remove(net);
        } else if (function.equals("DMSCSVSS")) {
            VSwitch vswitch = vswitch(field(f, 1));
            String grant = field(f, 2), revoke = field(f, 4);
            if (grant != null && !vswitch.grants.add(grant))
                throw new Fail(212, 44);
            if (revoke != null)
                vswitch.grants.remove(revoke);
        } else if (function.equals("SSSQNTAD")) {
            String nic = null;
            for (String line : guest(field(f, 1)))
                if (g.equals(nicNetwork(line)))
                    nic = line.split("\\s+")[1];
            if (nic == null)
                throw new Fail(404, 8);
            values.add(nic);
        } else if (function.equals("DMSCSLQU")) {
            for (Map.Entry<String, VSwitch> e : vswitches.entrySet()) {
                values.add("VSWITCH SYSTEM " + e.getKey() + " Type: VSWITCH Connected: "
                        + members(e.getKey()).size() + " Maxconn: INFINITE");
                values.add("  PERSISTENT  RESTRICTED    NONROUTER");
                values.add("  VLAN Unaware");
                values.add("  State: Ready");
                values.add("  IPTimeout: 5         QueueStorage: 8");
                List<String> ports = new ArrayList<String>(e.getValue().ports);
                if (ports.isEmpty())
                    ports.add("UNASSIGNED");
                for (String port : ports)
                    values.add("  Portname: " + port + " RDEV: " + e.getValue().rdev);
            }
            for (String lan : lans) {
                values.add("LAN SYSTEM " + lan + " Type: QDIO Connected: " + members(lan).size()
                        + " Maxconn: INFINITE");
                values.add("  PERSISTENT  UNRESTRICTED  IP");
            }
        } else if (function.equals("SSSQNTME")) {
            List<String> nets = new ArrayList<String>();
            if (g == null) {
                nets.addAll(vswitches.keySet());
                nets.addAll(lans);
            } else if (vswitches.containsKey(g) || lans.contains(g)) {
                nets.add(g);
            } else {
                throw new Fail(212, 40);
            }
            values.add("Members: ");
            for (String net : nets) {
                if (values.size() > 1)
                    values.add(": ");
                values.add(net);
                values.add("SYSTEM");
                values.addAll(members(net));
            }
        } else if (function.startsWith("SSSFNDST") || function.startsWith("DMSCSSS")
                || function.equals("SSSQNSS") || function.startsWith("DVHCSSA")) {
            return segment(function, f, values);
        } else {
            throw new Fail(999, 0);
        }
        return 0;
    }

    private int nameList(String function, List<String> f, List<String> values) throws Fail {
        String name = field(f, 0), member = field(f, 1);
        List<String> list = name == null ? null : nameLists.get(name);
        if (function.equals("SSSNAMEL")) {
            values.add(":");
            for (Map.Entry<String, List<String>> e : nameLists.entrySet()) {
                values.add(e.getKey());
                values.addAll(e.getValue());
                values.add(":");
            }
            return 0;
        }
        if (function.equals("DMSCSNLA")) {
            if (list == null) {
                list = new ArrayList<String>();
                list.add(member);
                nameLists.put(name, list);
                return 12;
            }
            if (list.contains(member))
                return 36;
            list.add(member);
            return 0;
        }
        if (list == null)
            throw new Fail(200, 24);
        if (function.equals("DMSCSNLQ")) {
            values.addAll(list);
        } else if (function.equals("DMSCSNLD")) {
            nameLists.remove(name);
        } else if (function.equals("DMSCSNLR")) {
            if (!list.remove(member))
                return 32;
            if (list.isEmpty()) {
                nameLists.remove(name);
                return 16;
            }
        } else {
            throw new Fail(999, 0);
        }
        return 0;
    }

    private int segment(String function, List<String> f, List<String> values) throws Fail {
        if (function.equals("SSSQNSS")) {
            for (Map.Entry<String, int[]> e : segments.entrySet())
                values.add(e.getKey() + " " + hex4(e.getValue()[0]) + " " + hex4(e.getValue()[1]));
        } else if (function.equals("SSSFNDST")) {
            // The lowest range above the guest's maximum storage that no segment uses.
            String[] userLine = guest(field(f, 3)).get(0).split("\\s+");
            int pages = Integer.parseInt(field(f, 1)) * PAGES_PER_MB;
            int start = userLine.length > 4 ? storagePages(userLine[4]) : 0;
            for (int[] range : segments.values())
                if (start <= range[1] && range[0] <= start + pages - 1)
                    start = range[1] + 1;
            for (int[] range : segments.values())
                if (start <= range[1] && range[0] <= start + pages - 1)
                    throw new Fail(600, 128);
            if (start + pages - 1 > LAST_SEGMENT_PAGE)
                throw new Fail(600, 128);
            values.add(hex4(start) + "-" + hex4(start + pages - 1));
        } else if (function.equals("DMSCSSSC")) {
            activeGuest(field(f, 0));
            String name = field(f, 1);
            if (segments.containsKey(name))
                throw new Fail(600, 299);
            String[] bounds = field(f, 2).split("-");
            int[] range = { Integer.parseInt(bounds[0], 16), Integer.parseInt(bounds[1], 16) };
            for (int[] other : segments.values())
                if (range[0] <= other[1] && other[0] <= range[1])
                    throw new Fail(600, 8);
            segments.put(name, range);
        } else if (function.equals("DMSCSSSD")) {
            activeGuest(field(f, 0));
            savedSegment(field(f, 1));
            segments.remove(field(f, 1));
        } else {
            List<String> lines = guest(field(f, 0));
            String namesave = "NAMESAVE " + field(f, 1);
            savedSegment(field(f, 1));
            if (function.equals("DVHCSSAA")) {
                if (!lines.contains(namesave))
                    lines.add(namesave);
            } else if (function.equals("DVHCSSAR")) {
                if (!lines.remove(namesave))
                    throw new Fail(424, 8);
            } else if (function.equals("DVHCSSAQ")) {
                return lines.contains(namesave) ? 0 : 20;
            } else {
                throw new Fail(999, 0);
            }
        }
        return 0;
    }

    /** The guest's directory entry; a guest not in the directory is 400/4. */
    private List<String> guest(String name) throws Fail {
        List<String> lines = directory.get(name);
        if (lines == null || !lines.get(0).startsWith("USER "))
            throw new Fail(400, 4);
        return lines;
    }

    private void activeGuest(String name) throws Fail {
        guest(name);
        if (!active.contains(name))
            throw new Fail(200, 12);
    }

    private List<String> prototype(String name) throws Fail {
        List<String> lines = prototypes.get(name);
        if (lines == null)
            throw new Fail(400, 20);
        return lines;
    }

    private VSwitch vswitch(String name) throws Fail {
        VSwitch vswitch = vswitches.get(name);
        if (vswitch == null)
            throw new Fail(212, 40);
        return vswitch;
    }

    private int[] savedSegment(String name) throws Fail {
        int[] range = segments.get(name);
        if (range == null)
            throw new Fail(600, 28);
        return range;
    }

    private static String findDisk(List<String> lines, int addr) {
        for (String line : lines)
            if (line.startsWith("MDISK ") && hex(line.split("\\s+")[1]) == addr)
                return line;
        return null;
    }

    /** The MDISK line at addr; none there is 408/8. */
    private static String disk(List<String> lines, int addr) throws Fail {
        String line = findDisk(lines, addr);
        if (line == null)
            throw new Fail(408, 8);
        return line;
    }

    /** The cylinder after the last extent on the volume. */
    private int freeCylinder(String volume) {
        int free = 1;
        for (List<String> lines : directory.values())
            for (String line : lines) {
                String[] w = line.split("\\s+");
                if (w[0].equals("MDISK") && w.length > 5 && w[5].equals(volume) && w[3].matches("[0-9]+"))
                    free = Math.max(free, Integer.parseInt(w[3]) + Integer.parseInt(w[4]));
            }
        return free;
    }

    /** The guest's devices by address, each "SECTION description"; INCLUDEd profiles count. */
    private Map<Integer, String> devices(String name) {
        Map<Integer, String> devices = new TreeMap<Integer, String>();
        List<String> lines = new ArrayList<String>(directory.get(name));
        for (int i = 0; i < lines.size(); i++) {
            String[] w = lines.get(i).split("\\s+");
            if (w[0].equals("INCLUDE") && directory.containsKey(w[1]))
                lines.addAll(directory.get(w[1]));
            else if (w[0].equals("MDISK"))
                devices.put(hex(w[1]), "DASD MDISK " + w[2]);
            else if (w[0].equals("LINK") && w.length > 3)
                devices.put(hex(w[3]), "DASD LINK " + w[1] + " " + w[2]);
            else if (w[0].equals("NICDEF"))
                for (int d = 0; d < 3; d++)
                    devices.put(hex(w[1]) + d, "NICS NIC " + nicNetwork(lines.get(i)));
            else if (w[0].equals("CONSOLE") || w[0].equals("SPOOL") || w[0].equals("DEDICATE"))
                devices.put(hex(w[1]), "OTHER " + w[0] + " " + (w.length > 2 ? w[2] : ""));
        }
        return devices;
    }

    /** The network a NICDEF line couples to, or null for any other line. */
    private static String nicNetwork(String line) {
        List<String> w = Arrays.asList(line.split("\\s+"));
        int lan = w.indexOf("LAN");
        return (w.get(0).equals("NICDEF") && lan > 0 && lan + 2 < w.size()) ? w.get(lan + 2) : null;
    }

    /** The guests with a NICDEF for the network. */
    private List<String> members(String net) {
        List<String> members = new ArrayList<String>();
        for (Map.Entry<String, List<String>> e : directory.entrySet())
            for (String line : e.getValue())
                if (net.equals(nicNetwork(line)) && !members.contains(e.getKey()))
                    members.add(e.getKey());
        return members;
    }

    private static int storagePages(String storage) {
        if (!storage.matches("[0-9]+[KMG]"))
            return 0;
        long kb = Long.parseLong(storage.substring(0, storage.length() - 1));
        char unit = storage.charAt(storage.length() - 1);
        kb *= unit == 'G' ? 1024 * 1024 : unit == 'M' ? 1024 : 1;
        return (int) Math.min(Integer.MAX_VALUE, kb / 4);
    }

    private static String field(List<String> f, int i) {
        return i < f.size() ? f.get(i) : null;
    }

    /** The fields from..to-1 that are given, joined by spaces. */
    private static String words(List<String> f, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++)
            if (field(f, i) != null)
                s.append(s.length() > 0 ? " " : "").append(field(f, i));
        return s.toString();
    }

    private static int hex(String addr) {
        return Integer.parseInt(addr, 16);
    }

    private static String hex4(int page) {
        return String.format("%04X", page);
    }
}
