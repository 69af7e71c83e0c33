/*
 * Sends and receives bytes over a TCP socket to a configured host and port. open() closes any
 * previous socket and connects a new one with a 5 second connect and read timeout. write() and
 * read() wrap the socket streams on first use; on an I/O failure they close the socket, report a
 * numeric code through ErrorReporter and return a negative value. isConnected() probes the link by
 * sending urgent data, and close() flushes, pauses and clears the socket, streams and byte
 * counter.
 */
package app.transport;

import app.printer.core.ErrorReporter;
import app.util.Log2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class WifiTransport extends Transport {

    public Socket socket = null;
    public String host = "192.168.43.250";
    public int port = 9100;

    public DataOutputStream outputStream = null;
    public DataInputStream inputStream = null;

    /**
     * Running total from DataOutputStream.size() after the previous write, used to work out each
     * call's byte count; close() resets it with the stream.
     */
    public int bytesSent = 0;

    public WifiTransport(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public int write(byte[] buffer) {
        if (socket == null) {
            ErrorReporter.report(4099);
            return -1;
        }
        if (this.outputStream == null) {
            try {
                this.outputStream = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
        }

        int sent = 0;
        try {
            this.outputStream.write(buffer);
            this.outputStream.flush();
            // size() counts all bytes written to this stream, so writing 8 then 4 bytes gives size
            // 8 then 12 and returns 8 then 4.
            sent = this.outputStream.size() - this.bytesSent;
            this.bytesSent += sent;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.shutdownOutput();
                this.outputStream.close();
                socket.close();
                this.outputStream = null;
            } catch (IOException ex) {
                // If the orderly shutdown throws, the stream and socket are closed separately so
                // one failure does not skip the other.
                try {
                    this.outputStream.close();
                } catch (IOException ignored) {
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                this.outputStream = null;
                ErrorReporter.report(4100);
                ex.printStackTrace();
                return -3;
            }

            ErrorReporter.report(4100);
            return -4;
        }
        if (sent <= 0) {
            ErrorReporter.report(4100);
        }
        return sent;
    }

    @Override
    public int read(byte[] buffer, boolean async) {
        // Unlike write(), a missing socket returns -2 and a stream failure -1.
        if (socket == null) {
            ErrorReporter.report(4099);
            return -2;
        }
        if (this.inputStream == null) {
            try {
                this.inputStream = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        int len = 0;
        try {
            if (async) {
                int result = this.inputStream.available();
                if (result > 0) {
                    len = this.inputStream.read(buffer);
                } else {
                    len = 0;
                }
            } else {
                len = this.inputStream.read(buffer);
            }
        } catch (SocketTimeoutException e) {
            return 0;
        } catch (IOException e) {
            ErrorReporter.report(4101);
            e.printStackTrace();
            if (socket != null) {
                try {
                    socket.shutdownInput();
                    this.inputStream.close();
                    socket.close();
                    this.inputStream = null;
                } catch (IOException e2) {
                    ErrorReporter.report(4101);
                    e2.printStackTrace();
                }
            }
            return -3;
        }
        if (len < 0) {
            ErrorReporter.report(4101);
        }
        return len;
    }

    @Override
    public boolean open() {
        close();
        try {
            socket = new Socket();
            // Disables Nagle batching so small writes go out at once.
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(5000);
            socket.setKeepAlive(true);
            socket.connect(new InetSocketAddress(host, port), 5000);
            // On a failed connect the socket field still holds the new unconnected Socket, so
            // later isConnected() probes fail rather than finding null.
            return socket.isConnected();
        } catch (UnknownHostException e) {
            ErrorReporter.report(4097);
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            ErrorReporter.report(4097);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        String msg = "";
        boolean alive = false;
        if (socket != null) {
            try {

                // Sends one byte of TCP urgent data; any exception, such as on a closed or
                // unconnected socket, counts as disconnected.
                socket.sendUrgentData(0xff);
                alive = true;
            } catch (Exception e) {
                msg = "无连接";
            }

        } else {
            msg = "wifiSocket is null";
        }
        if (alive) {
            return true;
        }
        Log2.error("WiFi---isConnected", msg);
        return false;
    }

    @Override
    public synchronized boolean close() {
        // Returns true when there is no socket; an IOException returns false before the fields
        // below are cleared, so the socket and streams keep their values.
        if (socket != null) {
            try {
                if (this.outputStream != null) {
                    this.outputStream.flush();
                    Thread.sleep(200L);
                }
                socket.close();
                Thread.sleep(500L);
            } catch (IOException e) {
                ErrorReporter.report(4098);
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.bytesSent = 0;
            this.inputStream = null;
            this.outputStream = null;
            socket = null;
        }

        return true;
    }

    public void releaseResources() {
    }

    @Override
    public void finalize() throws Throwable {
        releaseResources();
        super.finalize();
    }

}
