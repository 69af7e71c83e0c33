/*
 * Controls a printer over a pluggable Transport, either writing raw bytes or, after
 * switchToBidirectional succeeds and sets antiDropEnabled, sending CRC32-checked frames and
 * waiting for a matching reply to each. Data goes through sendPackets, which frames each chunk
 * with the static packetSeq, reads the reply through receivePackets, retries on error codes and
 * records where it stopped in pendingPackets and pendingIndex. Side requests such as clearCache,
 * queryStatus and getLastResult borrow a random sequence number and park the main one in
 * savedPacketSeq. A job runs preSend, then sendData, then waitForFinish, and print resumes
 * whichever stage the flag fields mark as unfinished. Failures are reported as ErrorReporter codes
 * and messages rather than exceptions.
 */
package printer.cmd;

import app.printer.core.ErrorReporter;
import app.printer.sdk.PacketCodec;
import app.printer.sdk.PrinterResponse;
import app.printer.sdk.PrinterStatus;
import app.printer.core.PrinterTransport;
import app.transport.BluetoothTransport;
import app.transport.Transport;
import app.transport.UsbTransport;
import app.transport.WifiTransport;
import app.util.ArrayUtils;
import app.util.Log2;
import app.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.zip.CRC32;

/**
 * Holds one connection's job-progress flags. packetSeq, savedPacketSeq and pendingPackets are
 * static, so every instance in the process shares them.
 */
public class PrinterCommand {
    /**
     * Null until the constructor picks a WiFi or Bluetooth transport or setTransport supplies one.
     * writeBytes, readRaw, sendPackets, isTransportReady and closeTransport check it for null.
     */
    public Transport transport = null;

    /**
     * Sequence number written into byte 2 of every frame built by sendPackets and matched against
     * byte 2 of each reply in receivePackets. advanceSeq cycles it through 1..253, reset sets it
     * to 0, and side requests temporarily replace it with a random value in 0..253.
     */
    public static int packetSeq;
    /**
     * Retry counter shared by sendPackets, which allows up to 10 resends of one packet, and by
     * clearCache and queryStatus, which allow up to 3 recursive retries. sendPackets zeroes it at
     * the start and end of each call.
     */
    public int retryCount = 0;
    /**
     * Position in pendingPackets of the first packet print() must resend. It only has meaning
     * together with the static pendingPackets list.
     */
    public int pendingIndex = 0;
    /**
     * Packet list from the last sendPackets call that stopped early, stored by setPendingPackets
     * and replayed by print() from pendingIndex. Because the field is static, a stop on one
     * instance is visible to all instances.
     */
    public static List<byte[]> pendingPackets;
    /**
     * Holds the main sequence number while a side request uses a random one. print() and
     * waitForFinish also store here the sequence that the end marker must be resent with.
     */
    public static int savedPacketSeq;
    /**
     * Milliseconds that sendPackets sleeps after each acknowledged packet; 0 means no pause. Only
     * the framed path of sendData sets it.
     */
    public int sendDelay = 0;
    /**
     * Loop condition of receivePackets. That method sets it to true on entry and to false once it
     * has collected enough replies or an unpack fails.
     */
    public boolean receiving = true;


    //完整打印流程
    public boolean resetDone = false;
    /**
     * Each job-stage flag is set from the result of its step in preSend, print or waitForFinish,
     * so print() can skip steps that already succeeded.
     */
    public boolean cacheCleared = false;
    public boolean startSent = false;
    public boolean endSent = false;
    /**
     * True once a status query has found the printer idle. print() queries the status again while
     * it is false.
     */
    public boolean printerReady = false;
    //开始流程完成
    public boolean started = false;
    //数据发送完成
    public boolean dataSent = false;
    //完成等待打印
    public boolean finished = false;

    /**
     * 应答已到达，但应答中带有打印机异常状态
     */
    public boolean needsResend = false;

    /**
     * 是否支持防丢单
     */
    public boolean antiDropEnabled = false;

    /**
     * 发送数据的信号
     */
    public boolean sending = false;

    /**
     * For TRANS_WIFI the address must be a host and a port joined by ':', and the port part must
     * parse with Integer.parseInt, so a non-numeric port throws NumberFormatException. Every other
     * transport type leaves transport null, so such a connection has to come through setTransport.
     * readBytes, for example, only works with a UsbTransport, which this constructor never
     * creates.
     */
    public PrinterCommand(PrinterTransport type, String address) {
        String[] params = null;
        switch (type) {
            case TRANS_WIFI:
                params = StringUtils.split(address, ":");
                transport = new WifiTransport(params[0], Integer.parseInt(params[1]));
                break;
            case TRANS_BT:
                transport = new BluetoothTransport(address);
                break;
            default:
                break;
        }
    }

    /**
     * 设置接收循环的标志
     */
    public static boolean setReceiving(PrinterCommand command, boolean receiving) {
        command.receiving = receiving;
        return receiving;
    }

    /**
     * Sends a one-byte request frame under a random sequence and enables framed mode when the
     * printer answers with type 25, code 17. Code 22 makes it try again with a fresh random
     * sequence. No reply, or a short write, closes the transport. Afterwards the main packetSeq is
     * restored, and antiDropEnabled takes the result. That flag gates clearCache, queryStatus,
     * preSend, print, waitForFinish and the framed path of sendData.
     */
    public boolean switchToBidirectional() {
        Random random = new Random();
        int randomNum = random.nextInt(254);
        savedPacketSeq = packetSeq;
        packetSeq = randomNum;

        // Frame layout used by every hand-built request here: byte 0 is 0x1a, byte 1 differs per
        // request, byte 2 is the sequence, and bytes 3-4 are a little-endian length that counts
        // the payload plus the 4 CRC bytes. The payload and the CRC follow. Here the payload is 1
        // byte, so the length is 1 + 4 = 5 and the frame is 5 + 5 = 10 bytes.
        byte[] sendData = new byte[10];
        sendData[0] = 0x1a;
        sendData[1] = 21;
        sendData[2] = (byte) packetSeq;
        sendData[3] = 5;
        sendData[4] = 0;
        sendData[5] = 1;

        // The CRC32 covers the header and payload (bytes 0..5) and is appended low byte first. For
        // a CRC of 0x12345678, bytes 6..9 become 0x78, 0x56, 0x34, 0x12.
        CRC32 crc32 = new CRC32();
        try {
            crc32.update(sendData, 0, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();
        sendData[6] = (byte) (crc & 0x00ff);
        sendData[7] = (byte) ((crc >> 8) & 0x00ff);
        sendData[8] = (byte) ((crc >> 16) & 0x00ff);
        sendData[9] = (byte) ((crc >> 24) & 0x00ff);

        boolean success = false;
        String errorInfo;

        // 发送
        int i = transport.write(sendData);
        // Only a complete 10-byte write counts as sent. receivePackets(false, 1) returns after the
        // first accepted reply frame.
        if (i == 10) {
            List<PrinterResponse> responses = receivePackets(false, 1);
            if (responses != null && !responses.isEmpty()) {
                for (PrinterResponse rsp : responses) {
                    if (rsp.type == 25) {
                        if (rsp.code == 17) {
                            Log2.info("TJmCmdBase-openTrans", "切换双向成功");
                            success = true;
                        } else if (rsp.code == 22) {
                            // Code 22 repeats the whole exchange under a new random sequence and
                            // takes over that attempt's result.
                            success = switchToBidirectional();
                        }
                    }
                }
            } else {
                // A missing reply closes the transport here, whereas reset and clearCache leave it
                // open on the same failure.
                errorInfo = "打印机无响应";
                ErrorReporter.setErrorMessage(errorInfo);
                //清空传输
                transport.close();
            }
        } else {
            errorInfo = "发送错误";
            ErrorReporter.setErrorMessage(errorInfo);
            transport.close();
        }

        // Restores the main sequence whether or not the switch succeeded.
        packetSeq = savedPacketSeq;
        antiDropEnabled = success;
        return success;
    }

    /**
     * 打开通道的并将通道切换成双向
     */
    public boolean openTransmission(boolean turnBidirectional) {
        // The socket must open before the switch is tried. When turnBidirectional is false, framed
        // mode is turned off: sendData then writes raw bytes, and the job methods refuse to run
        // with code 65534.
        boolean success = openSocket();
        if (turnBidirectional) {
            if (success) {
                boolean switchResult = switchToBidirectional();
                if (!switchResult) {
                    ErrorReporter.setErrorCode(1793);
                }
                success = switchResult;
                Log2.info("TJmCmdBase-openTrans", "切换结果：" + switchResult);
            }
        } else {
            antiDropEnabled = false;
        }
        Log2.info("TJmCmdBase-openTrans", "打开连接结果（socket和切换操作都完成）：" + success);
        return success;
    }

    /**
     * 通过USB通道读取数据，其他通道返回null
     */
    public byte[] readBytes(int timeoutMs) {
        if (transport instanceof UsbTransport) {
            return ((UsbTransport) transport).readStatus(timeoutMs);
        }
        return null;
    }

    /**
     * Sends a 13-byte challenge carrying four random bytes and expects the reply to echo their
     * CRC32 in bytes 2..5, little-endian. On success it returns signature[0] as a signed byte, so
     * 0x85 comes back as -123. Every failure returns -1 with a code: 1281 for a write count of 1
     * or less or a reply shorter than 2 bytes; 1029 when reply byte 1 is below 4 (a signed test,
     * so 0x80..0xff also fail); 1282 for a reply shorter than 6 bytes or a CRC mismatch.
     */
    public int handshake() {
        byte signature[] = new byte[128];
        byte sendBuffer[] = new byte[13];
        Random r = new Random();
        int nRespone = 0;
        byte randoms[] = new byte[4];
        for (int i = 0; i <= 3; i++) {
            // Each byte is the low 8 bits of the current time in milliseconds multiplied by a
            // random value in 0..254. A random value of 0 yields a 0 byte.
            randoms[i] = (byte) ((System.currentTimeMillis() * (Math.abs(r.nextInt(255)))) % 256);
        }

        sendBuffer[0] = 0x1b;
        sendBuffer[1] = 0x1d;
        sendBuffer[2] = 0x1e;
        sendBuffer[3] = 0x04;
        sendBuffer[4] = 0x0f;
        sendBuffer[5] = 0x04;
        sendBuffer[6] = randoms[0];
        sendBuffer[7] = randoms[1];
        sendBuffer[8] = randoms[2];
        sendBuffer[9] = randoms[3];
        sendBuffer[10] = 0x1b;
        sendBuffer[11] = 0x1d;
        sendBuffer[12] = 0x1f;

        CRC32 crc32 = new CRC32();
        try {
            // The expected CRC covers only the four random bytes, not the whole command.
            crc32.update(randoms);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long crc = crc32.getValue();
        int n = 0;
        byte responData[] = null;

        n = writeBytes(sendBuffer);

        try {
            // Fixed 800 ms pause before reading. readRaw then keeps retrying for several seconds
            // if nothing has arrived yet.
            Thread.sleep(800);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        if (n > 1) {
            nRespone = readRaw(signature);
            if (nRespone >= 2) {
                n = signature[0];
                if (signature[1] < 0x04) {
                    ErrorReporter.setErrorCode(1029);
                    return -1;
                }
            } else {
                ErrorReporter.setErrorCode(1281);
                return -1;
            }
            if (nRespone >= 6) {
                //多字节转换
                long crcCode = 0;
                // Reassembles bytes 2..5 little-endian into an unsigned value that can be compared
                // with CRC32.getValue(). Masking with 0xffL stops negative bytes from
                // sign-extending, so 0x78, 0x56, 0x34, 0x12 give 0x12345678.
                crcCode = (signature[2] & 0xffL) + ((signature[3] & 0xffL) << 8) + ((signature[4] & 0xffL) << 16) + ((signature[5] & 0xffL) << 24);
                if (crcCode != crc) {
                    ErrorReporter.setErrorCode(1282);
                    return -1;
                }

                if (nRespone > 9) {
                    responData = new byte[nRespone - 9];
                    for (int i = 0; i < nRespone - 9; i++) {
                        responData[i] = signature[9 + i];
                    }
                    String strData = new String(responData);
                }
            } else {
                ErrorReporter.setErrorCode(1282);
                return -1;
            }
        } else {
            ErrorReporter.setErrorCode(1281);
            return -1;
        }
        return n;
    }

    /**
     * Resets the printer's sequence counter. It sends a 9-byte frame with no payload (the length
     * is 4, just the CRC) and sequence byte 0xff, which receivePackets accepts whatever the
     * current packetSeq is. On a type 25, code 17 reply packetSeq becomes 0, so the next
     * sendPackets frame uses 0 and advanceSeq continues from 1. An abnormal printer status returns
     * false at once with checkStatus's code; other failures set 1031.
     */
    public final boolean reset() {
        byte[] sendData = new byte[9];
        sendData[0] = 0x1a;
        sendData[1] = 23;
        // (byte) -1 is 0xff.
        sendData[2] = (byte) -1;
        sendData[3] = 4;
        sendData[4] = 0;

        CRC32 crc32 = new CRC32();
        try {
            crc32.update(sendData, 0, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();
        sendData[5] = (byte) (crc & 0x00ff);
        sendData[6] = (byte) ((crc >> 8) & 0x00ff);
        sendData[7] = (byte) ((crc >> 16) & 0x00ff);
        sendData[8] = (byte) ((crc >> 24) & 0x00ff);

        boolean success = false;
        String errorInfo;

        //发送
        int i = transport.write(sendData);
        Log2.info("TJmCmdBase-openTrans", "发送重置包序号指令长度：" + i);
        if (i == 9) {
            List<PrinterResponse> responses = receivePackets(false, 1);
            if (responses != null && !responses.isEmpty()) {
                for (PrinterResponse rsp : responses) {
                    if (rsp.type == 25) {
                        // 如果有异常信息，首先展示异常信息
                        if (checkStatus(rsp)) {
                            return false;
                        }
                        if (rsp.code == 17) {
                            Log2.info("TJmCmdBase-reset", "接收到应答重置序号成功");
                            packetSeq = 0;
                            success = true;
                        }
                    } else {
                        Log2.debug("resetPackage", "包类型不对");
                    }
                }
            } else {
                errorInfo = "打印机无响应";
                ErrorReporter.setErrorMessage(errorInfo);
            }
        } else {
            errorInfo = "发送错误";
            ErrorReporter.setErrorMessage(errorInfo);
        }

        if (!success) {
            ErrorReporter.setErrorCode(1031);
        }
        Log2.info("TJmCmdBase-openTrans", "重置操作完成结果：" + success);
        return success;
    }

    /**
     * Sends the 8-byte start sequence as one framed packet. Success means sendPackets counted all
     * 8 payload bytes as acknowledged.
     */
    public final synchronized boolean sendStart() {
        List<byte[]> packageList = new ArrayList<byte[]>();
        packageList.add(getStartBytes());
        int i = sendPackets(packageList, 0);
        return i == getStartBytes().length;
    }

    /**
     * Without framed mode it writes the data raw and returns the transport's count, refusing
     * anything over 10 * 1024 = 10240 bytes with code 3. With framed mode it sends the data as one
     * packet when maxPackagesLength is 0, or otherwise as the chunks ArrayUtils.split produces,
     * and returns the acknowledged payload bytes. dataSent is set only when that total equals
     * data.length. A shortfall leaves the remainder in pendingPackets for print() to resend.
     */
    public synchronized int sendData(byte[] data, int maxPackagesLength, int sendDelay) {
        if (!antiDropEnabled) {
            if (data.length > 10 * 1024) {
                String errorInfo = "数据太大，在10K以内";
                ErrorReporter.setErrorMessage(errorInfo);
                ErrorReporter.setErrorCode(3);
                return -1;
            } else {
                return writeBytes(data);
            }
        }
        this.sendDelay = sendDelay;

        List<byte[]> packages;
        if (maxPackagesLength == 0) {
            packages = new ArrayList<byte[]>();
            packages.add(data);
        } else {
            packages = ArrayUtils.split(data, maxPackagesLength);
        }
        this.dataSent = false;
        // While sending is true, receivePackets ignores type 32 replies, so only acknowledgements
        // of the data packets are taken. sendPackets clears the flag when it returns.
        this.sending = true;

        int i = sendPackets(packages, 0);

        if (i == data.length) {
            this.dataSent = true;
        }
        return i;
    }

    /**
     * Sends a fixed 10-byte payload in a 19-byte frame under a random sequence; a type 32 reply
     * means success. For type 25 replies, code 22 repeats under a new sequence, and codes 18..21
     * repeat while retryCount is below 3 and otherwise store a message. Code 17 with an abnormal
     * printer status returns false. Failure sets 1794, and the saved main sequence is put back on
     * the paths that reach the end of the method.
     */
    public boolean clearCache() {
        if (!antiDropEnabled) {
            String errorInfo = "未开启防丢单功能，无法使用";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(65534);
            return false;
        }
        boolean success = false;
        cacheCleared = false;
        String errorInfo;
        Random r = new Random();
        int num = r.nextInt(254);
        //保存主流程中的包序号累加器，rsp回来后还原
        savedPacketSeq = packetSeq;
        packetSeq = num;

        // The length 0x0e = 14 is the 10 payload bytes plus the 4 CRC bytes, and 5 + 14 = 19 bytes
        // in total.
        byte[] sendData = new byte[19];
        sendData[0] = 0x1a;
        sendData[1] = 0x14;
        sendData[2] = (byte) packetSeq;
        sendData[3] = 0x0e;
        sendData[4] = 0;

        byte[] data = new byte[10];
        data[0] = 0x10;
        data[1] = 0x14;
        data[2] = 0x08;
        data[3] = 0x01;
        data[4] = 0x03;
        data[5] = 0x14;
        data[6] = 0x01;
        data[7] = 0x06;
        data[8] = 0x02;
        data[9] = 0x08;

        for (int i = 0; i < 10; i++) {
            sendData[i + 5] = data[i];
        }

        // The CRC32 covers bytes 0..14 (header and payload) and is appended low byte first in
        // bytes 15..18.
        CRC32 crc32 = new CRC32();
        try {
            crc32.update(sendData, 0, 15);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();
        sendData[15] = (byte) (crc & 0x00ff);
        sendData[16] = (byte) ((crc >> 8) & 0x00ff);
        sendData[17] = (byte) ((crc >> 16) & 0x00ff);
        sendData[18] = (byte) ((crc >> 24) & 0x00ff);

        // 发送
        int i = transport.write(sendData);
        if (i == 19) {
            List<PrinterResponse> responses = receivePackets(false, 1);
            if (responses != null && !responses.isEmpty()) {
                for (PrinterResponse rsp : responses) {
                    if (rsp.type == 32) {
                        Log2.debug("缓存", "清除缓存成功");
                        success = true;
                        cacheCleared = true;
                    } else if (rsp.type == 25) {
                        if (rsp.code == 22) {
                            // A recursive attempt takes over from here. It picks its own sequence,
                            // does its own restore, and its result is returned directly.
                            return clearCache();
                        } else if (rsp.code == 18) {
                            // Codes 18..21 all get the same handling and differ only in the
                            // message stored once the retries run out. break leaves the loop with
                            // success still false.
                            if (retryCount < 3) {
                                retryCount++;
                                Log2.debug("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                return clearCache();
                            } else {
                                Log2.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq);
                                errorInfo = "数据包错误";
                                ErrorReporter.setErrorMessage(errorInfo);
                                break;
                            }
                        } else if (rsp.code == 19) {
                            if (retryCount < 3) {
                                retryCount++;
                                Log2.debug("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                return clearCache();
                            } else {
                                Log2.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq);
                                errorInfo = "数据校验错误";
                                ErrorReporter.setErrorMessage(errorInfo);
                                break;
                            }
                        } else if (rsp.code == 20) {
                            if (retryCount < 3) {
                                retryCount++;
                                Log2.debug("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                return clearCache();
                            } else {
                                Log2.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq);
                                errorInfo = "接收缓冲区满";
                                ErrorReporter.setErrorMessage(errorInfo);
                                break;
                            }
                        } else if (rsp.code == 21) {
                            if (retryCount < 3) {
                                retryCount++;
                                Log2.debug("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                return clearCache();
                            } else {
                                Log2.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq);
                                errorInfo = "数据接收超时";
                                ErrorReporter.setErrorMessage(errorInfo);
                                break;
                            }
                        } else if (rsp.code == 17) {
                            // Code 17 alone does not mark success here; only a type 32 reply does.
                            if (checkStatus(rsp)) {
                                return false;
                            }
                        }
                    }
                }

            } else {
                errorInfo = "打印机无响应";
                ErrorReporter.setErrorMessage(errorInfo);
            }
        } else {
            errorInfo = "发送错误";
            ErrorReporter.setErrorMessage(errorInfo);
        }

        if (!success) {
            ErrorReporter.setErrorCode(1794);
        }
        packetSeq = savedPacketSeq;
        return success;
    }

    /**
     * 连接打印机
     *
     * @return 是否连接成功
     */
    public final boolean openSocket() {
        // A null transport counts as a failure, and every failure sets code 1 together with the
        // connection message.
        boolean success = false;
        if (transport != null) {
            success = transport.open();
            Log2.info("TJmCmdBase-openSocket", "打开socket连接：" + success);
        }
        if (!success) {
            ErrorReporter.setErrorCode(1);
            String errorInfo = "打印机连接失败";
            ErrorReporter.setErrorMessage(errorInfo);
        }
        return success;
    }

    /**
     * @param data 数据内容
     * @return 成功发送的数据长度
     */
    public synchronized int writeBytes(byte[] data) {
        // Returns 0 when there is no transport, otherwise whatever the transport's write reports.
        int i = 0;
        if (transport != null) {
            i = transport.write(data);
        }
        return i;
    }

    /**
     * Sends packages[position..] one at a time, each framed by PacketCodec.pack with the current
     * packetSeq, and waits for one reply before sending the next. It sums the acknowledged payload
     * bytes (the write count minus 9 framing bytes) and returns the total. A stop stores the list
     * and the resume index through setPendingPackets. Returns -1 without a transport. Example: two
     * packets of 100 and 50 bytes, both acknowledged, return 150 and advance packetSeq twice.
     */
    public final synchronized int sendPackets(List<byte[]> packages, int position) {
        // A negative sequence is replaced by 1 before use; the 0 that reset leaves is kept.
        if (packetSeq < 0)
            packetSeq = 1;
        retryCount = 0;
        if (transport == null) {
            return -1;
        }
        //遍历发送包
        int realSend = 0;
        String errorInfo;
        for (int j = position; j < packages.size(); j++) {
            needsResend = false;

            // 发送
            int realSendOnce = transport.write(PacketCodec.pack(packages.get(j), packetSeq));
            int i = packages.get(j).length;
            PacketCodec.pack(packages.get(j), packetSeq);

            // The write must cover the payload plus exactly 9 framing bytes, so a 100-byte packet
            // needs a write count of 109.
            if (realSendOnce != 9 + i) {
                // 未能全部发送出去
                setPendingPackets(packages, j);
                Log2.debug("TjmCmdBase-sendData", "-------------- 发送不出去,包序号：" + packetSeq + "包位置：" + j);
                errorInfo = "发送错误";
                ErrorReporter.setErrorMessage(errorInfo);
                ErrorReporter.setErrorCode(16449);
                break;
            } else {
                Log2.info("TjmCmdBase-sendData", "---------- 发送数据包成功:" + realSendOnce);
            }

            List<PrinterResponse> responses;
            responses = receivePackets(false, 1);

            // With no reply the current packet stays pending. 1281 is set only while the reporter
            // still holds NONE, so a more specific code already recorded, such as 1285 from
            // receivePackets, survives.
            if (responses == null || responses.isEmpty()) {
                setPendingPackets(packages, j);
                Log2.debug("TjmCmdBase-sendData", "-------------- 没有接收到应答,包序号：" + packetSeq + "包位置：" + j);
                errorInfo = "打印机无响应";
                if (ErrorReporter.getErrorCode() == ErrorReporter.NONE) {
                    ErrorReporter.setErrorCode(1281);
                }
                ErrorReporter.setErrorMessage(errorInfo);
                break;

            } else {
                // 取第一个响应数据包
                PrinterResponse pr = responses.get(0);

                // checkErrorCode accepts codes 17 and 22 and records 16465..16468 for codes
                // 18..21.
                boolean success = checkErrorCode(pr);

                // 如果存在明显的错误，处理错误并且重发包
                if (!success) {
                    // A failed acknowledgement resends the same packet under the same sequence,
                    // because j-- cancels the loop's increment. For code 20, which checkErrorCode
                    // reports as a full receive buffer, the printer state is checked first. An
                    // abnormal state stops with needsResend set and this packet pending; otherwise
                    // the loop waits 500 ms before resending.
                    if (retryCount < 10) {
                        if (pr.code == 20) {
                            if (checkStatus(pr)) {
                                //标识指令已经到达打印机但是打印机发送的是错误应答包
                                needsResend = true;
                                setPendingPackets(packages, j);
                                break;
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        retryCount++;
                        j--;
                        Log2.debug("TjmCmdBase-sendData", "-------------- 再次发送传输错误的数据包：" + retryCount + "次");
                    } else {
                        // After 10 resends the packet is left pending and the loop stops.
                        setPendingPackets(packages, j);
                        Log2.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq + "包位置：" + j);
                        break;
                    }
                } else {
                    // The packet was accepted, but the reply reports an abnormal state. The next
                    // packet (j + 1) becomes the resume point and the sequence still advances,
                    // because this packet needs no resend.
                    if (checkStatus(pr)) {
                        //标识指令已经到达打印机但是打印机发送的是错误应答包
                        needsResend = true;
                        setPendingPackets(packages, j + 1);
                        advanceSeq();
                        break;
                    }
                    retryCount = 0;
                    // Only payload bytes are counted, so the total can be compared with the
                    // caller's data length.
                    realSend += realSendOnce - 9;
                    advanceSeq();
                    Log2.debug("TjmCmdBase-sendData", "-------------- 成功发送,包序号：" + packetSeq + "包位置：" + j);

                    if (sendDelay != 0) {
                        try {
                            Thread.sleep(sendDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (retryCount != 0) {
            retryCount = 0;
        }
        // sending is cleared on every exit from the loop, including the early breaks.
        sending = false;
        return realSend;
    }

    /**
     * Stores the caller's list itself rather than a copy, so print() later sees any changes the
     * caller makes to it.
     */
    public final synchronized void setPendingPackets(List<byte[]> packages, int position) {
        pendingPackets = packages;
        this.pendingIndex = position;
    }

    /**
     * Values 0..252 are incremented and 253 or more wrap to 1: 252 becomes 253, and 253 becomes 1.
     */
    public final void advanceSeq() {
        if (packetSeq < 253) {
            packetSeq++;
        } else {
            packetSeq = 1;
        }
    }

    /**
     * 检查应答中的error-code是否正确收到
     *
     * @param pr 应答包
     * @return 应答码是否正常
     */
    public final boolean checkErrorCode(PrinterResponse pr) {
        String errorInfo;
        if (pr.code == 18) {
            errorInfo = "数据包错误";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(16465);
            return false;
        } else if (pr.code == 19) {
            errorInfo = "数据校验错误";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(16466);
            return false;
        } else if (pr.code == 20) {
            errorInfo = "打印机接收缓冲区满";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(16467);
            return false;
        } else if (pr.code == 21) {
            errorInfo = "打印机接收数据超时";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(16468);
            return false;
        } else if (pr.code == 22 || pr.code == 17) {
            return true;
        }
        // Any other code, such as 25, counts as a failure without setting a code or a message.
        return false;
    }

    /**
     * 检查应答中所包含的状态信息是否正常
     *
     * @param pr 应答包
     * @return 存在异常状态时返回true
     */
    public final boolean checkStatus(PrinterResponse pr) {
        String errorInfo = "";
        // Only the first abnormal flag in this order is reported: offline, cash drawer open, cover
        // open, paper out, cutter fault, overheated.
        if (!pr.online) {
            errorInfo = "打印机未联机";
            ErrorReporter.setErrorCode(24577);
        } else if (pr.cashDrawerOpen) {
            errorInfo = "钱箱打开";
            ErrorReporter.setErrorCode(24578);
        } else if (pr.coverOpen) {
            errorInfo = "上盖打开";
            ErrorReporter.setErrorCode(24579);
        } else if (pr.paperOut) {
            errorInfo = "纸尽";
            ErrorReporter.setErrorCode(24580);
        } else if (pr.cutterError) {
            errorInfo = "切刀故障";
            ErrorReporter.setErrorCode(24581);
        } else if (pr.overheated) {
            errorInfo = "打印机过热";
            ErrorReporter.setErrorCode(24582);
        } else {
            return false;
        }
        ErrorReporter.setErrorMessage(errorInfo);
        return true;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    @Override
    public void finalize() throws Throwable {
        // Drops the transport reference when the object is collected, without calling close on it.
        transport = null;
        super.finalize();
    }

    public boolean isTransportReady() {
        if (transport != null) {
            return transport.isConnected();
        }
        return false;
    }

    public boolean closeTransport() {
        if (transport != null) {
            return transport.close();
        }
        return false;
    }



    /**
     * Final stage of a job. It makes sure a connection exists, sends the end marker through
     * sendPackets, then polls queryStatus once a second until the printer is no longer busy. A
     * busy printer with paper out, cover open, a cutter fault or overheating fails at once. A busy
     * printer without those keeps polling, and after 61 polls (about a minute) the method returns
     * true while the printer may still be printing. When the printer is not busy, finished and
     * printerReady become true, and the result is false only if the status reports a print error
     * (2049).
     */
    public synchronized boolean waitForFinish(){
        if (!antiDropEnabled) {
            String errorInfo = "未开启防丢单功能，无法使用";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(65534);
            return false;
        }
        this.finished = false;
        //打印结束
        this.endSent = false;
        this.printerReady = false;

        boolean socketReady = isTransportReady();
        if (!socketReady) {
            socketReady = openSocket();
            if (!socketReady) {
                String errorInfo = "打印机连接失败";
                ErrorReporter.setErrorMessage(errorInfo);
                return false;
            }
        }

        boolean success = sendEnd();
        this.endSent = success;
        if (!success) {
            // With needsResend set, the marker reached the printer and sendPackets advanced past
            // it, for example from 7 to 8, so 7 is stored. Otherwise the unacknowledged sequence 7
            // is still current and is kept as it is.
            if (needsResend) {
                //结束指令的包序号已被累加，存回去
                savedPacketSeq = packetSeq - 1;
            } else {
                savedPacketSeq = packetSeq;
            }
            return false;
        }
        int queryTimes = 0;
        while (true) {
            queryTimes++;

            //延时1s再发送查询
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 使用查询接口，获取打印机状态
            byte[] status = queryStatus();
            // A failed query, including one refused because framed mode is off, ends the wait with
            // finished still false.
            if (status == null) {
                printerReady = false;
                this.finished = false;
                return false;
            } else {
                // Only the first status byte is decoded.
                PrinterStatus pStatus = PacketCodec.parseStatus(status[0]);

                if (pStatus.busy) {
                    if (pStatus.paperOut) {
                        ErrorReporter.setErrorMessage("纸尽");
                        ErrorReporter.setErrorCode(24580);
                        return false;

                    } else if (pStatus.coverOpen) {
                        ErrorReporter.setErrorMessage("上盖打开");
                        ErrorReporter.setErrorCode(24579);
                        return false;

                    } else if (pStatus.cutterError) {
                        ErrorReporter.setErrorMessage("切刀故障");
                        ErrorReporter.setErrorCode(24581);
                        return false;

                    } else if (pStatus.overheated) {
                        ErrorReporter.setErrorMessage("打印机过热");
                        ErrorReporter.setErrorCode(24582);
                        return false;
                    }

                } else {
                    this.printerReady = true;
                    this.finished = true;
                    if (pStatus.printError) {
                        ErrorReporter.setErrorMessage("打印途中出现错误");
                        ErrorReporter.setErrorCode(2049);
                        return false;
                    }

                    return true;
                }
            }
            // This check runs after the status handling, so the 61st poll that still finds the
            // printer busy returns true.
            if (queryTimes > 60) {
                Log2.debug("finishSendData", "正在打印");
                return true;
            }

        }
    }

    /**
     * Asks the printer for its last result using a 4-byte random challenge under a random
     * sequence. The reply must be type 32 with code 17, its data byte 1 must be at least 4 as a
     * signed byte, and data bytes 2..5 (little-endian) must equal the challenge's CRC32; data[0]
     * is then returned as a signed byte. Code 22 repeats the request. Errors return -1 with 1029
     * (short write or missing data), 1281 (no accepted reply) or 1282 (check failed).
     */
    public int getLastResult() {
        Random r = new Random();
        byte[] numbers = new byte[4];
        //获取4个随机数
        for (int i = 0; i <= 3; i++) {
            numbers[i] = (byte) ((System.currentTimeMillis() * (Math.abs(r.nextInt(255)))) % 256);
        }

        //获取随机包序号，保存主流程中的包序号累加器，rsp回来后还原
        int num = r.nextInt(254);
        savedPacketSeq = packetSeq;
        packetSeq = num;

        byte[] sendData = new byte[13];
        sendData[0] = 0x1a;
        sendData[1] = 0x16;
        sendData[2] = (byte) packetSeq;
        sendData[3] = 0x08;
        sendData[4] = 0;
        sendData[5] = numbers[0];
        sendData[6] = numbers[1];
        sendData[7] = numbers[2];
        sendData[8] = numbers[3];

        CRC32 crc32 = new CRC32();
        try {
            crc32.update(sendData, 0, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();

        // crcSign covers only the challenge bytes 5..8 and is the value the printer must echo
        // back. crc covers the whole header and challenge and is appended to the frame.
        CRC32 crc32Sign = new CRC32();
        try {
            crc32Sign.update(sendData, 5, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crcSign = crc32Sign.getValue();
        //crc
        sendData[9] = (byte) (crc & 0x00ff);
        sendData[10] = (byte) ((crc >> 8) & 0x00ff);
        sendData[11] = (byte) ((crc >> 16) & 0x00ff);
        sendData[12] = (byte) ((crc >> 24) & 0x00ff);

        if (transport == null)
            return -1;


        int i = transport.write(sendData);
        if (i == 13) {
            PrinterResponse rsp = null;
            boolean getResult = false;
            int sendTimes = 0;
            // The loop body runs a single time.
            while (++sendTimes <= 1) {
                List<PrinterResponse> responses = receivePackets(false, 1);
                // A type 32 reply with code 22 restarts the request. Any type 32 code other than
                // 17 clears getResult.
                for (PrinterResponse response : responses) {
                    if (response.type == 32) {
                        if (response.code == 22) {
                            return getLastResult();
                        }
                        if (response.code == 17) {
                            rsp = response;
                            getResult = true;
                            continue;
                        }
                        getResult = false;
                    }
                }

                if (getResult) {
                    break;
                }
            }
            // The main sequence is restored and then advanced once when a code 17 reply was seen,
            // so the next framed packet uses the following number. The other side requests only
            // restore the sequence.
            packetSeq = savedPacketSeq;
            if (getResult)
                advanceSeq();

            int errorCode;
            if (rsp != null) {
                if (rsp.code != 17) {
                    ErrorReporter.setErrorCode(1029);
                    return -1;
                }
                byte[] receiveBuf = rsp.data;
                if (receiveBuf == null) {
                    ErrorReporter.setErrorCode(1029);
                    return -1;
                }
                int nBufferLen = receiveBuf.length;

                // Comparing the signed byte with (byte) 4 means values 0x80..0xff in data[1] fail,
                // just as values 0..3 do.
                if (nBufferLen >= 6 && receiveBuf[1] >= (byte) 4
                        && (receiveBuf[2] & 0xffL) + ((receiveBuf[3] & 0xffL) << 8) + ((receiveBuf[4] & 0xffL) << 16) + ((receiveBuf[5] & 0xffL) << 24) == crcSign) {
                    if (nBufferLen > 9) {
                        byte[] bufLabel = new byte[nBufferLen - 9];
                        for (int j = 0; j < nBufferLen - 9; j++) {
                            bufLabel[j] = receiveBuf[9 + j];
                        }
                        String label = new String(bufLabel);
                    }
                    return receiveBuf[0];
                }
                errorCode = 1282;
            } else {
                errorCode = 1281;
            }
            ErrorReporter.setErrorCode(errorCode);
            return -1;
        }
        ErrorReporter.setErrorCode(1029);
        return -1;
    }

    /**
     * First stage of a job: it checks the printer status, then runs clearCache, reset and
     * sendStart in that order and stops at the first failure. Each step's outcome goes into its
     * flag, so print() can resume without repeating steps that already succeeded. A busy printer
     * is refused with code 1797, which print() later reads back from ErrorReporter to decide that
     * an unfinished job must be ended first.
     */
    public synchronized boolean preSend() {

        if (!antiDropEnabled) {
            String errorInfo = "未开启防丢单功能，无法使用";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(65534);
            return false;
        }
        this.started = false;
        this.printerReady = false;
        this.resetDone = false;
        this.cacheCleared = false;
        this.startSent = false;

        byte[] status = queryStatus();
        if (status == null) {
            return false;
        } else {
            PrinterStatus pStatus = PacketCodec.parseStatus(status[0]);
            // Status checks run in this order: cover, paper, cutter, then busy. Overheating is
            // only checked during the final polling.
            if (pStatus.coverOpen) {
                ErrorReporter.setErrorMessage("上盖打开");
                ErrorReporter.setErrorCode(24579);
                return false;

            } else if (pStatus.paperOut) {
                ErrorReporter.setErrorMessage("纸尽");
                ErrorReporter.setErrorCode(24580);
                return false;

            } else if (pStatus.cutterError) {
                ErrorReporter.setErrorMessage("切刀故障");
                ErrorReporter.setErrorCode(24581);
                return false;

            } else if (pStatus.busy) {
                ErrorReporter.setErrorMessage("有未完成的打印任务");
                ErrorReporter.setErrorCode(1797);
                return false;
            } else {
                this.printerReady = true;
            }
        }

        boolean success = clearCache();
        this.cacheCleared = success;
        if (!success) {
            Log2.debug("preSendData", "清除不成功");
            return false;
        }

        success = reset();
        this.resetDone = success;
        if (!resetDone) {
            Log2.debug("preSendData", "重置不成功");
            return false;
        }

        success = sendStart();
        this.startSent = success;

        if (!startSent) {
            Log2.debug("preSendData", "发送开始指令不成功");
        }
        this.started = success;
        return success;
    }


    /**
     * Moves a job forward by one stage per call, choosing the stage from the flags. Until started,
     * it performs whichever preparation steps are still missing. Then, until dataSent, it resends
     * pendingPackets from pendingIndex. Then, until finished, it sends the end marker if needed
     * and polls the status. Once every stage is done it returns true without sending anything.
     * WiFi connections are closed, given 500 ms, and reopened on each call. Bluetooth connections
     * are reopened only when not connected, and other transports are used as they are.
     */
    public synchronized boolean print() {
        if (!antiDropEnabled) {
            String errorInfo = "未开启防丢单功能，无法使用";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(65534);
            return false;
        }

        if (this.transport instanceof WifiTransport) {
            // WiFi连接先关闭再重新打开
            this.transport.close();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            boolean socketReady = openSocket();
            if (!socketReady) {
                String errorInfo = "打印机连接失败";
                ErrorReporter.setErrorMessage(errorInfo);
                return false;
            }
        } else if (this.transport instanceof BluetoothTransport) {
            boolean socketReady = isTransportReady();
            if (!socketReady) {
                socketReady = openSocket();
                if (!socketReady) {
                    String errorInfo = "打印机连接失败";
                    ErrorReporter.setErrorMessage(errorInfo);
                    return false;
                }
            }
        }

        boolean success;
        String errorInfo;
        if (!started) {
            if (!printerReady) {
                // 1797 is the code that preSend or a status check leaves when the printer was busy
                // with an earlier job. That job is closed first, by clearing the cache if needed
                // and sending the end marker, and the printer then gets 1 s before the status is
                // read again. This path only runs if no other error code has been recorded since.
                if (ErrorReporter.getErrorCode() == 1797) {
                    if (!cacheCleared) {
                        cacheCleared = clearCache();
                        success = cacheCleared;
                        if (!success) {
                            return false;
                        }
                    }
                    success = sendEnd();
                    endSent = success;
                    if (!success) {
                        return false;
                    } else {
                        //延时1s再发送查询
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
                //需要校验打印机准备状态
                byte[] status = queryStatus();
                if (status == null) {
                    // A missing status here sets 28737, on top of the 1796 that queryStatus
                    // records itself.
                    ErrorReporter.setErrorCode(28737);
                    printerReady = false;
                    return false;
                } else {
                    PrinterStatus pStatus = PacketCodec.parseStatus(status[0]);
                    if (pStatus.coverOpen) {
                        errorInfo = "上盖打开";
                        ErrorReporter.setErrorMessage(errorInfo);
                        ErrorReporter.setErrorCode(24579);
                        printerReady = false;
                        return false;

                    } else if (pStatus.paperOut) {
                        errorInfo = "纸尽";
                        ErrorReporter.setErrorMessage(errorInfo);
                        ErrorReporter.setErrorCode(24580);
                        printerReady = false;
                        return false;

                    } else if (pStatus.cutterError) {
                        errorInfo = "切刀故障";
                        ErrorReporter.setErrorMessage(errorInfo);
                        ErrorReporter.setErrorCode(24581);
                        return false;

                    } else if (pStatus.busy) {
                        errorInfo = "有未完成的打印任务";
                        ErrorReporter.setErrorMessage(errorInfo);
                        ErrorReporter.setErrorCode(1797);
                        printerReady = false;
                        return false;
                    }
                    printerReady = true;
                }

            }

            // Each remaining step runs only if its flag is false. A retry after a reset failure,
            // for example, skips the cache clearing that already succeeded.
            if (!cacheCleared) {
                cacheCleared = clearCache();
                success = cacheCleared;
                if (!success) {
                    ErrorReporter.setErrorCode(1795);
                    return false;
                }
            }

            if (!resetDone) {
                resetDone = reset();
                success = resetDone;
                if (!success) {
                    ErrorReporter.setErrorCode(16497);
                    return false;
                }
            }

            if (!startSent) {
                startSent = sendStart();
                success = startSent;
                if (!success) {
                    return false;
                }
            }

            started = true;
            return true;

        } else if (!dataSent) {

            // The expected count is the sum of payload lengths from pendingIndex to the end of the
            // list. Packets of 100, 100 and 40 bytes resumed at index 1 must return 140.
            if (pendingPackets != null) {
                int i = sendPackets(pendingPackets, pendingIndex);
                int length = 0;
                for (int j = pendingIndex; j < pendingPackets.size(); j++) {
                    length += pendingPackets.get(j).length;
                }

                // Any shortfall leaves dataSent false. If sendPackets stopped again, it has
                // already stored a new resume point.
                if (i == length) {
                    dataSent = true;
                    success = true;
                } else {
                    dataSent = false;
                    success = false;
                }
                return success;
            }
            // With no stored list there is nothing to resend, so this stage fails and dataSent
            // stays false.
            dataSent = false;
            return false;

        } else if (!finished) {
            // The end marker is sent here only if the previous attempt did not succeed.
            if (!endSent) {
                //采用备份的包序号发送结束指令
                packetSeq = savedPacketSeq;
                endSent = sendEnd();
                success = endSent;
                if (!success) {
                    if (needsResend) {
                        //结束指令的包序号已被累加，存回去
                        savedPacketSeq = packetSeq - 1;
                    } else {
                        savedPacketSeq = packetSeq;
                    }
                    return false;
                }
            }
            // The polling below behaves like waitForFinish: one query per second, immediate
            // failure on a busy printer with paper out, cover open, a cutter fault or overheating,
            // and true after 61 busy polls.
            if (!printerReady) {
                int queryTimes = 0;
                while (true) {
                    queryTimes++;

                    //延时1s再发送查询
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 使用查询接口，获取打印机状态
                    byte[] status = queryStatus();
                    if (status == null) {
                        printerReady = false;
                        this.finished = false;
                        return false;
                    } else {
                        PrinterStatus pStatus = PacketCodec.parseStatus(status[0]);

                        if (pStatus.busy) {
                            if (pStatus.paperOut) {
                                errorInfo = "纸尽";
                                ErrorReporter.setErrorMessage(errorInfo);
                                ErrorReporter.setErrorCode(24580);
                                return false;

                            } else if (pStatus.coverOpen) {
                                errorInfo = "上盖打开";
                                ErrorReporter.setErrorMessage(errorInfo);
                                ErrorReporter.setErrorCode(24579);
                                return false;

                            } else if (pStatus.cutterError) {
                                errorInfo = "切刀故障";
                                ErrorReporter.setErrorMessage(errorInfo);
                                ErrorReporter.setErrorCode(24581);
                                return false;

                            } else if (pStatus.overheated) {
                                errorInfo = "打印机过热";
                                ErrorReporter.setErrorMessage(errorInfo);
                                ErrorReporter.setErrorCode(24582);
                                return false;
                            }

                        } else {
                            this.printerReady = true;
                            this.finished = true;
                            if (pStatus.printError) {
                                errorInfo = "打印途中出现错误";
                                ErrorReporter.setErrorMessage(errorInfo);
                                ErrorReporter.setErrorCode(2049);
                                return false;
                            }
                            return true;
                        }
                    }
                    if (queryTimes > 60) {
                        Log2.debug("finishSendData", "正在打印");
                        return true;
                    }

                }
            }
        }
        // Reached when every stage flag is set, or when finished is false but printerReady was
        // already true.
        return true;
    }

    /**
     * Eight fixed bytes sent as the payload of the start packet. They differ from getCancelBytes
     * only in byte 4.
     */
    public final byte[] getStartBytes() {
        byte[] sendData = new byte[8];
        sendData[0] = 0x1b;
        sendData[1] = 0x1d;
        sendData[2] = 0x1e;
        sendData[3] = 0x05;
        sendData[4] = 0x06;
        sendData[5] = 0x1b;
        sendData[6] = 0x1d;
        sendData[7] = 0x1f;
        return sendData;
    }

    /**
     * 读取数据，未读到时每500ms重试
     *
     * @param receiveBuffer 接收缓冲区
     * @return 读取到的长度
     */
    public int readRaw(byte[] receiveBuffer) {
        // Makes up to 11 reads (i from 0 to 10) with a 500 ms sleep after each empty one, so about
        // 5.5 s at most; an interrupted sleep does not count as an attempt. Returns the last read
        // result, which may be 0 or negative, or 0 when there is no transport.
        int i = 0;
        if (transport != null) {
            int n = 0;
            while (i <= 10) {
                n = transport.read(receiveBuffer, true);
                if (n > 0) {
                    break;
                }
                try {
                    Thread.sleep(500);
                    i++;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            return n;
        }
        return i;
    }

    /**
     * Payload of the end marker that sendEnd sends.
     */
    public final byte[] getCancelBytes() {
        byte[] sendData = new byte[8];
        sendData[0] = 0x1b;
        sendData[1] = 0x1d;
        sendData[2] = 0x1e;
        sendData[3] = 0x05;
        sendData[4] = 0x07;
        sendData[5] = 0x1b;
        sendData[6] = 0x1d;
        sendData[7] = 0x1f;
        return sendData;
    }

    /**
     * Success means all 8 payload bytes were acknowledged. On a stop, needsResend tells whether
     * the marker itself reached the printer.
     */
    public final synchronized boolean sendEnd() {
        List<byte[]> packageList = new ArrayList<byte[]>();
        packageList.add(getCancelBytes());
        int i = sendPackets(packageList, 0);
        return i == getCancelBytes().length;
    }

    /**
     * Reads from the transport and reassembles reply frames. Each frame is 5 header bytes (0x1a,
     * 0x18, sequence, 2-byte little-endian length) followed by length bytes. Frames whose sequence
     * is neither packetSeq nor 0xff are dropped; the others go to PacketCodec.unpack, and while
     * sending is true, type 32 frames are skipped. With multiMode false, the first accepted frame
     * ends the call; otherwise the call stops after times frames. The returned list is never null
     * but may be empty.
     */
    public final List<PrinterResponse> receivePackets(boolean multiMode, int times) {
        List<PrinterResponse> result = new ArrayList<PrinterResponse>();
        byte[] receiveBuf = new byte[1024];
        byte[] sendDataTemp = new byte[1024];

        // Set on entry, so a flag left false by an earlier call does not end this one early.
        receiving = true;
        //超时定时器，到时后结束接收
        Timer noResponseTimer = new Timer();
        Timer notZeroTimer = new Timer();
        // A 7 s task is scheduled before the first read and cancelled as soon as any data arrives.
        // The other tasks, each given this command, are scheduled at the waits below. The loop
        // itself ends only when receiving turns false or read reports -1, -2 or -3.
        noResponseTimer.schedule(new ReceiveTimeoutTask(this), 7000);

        //判断去除非PACKET的无效的数据
        boolean needCutHeader = true;
        //缓冲区已接受的总长度
        int accumulatedReceivedBufSize = 0;
        //已接收的应答包个数
        int receivedCount = 0;

        receiveLoop:
        while (receiving) {
            int n = transport.read(sendDataTemp, true);

            if (n > 0) {
                Log2.debug("receivePackageInfo", "收到数据:" + n + "字节");
                //收到数据，停止无应答定时器
                if (noResponseTimer != null) {
                    noResponseTimer.cancel();
                    noResponseTimer.purge();
                    noResponseTimer = null;
                }

                // Once a header was found in an earlier chunk, new data is a continuation, so the
                // pending short-wait timer is cancelled.
                if (!needCutHeader && notZeroTimer != null) {
                    notZeroTimer.cancel();
                    notZeroTimer.purge();
                    notZeroTimer = null;
                }

                int cutSize = 0;
                // Example: the chunk 0x00, 0x1a, 0x05, 0x1a, 0x18 zeroes index 0, zeroes the
                // unmatched pair at indexes 1 and 2, and stops at index 3, so cutSize is 3.
                if (needCutHeader) {
                    //查找包头0x1a 0x18，包头之前的数据清零
                    boolean findZ = false;
                    int curPos = 0;
                    while (curPos < n) {
                        if (sendDataTemp[curPos] != 0x1a) {
                            sendDataTemp[curPos] = 0x00;
                            curPos++;
                            continue;
                        }
                        int next = curPos + 1;
                        if (next < n && sendDataTemp[next] == 0x18) {
                            findZ = true;
                            break;
                        }
                        if (next < n) {
                            sendDataTemp[curPos] = 0x00;
                            sendDataTemp[next] = 0x00;
                            curPos = next + 1;
                            continue;
                        }
                        //最后一个字节为0x1a
                        break;
                    }

                    if (!findZ) {
                        if (noResponseTimer == null) {
                            noResponseTimer = new Timer();
                        }
                        // curPos + 1 == n means the chunk ended with a lone 0x1a whose partner may
                        // arrive in the next read, so a 1 s task is scheduled instead of the 5 s
                        // used for a chunk with no header at all. In both cases this chunk is not
                        // accumulated.
                        if (curPos + 1 == n) {
                            noResponseTimer.schedule(new HeaderSyncTask(this), 1000);
                        } else {
                            //没有找到包头，数据全部无效
                            noResponseTimer.schedule(new LongWaitTask(this), 5000);
                        }
                        continue;
                    }
                    cutSize = curPos;
                }
                //丢弃前置的无效数据
                if (cutSize > 0) {
                    // Moves the frame start to index 0 and zeroes the tail bytes that the shift
                    // freed.
                    sendDataTemp = ArrayUtils.copyInto(sendDataTemp, cutSize, sendDataTemp, 0, n - cutSize);
                    for (int k = 0; k < cutSize; k++) {
                        sendDataTemp[n - 1 - k] = 0x00;
                    }
                }
                int validBufferSize = n - cutSize;

                //累加数据
                receiveBuf = ArrayUtils.copyInto(sendDataTemp, 0, receiveBuf, accumulatedReceivedBufSize, validBufferSize);
                accumulatedReceivedBufSize += validBufferSize;

                //从缓冲区中解析数据包
                while (true) {
                    // Five bytes or fewer are not even a header plus one body byte, so the loop
                    // waits for more data.
                    if (accumulatedReceivedBufSize <= 5) {
                        if (notZeroTimer == null) {
                            notZeroTimer = new Timer();
                        }
                        notZeroTimer.schedule(new ShortWaitTask(this), 1000);
                        break;
                    }
                    // A wrong first byte is dropped one byte at a time until the buffer starts
                    // with 0x1a again.
                    if (receiveBuf[0] != 0x1a) {
                        Log2.debug("TjmCmdBase-receive", "----------包头第一个字节出错");
                        //数组中抛掉第一个字节
                        receiveBuf = ArrayUtils.copyRange(receiveBuf, 1, accumulatedReceivedBufSize - 1);
                        accumulatedReceivedBufSize--;
                        continue;
                    }
                    // A wrong second byte is not dropped here; the loop reads more data and
                    // retries with the same buffer.
                    if (receiveBuf[1] != 0x18) {
                        Log2.debug("TjmCmdBase-receive", "----------包头第二个字节出错");
                        if (noResponseTimer == null) {
                            noResponseTimer = new Timer();
                        }
                        noResponseTimer.schedule(new HeaderErrorTask(this), 2000);
                        continue receiveLoop;
                    }

                    //包体长度
                    int packLength = (receiveBuf[3] & 0xff) + (receiveBuf[4] & 0xff) * 256;
                    // The & 0xff makes the comparison unsigned, and -1 is the 0xff sequence that
                    // reset uses.
                    if ((receiveBuf[2] & 0xff) != packetSeq && receiveBuf[2] != -1) {
                        //包序号不匹配，丢弃这个包
                        packLength += 5;
                        if (accumulatedReceivedBufSize >= packLength) {
                            for (int k = 0; k < packLength; k++) {
                                receiveBuf[k] = 0;
                            }
                            receiveBuf = ArrayUtils.copyRange(receiveBuf, packLength, accumulatedReceivedBufSize - 1);
                        } else {
                            receiveBuf = null;
                        }
                        if (receiveBuf == null) {
                            receiveBuf = new byte[1024];
                        }
                        accumulatedReceivedBufSize -= packLength;
                        if (accumulatedReceivedBufSize < 0) {
                            accumulatedReceivedBufSize = 0;
                        }
                        if (accumulatedReceivedBufSize > 5) {
                            continue;
                        }
                        if (accumulatedReceivedBufSize != 0) {
                            if (notZeroTimer == null) {
                                notZeroTimer = new Timer();
                            }
                            notZeroTimer.schedule(new PartialFrameTask(this), 4000);
                            break;
                        }
                        if (noResponseTimer == null) {
                            noResponseTimer = new Timer();
                        }
                        noResponseTimer.schedule(new DiscardRetryTask(this), 4000);
                        needCutHeader = true;
                        continue receiveLoop;
                    }

                    int bodySize = accumulatedReceivedBufSize - 5;
                    // bodySize greater than length means the buffer holds more than this frame:
                    // the first frame is unpacked and the rest kept. bodySize smaller than length
                    // means the frame is incomplete, and the next read is awaited.
                    if (packLength != bodySize) {
                        if (packLength < bodySize) {
                            //缓冲区中不止一个包
                            PrinterResponse pr = PacketCodec.unpack(ArrayUtils.copyRange(receiveBuf, 0, packLength + 4), packetSeq);
                            if (pr == null) {
                                //错误结束
                                receiving = false;
                                continue receiveLoop;
                            }
                            // 发送数据时忽略类型为32的应答包
                            if (!sending || pr.type != 32) {
                                // Duplicates, as judged by PacketCodec.contains, are not added but
                                // still count toward times.
                                if (!PacketCodec.contains(result, pr)) {
                                    result.add(pr);
                                }
                                receivedCount++;
                                if (!multiMode || receivedCount >= times) {
                                    receiving = false;
                                    continue receiveLoop;
                                }
                            }
                            packLength += 5;
                            receiveBuf = ArrayUtils.copyRange(receiveBuf, packLength, accumulatedReceivedBufSize - 1);
                            if (receiveBuf == null) {
                                receiveBuf = new byte[1024];
                                accumulatedReceivedBufSize = 0;
                                continue;
                            }
                            accumulatedReceivedBufSize -= packLength;
                            continue;
                        }
                        //包不完整，等待后续数据
                        if (notZeroTimer == null) {
                            notZeroTimer = new Timer();
                        }
                        notZeroTimer.schedule(new ReplyWaitTask(this), 1000);
                        break;
                    }

                    //缓冲区中恰好是一个完整的包
                    PrinterResponse pr = PacketCodec.unpack(ArrayUtils.copyRange(receiveBuf, 0, packLength + 4), packetSeq);
                    if (pr != null) {
                        // 发送数据时忽略类型为32的应答包
                        if (!sending || pr.type != 32) {
                            if (!PacketCodec.contains(result, pr)) {
                                result.add(pr);
                            }
                            receivedCount++;
                            if (!multiMode || receivedCount >= times) {
                                receiving = false;
                                needCutHeader = true;
                                continue receiveLoop;
                            }
                        }
                        packLength += 5;
                        receiveBuf = ArrayUtils.copyRange(receiveBuf, packLength, accumulatedReceivedBufSize - 1);
                        if (receiveBuf == null) {
                            //缓冲清空
                            receiveBuf = new byte[1024];
                            if (noResponseTimer == null) {
                                noResponseTimer = new Timer();
                            }
                            noResponseTimer.schedule(new RetryWaitTask(this), 4000);
                            needCutHeader = true;
                            accumulatedReceivedBufSize = 0;
                            continue receiveLoop;
                        }
                        accumulatedReceivedBufSize -= packLength;
                        needCutHeader = true;
                        continue;
                    }
                    //错误结束
                    receiving = false;
                    needCutHeader = true;
                    continue receiveLoop;
                }
                // When the parse loop stops to wait for more bytes, the next chunk is appended as
                // a continuation without the header scan.
                needCutHeader = false;
            } else if (n == -1 || n == -2 || n == -3) {
                ErrorReporter.setErrorCode(1285);
                break;
            }
        }

        return result;
    }

    /**
     * 查询打印机状态
     *
     * @return 状态数据，失败时返回null
     */
    public byte[] queryStatus() {
        if (!antiDropEnabled) {
            String errorInfo = "未开启防丢单功能，无法使用";
            ErrorReporter.setErrorMessage(errorInfo);
            ErrorReporter.setErrorCode(65534);
            return null;
        }
        String errorInfo;
        Random r = new Random();
        int statusFlag = r.nextInt(254);
        //保存主流程中的包序号累加器，rsp回来后还原
        savedPacketSeq = packetSeq;
        packetSeq = statusFlag;

        byte[] sendData = new byte[12];
        sendData[0] = 0x1a;
        sendData[1] = 0x13;
        sendData[2] = (byte) packetSeq;
        // Length 7 = 3 payload bytes + 4 CRC bytes, so the frame is 5 + 7 = 12 bytes in all.
        sendData[3] = 0x07;
        sendData[4] = 0;

        byte[] data = new byte[3];
        data[0] = 0x10;
        data[1] = 0x04;
        data[2] = 0x10;

        for (int i = 0; i < 3; i++) {
            sendData[i + 5] = data[i];
        }

        CRC32 crc32 = new CRC32();
        try {
            crc32.update(sendData, 0, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();
        sendData[8] = (byte) (crc & 0x00ff);
        sendData[9] = (byte) ((crc >> 8) & 0x00ff);
        sendData[10] = (byte) ((crc >> 16) & 0x00ff);
        sendData[11] = (byte) ((crc >> 24) & 0x00ff);

        byte[] status = null;
        // 发送
        int i = transport.write(sendData);

        if (i == 12) {
            String errorInfo1 = "";
            int sendTimes = 0;
            // The loop body runs a single time.
            while (++sendTimes <= 1) {
                List<PrinterResponse> responses = receivePackets(false, 1);
                if (responses != null && !responses.isEmpty()) {
                    for (PrinterResponse rsp : responses) {
                        if (rsp.type == 32) {
                            status = rsp.data;
                            // A received status zeroes the shared retry counter.
                            retryCount = 0;
                        } else if (rsp.type == 25) {
                            if (rsp.code == 22) {
                                return queryStatus();
                            } else if (rsp.code == 18) {
                                if (retryCount < 3) {
                                    retryCount++;
                                    return queryStatus();
                                } else {
                                    errorInfo1 = "数据包错误";
                                    ErrorReporter.setErrorMessage(errorInfo1);
                                    break;
                                }
                            } else if (rsp.code == 19) {
                                if (retryCount < 3) {
                                    retryCount++;
                                    return queryStatus();
                                } else {
                                    errorInfo1 = "数据校验错误";
                                    ErrorReporter.setErrorMessage(errorInfo1);
                                    break;
                                }
                            } else if (rsp.code == 20) {
                                if (retryCount < 3) {
                                    retryCount++;
                                    return queryStatus();
                                } else {
                                    errorInfo1 = "接收缓冲区满";
                                    ErrorReporter.setErrorMessage(errorInfo1);
                                    break;
                                }
                            } else if (rsp.code == 21) {
                                if (retryCount < 3) {
                                    retryCount++;
                                    return queryStatus();
                                } else {
                                    errorInfo1 = "数据接收超时";
                                    ErrorReporter.setErrorMessage(errorInfo1);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    errorInfo = "打印机无响应";
                    ErrorReporter.setErrorMessage(errorInfo);
                }
            }

        } else {
            errorInfo = "发送错误";
            ErrorReporter.setErrorMessage(errorInfo);
        }

        if (status == null) {
            ErrorReporter.setErrorCode(1796);
        }
        // Restores the main sequence on the paths that reach this point. The recursive retries
        // return the nested call's result directly.
        packetSeq = savedPacketSeq;
        return status;
    }

}
