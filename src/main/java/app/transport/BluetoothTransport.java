/*
 * Carries bytes over a Bluetooth RFCOMM socket. open() tears down any prior link and connects a
 * new socket to the stored address, keeping it in static fields shared by every instance. write()
 * and read() wrap that socket's streams on first use and close the socket on an I/O failure.
 * close() flushes and resets the stream, counter and socket state, and most failures report a
 * numeric code through ErrorReporter and return a distinct negative value.
 */
package app.transport;

import app.printer.core.ErrorReporter;
import app.util.Log2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BluetoothTransport extends Transport {
	/**
	 * Static, so the connection opened by any instance is the one every instance reads and writes.
	 */
	public static BluetoothSocket socket = null;
	public static BluetoothSocket connectedSocket = null;
	public static String address = "";
	public DataInputStream inputStream = null;
	public DataOutputStream outputStream = null;
	/**
	 * Byte total the current output stream had counted after the previous write; close() resets it
	 * to 0 together with the stream.
	 */
	public int bytesSent = 0;
	
	public BluetoothTransport(String address) {
		// Overwrites the shared static address used by the next open() of any instance.
		BluetoothTransport.address = address;
	}
	
	@Override
	public int write(byte[] buffer) {
		if (socket == null) {
			ErrorReporter.report(8195);
			return -1;
		}
		if (outputStream == null) {
			try {
				outputStream = new DataOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
		}

		int sent = 0;
		try {
			outputStream.write(buffer);
			outputStream.flush();
			// DataOutputStream.size() is a running total for the stream, so subtracting the
			// previous total gives this call's count: writing 10 then 5 bytes yields size 10 then
			// 15, returning 10 then 5.
			sent = outputStream.size() - this.bytesSent;
			this.bytesSent += sent;
		} catch (IOException e) {
			try {
				outputStream.close();
				socket.close();
				outputStream = null;
			} catch (IOException ex) {
				ErrorReporter.report(8196);
				ex.printStackTrace();
				return -3;
			}

			ErrorReporter.report(8196);
			e.printStackTrace();
			return -4;
		}
		// An empty buffer gives 0 here, so it is reported like a failed send and 0 is returned.
		if (sent <= 0) {
			ErrorReporter.report(8196);
		}
		return sent;
	}

	@Override
	public int read(byte[] buffer, boolean async) {
		if (socket == null) {
			ErrorReporter.report(8195);
			return -1;
		}
		if (this.inputStream == null) {
			try {
				this.inputStream = new DataInputStream(socket.getInputStream());
			} catch (IOException e) {
				Log2.error("Exception",":::::"+e.getMessage());
				return -2;
			}
		}
		int len = 0;
		try {
			// In async mode the call never blocks: it reads only when available() says bytes are
			// waiting, otherwise it returns 0.
			if (async) {
				int result = this.inputStream.available();
				if (result > 0) {
					long beginTime = System.currentTimeMillis();
					len = this.inputStream.read(buffer);
				} else {
					len = 0;
				}
			} else {
				len = this.inputStream.read(buffer);
			}
		} catch (IOException e) {
			ErrorReporter.report(4101);
			e.printStackTrace();
			if (socket != null) {
				try {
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
		// A blocking read returns -1 at end of stream, which is reported and passed back as is.
		if (len < 0) {
			ErrorReporter.report(8197);
		}
		return len;
	}

	@Override
	public boolean open() {
		close();
		String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
		if (connectedSocket != null) {
			try {
				connectedSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getRemoteDevice throws IllegalArgumentException for a malformed address, which is not
		// caught here.
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

		UUID uuid = UUID.fromString(SPP_UUID);
		try {
			BluetoothTransport.socket = device.createRfcommSocketToServiceRecord(uuid);
			Thread.sleep(500L);
			if (BluetoothTransport.socket != null) {
				BluetoothTransport.socket.connect();
			}
		} catch (IOException e) {
			ErrorReporter.report(8193);
			closeQuietly(BluetoothTransport.socket);
			BluetoothTransport.socket = null;
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			closeQuietly(BluetoothTransport.socket);
			BluetoothTransport.socket = null;
			Thread.currentThread().interrupt();
		}

		// connect() throws on failure, so a non-null socket here means the link is up; after an
		// interrupted sleep the socket was nulled, so that path reports a code and returns false.
		boolean connected = false;
		if (BluetoothTransport.socket != null) {
			connectedSocket = BluetoothTransport.socket;
			connected = true;
		} else {
			ErrorReporter.report(8193);
		}
		return connected;
	}

	@Override
	public boolean isConnected() {
		boolean ret = true;
		if (socket == null) {
			ret = false;
		} else {
			ret = socket.isConnected();
		}
		
		if (ret) {
			Log2.debug("isConnected", "----------连接");
			return true;
		}
		Log2.debug("isConnected", "----------断开连接");
		return false;
	}

	@Override
	public synchronized boolean close() {
		boolean ret = false;
		try {
			if (socket != null) {
				if (this.outputStream != null) {
					this.outputStream.flush();
					Thread.sleep(200L);
				}
				socket.close();
				ret = true;
			}
		} catch (IOException e) {
			ErrorReporter.report(8194);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			this.bytesSent = 0;
			this.inputStream = null;
			this.outputStream = null;
			connectedSocket = null;
			if (!ret) {
				closeQuietly(socket);
			}
			socket = null;
		}
		return ret;
	}

	public void releaseResources() {
	}

	private static void closeQuietly(BluetoothSocket s) {
		if (s == null) {
			return;
		}
		try {
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finalize() throws Throwable {
		releaseResources();
		super.finalize();
	}

}
