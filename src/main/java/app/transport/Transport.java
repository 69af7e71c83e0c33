/*
 * Declares the byte-level connection contract that the Bluetooth, USB and Wi-Fi transports
 * implement.
 */
package app.transport;

public abstract class Transport {
	
	/**
	 * 写入数据
	 */
	public abstract int write(byte[] buffer);
	
	/**
	 * 读取数据
	 */
	public abstract int read(byte[] buffer, boolean async);
	
	/**
	 * 打开设备
	 */
	public abstract boolean open();
	
	/**
	 * 判断连接状态
	 */
	public abstract boolean isConnected();
	
	/**
	 * 关闭设备
	 */
	public abstract boolean close();
	
}
