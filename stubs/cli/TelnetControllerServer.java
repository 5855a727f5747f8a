/* Stand-in for a wireless controller's telnet command line (port 23), as ControllerTelnetTask reads it. */
package cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

/**
 * Stand-in for a wireless controller's telnet command line (port 23), as ControllerTelnetTask reads it: "User: ",
 * "Password: ", then the "(address) >" prompt, "en" asking "Password:" for the enable password, and the
 * "(address) #" prompt. No telnet option negotiation. A command's output is the one the test gives for that
 * command line; "no paging" is taken silently; any other line is invalid input.
 */
public final class TelnetControllerServer implements Runnable, AutoCloseable {
    private final ServerSocket serverSocket;
    private final String user;
    private final String password;
    private final String enablePassword;
    private final Map<String, String> outputs;

    /** Listens on port 23 of the given (loopback) address. */
    public TelnetControllerServer(String address, String user, String password, String enablePassword,
            Map<String, String> outputs) throws IOException {
        this.serverSocket = new ServerSocket(23, 5, InetAddress.getByName(address));
        this.user = user;
        this.password = password;
        this.enablePassword = enablePassword;
        this.outputs = outputs;
        Thread thread = new Thread(this, "telnet-controller");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread session = new Thread(() -> serve(socket), "telnet-controller-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            String name = s.getLocalAddress().getHostAddress();
            String login = "";
            String mode = null;
            out.print("User: ");
            out.flush();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (mode == null) {
                    if (login.isEmpty() && line.isEmpty()) {
                        out.print("User: ");
                    } else if (login.isEmpty()) {
                        login = line;
                        out.print("Password: ");
                    } else if (login.equals(user) && line.equals(password)) {
                        mode = ">";
                    } else {
                        login = "";
                        out.print("\r\nLogin incorrect\r\nUser: ");
                    }
                } else if (line.equals("en") && mode.equals(">")) {
                    out.print("Password:");
                    out.flush();
                    if (enablePassword.equals(String.valueOf(in.readLine()).trim())) {
                        mode = "#";
                    }
                    out.print("\r\n");
                } else if (line.equals("exit")) {
                    return;
                } else if (outputs.containsKey(line)) {
                    out.print(outputs.get(line).replace("\n", "\r\n"));
                } else if (!line.isEmpty() && !line.equals("no paging")) {
                    out.print("% Invalid input detected at '^' marker.\r\n");
                }
                if (mode != null) {
                    out.print("(" + name + ") " + mode);
                }
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
