/*
 * Talks to a USB device through Android's USB host API. Callers set the context, vendor id,
 * interface index and retry count; open() then picks the first attached device with that vendor
 * id, asks for permission and polls until it is granted or the retries run out. write(), read()
 * and controlTransfer() open the device and claim the chosen interface on first use, and all three
 * share that connection. close() drops the device and connection, so open() must run again before
 * further transfers.
 */
package app.transport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Collection;
import java.util.HashMap;

public class UsbTransport extends Transport {
	public Context context;
	public UsbManager usbManager;
	public UsbDevice device;
	public UsbDeviceConnection connection;
	public int vendorId;
	public int interfaceIndex;
	/**
	 * Number of 1 ms permission polls open() makes; with 0 or less it never waits and succeeds
	 * only if permission was already granted.
	 */
	public int retryCount;

	public UsbTransport() {
		
	}

	/**
	 * Returns -2 without a device, -3 if the device cannot be opened, -4 if the interface cannot
	 * be claimed, otherwise the platform control transfer result.
	 */
	public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
		if (this.device == null) {
			return -2;
		}
		if (this.connection == null) {
			this.connection = this.usbManager.openDevice(this.device);
			if (this.connection == null) {
				return -3;
			}

			// The true argument forces the claim, detaching any kernel driver bound to the
			// interface.
			boolean claimed = this.connection.claimInterface(this.device.getInterface(this.interfaceIndex), true);
			if (!claimed) {
				return -4;
			}
		}

		return this.connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
	}

	@Override
	public int write(byte[] buffer) {
		if (this.device == null) {
			return -2;
		}
		if (this.connection == null) {
			this.connection = this.usbManager.openDevice(this.device);
			if (this.connection == null) {
				return -3;
			}

			boolean claimed = this.connection.claimInterface(this.device.getInterface(this.interfaceIndex), true);
			if (!claimed) {
				return -4;
			}
		}
		UsbInterface usbInterface = this.device.getInterface(this.interfaceIndex);
		if (usbInterface == null) {
			return -5;
		}
		UsbEndpoint usbEndpoint_out = null;
		// No break, so the last OUT endpoint wins: with endpoints IN, OUT, OUT the one at index 2
		// is used.
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
				usbEndpoint_out = usbInterface.getEndpoint(i);
			}
		}
		if (usbEndpoint_out == null) {
			return -6;
		}

		// Returns the byte count sent, or a negative value when bulkTransfer fails within its 10
		// second timeout.
		return this.connection.bulkTransfer(usbEndpoint_out, buffer, buffer.length, 10000);
	}

	@Override
	public int read(byte[] buffer, boolean async) {
		if (this.device == null) {
			return -2;
		}
		if (this.connection == null) {
			this.connection = this.usbManager.openDevice(this.device);
			if (this.connection == null) {
				return -3;
			}

			if (!this.connection.claimInterface(this.device.getInterface(this.interfaceIndex), true)) {
				return -4;
			}
		}
		UsbInterface usbInterface = this.device.getInterface(this.interfaceIndex);
		if (usbInterface == null) {
			return -5;
		}
		UsbEndpoint usbEndpoint_in = null;
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
			if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
				usbEndpoint_in = usbInterface.getEndpoint(i);
			}
		}
		if (usbEndpoint_in == null) {
			return -6;
		}
		// Async reads give up after 100 ms; a timeout of 0 makes bulkTransfer wait with no limit.
		return this.connection.bulkTransfer(usbEndpoint_in, buffer, buffer.length, async ? 100 : 0);
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public boolean open() {
		this.usbManager = ((UsbManager) this.context.getSystemService(Context.USB_SERVICE));
		HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();
		Collection<UsbDevice> values = deviceList.values();
		// Only the first device with a matching vendor id is chosen and asked for permission.
		for (UsbDevice usbDevice : values) {
			if (usbDevice.getVendorId() != this.vendorId) {
				continue;
			}
			this.device = usbDevice;
			requestPermission();
			break;
		}
		// The grant arrives asynchronously, so hasPermission() is polled here before deciding.
		this.waitForPermission(this.retryCount);

		if (this.isConnected()) {
			return true;
		}
		close();
		return false;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public boolean isConnected() {
		// Only checks that a device was chosen and permission granted; no connection is opened, so
		// true does not mean a transfer will succeed.
		if ((this.device == null) || (!this.usbManager.hasPermission(this.device))) {
			return false;
		}
		return true;
	}

	public void setInterfaceIndex(int interfaceIndex) {
		this.interfaceIndex = interfaceIndex;
	}

	@Override
	public boolean close() {
		this.usbManager = null;
		this.device = null;
		if (this.connection != null) {
			this.connection.close();
			this.connection = null;
			return true;
		}
		return false;
	}

	public final void requestPermission() {
		if (this.device == null) {
			return;
		}
		IntentFilter filter = new IntentFilter("com.jolimark.android.USB_PERMISSION");
		// The broadcast is limited to this app's package; the request is skipped when permission
		// already exists.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.jolimark.android.USB_PERMISSION").setPackage(this.context.getPackageName()), PendingIntent.FLAG_MUTABLE);
		if (!this.usbManager.hasPermission(this.device)) {
			this.usbManager.requestPermission(this.device, pendingIntent);
		}
	}

	public byte[] readStatus(int timeout) {
		byte[] data = null;
		if (isConnected()) {
			byte[] buffer = new byte[1];
			// One-byte control read into buffer; the array is returned only if the transfer moved
			// at least one byte, else null.
			int ret = controlTransfer(161, 1, 0, 0, buffer, 1, timeout);
			if (ret > 0) {
				data = buffer;
			}
		}
		return data;
	}

	/** 等待给该设备临时授权 */
	public boolean waitForPermission(int retryCount) {
		if (this.device == null) {
			return false;
		}
		// Each try sleeps at least 1 ms, so 500 tries wait at least half a second; an interrupted
		// sleep is logged and the loop goes on.
		for (int i = 0; i < retryCount; i++) {
			if (this.usbManager.hasPermission(this.device)) {
				return true;
			}
			try {
				Thread.sleep(1L);
				continue;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
